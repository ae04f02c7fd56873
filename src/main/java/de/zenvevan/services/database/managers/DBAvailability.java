/*
 * Persists an availability with its display texts and fields. The texts row is stored before the
 * availability that refers to it. The availability gets its virtual id and is saved before its
 * fields, which point at it and build their ids from that virtual id.
 */
package de.zenvevan.services.database.managers;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.AvailabilityTextsForDisplay;
import de.zenvevan.data.booking.Field;

import java.util.ArrayList;

public class DBAvailability extends DBBaseManager {

    public void save(Availability availability, long uniqueIdentifier) {
        availability.setVirtualId(uniqueIdentifier);
        availability.setTextsForDisplay(saveAvailabilityTextsForDisplay(availability.getTextsForDisplay()));
        availability.save();
        saveFields(availability, availability.getFields());
    }

    /**
     * Saves and returns the same object, or returns null when there are no texts, so the caller
     * can assign the result directly.
     */
    private AvailabilityTextsForDisplay saveAvailabilityTextsForDisplay(AvailabilityTextsForDisplay availabilityTextsForDisplay) {
        if (availabilityTextsForDisplay == null) {
            return null;
        }
        availabilityTextsForDisplay.save();
        return availabilityTextsForDisplay;
    }

    private void saveFields(Availability availability, ArrayList<Field> fields) {
        if (fields != null) {
            for (Field field : fields) {
                // For example, virtual id 42 and field id 7 give the unique id "42_7".
                field.setAvailability(availability);
                // The two ids are joined with a separator, so different pairs never share one
                // string.
                field.setUniqueVirtualId(availability.getVirtualId() + "_" + field.getFieldId());
                field.save();
            }
        }
    }
}
