/*
 * Maps the sw600dp-land variant of screen_filters, which includes a left pane layout in place of
 * an app bar and has no coordinator layout. The constructor builds a four-slot array with
 * mapBindings. It passes null for appBar and mainContent up to ScreenFiltersBinding together with
 * the list view. It keeps the root, the pane container and the included pane binding. Dirty
 * tracking is one local flag plus forwarding to the included pane binding.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.zenvevan.R;

public class ScreenFiltersBindingSw600dpLandImpl extends ScreenFiltersBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final FiltersLeftPaneBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView1;
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, 1 the pane container, 2 the included pane binding and 3 the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The pane layout is included inside the view at slot 1, and its binding lands in slot 2.
        sIncludes.setIncludes(1, new String[]{"filters_left_pane"}, new int[]{2}, new int[]{R.layout.filters_left_pane});
        (sViewsWithIds = new SparseIntArray()).put(R.id.listView, 3);
    }

    public ScreenFiltersBindingSw600dpLandImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The slot array is built before the private constructor so it can feed the super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, ScreenFiltersBindingSw600dpLandImpl.sIncludes, ScreenFiltersBindingSw600dpLandImpl.sViewsWithIds));
    }

    private ScreenFiltersBindingSw600dpLandImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // These nulls are why the base class declares appBar and mainContent nullable; code shared
        // between variants has to check them before use.
        super(bindingComponent, root, 0, null, (ListView)bindings[3], null);
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        this.mboundView1 = (LinearLayout)bindings[1];
        // Clears the binding tag on the pane container.
        this.mboundView1.setTag((Object)null);
        this.mboundView11 = (FiltersLeftPaneBinding)bindings[2];
        // Links the pane binding to this parent so its rebinds are coordinated here.
        this.setContainedBinding(this.mboundView11);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The pane binding is invalidated with this one so both refresh in the next pass.
        this.mboundView11.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included pane also counts as pending for this binding.
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Reset before the pass so that invalidations made during it are not lost.
            this.mDirtyFlags = 0L;
        }
        // Executes the pane binding's pending work right away.
        executeBindingsOn(this.mboundView11);
    }
}
