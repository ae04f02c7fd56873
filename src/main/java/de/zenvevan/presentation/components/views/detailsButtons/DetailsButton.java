/*
 * Base model for a details-screen button, holding a target object, a title and a drawable
 * resource, while subclasses decide validity and the click action. DetailButtonView reads the
 * title, icon and clickability, calls onInitialized once after inflation and calls
 * performClickAction on each tap.
 */
package de.zenvevan.presentation.components.views.detailsButtons;

import android.support.annotation.DrawableRes;

public abstract class DetailsButton<T> {

    protected T targetObject;
    protected String title;

    @DrawableRes
    protected int imageResourceId;

    public DetailsButton(T targetObject, String title, @DrawableRes int imageResourceId) {
        this.targetObject = targetObject;
        this.title = title;
        this.imageResourceId = imageResourceId;
    }

    /**
     * Leaves targetObject null, so subclasses using this constructor must not read it unguarded.
     */
    public DetailsButton(String title, @DrawableRes int imageResourceId) {
        this.title = title;
        this.imageResourceId = imageResourceId;
    }

    public void onInitialized(DetailButtonView detailButtonView) {}

    public abstract boolean isValid();

    public abstract void performClickAction(DetailButtonView view);

    /**
     * Returns null unless a subclass supplies a tracking label.
     */
    public String defaultGATracking() {
        return null;
    }

    // Buttons are clickable by default. A button that should not be clickable
    // overrides this method to return false.
    public boolean isClickable() {
        return true;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}
