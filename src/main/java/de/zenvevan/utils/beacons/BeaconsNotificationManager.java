/*
 * Turns beacon scanning into "nearby" notifications for a set of beacon regions, and works as the
 * AltBeacon bootstrap and ranging callback. initialiseService must run first: it builds the region
 * bootstrap, the beacon manager, the parser, the RSSI filter and the scan periods.
 * enableNotifications then registers the regions held in a map that every callback reads. When the
 * library reports a region state, ranging starts or stops. Each ranging result is buffered per
 * beacon; every three readings are averaged, and a notification may be sent. The listener gets a
 * copy of the regions after each callback.
 */
package de.zenvevan.utils.beacons;

import android.content.Context;
import android.os.RemoteException;

import de.zenvevan.R;
import de.zenvevan.services.notifications.NotificationPayload;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.NotificationUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.beacons.models.AccuracySignals;
import de.zenvevan.utils.beacons.models.BeaconRegion;
import de.zenvevan.utils.beacons.models.Signal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.logging.LogManager;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.service.ArmaRssiFilter;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public class BeaconsNotificationManager implements BootstrapNotifier, RangeNotifier {

    public static final String TAG = BeaconsNotificationManager.class.getName();

    /* Layout used to detect Kontakt beacons */
    private static final String KONTAKT_BEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25";

    /**
     * Lazily created by instance() and shared across the app, so the map of regions and its
     * buffered signals live as long as the process.
     */
    private static BeaconsNotificationManager sInstance = null;

    private RegionBootstrap regionBootstrap;
    private BeaconManager beaconManager;
    private BackgroundPowerSaver backgroundPowerSaver;
    private BeaconTagContentObserver beaconTagContentObserver;
    /**
     * Filled and replaced by enableNotifications. Each callback looks up its entry by the region's
     * unique id, and a callback for a region that is not in the map changes nothing.
     */
    private HashMap<String, BeaconRegion> monitoredBeaconsRegions = new HashMap<>();

    /**
     * Held weakly so that registering a listener does not keep it alive; once it is collected,
     * notifyBeaconChanges does nothing.
     */
    private WeakReference<OnBeaconRegionsMonitoringListener> onBeaconRegionsMonitoringListener;

    private BeaconsNotificationManager() {
        ;
    }

    public void setOnBeaconRegionsMonitoringListener(OnBeaconRegionsMonitoringListener onBeaconRegionsMonitoringListener) {
        this.onBeaconRegionsMonitoringListener = new WeakReference<OnBeaconRegionsMonitoringListener>(onBeaconRegionsMonitoringListener);
    }

    private void notifyBeaconChanges() {
        if (onBeaconRegionsMonitoringListener != null && onBeaconRegionsMonitoringListener.get() != null) {
            // A new list is passed, so the listener cannot change the manager's map through it.
            onBeaconRegionsMonitoringListener.get().onBeaconRegionsSignalsChanged(new ArrayList<BeaconRegion>(monitoredBeaconsRegions.values()));
        }
    }

    public static BeaconsNotificationManager instance() {
        if (sInstance == null) {
            sInstance = new BeaconsNotificationManager();
        }
        return sInstance;
    }

    /**
     * Must be called before enableNotifications or stopNotifications, because those use the
     * bootstrap and beacon manager that are created here. The bootstrap starts with no regions;
     * regions are added later.
     */
    public void initialiseService(Context context) {
        List<Region> regions = new ArrayList<>();
        this.regionBootstrap = new RegionBootstrap(this, regions);

        this.beaconManager = BeaconManager.getInstanceForApplication(context);

        /* Add the parser for the Kontakt beacon layout */
        this.beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(KONTAKT_BEACON_LAYOUT));

        /**** Region ranging ****/
        this.beaconManager.addRangeNotifier(this);

        /* Set Arma filter as default */
        BeaconManager.setRssiFilterImplClass(ArmaRssiFilter.class);


        /**** Periods ****/
        this.beaconManager.setBackgroundScanPeriod(1100l);
        // In the background, each scan lasts 1100 ms and is followed by a 5000 ms pause.
        this.beaconManager.setBackgroundBetweenScanPeriod(5000l);

        /**** Power saving feature ****/
        this.backgroundPowerSaver = new BackgroundPowerSaver(context);

        /**** Debug mode off ****/
        BeaconManager.setDebug(false);

        this.beaconTagContentObserver = new BeaconTagContentObserver(context);
    }

    public void enableNotifications(ArrayList<BeaconRegion> beaconRegions) {
        // createBeaconsRegionsHash reads the old map before this assignment replaces it. That
        // order lets a region that is enabled again keep its buffered signals and notified state.
        this.monitoredBeaconsRegions = createBeaconsRegionsHash(beaconRegions);
        for (BeaconRegion beaconRegion : monitoredBeaconsRegions.values()) {
            // Regions are only added here; a region dropped from the new list is not taken out of
            // the bootstrap unless it is passed to stopNotifications.
            this.regionBootstrap.addRegion(beaconRegion.asRegion());
        }
    }

    /**
     * For each region it ends monitoring and ranging and forgets its state, so re-enabling it
     * later starts with empty signals.
     */
    public void stopNotifications(ArrayList<BeaconRegion> regionsToRemove) {
        for (BeaconRegion beaconRegion : regionsToRemove) {
            Region region = beaconRegion.asRegion();
            this.regionBootstrap.removeRegion(region);
            stopBeaconsRegionsRanging(region);
            this.monitoredBeaconsRegions.remove(region.getUniqueId());
        }
    }

    public ArrayList<BeaconRegion> getMonitoredBeaconsRegions() {
        return new ArrayList<>(monitoredBeaconsRegions.values());
    }

    private HashMap<String, BeaconRegion> createBeaconsRegionsHash(ArrayList<BeaconRegion> beaconRegions) {
        HashMap<String, BeaconRegion> beaconsRegionsHash = new HashMap<>();
        for (BeaconRegion beaconRegion : beaconRegions) {
            beaconRegion.setAccuracySignals(getLastAccuracySignals(beaconRegion));
            beaconsRegionsHash.put(beaconRegion.getName(), beaconRegion);
        }
        return beaconsRegionsHash;
    }

    private AccuracySignals getLastAccuracySignals(BeaconRegion newBeaconRegion) {
        // When there is no previous entry, a new AccuracySignals is used, so the region starts
        // with no readings and is not yet notified.
        BeaconRegion beaconRegion = monitoredBeaconsRegions.get(newBeaconRegion.asRegion().getUniqueId());
        if (beaconRegion == null) {
            return new AccuracySignals();
        }
        return beaconRegion.getAccuracySignals();
    }

    private void sendNotification(BeaconRegion beaconRegion, String message) {
        NotificationPayload payload = beaconRegion.getNotificationPayload();
        // This sets the title on the region's own payload object, not on a copy.
        payload.setAlertTitle(message);

        NotificationUtils.Category notificationCategory = NotificationUtils.Category.BEACON_LOCAL_NOTIFICATION;
        // The id comes from the category name, so every beacon notification is sent with the same
        // id.
        NotificationUtils.sendNotification(getApplicationContext(), payload, notificationCategory, notificationCategory.name().hashCode());
    }

    /**
     * Called with the state the library reports: ranging runs only while the region is INSIDE and
     * is stopped for any other state.
     */
    private void startBeaconsRegionsRanging(Region region, AccuracySignals.RegionState state) {
        try {
            if (state == AccuracySignals.RegionState.INSIDE) {
                this.beaconManager.startRangingBeaconsInRegion(region);
            } else {
                this.beaconManager.stopRangingBeaconsInRegion(region);
            }
        } catch (RemoteException e) {
            LogManager.e(TAG, "RemoteException" + "=" + e);
        }
    }

    private void stopBeaconsRegionsRanging(Region region) {
        try {
            this.beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            LogManager.e(TAG, "RemoteException" + "=" + e);
        }
    }

    /**
     * Each beacon's buffer is keyed by the string form of its identifier list. One reading is
     * added per beacon in each ranging callback, and the buffer is checked for a full batch right
     * after.
     */
    private void updateBeaconRegionSignals(ArrayList<Beacon> beacons, Region region) {
        BeaconRegion beaconRegion = monitoredBeaconsRegions.get(region.getUniqueId());
        if (beaconRegion != null) {
            for (Beacon beacon : beacons) {
                String beaconIdentifier = beacon.getIdentifiers().toString();
                Signal signal = new Signal(beacon.getDistance(), beacon.getRssi());
                appendSignal(signal, beaconRegion, beaconIdentifier);
                computeAverageSignalAndSendNotificationIfNecessary(beaconRegion, beaconIdentifier);
            }
            // An empty result still counts as a reading. Every beacon that already has a buffer
            // gets a negative one, so its batch can still fill and be averaged after the beacon is
            // gone.
            if (beacons.isEmpty()) {
                collectNegativeSignalsForRegion(beaconRegion);
            }
        }
    }

    private void collectNegativeSignalsForRegion(BeaconRegion beaconRegion) {
        for (String beaconIdentifier : beaconRegion.getAccuracySignals().getSignals().keySet()) {
            Signal signal = new Signal(-1.0, -1);
            appendSignal(signal, beaconRegion, beaconIdentifier);
            computeAverageSignalAndSendNotificationIfNecessary(beaconRegion, beaconIdentifier);
        }
    }

    private void updateBeaconRegionState(Region region, AccuracySignals.RegionState state) {
        BeaconRegion beaconRegion = monitoredBeaconsRegions.get(region.getUniqueId());
        if (beaconRegion != null) {
            beaconRegion.getAccuracySignals().setLastState(state);
        }
    }

    /**
     * Needs at least three buffered readings. The average is compared with the previous average,
     * then becomes the new last signal. The beacon's buffer is then cleared, so the next average
     * uses three new callbacks.
     */
    private void computeAverageSignalAndSendNotificationIfNecessary(BeaconRegion beaconRegion, String beaconIdentifier) {
        ArrayList<Signal> signals = beaconRegion.getAccuracySignals().getSignals().get(beaconIdentifier);
        if (signals != null && signals.size() >= 3) {
            Signal averageSignal = SignalUtils.computeAverageSignal(signals);
            sendNotificationIncludingNewAverageSignal(averageSignal, beaconRegion.getAccuracySignals().getLastSignal(), beaconRegion);
            beaconRegion.getAccuracySignals().setLastSignal(averageSignal);
            beaconRegion.getAccuracySignals().getSignals().remove(beaconIdentifier);
            LogManager.e(TAG, beaconRegion.getName() + " averageSignal=" + averageSignal);
        }
    }

    private void sendNotificationIncludingNewAverageSignal(Signal newAverageSignal, Signal lastSignal, BeaconRegion beaconRegion) {
        Signal.Proximity proximity = newAverageSignal.getProximity();

        // Close means the new average accuracy is within 0 to 1.5 and the previous one within 0 to
        // 3. With no previous average, 0 is used, so the first average only has to pass the 1.5
        // test.
        boolean isNewAverageSignalCloseEnough = Utils.isInRange(newAverageSignal.getAccuracy(), 0, 1.5);
        double lasSignalAccuracyIfExists = lastSignal != null ? lastSignal.getAccuracy() : 0;
        boolean isLastSignalCloseEnough = Utils.isInRange(lasSignalAccuracyIfExists, 0, 3);
        boolean isCloseEnough = isNewAverageSignalCloseEnough && isLastSignalCloseEnough;

        switch (proximity) {
            // An UNKNOWN average clears the last-seen time and re-arms the region, so it can
            // notify again after the beacon comes back.
            case UNKNOWN:
                beaconRegion.getAccuracySignals().setLastSeenDate(null);
                beaconRegion.getAccuracySignals().setNotified(false);
                break;
            default:
                // Example: a new average of 1.2 and a previous one of 2.5 are both in range, so
                // the last-seen time becomes now.
                if (isCloseEnough) {
                    beaconRegion.getAccuracySignals().setLastSeenDate(new Date());
                }
                break;
        }

        boolean shouldNotify = !beaconRegion.getAccuracySignals().isNotified();
        Date lastSeenDate = beaconRegion.getAccuracySignals().getLastSeenDate();
        long nowMilis = Calendar.getInstance().getTimeInMillis();
        // With no last-seen time, the current time minus Integer.MAX_VALUE is far above 5000 ms,
        // so no notification is sent.
        long lastSeenMillis = lastSeenDate == null ? Integer.MAX_VALUE : lastSeenDate.getTime();
        // It notifies once per re-arm, and only if the beacon was last seen close within 5
        // seconds.
        if (shouldNotify && (nowMilis - lastSeenMillis) < 5000L) {
            String notificationMessage = String.format("%s: %s", getApplicationContext().getString(R.string.nearby).toUpperCase(), beaconRegion.getName());
            sendNotification(beaconRegion, notificationMessage);
            beaconRegion.getAccuracySignals().setNotified(true);
            LogManager.e(TAG, beaconRegion.getName() + "notification sent => " + newAverageSignal);
        }
    }

    private void appendSignal(Signal signal, BeaconRegion inRegion, String beaconIdentifier) {
        inRegion.getAccuracySignals().addSignal(signal, beaconIdentifier);
    }

    public interface OnBeaconRegionsMonitoringListener {
        void onBeaconRegionsSignalsChanged(ArrayList<BeaconRegion> beaconRegions);
    }

    @Override
    public Context getApplicationContext() {
        return ApplicationProvider.context();
    }

    /**
     * Entering and leaving are handled through didDetermineStateForRegion; these callbacks do
     * nothing.
     */
    @Override
    public void didEnterRegion(Region region) {
    }

    @Override
    public void didExitRegion(Region region) {
    }


    @Override
    public void didDetermineStateForRegion(int stateCode, Region region) {
        // The state sets the ranging first and is then stored on the monitored region, before the
        // listener is told.
        AccuracySignals.RegionState state = AccuracySignals.RegionState.create(stateCode);
        startBeaconsRegionsRanging(region, state);
        updateBeaconRegionState(region, state);
        notifyBeaconChanges();
        LogManager.e(TAG, "+++ didDetermineStateForRegion" + region.getUniqueId() + "state=" + state.name());
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
        ArrayList<Beacon> beacons = new ArrayList<>(collection);
        // The first beacon's distance is used only for the log line; -1 means no beacon was
        // ranged.
        double distance = (beacons != null && beacons.size() > 0) ? beacons.get(0).getDistance() : -1;
        LogManager.e(TAG, "+++ didRangeBeaconsInRegion => " + region.getUniqueId() + "=> " + distance);
        updateBeaconRegionSignals(beacons, region);
        notifyBeaconChanges();
    }
}
