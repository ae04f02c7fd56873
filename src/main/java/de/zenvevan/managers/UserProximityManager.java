/*
 * Turns each location result into a proximity value relative to the hotel from
 * HotelManager.getCheckedHotel(). The value is one of two strings, persisted through
 * PreferencesManager. A weakly held listener is notified only when the stored value actually
 * changes. A failed location lookup is mapped to far proximity.
 */
package de.zenvevan.managers;

import android.location.Location;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.utils.ApplicationProvider;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Tracks whether the user is close to or far away from the checked hotel (see HotelManager).
 */
public class UserProximityManager {

    /**
     * Below this distance to the checked hotel the user counts as being in close proximity.
     */
    private static final float MINIMUM_DISTANCE_IN_METERS_FOR_CLOSE_PROXIMITY = 2000.0f;
    private static UserProximityManager sInstance;
    /**
     * Only one listener is held at a time. Because the reference is weak, a listener that is no
     * longer referenced elsewhere stops receiving notifications.
     */
    private WeakReference<OnUserProximityChangesListener> onUserProximityChangesListenerWeakReference;

    private UserProximityManager() {

    }

    public static UserProximityManager instance() {
        if (sInstance == null)
            sInstance = new UserProximityManager();

        return sInstance;
    }

    /**
     * Processes the new user location and updates the user proximity to the hotel.
     */
    public void onLocationUpdateSucceed(Location userLocation) {
        // With no checked hotel, the stored proximity is left as it is.
        Hotel activeHotel = HotelManager.instance().getCheckedHotel();
        if(activeHotel != null) {
            Location hotelLocation = new Location("");
            hotelLocation.setLatitude(activeHotel.getLatitude());
            hotelLocation.setLongitude(activeHotel.getLongitude());

            float distanceBetweenHotelAndUserLocation = userLocation.distanceTo(hotelLocation);

            // The comparison is strict. For example, 1500 m gives "close_proximity", while exactly
            // 2000 m gives "far_proximity".
            boolean hasUserLocationCloseProximity = (distanceBetweenHotelAndUserLocation < MINIMUM_DISTANCE_IN_METERS_FOR_CLOSE_PROXIMITY);
            String newUserProximityToHotel = hasUserLocationCloseProximity
                    ? "close_proximity" : "far_proximity";

            updateUserProximity(newUserProximityToHotel);

            Timber.e(" UserProximity="+newUserProximityToHotel);
        }
    }

    /**
     * When the location could not be detected the user counts as far away.
     */
    public void onLocationUpdateFailed() {
        updateUserProximity("far_proximity");
    }

    private void updateUserProximity(String userProximityToHotel) {
        // The stored value is compared in its normalized form. If a value other than the two known
        // strings was stored, it reads as "far_proximity", so a far update writes nothing and does
        // not notify.
        String preferenceUserProximityToHotel = PreferencesManager.instance().getPreferenceUserProximityTypeToHotel();
        if(!preferenceUserProximityToHotel.equals(userProximityToHotel)) {
            PreferencesManager.instance().savePreferenceUserProximityTypeToHotel(userProximityToHotel);
            notifyListenerAboutProximityChanges();
        }
    }

    private void notifyListenerAboutProximityChanges() {
        if(onUserProximityChangesListenerWeakReference != null && onUserProximityChangesListenerWeakReference.get() != null) {
            onUserProximityChangesListenerWeakReference.get().onUserProximityChanged();
        }
    }

    /**
     * Only registers when the proximity_tag_filtering_enabled resource is true. Otherwise, any
     * earlier listener stays in place.
     */
    public void setOnUserProximityChangesListenerIfNecessary(OnUserProximityChangesListener onUserProximityChangesListener) {
        boolean isProximityTagFilteringEnabled = ApplicationProvider.context().getResources().getBoolean(R.bool.proximity_tag_filtering_enabled);
        if(isProximityTagFilteringEnabled) {
            this.onUserProximityChangesListenerWeakReference = new WeakReference<>(onUserProximityChangesListener);
        }
    }

    public interface OnUserProximityChangesListener {
        void onUserProximityChanged();
    }
}
