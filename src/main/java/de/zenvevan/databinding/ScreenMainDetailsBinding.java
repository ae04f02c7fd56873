/*
 * Binds the screen_main_details layout and gives typed access to its toolbar, collapsing header,
 * image gallery, scroll area, title, info view, description web view and buttons. There are no
 * included layouts and no declared variables, so the binding only exposes views. The constructor
 * collects eleven slots through mapBindings, assigns them to fields and requests a pass that does
 * nothing beyond clearing the dirty flag. Instances come from the static inflate methods, or from
 * bind on a view carrying this layout's root tag.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.CustomFontTextView;
import de.zenvevan.presentation.components.views.DetailsScreenButtonsView;
import de.zenvevan.presentation.components.views.DetailsScreenInfoView;
import de.zenvevan.presentation.components.views.ImagesGalleryView;

public class ScreenMainDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final WebView activityDescription;
    @NonNull
    public final ImagesGalleryView activityImagesGallery;
    @NonNull
    public final AppBarLayout appBarLayoutDetailsScreen;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CustomFontTextView customTitleToolBar;
    @NonNull
    public final DetailsScreenButtonsView detailsButtonsView;
    @NonNull
    public final DetailsScreenInfoView detailsInfoScreen;
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final CustomFontTextView titleTextView;
    @NonNull
    public final Toolbar toolbarActionbarTitle;

    static {
        // With no included layouts, mapBindings receives null here, and only the id map below
        // locates child views.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.appBarLayoutDetailsScreen, 1);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.activity_images_gallery, 3);
        ScreenMainDetailsBinding.sViewsWithIds.put(com.panorama_berlin.fashionfair.R.id.toolbar_actionbar_title, 4);
        ScreenMainDetailsBinding.sViewsWithIds.put(com.panorama_berlin.fashionfair.R.id.customTitleToolBar, 5);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.nestedScrollView, 6);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.titleTextView, 7);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.details_info_screen, 8);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.activity_description, 9);
        ScreenMainDetailsBinding.sViewsWithIds.put(R.id.details_buttons_view, 10);
    }

    public ScreenMainDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eleven slots: the root plus the ten id-matched views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, ScreenMainDetailsBinding.sIncludes, ScreenMainDetailsBinding.sViewsWithIds);
        // Slots are read by index, so field order here is free, but each index must match its
        // entry in the id map.
        this.activityDescription = (WebView) bindings[9];
        this.activityImagesGallery = (ImagesGalleryView) bindings[3];
        this.appBarLayoutDetailsScreen = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.customTitleToolBar = (CustomFontTextView) bindings[5];
        this.detailsButtonsView = (DetailsScreenButtonsView) bindings[10];
        this.detailsInfoScreen = (DetailsScreenInfoView) bindings[8];
        (this.mboundView0 = (CoordinatorLayout) bindings[0]).setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[6];
        this.titleTextView = (CustomFontTextView) bindings[7];
        this.toolbarActionbarTitle = (Toolbar) bindings[4];
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Sets the dirty flag and schedules the first, empty, pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag is enough because nothing is bound.
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of running it immediately.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flag counts, since there is no child binding to consult.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // There are no layout variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            // A pass only resets the flag. None of the views is written by this binding, so
            // callers set their content directly through the public fields.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ScreenMainDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenMainDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding registered for it.
        return (ScreenMainDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.screen_main_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ScreenMainDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenMainDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflated with no parent, then checked against the root tag in bind.
        return bind(inflater.inflate(R.layout.screen_main_details, null, false), bindingComponent);
    }

    @NonNull
    public static ScreenMainDetailsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenMainDetailsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // A missing or different root tag throws a RuntimeException instead of mapping slots over
        // a foreign view tree.
        if (!"layout/screen_main_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Runs the constructor, which maps the views and schedules the first pass.
        return new ScreenMainDetailsBinding(bindingComponent, view);
    }
}
