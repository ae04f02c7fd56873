/*
 * Binds the screen_offers layout: maps six views, exposes the app bar, coordinator, no-content
 * view and expandable list as fields, and nests an app_bar_main_title binding. No values are bound
 * here. Each binding pass only clears this binding's flag and forwards execution to the nested
 * include, and invalidation and pending checks are forwarded the same way. Construction goes
 * through inflate or bind, which reject a root not tagged for this layout.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.NoContentView;

public class ScreenOffersBinding extends ViewDataBinding {
    /**
     * Six slots are needed: the root, the app bar, the include, and three id-mapped views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
            6);
    /**
     * Holds the ids for slots 3 to 5; the app bar in slot 1 is found by tag, which is why its tag
     * is cleared.
     */
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final CoordinatorLayout mainContent;
    private final RelativeLayout mboundView0;
    private final AppBarMainTitleBinding mboundView1;
    public final NoContentView noContentView;
    public final ExpandableListView offersExpandableListView;
    /**
     * Stays at -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public ScreenOffersBinding(DataBindingComponent bindingComponent,
                               View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent,
                root, 6, sIncludes, sViewsWithIds);
        this.appBar = ((AppBarLayout) bindings[1]);
        // The app bar has a tag and no id entry, so mapping found it by tag; clearing the tag
        // afterwards leaves it free.
        this.appBar.setTag(null);
        this.mainContent = ((CoordinatorLayout) bindings[3]);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((AppBarMainTitleBinding) bindings[2]);
        // Links the include to this binding so its updates run as part of this binding's passes.
        this.setContainedBinding((ViewDataBinding) this.mboundView1);
        this.noContentView = ((NoContentView) bindings[5]);
        this.offersExpandableListView = ((ExpandableListView) bindings[4]);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets the flag under the lock that executeBindings uses, then invalidates the include so both
     * rebind on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    /**
     * Stays true while either this binding or its include has work; an include that still needs
     * binding keeps this true even after this binding's own flag is cleared.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id returns false.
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
     * Clears the flag under the lock; with no expressions of its own, the real work of a pass here
     * is running the include's bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.mboundView1);
    }

    public static ScreenOffersBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        return ScreenOffersBinding.inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    public static ScreenOffersBinding inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot,
                                              DataBindingComponent bindingComponent) {
        // Passes straight to the library with the caller's parent and attach choice.
        return (ScreenOffersBinding) DataBindingUtil.inflate(inflater,
                R.layout.screen_offers, root, attachToRoot, bindingComponent);
    }

    public static ScreenOffersBinding inflate(LayoutInflater inflater) {
        return ScreenOffersBinding.inflate(inflater,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses a null parent and attaches nothing; bind then checks the tag.
     */
    public static ScreenOffersBinding inflate(LayoutInflater inflater,
                                              DataBindingComponent bindingComponent) {
        return ScreenOffersBinding.bind(
                inflater.inflate(R.layout.screen_offers, null, false),
                bindingComponent);
    }

    public static ScreenOffersBinding bind(View view) {
        return ScreenOffersBinding.bind(view,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the root's tag is this layout's marker; a null tag also
     * throws.
     */
    public static ScreenOffersBinding bind(View view,
                                           DataBindingComponent bindingComponent) {
        if (!"layout/screen_offers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new ScreenOffersBinding(bindingComponent, view);
    }

    static {
        // The include sits under the app bar in slot 1, its binding goes into slot 2, and its
        // layout is app_bar_main_title.
        sIncludes.setIncludes(1, new String[]{"app_bar_main_title"},
                new int[]{2}, new int[]{R.layout.app_bar_main_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 3);
        sViewsWithIds.put(R.id.offers_expandable_list_view, 4);
        // The no-content view takes the last slot, 5, which is why mapBindings is given a count of
        // 6.
        sViewsWithIds.put(com.panorama_berlin.fashionfair.R.id.no_content_view, 5);
    }
}
