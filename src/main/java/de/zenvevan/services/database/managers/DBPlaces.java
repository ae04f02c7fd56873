package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import de.zenvevan.data.Activity;
import de.zenvevan.data.ActivityPlace;
import de.zenvevan.data.BaseModel;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Page;
import de.zenvevan.data.PagePlace;
import de.zenvevan.data.Place;
import de.zenvevan.managers.HotelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Save, update and load places to/from database<br>
 * Provide method for filtering places
 */
public class DBPlaces extends DBBaseManager {

    /**
     * Save {@link Place}s for {@link Hotel}
     *
     * @param places
     * @param hotel
     */
    public void updateOrSavePlacesForHotel(ArrayList<Place> places, Hotel hotel) {

        // Places are updated or inserted one by one, with no transaction and no removal of places
        // missing from the list.
        for (Place place : places) {
            place.setHotel(hotel);
            updatePlace(place);
        }

    }

    /**
     * Save {@link Place}s for {@link Activity}
     *
     * @param places
     * @param activity
     */
    public void updateOrSavePlacesForActivity(ArrayList<Place> places, Activity activity) {

        for (Place place : places) {
            ActivityPlace activityPlace = new ActivityPlace();
            activityPlace.setActivity(activity);
            // The join row refers to the stored place loaded by object id; a place not yet stored
            // gives a null reference.
            activityPlace.setPlace((Place) new Place().loadById(place.getObjectId()));
            activityPlace.save();
        }
    }

    /**
     * Save {@link Place}s for {@link Page}
     *
     * @param places
     * @param page
     */
    public void updateOrSavePlacesForPage(ArrayList<Place> places, Page page) {

        for (Place place : places) {
            PagePlace pagePlace = new PagePlace();
            pagePlace.setPage(page);
            pagePlace.setPlace((Place) new Place().loadById(place.getObjectId()));
            pagePlace.save();
        }
    }

    /**
     * Update {@link Place} in db or create new
     *
     * @param place
     */
    public void updatePlace(Place place) {

        // The place is looked up by object id so a place from the server updates its stored row
        // instead of adding a copy.
        Place existentPlace = (Place) place.loadById(place.getObjectId());

        if (existentPlace != null) {
            // The stored checked flag wins over the incoming one, so the user's filter choice
            // survives an update.
            place.setChecked(existentPlace.isChecked());
            existentPlace.copy(place);
        } else {
            // New places start checked, so they pass the filter by default.
            place.setChecked(true);
            existentPlace = place;
        }

        existentPlace.save();
    }

    /**
     * Delete all places in database
     */
    public void deletePlaces() {
        new Delete().from(Place.class).execute();
    }

    /**
     * Save or update {@link Place}s filter
     *
     * @param places
     */
    public void setPlaceFilterChecked(ArrayList<Place> places) {
        ActiveAndroid.beginTransaction();

        try {

            for (Place place : places) {

                Place existentPlace = (Place) place.loadById(place.getObjectId());

                if (existentPlace != null) {
                    // The stored hotel is kept, since filter updates may come without one.
                    place.setHotel(existentPlace.getHotel());
                    existentPlace.copy(place);
                } else {
                    existentPlace = place;
                }

                existentPlace.save();
            }

            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Return a list with checked places
     *
     * @param hotel
     * @return
     */
    public List<Place> getCheckedPlacesForHotel(Hotel hotel) {

        // With no hotel no places are checked, so an empty list is returned.
        if (hotel == null) {
            return new ArrayList<>();
        }

        return new Select()
                .from(Place.class)
                .where("checked=1")
                .and("fk_hotel=" + hotel.getId())
                .execute();
    }

    /**
     * Append join query with places to filter result list for places filter
     *
     * @param fromTableDefaultQuery
     * @param fromTableAlias
     * @param joinClass
     * @param targetForeignKeyInJoin
     * @return
     */
    public From appendPlacesFilter(From fromTableDefaultQuery, String fromTableAlias, Class<? extends BaseModel>
            joinClass, String targetForeignKeyInJoin) {

        final Hotel checkedHotel = HotelManager.instance().getCheckedHotel();

        final ArrayList<Long> placesIds = getObjectsIds(new DBPlaces().getCheckedPlacesForHotel(checkedHotel));

        // The filter applies only when the hotel allows places and at least one is checked. With
        // no checked places nothing is filtered out.
        boolean placesFilterEnabled = checkedHotel != null && checkedHotel.isPlacesEnabled() && !placesIds.isEmpty();

        if (placesFilterEnabled)
            appendJoinQueryInList(fromTableDefaultQuery, fromTableAlias, joinClass, targetForeignKeyInJoin, "fk_place",
                    placesIds);

        return fromTableDefaultQuery;
    }
}
