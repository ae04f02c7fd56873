package de.zenvevan.presentation.components.interfaces;

import android.view.View;

import java.util.ArrayList;

/**
 * A list section; the title and view may be null.
 */
public interface SectionItemList<T> {
    /**
     * The section's items, listed under its title or its view.
     */
    ArrayList<T> getChildren();

    String getTitle();

    View getView();
}
