/*
 * Orders BaseContent by ascending order index, returning only -1, 0 or 1; equal indexes compare as
 * 0.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.BaseContent;

import java.util.Comparator;

public class BaseContentOrderComparator implements Comparator<BaseContent> {
    public int compare ( BaseContent c1, BaseContent c2){
        return c1.getOrderIndex() > c2.getOrderIndex() ? 1 : c1.getOrderIndex() < c2.getOrderIndex() ? -1 : 0;
    }
}
