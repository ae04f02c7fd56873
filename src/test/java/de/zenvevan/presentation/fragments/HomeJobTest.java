/*
 * Drives the home screens through the inherited AppTest helpers and checks what they show. Each
 * test calls checkIn with a venue name, then moves by tapping texts or drawer items, and asserts
 * on the shown fragment's class and on its visible strings. The grid test goes back to Home before
 * each tile, because opening a tile replaces the shown fragment. The web page tests compare the
 * loaded URL with one built from base(), and check that back first walks the WebView's history.
 * The German variant depends on the resource qualifier set by its Config annotation.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;

/**
 * Jobs C3, C5 and C6: the welcome and tabbed home screens, the custom web pages (C2, the drawer's account header, is in
 * AccountJobTest).
 */
public class HomeJobTest extends AppTest {

    @Test
    public void welcomeGridShowsTheHotelAndEachTileOpensItsSection() {
        Activity main = checkIn("Seeblick Resort");
        List<String> home = AppDriver.texts(shownFragment(main).getView());
        assertEquals(List.of("Seeblick Resort", "21°", "Activities", "Directory", "Offers", "Bookings", "Call", "Pinboard"), home);

        // LinkedHashMap keeps insertion order, so tiles are opened in the order they appear on the
        // grid and the first broken tile is the one reported.
        Map<String, Class<?>> sections = new LinkedHashMap<>();
        sections.put("Activities", ActivitiesFragment.class);
        sections.put("Directory", DirectoryFragment.class);
        sections.put("Offers", OffersFragment.class);
        sections.put("Bookings", BookingsFragment.class);
        sections.put("Call", CallFragment.class);
        sections.put("Pinboard", PinboardFragment.class);
        for (Map.Entry<String, Class<?>> section : sections.entrySet()) {
            // The previous pass left a section fragment on screen, so without returning to Home
            // the next tile text would not be there to tap.
            main = selectDrawerItem(main, "Home");
            driver.tap(section.getKey());
            main = driver.follow(main);
            assertTrue(section.getKey() + ": " + shownFragment(main), section.getValue().isInstance(shownFragment(main)));
            // After navigating, the first two texts are expected to be the fixed app title
            // followed by the tile's own label.
            assertEquals(List.of("Fashionfair", section.getKey()), texts(main).subList(0, 2));
        }
    }

    @Test
    public void customSettingsHomeListsTheEnabledTabsAndOpensThem() {
        Activity main = checkIn("Messe Nord");
        View home = shownFragment(main).getView();
        List<String> tabs = rowTitles(home);
        assertTrue(tabs.toString(), tabs.containsAll(List.of("Exhibitors", "Visitor guide", "Programme", "Hall map", "Getting here")));
        // The failure message prints every text on the home view rather than only the row titles,
        // which makes a wrongly enabled tab easier to spot.
        assertFalse(AppDriver.texts(home).toString(), tabs.toString().contains("Navvis"));

        main = tapInList(main, "Exhibitors");
        assertTrue(shownFragment(main) instanceof DirectoryFragment);
        assertEquals(List.of("Nordlicht Möbel", "Pixelwerk"), rowTitles(shownFragment(main).getView()));

        main = selectDrawerItem(main, "Home");
        main = tapInList(main, "Getting here");
        assertTrue(shownFragment(main) instanceof CustomWebBrowserFragment);
        // The page URL is the test backend's base followed by the page path, so the test does not
        // depend on the backend's address.
        assertEquals(base() + "/web/approach", loadedUrl(shownFragment(main).getView()));
    }

    @Test
    public void mapPageLoadsItsUrlAndBackWalksThroughTheWebHistoryFirst() {
        Activity main = checkIn("Messe Nord");
        main = selectDrawerItem(main, "Maps");
        View page = shownFragment(main).getView();
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).contains("Maps"));
        assertEquals(base() + "/web/hall-map", loadedUrl(page));

        WebView web = webView(page);
        // With the shadow reporting that the WebView can go back, a back press should step back in
        // the web history instead of leaving the page; the test checks for exactly one goBack call
        // and an activity that is not finishing.
        shadowOf(web).setCanGoBack(true);
        main.onBackPressed();
        driver.run();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(shownFragment(main) instanceof CustomWebBrowserFragment);
        assertFalse(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "de")
    public void mapPageOnAGermanDeviceLoadsTheGermanUrl() {
        Activity main = checkIn("Messe Nord");
        // The drawer label is read from the string resource, so under the de qualifier the German
        // title is tapped, not an English literal.
        main = selectDrawerItem(main, main.getString(R.string.tab_maps));

        // The German locale picks a different page path from the English one, on the same base.
        assertEquals(base() + "/web/hallenplan", loadedUrl(shownFragment(main).getView()));
    }
}
