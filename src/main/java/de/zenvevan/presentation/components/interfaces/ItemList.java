package de.zenvevan.presentation.components.interfaces;

import android.view.View;

/**
 * One list item: it binds its object into the given row view.
 */
public interface ItemList<T> {
    void updateView(View view, T object);

    /**
     * The object this item binds into its row view.
     */
    T getObject();
}
