package de.zenvevan.utils.beacons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.fragments.DirectoryPageDetailsFragment;

/** A8 beacon notifications, A9 beacon content prefetch, A10 the beacon permission prompt. */
public class BeaconsJobTest extends AppTest {

    /** A phone with Bluetooth LE: the app starts (again) with beacon monitoring. */
    private void startOnAPhoneWithBluetoothLe() {
        // The feature is set before the restart so the new process sees Bluetooth LE when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        driver.newProcess();
    }

    @Test
    public void contentIsFetchedAfterCheckInAndABeaconCloseByNotifiesItsPage() throws Exception {
        startOnAPhoneWithBluetoothLe();
        Activity main = checkIn("Seeblick Resort");
        String user = "/en/v3/users/" + PreferencesManager.instance().getUserToken();

        // A9: five seconds after the check-in, activities and directory are fetched without the guest opening them
        for (int i = 0; i < 120; i++) {
            // The rounds give the delayed prefetch its turn; the count is a margin, not a timed
            // wait.
            driver.run();
        }
        // Requests are matched by prefix, ignoring the query. The message lists all requests if
        // one is missing.
        assertTrue(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.startsWith("GET " + user + "/nodes?"))
                && backend.requests().stream().anyMatch(r -> r.startsWith("GET " + user + "/activities?")));
        // the Spa page's beacon tag is now a region the beacon library watches
        BeaconManager library = BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication());
        List<Region> regions = new ArrayList<>(library.getMonitoredRegions());
        assertEquals(1, regions.size());
        Region spa = regions.get(0);
        assertEquals("Spa", spa.getUniqueId());

        // A8: the library reports the region entered, then three rangings at about half a metre
        for (MonitorNotifier notifier : library.getMonitoringNotifiers()) {
            // The library's notifiers are called directly, in place of a real scan.
            notifier.didDetermineStateForRegion(MonitorNotifier.INSIDE, spa);
        }
        // With rssi -55 and txPower -59 the ratio is about 0.932, below 1, so this model gives
        // 0.932^10 ≈ 0.49 m. Setting the calculator fixes that value.
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992)); // the library's default model
        Beacon beacon = new Beacon.Builder().setId1(spa.getId1().toString()).setId2(spa.getId2().toString())
                .setId3(spa.getId3().toString()).setTxPower(-59).setRssi(-55).build();
        for (int i = 0; i < 3; i++) {
            for (RangeNotifier notifier : library.getRangingNotifiers()) {
                notifier.didRangeBeaconsInRegion(List.of(beacon), spa);
            }
        }
        driver.run();

        List<Notification> shown = shownNotifications();
        // Three rangings still give a single notification.
        assertEquals(1, shown.size());
        assertEquals("NEARBY: Spa", String.valueOf(shown.get(0).extras.get(Notification.EXTRA_TEXT)));
        // a tap on it opens the page
        shown.get(0).contentIntent.send();
        Activity opened = driver.follow(main);
        assertTrue(details(opened) instanceof DirectoryPageDetailsFragment);
        assertTrue(AppDriver.texts(details(opened).getView()).contains("Spa"));
    }

    @Test
    public void beaconPromptListsWhatIsOffAndClosesOnceAllIsOn() throws Exception {
        // Bluetooth and location are off on the guest's phone
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Both providers are off before the start, so the first check already lists location.
        startOnAPhoneWithBluetoothLe();
        Activity main = checkIn("Seeblick Resort");

        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Permissions needed",
                "To get notifications about things nearby, please allow the following:", "Turn on Bluetooth", "Turn on location")));
        tapInDialog("Turn on Bluetooth");
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, outsideScreen().getAction());

        // the guest turns Bluetooth on in the system's screen
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // setEnabled alone sends no broadcast; this one imitates the system telling the app that
        // the state changed.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        driver.run();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Turn on location") && !dialogTexts().contains("Turn on Bluetooth"));

        // and the location (the system tells the apps of the changed providers)
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        driver.run();
        // Only the network provider was turned on, so one enabled provider is enough to close the
        // prompt.
        assertEquals(List.of(), dialogTexts());
    }
}
