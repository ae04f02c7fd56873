/*
 * Gives callers typed access to the Toolbar that is the root of app_bar_main_title, exposed as a
 * public final field. Otherwise it holds no variables and observes no fields; one dirty bit is set
 * at construction and by invalidateAll and cleared by executeBindings. The factories either
 * inflate the layout or check an existing view's tag before wrapping it.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;

public class AppBarMainTitleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final Toolbar toolbarActionbarTitle;
    // dirty flag
    private long mDirtyFlags = -1L;

    public AppBarMainTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The root view is the toolbar itself; callers reach it through toolbarActionbarTitle
        // instead of a lookup.
        this.toolbarActionbarTitle = (Toolbar) bindings[0];
        // Clears the layout marker from the toolbar's tag, so a later bind on this view throws.
        this.toolbarActionbarTitle.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so no change here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static AppBarMainTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AppBarMainTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AppBarMainTitleBinding>inflate(inflater, R.layout.app_bar_main_title, root, attachToRoot, bindingComponent);
    }

    public static AppBarMainTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AppBarMainTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.app_bar_main_title, null, false), bindingComponent);
    }

    public static AppBarMainTitleBinding bind(View view) {
        // The one-argument form forwards DataBindingUtil's default component to the checked
        // overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AppBarMainTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is this layout's marker; anything else, null included,
        // ends in a RuntimeException naming the tag found.
        if (!"layout/app_bar_main_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainTitleBinding(bindingComponent, view);
    }
}
