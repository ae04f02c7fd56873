/*
 * Binds the thumbnail layout variant whose root is a CardView wrapping an ImageView, loading the
 * image URL into the inner image view through MainListItemView.bindThumbImageUrl. The setter
 * stores the URL, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings clears the flags and binds the URL when either bit is set. The card itself only
 * has its tag cleared.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.zenvevan.presentation.components.views.MainListItemView;

public class ThumbImageViewBindingV21Impl extends ThumbImageViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView mboundView0;
    private final ImageView mboundView1;
    /**
     * Starts at -1; the constructor's invalidateAll replaces it with 2 before the first pass.
     */
    private long mDirtyFlags = -1;

    public ThumbImageViewBindingV21Impl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the CardView root and 1 the ImageView inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ThumbImageViewBindingV21Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit, separate from the URL bit 1, so
            // executeBindings checks both with mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled; other ids return false so the caller knows nothing was
        // set.
        boolean z = true;
        switch (variableId) {
            case 1:
                setImageStringUrl((String) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public void setImageStringUrl(String ImageStringUrl) {
        this.mImageStringUrl = ImageStringUrl;
        synchronized (this) {
            // OR keeps any pending invalidation bit, so after construction plus a URL set the
            // flags are 3.
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of property 1 before scheduling the rebind that applies the URL.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the lock is released, so a URL set between the swap and this read is bound
        // now, and again on the pass its own request schedules.
        String imageStringUrl = this.mImageStringUrl;
        if ((dirtyFlags & 3) != 0) {
            // Only the inner ImageView gets the URL; the card is not changed after construction.
            MainListItemView.bindThumbImageUrl(this.mboundView1, imageStringUrl);
        }
    }
}
