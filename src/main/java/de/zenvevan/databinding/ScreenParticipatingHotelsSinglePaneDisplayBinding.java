/*
 * Binds screen_participating_hotels_single_pane_display, whose only mapped view is the root
 * LinearLayout, kept private. No variables, includes or ids are involved, so mapBindings gets a
 * count of 1 and two null tables. invalidateAll sets the dirty flag and executeBindings clears it,
 * with nothing else to do; the flag only lets hasPendingBindings report a pass that has not run
 * yet. Instances come from inflate or bind, and bind rejects roots not tagged for this layout.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.zenvevan.R;

public class ScreenParticipatingHotelsSinglePaneDisplayBinding extends ViewDataBinding {
    /**
     * Both tables are set to null in the static block; there is nothing beyond the root to find.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 and is 1 after construction, until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ScreenParticipatingHotelsSinglePaneDisplayBinding(DataBindingComponent bindingComponent,
                                                             View root) {
        super(bindingComponent, root, 0);
        // One slot, index 0, for the root.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent,
                root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        // The root's tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets the flag under the lock and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Returns true only while the flag is non-zero, that is, from an invalidation until the next
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * This binding knows no variables, so false is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        return false;
    }

    /**
     * Resets the flag under the lock; there are no views or expressions to update.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ScreenParticipatingHotelsSinglePaneDisplayBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ScreenParticipatingHotelsSinglePaneDisplayBinding.inflate(
                inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes through to the library with the parent and attach flag.
     */
    public static ScreenParticipatingHotelsSinglePaneDisplayBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ScreenParticipatingHotelsSinglePaneDisplayBinding) DataBindingUtil
                .inflate(
                        inflater,
                        R.layout.screen_participating_hotels_single_pane_display,
                        root, attachToRoot, bindingComponent);
    }

    public static ScreenParticipatingHotelsSinglePaneDisplayBinding inflate(
            LayoutInflater inflater) {
        return ScreenParticipatingHotelsSinglePaneDisplayBinding.inflate(
                inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then runs the tag check in bind.
     */
    public static ScreenParticipatingHotelsSinglePaneDisplayBinding inflate(
            LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return ScreenParticipatingHotelsSinglePaneDisplayBinding
                .bind(
                        inflater.inflate(
                                R.layout.screen_participating_hotels_single_pane_display,
                                null, false), bindingComponent);
    }

    public static ScreenParticipatingHotelsSinglePaneDisplayBinding bind(
            View view) {
        return ScreenParticipatingHotelsSinglePaneDisplayBinding.bind(view,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException for a root whose tag is different or null.
     */
    public static ScreenParticipatingHotelsSinglePaneDisplayBinding bind(
            View view, DataBindingComponent bindingComponent) {
        if (!"layout/screen_participating_hotels_single_pane_display_0"
                .equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new ScreenParticipatingHotelsSinglePaneDisplayBinding(
                bindingComponent, view);
    }

    static {
        // Null tables tell mapBindings there are no includes and no id-mapped views.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
