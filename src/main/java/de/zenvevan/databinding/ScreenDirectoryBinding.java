/*
 * Binds the inflated screen_directory layout to typed view fields. It declares no layout
 * variables, so its only binding work is driving the included app-bar title binding. The
 * constructor has mapBindings collect the root, the tagged views, the id-matched views and the
 * included binding into a seven-slot array. It then assigns each slot to a field and calls
 * invalidateAll to schedule a first pass. invalidateAll, hasPendingBindings and executeBindings
 * each handle this binding's dirty flag under the object lock and then pass on to the included
 * binding.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.NoContentView;

import ro.dralato.weather.widgets.SmallWeatherView;

public class ScreenDirectoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final SmallWeatherView directoryWeatherPager;
    @NonNull
    public final ListView listView;
    @NonNull
    public final CoordinatorLayout mainContent;
    @Nullable
    private final AppBarMainTitleBinding mboundView1;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final NoContentView noContentView;

    static {
        // Seven slots: 0 is the root, 1 the view holding the include, 2 the included title
        // binding, and 3 to 6 the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at slot 1, and its binding is stored at slot 2, which
        // is where the constructor reads mboundView1.
        sIncludes.setIncludes(1, new String[]{"app_bar_main_title"}, new int[]{2}, new int[]{R.layout.app_bar_main_title});
        // Views that carry an id but no binding tag are located through this id-to-slot map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 3);
        sViewsWithIds.put(R.id.listView, 4);
        sViewsWithIds.put(com.panorama_berlin.fashionfair.R.id.no_content_view, 5);
        sViewsWithIds.put(R.id.directory_weather_pager, 6);
    }

    public ScreenDirectoryBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Each slot's type depends on the layout XML, so every cast below relies on these slot
        // tables matching that layout.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, ScreenDirectoryBinding.sIncludes, ScreenDirectoryBinding.sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        // Clears the binding tag the layout processor placed on this view, so the tag no longer
        // holds the binding marker.
        this.appBar.setTag(null);
        this.directoryWeatherPager = (SmallWeatherView) bindings[6];
        this.listView = (ListView) bindings[4];
        this.mainContent = (CoordinatorLayout) bindings[3];
        (this.mboundView0 = (RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (AppBarMainTitleBinding) bindings[2];
        // Registering the included binding as contained links its rebind requests to this parent
        // binding.
        this.setContainedBinding(this.mboundView1);
        this.noContentView = (NoContentView) bindings[5];
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because the layout has no variables or observed fields to
            // track separately.
            this.mDirtyFlags = 1L;
        }
        // The included binding is invalidated too, so both refresh on the next pass.
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flag is checked under the lock first; only when it is clear does
            // the included binding decide the result.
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so a change notification never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // The flag is reset before the work runs, so an invalidation that arrives during the
            // pass sets it again and leads to another pass.
            this.mDirtyFlags = 0L;
        }
        // Runs the included binding's pending work right away, inside this pass.
        executeBindingsOn(this.mboundView1);
    }

    @NonNull
    public static ScreenDirectoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Falls back to the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenDirectoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding class registered for it.
        return (ScreenDirectoryBinding) DataBindingUtil.inflate(inflater, R.layout.screen_directory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScreenDirectoryBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenDirectoryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.screen_directory, null, false), bindingComponent);
    }

    @NonNull
    public static ScreenDirectoryBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenDirectoryBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's marker. Any other value, including null,
        // throws a RuntimeException instead of creating a binding over the wrong view tree.
        if (!"layout/screen_directory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenDirectoryBinding(bindingComponent, view);
    }
}
