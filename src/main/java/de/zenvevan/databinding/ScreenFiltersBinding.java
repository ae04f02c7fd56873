/*
 * Defines the common type for the screen_filters layout, which comes in more than one variant, and
 * exposes the views those variants share. Each subclass maps the views and passes them to the
 * protected constructor. appBar and mainContent may be null because a variant can lack them, while
 * listView is required. The static inflate and bind methods let the data binding library choose
 * the concrete subclass from the layout id and the inflated root view.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.zenvevan.R;

public abstract class ScreenFiltersBinding extends ViewDataBinding {
    @Nullable
    public final AppBarLayout appBar;
    @NonNull
    public final ListView listView;
    @Nullable
    public final CoordinatorLayout mainContent;

    /**
     * The subclass finds the views and hands them in ready. localFieldCount is the number of
     * observed fields that subclass tracks.
     */
    protected ScreenFiltersBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final int localFieldCount, @Nullable final AppBarLayout appBar, @NonNull final ListView listView, @Nullable final CoordinatorLayout mainContent) {
        super(bindingComponent,root,localFieldCount);
        this.appBar = appBar;
        this.listView = listView;
        this.mainContent = mainContent;
    }

    @NonNull
    public static ScreenFiltersBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenFiltersBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenFiltersBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenFiltersBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Returns whichever subclass matches the variant the inflater actually used, so callers
        // cannot assume appBar is present.
        return (ScreenFiltersBinding)DataBindingUtil.inflate(inflater, R.layout.screen_filters, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScreenFiltersBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Detached inflation still goes through DataBindingUtil, so the matching variant's
        // subclass is chosen here as well.
        return (ScreenFiltersBinding)DataBindingUtil.inflate(inflater, R.layout.screen_filters, null, false, bindingComponent);
    }

    @NonNull
    public static ScreenFiltersBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // ViewDataBinding.bind resolves the subclass from the view's root tag for this layout id,
        // and the result is cast to this base type.
        return (ScreenFiltersBinding)bind(bindingComponent, view, R.layout.screen_filters);
    }
}
