/*
 * Gives typed fields for the offer item layout: an offer image, a favorite icon, a banderole with
 * its text, a blur image and a name text, all under a relative-layout root. A static id table
 * places the six child views at slots 1 to 6 of a seven-slot array, and the constructor copies
 * them into fields. It holds no variables, observed fields or child bindings, so the dirty-flag
 * methods only guard a single flag word. A rebind clears it without touching any view. The inflate
 * and bind factories differ only in whether a parent or a component is supplied.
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

public class OfferItemViewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes, so every field other than the root comes from the id table below.
        sIncludes = null;
        // Slots follow the view order in the layout: image 1, favorite 2, banderole layout 3,
        // banderole text 4, blur image 5, name 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.zenvevan.R.id.offer_image_view, 1);
        sViewsWithIds.put(de.zenvevan.R.id.favoriteImageView, 2);
        sViewsWithIds.put(de.zenvevan.R.id.offer_banderole_layout, 3);
        sViewsWithIds.put(de.zenvevan.R.id.offer_banderole_text, 4);
        sViewsWithIds.put(de.zenvevan.R.id.blur_image_view, 5);
        sViewsWithIds.put(de.zenvevan.R.id.offer_name_text_view, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageView blurImageView;
    @NonNull
    public final android.widget.ImageView favoriteImageView;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout offerBanderoleLayout;
    @NonNull
    public final de.zenvevan.presentation.components.views.CustomFontTextView offerBanderoleText;
    @NonNull
    public final android.widget.ImageView offerImageView;
    @NonNull
    public final de.zenvevan.presentation.components.views.CustomFontTextView offerNameTextView;

    public OfferItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots means root at 0 plus the six ids above; a new view needs both a table entry
        // and a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.blurImageView = (android.widget.ImageView) bindings[5];
        this.favoriteImageView = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Slot 0 is the root view, so clearing its tag means that bind cannot be applied to this
        // view a second time.
        this.mboundView0.setTag(null);
        this.offerBanderoleLayout = (android.widget.LinearLayout) bindings[3];
        this.offerBanderoleText = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[4];
        this.offerImageView = (android.widget.ImageView) bindings[1];
        this.offerNameTextView = (de.zenvevan.presentation.components.views.CustomFontTextView) bindings[6];
        setRootTag(root);
        // Sets the flags so that hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because executeBindings does no per-bit work.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags matter, since the layout embeds no other binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // No variable belongs to this layout, so any id yields false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, and the views keep whatever values callers set
            // on them directly.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static OfferItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (OfferItemViewBinding) DataBindingUtil.<OfferItemViewBinding>inflate(inflater, de.zenvevan.R.layout.offer_item_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OfferItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach gives a detached root, which bind then wraps.
        return bind(inflater.inflate(de.zenvevan.R.layout.offer_item_view, null, false), bindingComponent);
    }

    @NonNull
    public static OfferItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OfferItemViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the offer item root tag, including one already bound,
        // whose tag the constructor set to null.
        if (!"layout/offer_item_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OfferItemViewBinding(bindingComponent, view);
    }
}
