package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * Save phone numbers to database and load them
 */
public class DBPhoneNumbers extends DBBaseManager {

    /**
     * Get phone numbers for provided hotel
     *
     * @param hotel
     * @return
     */
    public ArrayList<PhoneNumber> getPhoneNumbersForHotel(Hotel hotel) {
        // Phone numbers are linked to the hotel through the fk_hotel column.
        return hotel.getManyFrom(PhoneNumber.class, "fk_hotel");
    }

    /**
     * Save phone numbers for provided hotel into database
     *
     * @param phoneNumbers
     * @param hotel
     */
    public void savePhoneNumbers(List<PhoneNumber> phoneNumbers, Hotel hotel) {

        // Existing numbers are deleted first, so the list replaces them instead of adding to them.
        // An empty list clears them all.
        deletePhoneNumbersForHotel(hotel);

        for (PhoneNumber phoneNumber : phoneNumbers) {
            phoneNumber.setHotel(hotel);
            phoneNumber.save();
        }
    }

    /**
     * Delete whole phone number table
     */
    public void deletePhoneNumbers() {
        new Delete().from(PhoneNumber.class).execute();
    }

    /**
     * Delete phone numbers for provided {@link de.zenvevan.data.Hotel}
     *
     * @param hotel
     */
    public void deletePhoneNumbersForHotel(Hotel hotel) {
        // Uses the hotel's row id, so the hotel must already be saved.
        new Delete().from(PhoneNumber.class).where("fk_hotel=" + hotel.getId()).execute();
    }

}
