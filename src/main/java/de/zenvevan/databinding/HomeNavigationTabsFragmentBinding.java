/*
 * Gives typed fields for the home navigation tabs fragment layout: a coordinator root, an app bar
 * holding an included title layout, and an expandable list. Static tables tell mapBindings where
 * each view or included binding goes in a four-slot array, and the constructor copies those slots
 * into fields. Dirty state is this binding's flag word plus that of the included title binding.
 * invalidateAll, hasPendingBindings and executeBindings each reach into the child, so the title
 * refreshes with the parent. Every inflate and bind factory ends in the constructor, and bind
 * first checks the root tag.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HomeNavigationTabsFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the coordinator root, 1 the app bar, 2 the included title binding and 3
        // the list view; the count must match the 4 passed to mapBindings.
        sIncludes = new IncludedLayouts(4);
        // The include sits inside the view at slot 1, and its binding is built from the app bar
        // title layout and stored at slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"app_bar_main_title"},
            new int[] {2},
            new int[] {de.zenvevan.R.layout.app_bar_main_title});
        sViewsWithIds = new SparseIntArray();
        // The list view carries no binding tag, so it is found by its id and placed at slot 3.
        sViewsWithIds.put(de.zenvevan.R.id.home_expandable_list_view, 3);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.ExpandableListView homeExpandableListView;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final de.zenvevan.databinding.AppBarMainTitleBinding mboundView1;

    public HomeNavigationTabsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.homeExpandableListView = (android.widget.ExpandableListView) bindings[3];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Slot 0 is the root itself, so after this a second bind call on the same view fails the
        // tag check in bind.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.zenvevan.databinding.AppBarMainTitleBinding) bindings[2];
        // Registers the title binding as a child of this one.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Sets the flags so that the first executeBindings pass runs, and this also marks the
        // child dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated before the rebind is requested, so it already has pending work
        // when the pass runs.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending even when only the title binding is dirty, for example after its
        // own variables change.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The copied flags are not read; the only work is running the title binding's pending
        // bindings.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static HomeNavigationTabsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeNavigationTabsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeNavigationTabsFragmentBinding)DataBindingUtil.<HomeNavigationTabsFragmentBinding>inflate(inflater, de.zenvevan.R.layout.home_navigation_tabs_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeNavigationTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeNavigationTabsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, and then checks the result through
        // bind.
        return bind(inflater.inflate(de.zenvevan.R.layout.home_navigation_tabs_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static HomeNavigationTabsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeNavigationTabsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry the layout's own tag string; a view from another layout, or
        // one this class has already bound, throws here.
        if (!"layout/home_navigation_tabs_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeNavigationTabsFragmentBinding(bindingComponent, view);
    }
}
