/*
 * Stores and reads hotels and their groups in the local ActiveAndroid database. On save, all
 * groups are replaced and numbered from 1. Each hotel is then upserted by object id, and its
 * settings, places, phone numbers, time anchors and images are handed to the matching managers.
 * Reads do the reverse and attach those related rows to each loaded hotel. An already stored hotel
 * keeps its checked-in state through a group refresh, and results for callers are delivered
 * through a DataBaseCallback on the main thread.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.Place;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.response.HotelRestResponse;

import java.util.ArrayList;
import java.util.List;

public class DBHotels extends DBBaseManager {

    /**
     * Loads every group and fills it with its hotels and their related data. All groups are then
     * delivered together in one response.
     */
    public void getHotelsGroupList(DataBaseCallback<HotelRestResponse> dataBaseCallback) {
        ArrayList<HotelsGroup> hotelsGroups = getHotelsGroups();
        for (HotelsGroup group : hotelsGroups) {
           ArrayList<Hotel> hotels = getHotelsForGroup(group);
           group.setHotels(hotels);
        }
        // When the table holds zero groups, the callback is never called, so a caller must not
        // wait on it for an empty database.
        if (hotelsGroups.size() >= 1) {
            HotelRestResponse hotelRestResponse = new HotelRestResponse();
            hotelRestResponse.setHotelsGroups(hotelsGroups);
            dataBaseCallback.deliverResponseOnMainThread(hotelRestResponse);
        }
    }

    private ArrayList<HotelsGroup> getHotelsGroups() {
        List<HotelsGroup> hotelsGroups = new Select().from(HotelsGroup.class).execute();
        return new ArrayList(hotelsGroups);
    }

    private ArrayList<Hotel> getHotelsForGroup(HotelsGroup hotelsGroup) {
        // Hotels are tied to a group through the group_id column, which saveHotelsGroup fills with
        // the group's 1-based list position.
        List<Hotel> hotels = new Select().from(Hotel.class).where("group_id=" + hotelsGroup.getGroupId()).execute();
        for (Hotel hotel : hotels) {
            setPropertiesForHotel(hotel);
        }
        return new ArrayList(hotels);
    }

    /**
     * A null or empty list leaves the database untouched. Otherwise all groups are deleted and
     * rewritten in one transaction. Hotel rows are upserted rather than deleted, so hotels absent
     * from the new list stay in the table.
     */
    public void saveHotelsGroup(ArrayList<HotelsGroup> hotelsGroupList) {
        if (hotelsGroupList != null && hotelsGroupList.size() >= 1) {
            ActiveAndroid.beginTransaction();
            try {
                new Delete().from(HotelsGroup.class).execute();
                int index = 1;
                for (HotelsGroup hotelsGroup : hotelsGroupList) {
                    // Group ids come from list position: the first group gets 1 and the third gets
                    // 3. Each hotel of a group is given that same id before it is upserted, which
                    // is the value getHotelsForGroup matches on.
                    hotelsGroup.setGroupId(index);
                    hotelsGroup.save();
                    for (Hotel hotel : hotelsGroup.getHotels()) {
                        hotel.setGroupId(hotelsGroup.getGroupId());
                        updateOrInsertHotel(hotel);
                    }
                    index++;
                }
                // endTransaction in the finally block commits only if this line was reached, so an
                // exception from any save rolls back to the previous groups.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Returns the hotel whose checked column is 1, with its related data attached, or null when
     * there is none. If several rows match, executeSingle returns only one of them.
     */
    public Hotel getCheckedHotelSync() {
        Hotel checkedHotel = new Select().from(Hotel.class).where("checked=1").executeSingle();
        if (checkedHotel == null) {
            return null;
        } else {
            setPropertiesForHotel(checkedHotel);
        }
        return checkedHotel;
    }

    /**
     * Unlike getHotelsGroupList, this always delivers, wrapping a null hotel when none is checked.
     */
    public void getCheckedHotel(DataBaseCallback<HotelRestResponse> dataBaseCallback) {
        Hotel hotel = getCheckedHotelSync();
        HotelRestResponse hotelRestResponse = new HotelRestResponse(hotel);
        dataBaseCallback.deliverResponseOnMainThread(hotelRestResponse);
    }

    /**
     * The icon is saved first, with the incoming hotel as its parent. A stored row with the same
     * object id is updated in place through clone, after its checked-in state has been copied onto
     * the incoming hotel so that a refresh does not reset it. Related data is saved only after the
     * hotel row is saved.
     */
    public void updateOrInsertHotel(Hotel hotel) {
        new DBImages().saveImage(hotel.getIcon(), hotel, FileManager.ImageType.HOTEL_ICON);
        Hotel hotelToUpdate = new Select().from(Hotel.class).where("object_id=" + hotel.getObjectId()).executeSingle();
        if (hotelToUpdate != null) {
            hotel.setIsCheckedIn(hotelToUpdate.isCheckedIn());
            hotelToUpdate.clone(hotel);
        } else {
            hotelToUpdate = hotel;
        }
        hotelToUpdate.save();
        savePropertiesForHotel(hotelToUpdate);
    }

    /**
     * Upserts a hotel and marks it checked in, in one transaction. A null hotel is ignored.
     *
     * @return the stored hotel (the existing row's, when the hotel was stored before), or null
     */
    public Hotel updateOrInsertCheckedHotel(Hotel hotel) {
        if (hotel != null) {
            ActiveAndroid.beginTransaction();
            try {
                // An existing row lends its group id to the incoming hotel before clone, so the
                // hotel stays in the group it was saved under.
                Hotel existentHotel = getObjectById(Hotel.class, hotel.getObjectId());
                if (existentHotel != null) {
                    hotel.setGroupId(existentHotel.getGroupId());
                    existentHotel.clone(hotel);
                } else {
                    existentHotel = hotel;
                }
                // Unlike updateOrInsertHotel, the icon is saved after the merge here, with the
                // stored row as its parent.
                new DBImages().saveImage(existentHotel.getIcon(), existentHotel, FileManager.ImageType.HOTEL_ICON);
                existentHotel.setIsCheckedIn(true);
                existentHotel.save();
                savePropertiesForHotel(existentHotel);
                ActiveAndroid.setTransactionSuccessful();
                return existentHotel;
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
        return null;
    }

    /**
     * Delegates each kind of related data to its own manager, keyed by this hotel. Both callers
     * run it after the hotel row has been saved.
     */
    private void savePropertiesForHotel(Hotel hotel) {
        new DBCustomSettings().saveCustomSettings(hotel.getCustomSettings(), hotel);
        new DBPlaces().updateOrSavePlacesForHotel(hotel.getPlaces(), hotel);
        new DBPhoneNumbers().savePhoneNumbers(hotel.getPhoneNumbers(), hotel);
        new DBTimeAnchors().saveTimeAnchors(hotel.getTimeAnchors(), hotel);
        new DBImages().saveImages(hotel.getImages(), hotel, FileManager.ImageType.HOTEL_IMAGES);
    }

    /**
     * Reverse of savePropertiesForHotel: places are read through the fk_hotel column of Place, and
     * the rest comes from the matching managers.
     */
    private void setPropertiesForHotel(Hotel hotel) {
        hotel.setCustomSettings(new DBCustomSettings().getCustomSettingsForHotel(hotel));
        hotel.setPlaces(hotel.getManyFrom(Place.class, "fk_hotel"));
        hotel.setPhoneNumbers(new DBPhoneNumbers().getPhoneNumbersForHotel(hotel));
        hotel.setTimeAnchors(new DBTimeAnchors().getTimeAnchorsForHotel(hotel));
        hotel.setImages(new DBImages().loadImages(hotel, FileManager.ImageType.HOTEL_IMAGES));
    }

    /**
     * Clears groups, hotels and every kind of related data, including both hotel image types.
     * Images of other types are left in place.
     */
    public void deleteHotels() {
        new Delete().from(HotelsGroup.class).execute();
        new Delete().from(Hotel.class).execute();
        new DBCustomSettings().deleteCustomSettings();
        new DBPlaces().deletePlaces();
        new DBImages().deleteImages(FileManager.ImageType.HOTEL_IMAGES);
        new DBImages().deleteImages(FileManager.ImageType.HOTEL_ICON);
        new DBTimeAnchors().deleteTimeAnchors();
        new DBPhoneNumbers().deletePhoneNumbers();
    }

}
