/*
 * Singleton holding the list of hotel groups, the hotel the user is checked into, and a separately
 * selected hotel. The group list is filled both from the local database and from the web service,
 * and the server result is saved back to the database. The checked hotel is read lazily and
 * synchronously from the database when nothing is held in memory. Check-in and the web-service
 * refresh apply time zone, analytics and beacon setup, then keep the copy returned by the database
 * save. Check-out cancels pending requests and clears the related caches and notifications.
 */
package de.zenvevan.managers;

import android.support.annotation.Nullable;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.Place;
import de.zenvevan.extensions.StringExtKt;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.webservice.managers.WSHotels;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.TimeZoneManager;
import de.zenvevan.utils.activities.ActivitiesLocalNotificationUtils;
import de.zenvevan.utils.beacons.BeaconsPrefetchRequester;

import java.util.ArrayList;

import ro.dralato.weather.managers.WeatherManager;

public class HotelManager extends BaseManager {

    private static HotelManager sInstance = null;

    /**
     * Can be set to null by clearCache or setHotelsGroupsList. filterHotelList then returns that
     * null.
     */
    private ArrayList<HotelsGroup> mHotelsGroupsList = new ArrayList<>();
    private Hotel mSelectedHotel;
    private Hotel mCheckedHotel;

    private HotelManager() {
    }

    /**
     * Lazily created on the first call.
     */
    public static HotelManager instance() {
        if (sInstance == null) {
            sInstance = new HotelManager();
        }
        return sInstance;
    }

    /**
     * Two independent asynchronous sources write mHotelsGroupsList, the database read and the
     * server request, and both report to the same responseCallback. Whichever finishes later
     * leaves its list in the field. The server request uses the current location from
     * LocationProvider.
     */
    public void getParticipatingHotelsList(final ResponseCallback<?> responseCallback) {
        new DBHotels().getHotelsGroupList(new DataBaseCallback<HotelRestResponse>(responseCallback) {
            @Override
            protected void processData(HotelRestResponse baseRestResponse) {
                mHotelsGroupsList = baseRestResponse.getHotelsGroups();
            }
        });

        WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<HotelRestResponse>() {
            @Override
            public void processData(HotelRestResponse response) {
                mHotelsGroupsList = response.getHotelsGroups();
                new DBHotels().saveHotelsGroup(mHotelsGroupsList);
            }
        });
        wsHotels.getParticipatingHotelsGroup(LocationProvider.instance().getLatitude(),
                LocationProvider.instance().getLongitude(), new RestCallback<>(responseCallback));
    }

    /**
     * Returns null unless a checked hotel exists and both its brand slug and slug are non-null.
     */
    public String getWeatherUrl() {
        Hotel checkedHotel = HotelManager.instance().getCheckedHotel();
        return checkedHotel != null && checkedHotel.getBrandSlug() != null && checkedHotel.getSlug() != null ?
                new WSHotels().createWeatherURL(checkedHotel.getBrandSlug(), checkedHotel.getSlug()) : null;
    }

    /**
     * Reads the checked hotel from the database synchronously, only when none is held in memory,
     * and returns whether one is now available.
     */
    public boolean loadCheckedHotelIfNeeded() {
        boolean loaded = true;
        if (mCheckedHotel == null) {
            mCheckedHotel = new DBHotels().getCheckedHotelSync();
            if (mCheckedHotel == null) {
                loaded = false;
            }
        }

        return loaded;
    }

    public ArrayList<Place> getPlaces() {
        // Null when no checked hotel is available in memory or in the database.
        return !loadCheckedHotelIfNeeded() ? null : mCheckedHotel.getPlaces();
    }

    public void checkInUser(String propertyId, final ResponseCallback<?> restCallback) {
        WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<HotelRestResponse>() {
            @Override
            public void processData(HotelRestResponse response) {
                // On a successful check-in, the Volley cache is cleared first, so cached responses
                // are not reused for the new hotel.
                VolleyManager.instance().clearCache();
                mCheckedHotel = response.getHotel();
                defaultProcessingOfCheckedHotel(mCheckedHotel);
                // The in-memory hotel is replaced with the instance returned by the database save.
                mCheckedHotel = new DBHotels().updateOrInsertCheckedHotel(mCheckedHotel);
                ActivitiesLocalNotificationUtils.cancelFavoriteNotifications();
            }
        });
        wsHotels.checkInUserToHotel(propertyId, new RestCallback<>(restCallback));
    }

    /**
     * Updates the display time zone, sets the analytics custom dimension to the hotel title, and
     * starts beacon prefetching if necessary. The hotel must be non-null.
     */
    private void defaultProcessingOfCheckedHotel(Hotel checkedHotel) {
        TimeZoneManager.instance().updateDisplayTimeZoneFromHotel(checkedHotel);
        GAUtils.setCustomDimension(checkedHotel.getTitle());
        BeaconsPrefetchRequester.instance().startInitialisationIfNecessary(checkedHotel);
    }

    public void checkOutUserFromHotel(final ResponseCallback<?> responseCallback) {
        // Pending requests are cancelled before the check-out request is sent.
        VolleyManager.instance().cancelPendingRequests();
        WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<Object>() {
            @Override
            public void processData(Object response) {
                clearCheckedHotelData();
            }
        });
        wsHotels.checkOutUserFromHotel(new RestCallback<>(responseCallback));
    }

    /**
     * This method does not reset mCheckedHotel itself. It clears the object cache, empties the
     * analytics dimension, resets weather and beacon timing, and cancels favorite notifications.
     */
    public void clearCheckedHotelData() {
        ObjectsManager.instance().clearAllCache();
        GAUtils.setCustomDimension("");
        WeatherManager.instance().resetWeatherData();
        BeaconsPrefetchRequester.instance().resetLastCompletionTime();
        ActivitiesLocalNotificationUtils.cancelFavoriteNotifications();
    }

    public ArrayList<HotelsGroup> getHotelsGroupsList() {
        return mHotelsGroupsList;
    }

    public void setHotelsGroupsList(ArrayList<HotelsGroup> hotelsGroupsList) {
        mHotelsGroupsList = hotelsGroupsList;
    }

    /**
     * Asynchronous counterpart of loadCheckedHotelIfNeeded. It always overwrites the field with
     * the hotel read from the database.
     */
    public void loadCheckedHotel(final ResponseCallback<?> responseCallback) {
        new DBHotels().getCheckedHotel(new DataBaseCallback<HotelRestResponse>(responseCallback) {
            @Override
            protected void processData(HotelRestResponse hotelRestResponse) {
                mCheckedHotel = hotelRestResponse.getHotel();
            }
        });
    }

    public void loadCheckedHotelFromWebService(final ResponseCallback<?> responseCallback) {
        WSHotels wsHotels = new WSHotels();
        wsHotels.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<HotelRestResponse>() {
            @Override
            public void processData(HotelRestResponse response) {
                mCheckedHotel = response.getHotel();
                defaultProcessingOfCheckedHotel(mCheckedHotel);
                mCheckedHotel = new DBHotels().updateOrInsertCheckedHotel(mCheckedHotel);
            }
        });
        wsHotels.setRequestStatusListener(new GsonVolleyRequest.RequestStatusListener<BaseRestResponse>() {
            @Override
            public void notModifiedStatus() {
                BeaconsPrefetchRequester.instance().startInitialisationIfNecessary(mCheckedHotel);
            }
        });
        wsHotels.getUserCheckedHotel(new RestCallback<>(responseCallback));
    }

    @Nullable
    public Hotel getCheckedHotel() {
        return !loadCheckedHotelIfNeeded() ? null : mCheckedHotel;
    }

    public void setCheckedHotel(Hotel checkedHotel) {
        mCheckedHotel = checkedHotel;
    }

    public Hotel getSelectedHotel() {
        return mSelectedHotel;
    }

    public void setSelectedHotel(Hotel selectedHotel) {
        mSelectedHotel = selectedHotel;
    }

    public void sendHotelSuggestion(String hotelName, String hotelCity, String hotelCountry,
                                    ResponseCallback<?> responseCallback) {
        new WSHotels().suggestHotel(hotelName, hotelCity, hotelCountry, new RestCallback<>(responseCallback));
    }

    /**
     * With a null or empty query, or a null or empty group list, the stored list itself is
     * returned, not a copy, and it may be null. Otherwise each group keeps only hotels whose title
     * contains the text, and groups left empty are dropped. Example: groups A{h1,h2} and B{h3},
     * where only h2 matches, give [A{h2}].
     */
    public ArrayList<HotelsGroup> filterHotelList(String text) {
        ArrayList<HotelsGroup> filteredList;
        if ((text != null && text.length() >= 1) && mHotelsGroupsList != null && mHotelsGroupsList.size() > 0) {
            filteredList = new ArrayList<>();
            ArrayList<HotelsGroup> hotelsList = mHotelsGroupsList;
            for (HotelsGroup hotelsGroup : hotelsList) {
                ArrayList<Hotel> hotelList = hotelsGroup.getHotels();
                ArrayList<Hotel> filteredHotelList = new ArrayList<>();
                for (Hotel hotel : hotelList) {
                    if (StringExtKt.containsTextExcludingDiacritics(hotel.getTitle(), text)) {
                        filteredHotelList.add(hotel);
                    }
                }
                if (!filteredHotelList.isEmpty()) {
                    filteredList.add(new HotelsGroup(hotelsGroup.getName(), filteredHotelList));
                }
            }
        } else {
            filteredList = mHotelsGroupsList;
        }
        return filteredList;
    }

    /**
     * Deletes hotels from the database and empties the list before nulling the field, so any
     * holder of the old list reference also sees it empty. Because mCheckedHotel is cleared, the
     * next getCheckedHotel reads the database again.
     */
    public void clearCache() {
        new DBHotels().deleteHotels();
        if (mHotelsGroupsList != null) {
            mHotelsGroupsList.clear();
        }
        mHotelsGroupsList = null;
        mCheckedHotel = null;
    }

    /**
     * Requires a checked hotel in memory, since mCheckedHotel is dereferenced directly. The
     * database result of the save is not kept.
     */
    public void markAsCheckedInternal() {
        mCheckedHotel.setCheckInIsInternal(true);
        new DBHotels().updateOrInsertCheckedHotel(mCheckedHotel);
    }
}
