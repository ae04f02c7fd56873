/*
 * Supplies the view lookup and binding cycle for FiltersListHeaderBinding. Ten slots are mapped:
 * the root LinearLayout by tag, held privately, and the nine other views by id, handed to the
 * abstract base as typed views. invalidateAll marks bit 0x1 and requests a rebind, and
 * executeBindings only clears the flags.
 */
package de.zenvevan.databinding;

import android.view.View;

public class FiltersListHeaderBindingImpl extends FiltersListHeaderBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.zenvevan.R.id.hoursSeekBar, 1);
        sViewsWithIds.put(de.zenvevan.R.id.datesSeekBar, 2);
        sViewsWithIds.put(de.zenvevan.R.id.distance_layout, 3);
        sViewsWithIds.put(de.zenvevan.R.id.distance_filter_info, 4);
        sViewsWithIds.put(de.zenvevan.R.id.distanceSeekBar, 5);
        sViewsWithIds.put(de.zenvevan.R.id.interests_layout, 6);
        sViewsWithIds.put(de.zenvevan.R.id.my_interests_layout, 7);
        sViewsWithIds.put(de.zenvevan.R.id.interestsNumberTextView, 8);
        sViewsWithIds.put(de.zenvevan.R.id.places_layout, 9);
    }
    private final android.widget.LinearLayout mboundView0;

    /**
     * The array is computed once and passed to the private constructor, because the super call
     * must come first and needs the same elements that later fill mboundView0.
     */
    public FiltersListHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FiltersListHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: dates is 2, distance info
        // 4, distance layout 3, distance bar 5, hours 1, interests 6, count 8, my interests 7,
        // places 9.
        super(bindingComponent, root, 0
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[2]
            , (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[5]
            , (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is found by tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * All bits start set, so the binding counts as pending until invalidateAll narrows the flags
     * to 0x1.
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
            // The flags are snapped and zeroed under the lock so an invalidate during this pass is
            // kept for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
