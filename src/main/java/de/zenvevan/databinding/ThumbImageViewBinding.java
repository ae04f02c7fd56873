/*
 * Abstract binding for the thumbnail image layout, with one String variable, the image URL, which
 * subclasses store and apply to their image view. The static inflate and bind methods resolve the
 * layout by its id through the data binding library. The object returned is therefore the subclass
 * that matches the inflated layout variant, not this abstract type.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;

public abstract class ThumbImageViewBinding extends ViewDataBinding {
    /**
     * Written by subclasses in setImageStringUrl and read by their executeBindings and by
     * getImageStringUrl.
     */
    protected String mImageStringUrl;

    public abstract void setImageStringUrl(String str);

    protected ThumbImageViewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }

    public String getImageStringUrl() {
        return this.mImageStringUrl;
    }

    public static ThumbImageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThumbImageViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ThumbImageViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ThumbImageViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ThumbImageViewBinding) DataBindingUtil.inflate(inflater, R.layout.thumb_image_view, root, attachToRoot, bindingComponent);
    }

    public static ThumbImageViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller adds the view.
        return (ThumbImageViewBinding) DataBindingUtil.inflate(inflater, R.layout.thumb_image_view, null, false, bindingComponent);
    }

    public static ThumbImageViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's bind by layout id, which picks the implementation to
        // build for this view.
        return (ThumbImageViewBinding) bind(bindingComponent, view, R.layout.thumb_image_view);
    }
}
