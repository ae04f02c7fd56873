package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.TimeAnchor;

import java.util.ArrayList;

/**
 * Save, load and delete time anchors for hotel
 */
public class DBTimeAnchors extends DBBaseManager {

    /**
     * Get {@link TimeAnchor}s for {@link de.zenvevan.data.Hotel}
     *
     * @param hotel
     * @return
     */
    public ArrayList<TimeAnchor> getTimeAnchorsForHotel(Hotel hotel) {
        // Time anchors are linked to the hotel through the fk_hotel column.
        return hotel.getManyFrom(TimeAnchor.class, "fk_hotel");
    }

    /**
     * Save {@link TimeAnchor}s for {@link de.zenvevan.data.Hotel}
     *
     * @param timeAnchors
     * @param hotel
     */
    public void saveTimeAnchors(ArrayList<TimeAnchor> timeAnchors, Hotel hotel) {

        // Existing anchors are removed first, so the list replaces them; an empty list clears
        // them.
        deleteTimeAnchorsForHotel(hotel);

        for (TimeAnchor timeAnchor : timeAnchors) {
            timeAnchor.setHotel(hotel);
            timeAnchor.save();
        }
    }

    /**
     * Delete all time anchors in database
     */
    public void deleteTimeAnchors() {
        new Delete().from(TimeAnchor.class).execute();
    }

    /**
     * Clear time anchors for hotel
     *
     * @param hotel
     */
    public void deleteTimeAnchorsForHotel(Hotel hotel) {
        // Uses the hotel's row id, so the hotel must already be saved.
        new Delete().from(TimeAnchor.class).where("fk_hotel=" + hotel.getId()).execute();
    }
}
