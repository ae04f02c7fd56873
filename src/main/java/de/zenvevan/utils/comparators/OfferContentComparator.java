/*
 * Orders OfferContent by ascending order index, returning only -1, 0 or 1; equal indexes compare
 * as 0.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.OfferContent;

import java.util.Comparator;

public class OfferContentComparator implements Comparator<OfferContent>
{
    public int compare ( OfferContent c1, OfferContent c2 ) {
        return c1.getOrderIndex() > c2.getOrderIndex() ? 1 : c1.getOrderIndex() < c2.getOrderIndex() ? -1 : 0;
    }
}
