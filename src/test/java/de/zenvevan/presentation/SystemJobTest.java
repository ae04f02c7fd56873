package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.support.design.widget.NavigationView;

import org.junit.Test;

import java.util.List;

import backend.BackendServer;
import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.managers.PreferencesManager;

/** A5 session refresh on return to the foreground, A6 proximity-based directory, A7 reset on an invalid user. */
public class SystemJobTest extends AppTest {

    private static boolean sent(List<String> requests, String request) {
        return requests.stream().anyMatch(r -> r.startsWith(request));
    }

    /**
     * The fused location provider reports a fix. Without Play services its client never connects, so removing the
     * location updates after the fix throws; the app has stored the fix and handed it on before that.
     */
    private static void locationFix(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        try {
            LocationProvider.instance().onLocationChanged(fix);
        } catch (IllegalStateException clientNotConnected) {
            // see above
        }
    }

    @Test
    public void returningToTheAppRefreshesUserAndVenue() {
        Activity main = checkIn("Seeblick Resort");
        answerPermission(main, false);
        main = driver.follow(main);
        String token = PreferencesManager.instance().getUserToken();

        driver.leave();
        // meanwhile the guest signs in with the guest card on the web, and the venue stops showing offers
        fetch(base() + "/web/login/guestcard?token=" + token + "&first_name=Ada&last_name=Lovelace");
        backend.editVenue(1, "show_offers", false);
        int before = backend.requests().size();
        main = driver.comeBack();
        answerPermission(main, false); // asked for the location again, the guest refuses again
        main = driver.follow(main);

        List<String> requests = backend.requests().subList(before, backend.requests().size());
        assertTrue(requests.toString(), sent(requests, "GET /en/v3/users/" + token + "/show")
                && sent(requests, "GET /en/users/" + token + "/activate/") && sent(requests, "GET /en/v3/users/" + token + "/venue"));
        assertEquals(List.of("Seeblick Resort", "Home", "Activities", "Directory", "Brands", "Bookings", "Pinboard", "Call",
                "Options", "Check out", "Preferences"), drawer(main));
        List<String> header = AppDriver.texts(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0));
        assertTrue(header.toString(), header.contains("Ada Lovelace"));
    }

    /** Each return asks for the location once; the refresh waits for the guest's answer. */
    @Test
    public void everyReturnToTheAppAsksForTheLocationOnce() {
        Activity main = checkIn("Seeblick Resort");
        answerPermission(main, false);
        main = driver.follow(main);
        for (int i = 0; i < 2; i++) {
            driver.leave();
            int before = backend.requests().size();
            main = driver.comeBack();
            assertEquals(List.of(), backend.requests().subList(before, backend.requests().size()));
            answerPermission(main, false);
            main = driver.follow(main);
            assertTrue(sent(backend.requests().subList(before, backend.requests().size()), "GET /en/v3/users/"));
        }
    }

    @Test
    public void directoryShowsWhatIsMeantForTheGuestsDistanceToTheVenue() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Directory"), "Hotel information");
        // without a location the guest counts as far away: the way here shows, the pool bar not
        List<String> far = rowTitles(shownFragment(main).getView());
        assertTrue(far.toString(), far.contains("Public transport") && !far.contains("Pool bar"));

        answerPermission(main, true);
        main = driver.follow(main);
        locationFix(52.4390, 13.1875); // at the venue
        main = driver.follow(main);

        // the folder opened before is closed; opened again it shows what is meant for guests close by
        assertTrue(rowTitles(shownFragment(main).getView()).contains("Kitchen"));
        main = tapRow(main, "Hotel information");
        List<String> close = rowTitles(shownFragment(main).getView());
        assertTrue(close.toString(), close.contains("Pool bar") && !close.contains("Public transport"));
    }

    @Test
    public void userTheBackendNoLongerKnowsIsReplacedByANewOne() throws Exception {
        Activity main = checkIn("Seeblick Resort");
        String oldToken = PreferencesManager.instance().getUserToken();
        backend.stop();
        backend = BackendServer.start(backendPort()); // a backend that has lost the app's user

        Activity list = selectDrawerItem(main, "Activities");

        assertTrue(list instanceof ParticipatingHotels);
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).containsAll(List.of("Seeblick Resort", "Messe Nord")));
        assertEquals(1, backend.userCount());
        assertNotEquals(oldToken, PreferencesManager.instance().getUserToken());
        assertNull(HotelManager.instance().getCheckedHotel());
    }
}
