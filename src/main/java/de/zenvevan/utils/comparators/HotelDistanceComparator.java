/*
 * Orders hotels by ascending distance, nearest first; equal distances compare as 0.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.Hotel;

import java.util.Comparator;

public class HotelDistanceComparator implements Comparator<Hotel>

{
    public int compare ( Hotel c1, Hotel c2){
        return c1.getDistance() > c2.getDistance() ? 1 : c1.getDistance() < c2.getDistance() ? -1 : 0;
    }
}
