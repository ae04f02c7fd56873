/*
 * Gives typed fields for the main list item layout: an image area with a view stub, an info block
 * with place and time rows, a title row with a name and detail icons, and a divider. A static id
 * table fills a sixteen-slot array. The constructor copies the slots into fields and wraps the
 * stub in a ViewStubProxy that knows this binding as its container. There are no variables or
 * observed fields, so a rebind clears this binding's flags and runs only the stub's binding, and
 * only once the stub has been inflated. Factories route through bind, which checks the root tag
 * before constructing.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainListItemViewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nothing is included, so every non-root view is located by id alone.
        sIncludes = null;
        // Indices 1 to 15 follow the view order in the layout; slot 0 is the root, and the total
        // of 16 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.zenvevan.R.id.image_container, 1);
        // Slot 2 holds a raw ViewStub, which the constructor wraps rather than exposing directly.
        sViewsWithIds.put(de.zenvevan.R.id.image_view_stub, 2);
        sViewsWithIds.put(de.zenvevan.R.id.info_layout, 3);
        sViewsWithIds.put(de.zenvevan.R.id.placeLayout, 4);
        sViewsWithIds.put(de.zenvevan.R.id.placeImage, 5);
        sViewsWithIds.put(de.zenvevan.R.id.place, 6);
        sViewsWithIds.put(de.zenvevan.R.id.timeLayout, 7);
        sViewsWithIds.put(de.zenvevan.R.id.pieChart, 8);
        sViewsWithIds.put(de.zenvevan.R.id.timeTxt, 9);
        sViewsWithIds.put(de.zenvevan.R.id.title_layout, 10);
        sViewsWithIds.put(de.zenvevan.R.id.nameTxt, 11);
        sViewsWithIds.put(de.zenvevan.R.id.detailsImagesLayout, 12);
        sViewsWithIds.put(de.zenvevan.R.id.favoriteImageView, 13);
        sViewsWithIds.put(de.zenvevan.R.id.conventionTypeImageView, 14);
        // The divider is the last slot, index 15, so the array size must be 16.
        sViewsWithIds.put(de.zenvevan.R.id.divider, 15);
    }
    // views
    @NonNull
    public final android.widget.ImageView conventionTypeImageView;
    @NonNull
    public final android.widget.LinearLayout detailsImagesLayout;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView favoriteImageView;
    @NonNull
    public final android.widget.LinearLayout imageContainer;
    @NonNull
    public final android.databinding.ViewStubProxy imageViewStub;
    @NonNull
    public final android.widget.RelativeLayout infoLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final de.zenvevan.presentation.components.views.CustomFontTextView nameTxt;
    @NonNull
    public final de.zenvevan.presentation.components.views.PieChartView pieChart;
    @NonNull
    public final de.zenvevan.presentation.components.views.CustomFontTextView place;
    @NonNull
    public final android.widget.ImageView placeImage;
    @NonNull
    public final android.widget.LinearLayout placeLayout;
    @NonNull
    public final android.widget.LinearLayout timeLayout;
    @NonNull
    public final de.zenvevan.presentation.components.views.CustomFontTextView timeTxt;
    @NonNull
    public final android.widget.RelativeLayout titleLayout;

    public MainListItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below depends on the view type the id table places at that index, so
        // reordering the table requires matching changes here.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.conventionTypeImageView = (android.widget.ImageView) bindings[14];
        this.detailsImagesLayout = (android.widget.LinearLayout) bindings[12];
        this.divider = (android.view.View) bindings[15];
        this.favoriteImageView = (android.widget.ImageView) bindings[13];
        this.imageContainer = (android.widget.LinearLayout) bindings[1];
        // The proxy lets the stub be inflated later and keeps hold of any binding produced for the
        // inflated layout.
        this.imageViewStub = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]);
        // Giving the proxy this container lets executeBindings below reach the binding of the
        // inflated stub.
        this.imageViewStub.setContainingBinding(this);
        this.infoLayout = (android.widget.RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root, and clearing its tag makes a repeat bind on the same view fail.
        this.mboundView0.setTag(null);
        this.nameTxt = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[11];
        this.pieChart = (de.zenvevan.presentation.components.views.PieChartView) bindings[8];
        this.place = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[6];
        this.placeImage = (android.widget.ImageView) bindings[5];
        this.placeLayout = (android.widget.LinearLayout) bindings[4];
        this.timeLayout = (android.widget.LinearLayout) bindings[7];
        this.timeTxt = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[9];
        this.titleLayout = (android.widget.RelativeLayout) bindings[10];
        setRootTag(root);
        // Marks the binding dirty so that the first pass runs, including the stub's binding if it
        // already exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used, since no variable drives any of these views.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flags are checked, and a dirty stub binding alone does not make
            // this return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // The item layout declares no variables, so every id is refused.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Before the stub is inflated, the proxy has no binding and this pass does nothing beyond
        // clearing flags.
        if (this.imageViewStub.getBinding() != null) {
            executeBindingsOn(this.imageViewStub.getBinding());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static MainListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Used by list adapters and similar callers that want the item attached to a parent or
        // only measured against it.
        return (MainListItemViewBinding) DataBindingUtil.<MainListItemViewBinding>inflate(inflater, de.zenvevan.R.layout.main_list_item_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MainListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainListItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then validates the root through bind.
        return bind(inflater.inflate(de.zenvevan.R.layout.main_list_item_view, null, false), bindingComponent);
    }

    @NonNull
    public static MainListItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainListItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry the item layout's original tag; otherwise the exception
        // message shows the tag that was found.
        if (!"layout/main_list_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainListItemViewBinding(bindingComponent, view);
    }
}
