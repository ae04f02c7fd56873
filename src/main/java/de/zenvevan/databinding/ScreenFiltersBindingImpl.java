/*
 * Maps the default variant of screen_filters, where the list sits in a coordinator layout below an
 * included app-bar title. The constructor fills a five-slot array with mapBindings and passes the
 * shared views up to ScreenFiltersBinding. It keeps the root and the included binding and then
 * schedules a first pass. Invalidation, pending checks and execution cover its own single dirty
 * flag first and then the included binding.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.zenvevan.R;

public class ScreenFiltersBindingImpl extends ScreenFiltersBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final AppBarMainTitleBinding mboundView1;
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, 1 the app bar holding the include, 2 the included binding, and 3 and
        // 4 the id-matched coordinator and list.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"app_bar_main_title"}, new int[]{2}, new int[]{R.layout.app_bar_main_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 3);
        sViewsWithIds.put(R.id.listView, 4);
    }

    public ScreenFiltersBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The slot array has to exist before the super constructor runs, so it is built in this
        // delegating call and passed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, ScreenFiltersBindingImpl.sIncludes, ScreenFiltersBindingImpl.sViewsWithIds));
    }

    private ScreenFiltersBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Slots 1, 4 and 3 become appBar, listView and mainContent, with zero observed local
        // fields.
        super(bindingComponent, root, 0, (AppBarLayout)bindings[1], (ListView)bindings[4], (CoordinatorLayout)bindings[3]);
        this.mDirtyFlags = -1L;
        // Clears the binding tag left on the app bar view, which in this variant comes from slot
        // 1.
        this.appBar.setTag((Object)null);
        (this.mboundView0 = (LinearLayout)bindings[0]).setTag((Object)null);
        this.mboundView1 = (AppBarMainTitleBinding)bindings[2];
        // This parent link routes the included binding's rebind requests through this binding.
        this.setContainedBinding(this.mboundView1);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the whole layout, since no variables or fields are bound.
            this.mDirtyFlags = 1L;
        }
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding's own flag is clear; the included binding then decides
        // the answer.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // The flag is cleared under the lock before the pass, so a later invalidation is kept
            // for the next pass.
            this.mDirtyFlags = 0L;
        }
        // The only work in the pass is flushing the included title binding.
        executeBindingsOn(this.mboundView1);
    }
}
