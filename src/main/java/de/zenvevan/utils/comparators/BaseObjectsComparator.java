/*
 * Orders BaseObjects by ascending longitude, breaking ties by ascending latitude. For example,
 * longitude 10, latitude 5 sorts before 10, 7, and both sort before 11, 0.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.BaseObjects;

import java.util.Comparator;

public class BaseObjectsComparator implements Comparator<BaseObjects>{


    public int compare(BaseObjects o1, BaseObjects o2) {
        return compareTo(o1,o2);
    }

    public int compareTo(BaseObjects c1, BaseObjects c2) {
        return c1.getLongitude() > c2.getLongitude() ? 1 : c1.getLongitude() < c2.getLongitude() ? -1 : c1.getLatitude() > c2.getLatitude() ? 1 : c1.getLatitude() < c2.getLatitude() ? -1 : 0;
    }
}
