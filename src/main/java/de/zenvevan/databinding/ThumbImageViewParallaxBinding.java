/*
 * Abstract binding for the parallax thumbnail layout, with the image URL as its one variable,
 * which a subclass stores and applies. The static factories inflate or bind the
 * thumb_image_view_parallax layout through the data binding library. What they return is the
 * subclass that matches that layout, not this abstract type.
 */
package de.zenvevan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenvevan.R;

public abstract class ThumbImageViewParallaxBinding extends ViewDataBinding {
    /**
     * Written by the subclass setter and returned unchanged by getImageStringUrl.
     */
    protected String mImageStringUrl;

    /**
     * getImageStringUrl returns mImageStringUrl, so an implementation that does not store the URL
     * there leaves the getter returning null.
     */
    public abstract void setImageStringUrl(String str);

    protected ThumbImageViewParallaxBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }

    public String getImageStringUrl() {
        return this.mImageStringUrl;
    }

    public static ThumbImageViewParallaxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ThumbImageViewParallaxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ThumbImageViewParallaxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ThumbImageViewParallaxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ThumbImageViewParallaxBinding) DataBindingUtil.inflate(inflater, R.layout.thumb_image_view_parallax, root, attachToRoot, bindingComponent);
    }

    public static ThumbImageViewParallaxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the view.
        return (ThumbImageViewParallaxBinding) DataBindingUtil.inflate(inflater, R.layout.thumb_image_view_parallax, null, false, bindingComponent);
    }

    public static ThumbImageViewParallaxBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding's bind by layout id, which picks the implementation to
        // build for this view.
        return (ThumbImageViewParallaxBinding) bind(bindingComponent, view, R.layout.thumb_image_view_parallax);
    }
}
