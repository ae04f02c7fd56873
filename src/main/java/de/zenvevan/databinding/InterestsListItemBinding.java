/*
 * Gives the interests_list_item layout a data-binding object with no variables or expressions, and
 * exposes its LinearLayout root as interestsLinearLayout. The static inflate and bind methods
 * create or check the root view. bind then calls the constructor, which maps the root, marks the
 * binding dirty and schedules a rebind. executeBindings then only clears that dirty state.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.zenvevan.R;

public class InterestsListItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    public final LinearLayout interestsLinearLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public InterestsListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 1 sizes the result for the root alone, which lands at index 0 because its
        // layout tag ends in _0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.interestsLinearLayout = (LinearLayout) bindings[0];
        // Clearing the layout tag after mapping makes a later bind on this same view fail the tag
        // check.
        this.interestsLinearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit in use. The field starts at -1, so pending work is reported
            // even before this runs.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a rebind only clears the dirty bits, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    public static InterestsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InterestsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<InterestsListItemBinding>inflate(inflater, R.layout.interests_list_item, root, attachToRoot, bindingComponent);
    }

    public static InterestsListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static InterestsListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.interests_list_item, null, false), bindingComponent);
    }

    public static InterestsListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static InterestsListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one already bound here, fails this test and
        // throws with its actual tag.
        if (!"layout/interests_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InterestsListItemBinding(bindingComponent, view);
    }
}
