/*
 * Binds one image URL string to a ParallaxImageView that is the layout's root view, using Android
 * data binding. Setting the URL sets a dirty bit and asks for a rebind. executeBindings later
 * takes a snapshot of the dirty flags and clears them under the instance lock. If the URL bit or
 * the invalidate-all bit was set, it passes the URL to MainListItemView.bindThumbParallaxImageUrl.
 * The constructor ends with invalidateAll, so the first binding pass runs even before any URL is
 * set.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import de.zenvevan.presentation.components.views.MainListItemView;
import de.zenvevan.presentation.components.views.ParallaxImageView;

public class ThumbImageViewParallaxBindingImpl extends ThumbImageViewParallaxBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a URL change and bit 0x2 marks a full rebind. The starting value -1 sets every
     * bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ParallaxImageView mboundView0;

    public ThumbImageViewParallaxBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout has a single bound view, so mapBindings fills a one-slot array that holds the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ThumbImageViewParallaxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (ParallaxImageView) bindings[0];
        this.mboundView0.setTag(null);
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
                // Variable id 1 is the only id this binding accepts. Any other id returns false,
                // so callers can tell the value was not taken. A non-String value fails the cast
                // with ClassCastException.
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
            // OR keeps any pending 0x2 bit, so a URL set right after construction still gets a
            // full first pass.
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
            // The flags are cleared inside the lock. A setter that runs during this pass sets a
            // fresh bit and requests another rebind, so its change is not lost.
            mDirtyFlags = 0;
        }
        String imageStringUrl = mImageStringUrl;
        // Mask 0x3 covers both bits: a URL change or invalidateAll. A null URL is passed on as it
        // is.
        if ((dirtyFlags & 0x3L) != 0) {

            MainListItemView.bindThumbParallaxImageUrl(this.mboundView0, imageStringUrl);
        }
    }
}
