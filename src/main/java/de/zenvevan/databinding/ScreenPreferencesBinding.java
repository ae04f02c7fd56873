/*
 * Binds the preferences screen: a root RelativeLayout with an app bar that includes a title
 * layout, plus a coordinator layout and a list view. The included title gets its own binding
 * object, and this class drives it. invalidateAll, hasPendingBindings and executeBindings each
 * pass through to it, so the title is refreshed whenever this screen rebinds. Nothing else is
 * bound here, so executeBindings only clears its own flag before running the included binding.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.zenvevan.R;

public class ScreenPreferencesBinding extends ViewDataBinding {
    /**
     * Five slots, matching the bindings array that mapBindings fills in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appBar;
    public final ListView listView;
    public final CoordinatorLayout mainContent;
    private final RelativeLayout mboundView0;
    private final AppBarMainTitleBinding mboundView1;
    private long mDirtyFlags = -1;

    static {
        // The view in slot 1, the app bar, holds one include of app_bar_main_title, and that
        // include's binding is stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"app_bar_main_title"}, new int[]{2}, new int[]{R.layout.app_bar_main_title});
        sViewsWithIds = new SparseIntArray();
        // Views found by android:id take slots 3 and 4, after the tagged and included slots.
        sViewsWithIds.put(R.id.main_content, 3);
        sViewsWithIds.put(R.id.listView, 4);
    }

    public ScreenPreferencesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slot 1 the app bar, slot 2 the included title binding, and slots 3
        // and 4 the id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.listView = (ListView) bindings[4];
        this.mainContent = (CoordinatorLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppBarMainTitleBinding) bindings[2];
        // Registers the included binding as a child of this one, so its rebinds are driven through
        // this binding.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The included binding must be invalidated too, or its title would not be rebound after a
        // full invalidation.
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this screen. It is checked
        // outside this lock because the child guards its own flags.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected and the included binding gets none
        // from here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag, since this layout has no expressions of its own.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the included title binding's pending work in the same pass.
        executeBindingsOn(this.mboundView1);
    }

    public static ScreenPreferencesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenPreferencesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ScreenPreferencesBinding) DataBindingUtil.inflate(inflater, R.layout.screen_preferences, root, attachToRoot, bindingComponent);
    }

    public static ScreenPreferencesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenPreferencesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller attaches the returned view.
        return bind(inflater.inflate(R.layout.screen_preferences, null, false), bindingComponent);
    }

    public static ScreenPreferencesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ScreenPreferencesBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view that carries this layout's root tag; any other tag, including null,
        // throws with the tag in the message.
        if ("layout/screen_preferences_0".equals(view.getTag())) {
            return new ScreenPreferencesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
