/*
 * Orders activities chronologically, earliest start first, using the start value's own compareTo.
 */
package de.zenvevan.utils.comparators;

import de.zenvevan.data.Activity;

import java.util.Comparator;

public class MessageDateComparator implements Comparator<Activity>{

    @Override
    public int compare(Activity m1, Activity m2) {
        return m1.getStart().compareTo(m2.getStart());
    }
}
