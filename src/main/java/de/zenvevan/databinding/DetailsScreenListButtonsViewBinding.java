/*
 * Wraps the details_screen_list_buttons_view layout in a data binding that has no variables and
 * nothing to bind; the root LinearLayout is the only view it exposes. The static inflate overloads
 * either inflate through DataBindingUtil or inflate the layout directly and pass the view to bind.
 * bind checks the root's layout tag before running the constructor. The constructor maps the root,
 * stores the binding on it and calls invalidateAll, which marks one dirty bit and schedules a
 * rebind. executeBindings then only clears the flags.
 */
package de.zenvevan.databinding;

import android.view.View;

public class DetailsScreenListButtonsViewBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout detailsButtonsLinearLayout;

    public DetailsScreenListButtonsViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree into a one-slot array; with no id table, slot 0 can only be
        // the tagged root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.detailsButtonsLinearLayout = (android.widget.LinearLayout) bindings[0];
        // The root is found by its binding tag, so that tag is cleared once the view is held.
        this.detailsButtonsLinearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * narrows the flags to bit 0x1.
     */
    private long mDirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so an invalidation arriving during a pass
            // sets them again for the next pass; no view depends on them here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DetailsScreenListButtonsViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DetailsScreenListButtonsViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<DetailsScreenListButtonsViewBinding>inflate(inflater, de.zenvevan.R.layout.details_screen_list_buttons_view, root, attachToRoot, bindingComponent);
    }
    public static DetailsScreenListButtonsViewBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DetailsScreenListButtonsViewBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.zenvevan.R.layout.details_screen_list_buttons_view, null, false), bindingComponent);
    }
    public static DetailsScreenListButtonsViewBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DetailsScreenListButtonsViewBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's default variant is accepted; any other view,
        // including one with no tag, raises a RuntimeException naming the tag found.
        if (!"layout/details_screen_list_buttons_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailsScreenListButtonsViewBinding(bindingComponent, view);
    }
}
