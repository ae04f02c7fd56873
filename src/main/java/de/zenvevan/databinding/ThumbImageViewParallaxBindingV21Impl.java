/*
 * Binds one image URL string into a layout whose root is a CardView holding a ParallaxImageView.
 * Setting the URL ORs a dirty bit and requests a rebind. executeBindings takes a snapshot of the
 * flags and clears them under the instance lock. When either bit is set, it hands the URL to
 * MainListItemView.bindThumbParallaxImageUrl for the inner image view, not for the card. The
 * constructor calls invalidateAll, so the first pass always runs.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import de.zenvevan.presentation.components.views.MainListItemView;
import de.zenvevan.presentation.components.views.ParallaxImageView;

public class ThumbImageViewParallaxBindingV21Impl extends ThumbImageViewParallaxBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * 0x1 marks a URL change and 0x2 marks a full rebind. -1 keeps every bit set until
     * invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CardView mboundView0;
    private final ParallaxImageView mboundView1;

    public ThumbImageViewParallaxBindingV21Impl(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: index 0 holds the root CardView and index 1 holds the
        // ParallaxImageView inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ThumbImageViewParallaxBindingV21Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ParallaxImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // Only variable id 1 is accepted. Other ids return false, and a non-String value
                // throws ClassCastException in the cast.
                setImageStringUrl((String) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImageStringUrl(String ImageStringUrl) {
        this.mImageStringUrl = ImageStringUrl;
        synchronized (this) {
            // OR-ing keeps a pending invalidate-all bit, so a URL set straight after construction
            // still leads to a full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared while the lock is held, so a concurrent setter marks a new bit
            // and schedules another rebind.
            mDirtyFlags = 0;
        }
        String imageStringUrl = mImageStringUrl;
        if ((dirtyFlags & 0x3L) != 0) {

            // The URL goes to the image view in slot 1, not to the card. It is bound when either
            // bit of mask 0x3 was set, even when the URL is null.
            MainListItemView.bindThumbParallaxImageUrl(this.mboundView1, imageStringUrl);
        }
    }
}
