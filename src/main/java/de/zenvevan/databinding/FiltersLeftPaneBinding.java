/*
 * Binds the filters_left_pane layout from the smallest-width-600dp landscape resources: hour, date
 * and distance CustomSeekBars, a distance info text, interest layouts and an interest count text
 * under a root LinearLayout. Only the root is found by binding tag; the eight other views come
 * from the id table into slots 1 to 8. Construction stores the binding on the root and marks bit
 * 0x1 dirty, but executeBindings does no view work, so the class serves as typed access to these
 * views. bind accepts only a root tagged for this landscape variant.
 */
package de.zenvevan.databinding;

import android.view.View;

public class FiltersLeftPaneBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each resource id to its slot; mapBindings fills slot 0 with the tagged root, giving
        // nine slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.zenvevan.R.id.hoursSeekBar, 1);
        sViewsWithIds.put(de.zenvevan.R.id.datesSeekBar, 2);
        sViewsWithIds.put(de.zenvevan.R.id.distance_layout, 3);
        sViewsWithIds.put(de.zenvevan.R.id.distance_filter_info, 4);
        sViewsWithIds.put(de.zenvevan.R.id.distanceSeekBar, 5);
        sViewsWithIds.put(de.zenvevan.R.id.interests_layout, 6);
        sViewsWithIds.put(de.zenvevan.R.id.my_interests_layout, 7);
        sViewsWithIds.put(de.zenvevan.R.id.interestsNumberTextView, 8);
    }
    // views
    public final de.zenvevan.presentation.components.views.CustomSeekBar datesSeekBar;
    public final de.zenvevan.presentation.components.views.CustomFontTextView distanceFilterInfo;
    public final android.widget.LinearLayout distanceLayout;
    public final de.zenvevan.presentation.components.views.CustomSeekBar distanceSeekBar;
    public final de.zenvevan.presentation.components.views.CustomSeekBar hoursSeekBar;
    public final android.widget.LinearLayout interestsLayout;
    public final de.zenvevan.presentation.components.views.CustomFontTextView interestsNumberTextView;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout myInterestsLayout;

    public FiltersLeftPaneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 9 must cover the highest slot, 8, in the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.datesSeekBar = (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[2];
        this.distanceFilterInfo = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[4];
        this.distanceLayout = (android.widget.LinearLayout) bindings[3];
        this.distanceSeekBar = (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[5];
        this.hoursSeekBar = (de.zenvevan.presentation.components.views.CustomSeekBar) bindings[1];
        this.interestsLayout = (android.widget.LinearLayout) bindings[6];
        this.interestsNumberTextView = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared; the id-found views keep any
        // tag they had.
        this.mboundView0.setTag(null);
        this.myInterestsLayout = (android.widget.LinearLayout) bindings[7];
        // Stores this binding on the root so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Every bit starts set, so hasPendingBindings is true until invalidateAll narrows the flags to
     * 0x1 and a pass clears them.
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

    /**
     * No variables are declared, so any id is rejected.
     */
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
            // Clearing inside the lock keeps an invalidate that arrives mid-pass for the next
            // pass; no view reads the snapshot.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Each overload without a component uses DataBindingUtil's default component.
     */
    public static FiltersLeftPaneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FiltersLeftPaneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FiltersLeftPaneBinding>inflate(inflater, de.zenvevan.R.layout.filters_left_pane, root, attachToRoot, bindingComponent);
    }
    public static FiltersLeftPaneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FiltersLeftPaneBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated detached and then checked by bind, so this path throws unless the resolved
        // layout carries the sw600dp-land tag.
        return bind(inflater.inflate(de.zenvevan.R.layout.filters_left_pane, null, false), bindingComponent);
    }
    public static FiltersLeftPaneBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FiltersLeftPaneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag names the layout-sw600dp-land folder, so a root inflated from any other variant
        // of filters_left_pane fails this check with a RuntimeException.
        if (!"layout-sw600dp-land/filters_left_pane_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FiltersLeftPaneBinding(bindingComponent, view);
    }
}
