/*
 * Binds the tablet-landscape variant of the filters list header layout. The public constructor
 * maps the inflated tree into a one-slot array and passes only the places layout to the
 * superclass. It then marks the binding dirty. The layout has no variables and no observed fields,
 * so a rebind only clears the flags and leaves every view as it was.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class FiltersListHeaderBindingSw600dpLandImpl extends FiltersListHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FiltersListHeaderBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With one slot and neither includes nor an id map, only tagged views fill the array; slot
        // 0 is read below as the places layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FiltersListHeaderBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // only the places layout exists in this layout variant
        super(bindingComponent, root, 0
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , (LinearLayout) bindings[0]
            );
        // Clearing the plain tag removes the layout marker from the view, and setRootTag then
        // attaches this binding to the root.
        this.placesLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because executeBindings has no per-bit work; any nonzero
            // value counts as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // No variable id is accepted in this layout, so callers always get false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
