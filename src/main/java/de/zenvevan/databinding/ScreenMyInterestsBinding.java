/*
 * Binds the screen_my_interests layout, exposing an expandable interests list, a text view for the
 * empty case, and the app bar with its included title binding. The layout has no variables, so the
 * only binding work is forwarding invalidation and execution to that included title binding. The
 * constructor fills a six-slot array through mapBindings, assigns the fields, links the included
 * binding and schedules a first pass. The static inflate and bind methods create instances, and
 * bind first checks the root view's tag.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;

public class ScreenMyInterestsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ExpandableListView interestsList;
    @NonNull
    public final CoordinatorLayout mainContent;
    @Nullable
    private final AppBarMainTitleBinding mboundView1;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final CustomFontTextView noInterestsTextView;

    static {
        // Six slots: 0 is the root, 1 the app bar holding the include, 2 the included title
        // binding, and 3 to 5 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The title layout is included inside slot 1, and its binding is stored in slot 2 for
        // mboundView1.
        sIncludes.setIncludes(1, new String[]{"app_bar_main_title"}, new int[]{2}, new int[]{R.layout.app_bar_main_title});
        // Views without binding tags are located through this id-to-slot map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 3);
        sViewsWithIds.put(R.id.interests_list, 4);
        sViewsWithIds.put(R.id.noInterestsTextView, 5);
    }

    public ScreenMyInterestsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Every cast below depends on these slot indexes matching the layout file.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, ScreenMyInterestsBinding.sIncludes, ScreenMyInterestsBinding.sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        // Clears the binding tag the layout processor put on the app bar view.
        this.appBar.setTag(null);
        this.interestsList = (ExpandableListView) bindings[4];
        this.mainContent = (CoordinatorLayout) bindings[3];
        (this.mboundView0 = (RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (AppBarMainTitleBinding) bindings[2];
        // Registers the included binding as a child so its rebinds go through this binding.
        this.setContainedBinding(this.mboundView1);
        this.noInterestsTextView = (CustomFontTextView) bindings[5];
        this.setRootTag(root);
        // Dirties both bindings and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the layout, as nothing else is bound.
            this.mDirtyFlags = 1L;
        }
        // The included title binding is invalidated as well, so it also refreshes on the next
        // pass.
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flag first, checked under the lock; the included binding is consulted only when
            // this flag is clear.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are watched, so changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // Reset before the pass so an invalidation arriving meanwhile triggers a further pass.
            this.mDirtyFlags = 0L;
        }
        // Flushes the included title binding immediately as part of this pass.
        executeBindingsOn(this.mboundView1);
    }

    @NonNull
    public static ScreenMyInterestsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenMyInterestsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding registered for it.
        return (ScreenMyInterestsBinding) DataBindingUtil.inflate(inflater, R.layout.screen_my_interests, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScreenMyInterestsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenMyInterestsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and relies on bind to verify the root tag.
        return bind(inflater.inflate(R.layout.screen_my_interests, null, false), bindingComponent);
    }

    @NonNull
    public static ScreenMyInterestsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenMyInterestsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker. A null or different tag throws a
        // RuntimeException.
        if (!"layout/screen_my_interests_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds the binding over the verified view tree.
        return new ScreenMyInterestsBinding(bindingComponent, view);
    }
}
