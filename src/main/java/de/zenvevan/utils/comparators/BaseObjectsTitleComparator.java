/*
 * Sorts BaseObjects alphabetically by title, ignoring case; both titles must be non-null.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.BaseObjects;

import java.util.Comparator;

public class BaseObjectsTitleComparator implements Comparator<BaseObjects> {
    @Override
    public int compare(BaseObjects b1, BaseObjects b2) {
        return b1.getTitle().compareToIgnoreCase(b2.getTitle());
    }
}
