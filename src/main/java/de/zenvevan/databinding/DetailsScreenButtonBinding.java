/*
 * Binds the details_screen_button layout and exposes its root LinearLayout, an ImageView and a
 * CustomFontTextView as public final fields, without defining any binding variables. The static
 * inflate and bind helpers all end in the constructor. It resolves the three views in one mapping
 * pass, clears the root's layout tag and triggers an initial invalidation. mDirtyFlags, guarded by
 * the instance lock, is the only mutable state: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reports whether it is nonzero.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;

public class DetailsScreenButtonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: the image goes to slot 1 and the text view to
     * slot 2, leaving slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_image, 1);
        sViewsWithIds.put(R.id.details_text_view, 2);
    }

    // views
    public final ImageView detailsImage;
    public final LinearLayout detailsLayout;
    public final CustomFontTextView detailsTextView;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DetailsScreenButtonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root plus the two id-mapped children; a smaller count would leave
        // no room for slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.detailsImage = (ImageView) bindings[1];
        this.detailsLayout = (LinearLayout) bindings[0];
        // Only the root had a layout marker tag to clear; the children were found through their
        // ids.
        this.detailsLayout.setTag(null);
        this.detailsTextView = (CustomFontTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the read in hasPendingBindings and the reset
        // in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Hands the rebind to the base class to schedule rather than binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DetailsScreenButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates into the given parent and, for this layout id, returns an instance
     * of this class.
     */
    public static DetailsScreenButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DetailsScreenButtonBinding>inflate(inflater, R.layout.details_screen_button, root, attachToRoot, bindingComponent);
    }

    public static DetailsScreenButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DetailsScreenButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so layout params from a container are not applied, then
        // checked by bind.
        return bind(inflater.inflate(R.layout.details_screen_button, null, false), bindingComponent);
    }

    public static DetailsScreenButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailsScreenButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged with this exact marker, null tags included, by throwing a
        // RuntimeException that reports the tag found.
        if (!"layout/details_screen_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailsScreenButtonBinding(bindingComponent, view);
    }
}
