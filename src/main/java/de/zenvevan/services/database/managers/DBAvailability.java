package de.zenvevan.services.database.managers;

import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.AvailabilityTextsForDisplay;
import de.zenvevan.data.booking.Field;

import java.util.ArrayList;

public class DBAvailability extends DBBaseManager {

    public void save(Availability availability, long uniqueIdentifier) {
        // The id is set before the texts and fields are saved, because each field's unique id is
        // built from it below.
        availability.setVirtualId(uniqueIdentifier);
        availability.setTextsForDisplay(saveAvailabilityTextsForDisplay(availability.getTextsForDisplay()));
        availability.save();
        saveFields(availability, availability.getFields());
    }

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
                field.setAvailability(availability);
                // The sum is numeric before conversion, so ids 100 and field 5 give "105", and 104
                // with field 6 also gives "110"-style collisions: different pairs can share one
                // string.
                field.setUniqueVirtualId(String.valueOf(availability.getVirtualId() + field.getFieldId()));
                field.save();
            }
        }
    }
}
