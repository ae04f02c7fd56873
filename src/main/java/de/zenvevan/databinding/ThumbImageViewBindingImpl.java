/*
 * Binds the thumbnail layout variant whose root is a single ImageView, loading the image URL into
 * it through MainListItemView.bindThumbImageUrl. setImageStringUrl, or setVariable with id 1,
 * stores the URL, sets a dirty bit and requests a rebind. executeBindings then swaps out the flags
 * and passes the current URL to the view. Two dirty bits are used: 1 for a URL change and 2 for a
 * full invalidation.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import de.zenvevan.presentation.components.views.MainListItemView;

public class ThumbImageViewBindingImpl extends ThumbImageViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ImageView mboundView0;
    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 2 before the first pass.
     */
    private long mDirtyFlags = -1;

    public ThumbImageViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs before the private constructor so that its one-slot array can be passed
        // on; slot 0 is the root ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ThumbImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only variable id 1 is handled; any other id returns false, telling the caller the
        // variable was not set.
        boolean z = true;
        switch (variableId) {
            case 1:
                // The cast throws ClassCastException if a non-String is passed for id 1, while
                // null passes through.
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
            // OR keeps a pending full-invalidation bit, so a URL set before the first pass leaves
            // the flags at 3.
            this.mDirtyFlags |= 1;
        }
        // Tells property listeners that property 1 changed, then schedules executeBindings.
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
        String imageStringUrl = this.mImageStringUrl;
        // Mask 3 covers both bits: the flags are 2 after construction and 1 after a URL change,
        // and either way the URL is bound. A null URL is passed on as is.
        if ((dirtyFlags & 3) != 0) {
            MainListItemView.bindThumbImageUrl(this.mboundView0, imageStringUrl);
        }
    }
}
