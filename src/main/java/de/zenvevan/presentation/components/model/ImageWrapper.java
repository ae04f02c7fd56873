/*
 * Serializable holder for an image given either by URL or by resource id; each constructor sets
 * only one, leaving the other null or 0.
 */
package de.zenvevan.presentation.components.model;

import java.io.Serializable;

public class ImageWrapper implements Serializable {

    private String mImageUrl;

    private int resId;

    public ImageWrapper(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public ImageWrapper(int resId) {
        this.resId = resId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
