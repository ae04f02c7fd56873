/*
 * Defines what a Booking needs from its booked item: availability, title, text, images and a start
 * time that may be null.
 */
package de.zenvevan.data.booking;

import de.zenvevan.data.ImageSet;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

public interface BookableContent {
    Availability getAvailability();
    String getTitle();
    String getText();

    @Nullable
    DateTime getStart();
    ArrayList<ImageSet> getImages();
}
