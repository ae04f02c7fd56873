package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.fragments.HomeScreenWithMainNavigationTabsFragment;
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment;

/** The start job, from the app's own start, against the backend stand-in. */
public class StartJobTest extends AppTest {

    @Test
    public void firstStartCreatesUserListsVenuesAndChecksIn() {
        Activity list = driver.start(StartScreen.class);

        String token = PreferencesManager.instance().getUserToken();
        assertNotNull(token);
        assertEquals(1, backend.userCount());
        assertTrue(list instanceof ParticipatingHotels);
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Seeblick Resort") && texts.contains("Messe Nord"));

        driver.tap("Seeblick Resort");
        Activity main = driver.follow(list);

        assertEquals(Long.valueOf(1), backend.checkedInVenueId(token));
        assertTrue(main instanceof BaseNavigationActivity);
        assertEquals(List.of("Seeblick Resort", "Home", "Home", "Activities", "Directory", "Brands", "Offers",
                "Bookings", "Pinboard", "Call", "Options", "Check out", "Preferences"), drawer(main));
        Fragment home = shownFragment(main);
        assertTrue(home instanceof HomeWelcomeHotelFragment);
        List<String> shown = AppDriver.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Seeblick Resort") && shown.contains("21°"));
    }

    @Test
    public void venueWithCustomSettingsOpensTheTabbedHome() {
        Activity main = checkIn("Messe Nord");

        assertEquals(Long.valueOf(2), backend.checkedInVenueId(PreferencesManager.instance().getUserToken()));
        assertEquals(List.of("Messe Nord", "Home", "Brands", "Directory", "Maps", "Activities", "Approach"), drawer(main));
        Fragment home = shownFragment(main);
        assertTrue(home instanceof HomeScreenWithMainNavigationTabsFragment);
        assertTrue(AppDriver.texts(home.getView()).contains("Exhibitors"));
    }

    @Test
    public void secondStartGoesStraightToTheMainScreen() {
        checkIn("Seeblick Resort");
        String token = PreferencesManager.instance().getUserToken();

        driver.newProcess();
        List<String> screens = new ArrayList<>();
        driver.setScreenListener(activity -> screens.add(activity.getClass().getSimpleName()));
        Activity main = driver.start(StartScreen.class);

        assertEquals(List.of("StartScreen", "BaseNavigationActivity"), screens);
        assertEquals(token, PreferencesManager.instance().getUserToken());
        assertEquals(1, backend.userCount());
        assertEquals("Seeblick Resort", drawer(main).get(0));
    }

    @Test
    public void failingUserCreationShowsRetryUntilTheBackendAnswers() throws Exception {
        backend.stop();
        Activity start = driver.start(StartScreen.class);

        assertTrue(AppDriver.texts(start.getWindow().getDecorView()).contains("Retry"));
        assertNull(PreferencesManager.instance().getUserToken());

        backend = BackendServer.start(backendPort());
        driver.tap("Retry");
        Activity list = driver.follow(start);

        assertTrue(list instanceof ParticipatingHotels);
        assertEquals(1, backend.userCount());
    }
}
