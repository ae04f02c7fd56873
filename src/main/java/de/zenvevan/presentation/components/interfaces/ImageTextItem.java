package de.zenvevan.presentation.components.interfaces;

/**
 * An item shown as text with an optional drawable, carrying the object it stands for.
 */
public interface ImageTextItem<T> {
    String getText();

    /**
     * 0 when the item has no drawable.
     */
    int getDrawableId();

    T getObject();
}
