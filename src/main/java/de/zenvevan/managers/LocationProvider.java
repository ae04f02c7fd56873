/*
 * Keeps one shared record of the device's latitude and longitude, seeded from the saved user
 * location, and refreshes it through the Google Play fused location API. A caller passes a
 * listener to loadLocation, which connects the API client if needed. Once connected, onConnected
 * requests high-accuracy updates. The first non-null fix is then stored in the fields and in
 * preferences, reported to the listener through Utils.runOnUIThread, and updates are removed. A
 * disabled location service, a suspended connection or a failed connection instead set the
 * coordinates to -1, clear the stored location and report an error string.
 */
package de.zenvevan.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import de.zenvevan.R;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import timber.log.Timber;

public class LocationProvider implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    private static LocationProvider sInstance = null;

    /**
     * Time of the last non-null fix; it stays null until handleLocationFound runs, and instance()
     * treats null as stale.
     */
    private Calendar mLastLocationPoll;
    /**
     * -1 is also the value saveInvalidLocation writes when no location could be determined.
     */
    private double mLatitude = -1;
    private double mLongitude = -1;
    /**
     * Held weakly, so a listener that has been garbage collected is skipped rather than called;
     * both callback runnables check get() for null.
     */
    private WeakReference<OnLocationFound> mLocationListener;
    private boolean mHaveCoordinates = false;
    /**
     * Shared by every update request; the constructor sets its priority once.
     */
    private LocationRequest mLocationRequest = LocationRequest.create();
    private GoogleApiClient mLocationClient;

    private LocationProvider() {
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Built from the application context with this object as its connection listener;
        // connecting starts only in loadLocation.
        mLocationClient = new GoogleApiClient.Builder(ApplicationProvider.context())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * After this, found and not-found results are dropped until loadLocation sets a new listener.
     */
    public void resetLocationListener() {
        mLocationListener = null;
    }

    /**
     * The first call copies the stored coordinates but leaves haveCoordinates false. Later calls
     * clear the flag when no fix was ever taken or the last one is too old.
     */
    public static LocationProvider instance() {
        if (sInstance == null) {
            sInstance = new LocationProvider();
            Location location = PreferencesManager.instance().getPreferenceUserLocation();
            sInstance.setLatitude(location.getLatitude());
            sInstance.setLongitude(location.getLongitude());
        } else {
            // coordinates older than one hour are considered stale
            if (sInstance.getLastLocationPoll() == null || Calendar.getInstance().getTimeInMillis() - sInstance.getLastLocationPoll().getTimeInMillis() > Constants.MILLISECONDS_IN_HOUR) {
                sInstance.setHaveCoordinates(false);
            }
        }
        return sInstance;
    }

    public boolean haveCoordinates() {
        return this.mHaveCoordinates;
    }

    public Calendar getLastLocationPoll() {
        return this.mLastLocationPoll;
    }

    public synchronized void setHaveCoordinates(boolean value) {
        this.mHaveCoordinates = value;
    }

    /**
     * Synchronized so that each double read or written through these accessors is seen whole by
     * other threads.
     */
    public synchronized double getLatitude() {
        return mLatitude;
    }

    public synchronized void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public synchronized double getLongitude() {
        return mLongitude;
    }

    public synchronized void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    @SuppressWarnings("all")
    public void loadLocation(OnLocationFound locationListener) {
        // Cleared first, so haveCoordinates() reports false until this request produces a fix.
        mHaveCoordinates = false;
        // Replaces any earlier listener, so only the most recent caller receives the result.
        mLocationListener = new WeakReference<>(locationListener);


        boolean providerEnabled = isLocationServiceEnabled();

        // The error is reported here, but connecting still goes ahead below, so a later fix can
        // still reach the same listener through onLocationFound.
        if (!providerEnabled) {
            Timber.e("NO PROVIDER ACTIVE");
            handleLocationNotDeterminedError();
        }
        // An already connected client will not call onConnected again, so updates are requested
        // directly here.
        if (mLocationClient.isConnected()) {
            startLocationUpdates();
        } else {
            mLocationClient.connect();
        }

    }

    /**
     * Returns true if either the network provider or the GPS provider is enabled; the network
     * provider is checked first.
     */
    public boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) ApplicationProvider.context().getSystemService(Context.LOCATION_SERVICE);

        boolean providerEnabled;
        Timber.e("Load location GPS " + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        Timber.e("Load location Network " + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        providerEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!providerEnabled) {
            providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return providerEnabled;

    }

    private void handleLocationFound(Location location) {
        // A null location changes nothing, and updates keep running.
        if (location != null) {
            Timber.e("LOCATION FOUND have location [" + location.getProvider() + " lat:" + location.getLatitude() + " lng:" + location.getLongitude() + " acc:" + location.getAccuracy() + "]");

            // Fields, poll time and flag are set before the callback is posted, so a listener
            // reading them sees the new fix. Updates are removed afterwards, so one loadLocation
            // yields one reported fix.
            saveValidLocation(location);
            mLastLocationPoll = Calendar.getInstance();
            mHaveCoordinates = true;
            sendLocationFoundCallbackOnMainThread(location);
            stopLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // Without ACCESS_FINE_LOCATION granted, no updates are requested, and neither callback
        // reaches the listener.
        if (ActivityCompat.checkSelfPermission(ApplicationProvider.context(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequest, this);
        }
    }

    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
    }

    private void handleLocationNotDeterminedError() {

        // The invalid location is saved before the error message is posted to the listener.
        saveInvalidLocation();
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mLocationListener != null && mLocationListener.get() != null) {
                    mLocationListener.get().onLocationNotFoundError(ApplicationProvider.context().getString(R.string.error_location_unable_get));
                }
            }
        });
    }

    private void saveInvalidLocation() {
        setLatitude(-1);
        setLongitude(-1);
        // Stores null, so the saved user location is cleared as well.
        PreferencesManager.instance().savePreferenceUserLocation(null);
    }

    private void saveValidLocation(Location location) {
        setLatitude(location.getLatitude());
        setLongitude(location.getLongitude());
        PreferencesManager.instance().savePreferenceUserLocation(location);
    }

    private void sendLocationFoundCallbackOnMainThread(final Location location) {
        Utils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mLocationListener != null && mLocationListener.get() != null) {
                    OnLocationFound listener = mLocationListener.get();

                    Timber.e("LOCATION send location " + listener);
                    listener.onLocationFound(location);
                }
            }
        });
    }

    /**
     * Both methods are invoked through Utils.runOnUIThread, and only if the weakly held listener
     * still exists.
     */
    public interface OnLocationFound {

        void onLocationFound(Location location);

        void onLocationNotFoundError(String reason);
    }


    @Override
    public void onConnected(Bundle bundle) {
        // The request goes out only if the permission check in startLocationUpdates passes.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Timber.e("GoogleApiClient connection has been suspend");
        // A suspension is handled like a failure: the coordinates are cleared, the error is
        // reported, and updates are not restarted here.
        handleLocationNotDeterminedError();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.e("GoogleApiClient connection has failed");

        handleLocationNotDeterminedError();


    }

    @Override

    public void onLocationChanged(Location location) {
        Timber.e("LOCATION CHANGED " + location.getProvider());
        handleLocationFound(location);

    }

}
