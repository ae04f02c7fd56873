/*
 * Orders hotels alphabetically by title, ignoring case; titles must be non-null.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.Hotel;

import java.util.Comparator;

public class HotelNameComparator implements Comparator<Hotel>

{
    public int compare ( Hotel c1, Hotel c2){
        return c1.getTitle().compareToIgnoreCase(c2.getTitle());
    }
}
