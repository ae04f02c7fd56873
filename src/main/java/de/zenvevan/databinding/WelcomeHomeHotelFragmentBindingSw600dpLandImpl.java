/*
 * Binds the large-landscape layout of the welcome hotel screen without any layout variables. It
 * only maps the root frame, the recycler view and the toolbar title into the base binding's
 * fields, and keeps one dirty flag so that the first rebind runs once.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import de.zenvevan.R;

public class WelcomeHomeHotelFragmentBindingSw600dpLandImpl extends WelcomeHomeHotelFragmentBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array; slot 0 is the root frame, so the two ids
        // take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcome_recycler_view, 1);
        sViewsWithIds.put(R.id.toolbar_actionbar_title, 2);
    }

    /**
     * All bits are set at first, so hasPendingBindings reports true until executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout mboundView0;

    public WelcomeHomeHotelFragmentBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WelcomeHomeHotelFragmentBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the toolbar and slot 1 to the recycler view, in the order the base
        // constructor takes them; 0 means no observed fields.
        super(bindingComponent, root, 0, (Toolbar) bindings[2], (RecyclerView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
