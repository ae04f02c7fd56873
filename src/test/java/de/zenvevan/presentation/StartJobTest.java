/*
 * Starts the app from its start screen against a local backend and follows each way a start can
 * go. The paths are a new user choosing a venue, leaving during the splash, a venue refresh that
 * keeps the chosen screen, a build fixed to one venue, a venue with its own home screen, a second
 * start that reuses the stored user, and a failed user creation followed by a retry. Each test
 * checks both sides: the backend's state (user count, the checked-in venue for the stored token,
 * logged requests) and what the screens show (drawer entries, the shown fragment, visible texts).
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.fragments.ActivitiesFragment;
import de.zenvevan.presentation.fragments.HomeScreenWithMainNavigationTabsFragment;
import de.zenvevan.presentation.fragments.HomeWelcomeHotelFragment;
import de.zenvevan.utils.BrandsConfig;

/** The start jobs (A2 first start, A3 auto check-in, B1/B3 venue list and check-in), from the app's own start. */
public class StartJobTest extends AppTest {

    @Test
    public void firstStartCreatesUserListsVenuesAndChecksIn() {
        // start returns the screen the app settles on after the start screen has done its work,
        // here the venue list.
        Activity list = driver.start(StartScreen.class);

        // The token is read after the start, so a non-null value means the first start stored a
        // user, and the backend counts exactly one.
        String token = PreferencesManager.instance().getUserToken();
        assertNotNull(token);
        assertEquals(1, backend.userCount());
        assertTrue(list instanceof ParticipatingHotels);
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Seeblick Resort") && texts.contains("Messe Nord"));

        driver.tap("Seeblick Resort");
        // follow returns the screen opened by the tap; by then the backend already holds the
        // check-in for the stored token.
        Activity main = driver.follow(list);

        assertEquals(Long.valueOf(1), backend.checkedInVenueId(token));
        assertTrue(main instanceof BaseNavigationActivity);
        // The drawer lists the venue name first and then its entries; Check out is present here,
        // while the configured-venue test below expects it absent.
        assertEquals(List.of("Seeblick Resort", "Home", "Activities", "Directory", "Brands", "Offers",
                "Bookings", "Pinboard", "Call", "Options", "Check out", "Preferences"), drawer(main));
        Fragment home = shownFragment(main);
        assertTrue(home instanceof HomeWelcomeHotelFragment);
        List<String> shown = AppDriver.texts(home.getView());
        assertTrue(shown.toString(), shown.contains("Seeblick Resort") && shown.contains("21°"));
        // the main pane is on screen; of the (empty) details pane only its edge shows beside it
        View frame = main.findViewById(R.id.content_frame);
        // Both rects are filled with on-screen bounds; an unshown details pane would leave its
        // rect at zero and fail the check below.
        Rect content = new Rect();
        Rect details = new Rect();
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(frame.getGlobalVisibleRect(content));
        main.findViewById(R.id.right_frame).getGlobalVisibleRect(details);
        assertEquals(0, content.left);
        // The details pane must start at or after the main pane's right edge and be narrower than
        // a quarter of it, e.g. a main pane 0..1000 wide allows a visible details width of at most
        // 249.
        assertTrue(content + " " + details, details.left >= content.right && details.width() < content.width() / 4);
    }

    @Test
    public void backDuringTheSplashLeavesTheAppWithoutStartingIt() {
        // open, unlike start, hands back the start screen, so back is pressed there; the zero user
        // count below shows no user was created.
        driver.open(StartScreen.class).onBackPressed();

        // back returns the top screen once the back press has been handled; it is still the start
        // screen.
        Activity top = driver.back();

        assertTrue(top instanceof StartScreen);
        assertEquals(0, backend.userCount());
    }

    @Test
    public void screenChosenInTheDrawerStaysAfterTheVenueRefresh() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        // The venue refresh is recognised by this request prefix built from the stored token, and
        // it must not have been sent before the permission answer.
        String venueRefresh = "GET /en/v3/users/" + PreferencesManager.instance().getUserToken() + "/venue";
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith(venueRefresh)));

        answerPermission(main, false); // the location answer, here a refusal, starts the refresh
        main = driver.follow(main);

        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith(venueRefresh)));
        assertTrue(shownFragment(main) instanceof ActivitiesFragment);
    }

    @Test
    public void configuredVenueChecksInAtTheFirstStart() {
        BrandsConfig.VENUE_ID = "1"; // R.string.venue_id of a single-venue build
        List<String> screens = new ArrayList<>();
        // The listener records each opened screen's simple class name, so the list below shows
        // that the venue list was never opened.
        driver.setScreenListener(activity -> screens.add(activity.getClass().getSimpleName()));

        Activity main = driver.start(StartScreen.class);

        assertEquals(List.of("StartScreen", "BaseNavigationActivity"), screens);
        assertEquals(Long.valueOf(1), backend.checkedInVenueId(PreferencesManager.instance().getUserToken()));
        // the venue is fixed: no check-out
        assertEquals(List.of("Seeblick Resort", "Home", "Activities", "Directory", "Brands", "Offers",
                "Bookings", "Pinboard", "Call", "Options", "Preferences"), drawer(main));
        assertTrue(AppDriver.texts(shownFragment(main).getView()).contains("21°"));
    }

    @Test
    public void venueWithCustomSettingsOpensTheTabbedHome() {
        Activity main = checkIn("Messe Nord");

        // Messe Nord is venue 2, and its drawer has its own entries in its own order.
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

        // The new process keeps the stored token, as the assertion below shows, so the start goes
        // straight to the main screen and creates no second user.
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
        // With the backend stopped, creating the user fails: the start screen offers Retry and
        // stores no token.
        backend.stop();
        Activity start = driver.start(StartScreen.class);

        assertTrue(AppDriver.texts(start.getWindow().getDecorView()).contains("Retry"));
        assertNull(PreferencesManager.instance().getUserToken());

        // A fresh backend on the same port answers the retry, after which the app reaches the
        // venue list with one user.
        backend = BackendServer.start(backendPort());
        driver.tap("Retry");
        Activity list = driver.follow(start);

        assertTrue(list instanceof ParticipatingHotels);
        assertEquals(1, backend.userCount());
    }
}
