/*
 * Provides the data binding for the expandable_details_item layout and holds its root LinearLayout
 * in a private field, so callers reach the view only through the base class. The constructor maps
 * the root in a single pass, clears its marker tag, attaches the binding to it and calls
 * invalidateAll. There are no variables or observables. After construction the only state that
 * changes is mDirtyFlags, set under the instance lock by invalidateAll and cleared by
 * executeBindings.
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

public class ExpandableDetailsItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No includes and no id-mapped children, so mapBindings finds only the root.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ExpandableDetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array length 1: the root sits at index 0 and nothing else is collected.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and asks the base class to schedule executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronizing on this matches hasPendingBindings and executeBindings, so all three see a
        // consistent flag.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ExpandableDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ExpandableDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates inside the given parent; attachToRoot decides whether the view is added to it.
        return DataBindingUtil.<ExpandableDetailsItemBinding>inflate(inflater, R.layout.expandable_details_item, root, attachToRoot, bindingComponent);
    }

    public static ExpandableDetailsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ExpandableDetailsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent and a false attach flag give a standalone view, which bind then verifies.
        return bind(inflater.inflate(R.layout.expandable_details_item, null, false), bindingComponent);
    }

    public static ExpandableDetailsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExpandableDetailsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this marker passes; any other tag, including null,
        // raises a RuntimeException quoting it.
        if (!"layout/expandable_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpandableDetailsItemBinding(bindingComponent, view);
    }
}
