/*
 * Concrete binding for the welcome fragment layout with no variables, only view references. A
 * static table maps two view ids to binding slots. The constructor takes the Toolbar and
 * RecyclerView from those slots for the base class and keeps the root FrameLayout from slot 0.
 * Since nothing is bound, executeBindings only resets the dirty flags.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.panorama_berlin.fashionfair.R;

public class WelcomeHomeHotelFragmentBindingImpl extends WelcomeHomeHotelFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers are the slots read in the constructor: 1 for the RecyclerView and 2 for
        // the Toolbar. Slot 0 is left for the root.
        sViewsWithIds.put(R.id.welcome_recycler_view, 1);
        sViewsWithIds.put(R.id.toolbar_actionbar_title, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout mboundView0;

    public WelcomeHomeHotelFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at index 0 plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WelcomeHomeHotelFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so the Toolbar from slot 2 comes
        // before the RecyclerView from slot 1.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, because the layout declares no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The pass has nothing to apply. It only zeroes the flags so hasPendingBindings
            // returns false afterward.
            mDirtyFlags = 0;
        }
    }
}
