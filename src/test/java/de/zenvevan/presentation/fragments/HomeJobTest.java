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

import java.nio.charset.StandardCharsets;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.account.AccountProfileActivity;
import de.zenvevan.presentation.account.login.AccountLoginActivity;

/** Jobs C2 to C6: the drawer's account header, the three home screens and the custom web pages. */
public class HomeJobTest extends AppTest {

    @Test
    public void welcomeGridShowsTheHotelAndOpensASectionFromItsTile() {
        Activity main = checkIn("Seeblick Resort");
        List<String> home = AppDriver.texts(shownFragment(main).getView());
        assertEquals(List.of("Seeblick Resort", "21°", "Activities", "Directory", "Offers", "Bookings", "Call", "Pinboard"), home);

        driver.tap("Directory");
        main = driver.follow(main);

        assertTrue(shownFragment(main) instanceof DirectoryFragment);
        assertEquals(List.of("Hotel information", "Kitchen", "Spa", "Tee times"), rowTitles(shownFragment(main).getView()));
    }

    @Test
    public void startPageListShowsOnlyTaggedContentAndFoldersLeadingToIt() {
        // the lodge is far away, at the end of the venue list
        Activity main = tapInList(driver.start(de.zenvevan.presentation.StartScreen.class), "Fjellstue Tinden");
        assertEquals(List.of("Fjellstue Tinden", "Home", "Directory", "Options", "Check out", "Preferences"), drawer(main));
        assertTrue(shownFragment(main) instanceof HomeScreenWithStartPageTagFragment);
        // untagged "Staff" (nothing tagged below) and the untagged website stay hidden
        assertEquals(List.of("Welcome", "Hiking", "Wifi"), rowTitles(shownFragment(main).getView()));

        main = tapRow(main, "Welcome");
        assertEquals(List.of("Breakfast"), rowTitles(shownFragment(main).getView()));
        main = tapRow(main, "Breakfast");
        assertTrue(details(main) instanceof DirectoryPageDetailsFragment);
        assertTrue(AppDriver.texts(details(main).getView()).contains("Breakfast"));

        main.onBackPressed();
        main = driver.follow(main);
        main.onBackPressed();
        main = driver.follow(main);
        // a tagged folder shows all it holds
        main = tapRow(main, "Hiking");
        assertEquals(List.of("Summit tour"), rowTitles(shownFragment(main).getView()));

        main = selectDrawerItem(main, "Directory");
        assertEquals(List.of("Welcome", "Hiking", "Staff", "Wifi", "Village guide"), rowTitles(shownFragment(main).getView()));
    }

    @Test
    public void customSettingsHomeListsTheEnabledTabsAndOpensThem() {
        Activity main = checkIn("Messe Nord");
        View home = shownFragment(main).getView();
        List<String> tabs = rowTitles(home);
        assertTrue(tabs.toString(), tabs.containsAll(List.of("Exhibitors", "Visitor guide", "Programme", "Hall map", "Getting here")));
        assertFalse(AppDriver.texts(home).toString(), tabs.toString().contains("Navvis"));

        main = tapInList(main, "Exhibitors");
        assertTrue(shownFragment(main) instanceof DirectoryFragment);
        assertEquals(List.of("Nordlicht Möbel", "Pixelwerk"), rowTitles(shownFragment(main).getView()));

        main = selectDrawerItem(main, "Home");
        main = tapInList(main, "Getting here");
        assertTrue(shownFragment(main) instanceof CustomWebBrowserFragment);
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
        main = selectDrawerItem(main, main.getString(R.string.tab_maps));

        assertEquals(base() + "/web/hallenplan", loadedUrl(shownFragment(main).getView()));
    }

    @Test
    public void accountHeaderInvitesToLogInAndShowsTheNameOnceLoggedIn() throws Exception {
        Activity main = checkIn("Seeblick Resort");
        View header = main.findViewById(R.id.navigation_account_header_view);
        assertEquals(List.of("Log in"), AppDriver.texts(header));

        driver.tap("Log in");
        Activity login = driver.follow(main);
        assertTrue(login instanceof AccountLoginActivity);
        login = tapRow(login, "Guest card");
        WebView page = webView(login.getWindow().getDecorView());
        String loginUrl = shadowOf(page).getLastLoadedUrl();
        assertTrue(loginUrl, loginUrl.startsWith(base() + "/web/login/guestcard?token="
                + PreferencesManager.instance().getUserToken()));

        // the guest signs in on the provider's page, which then shows its answer
        String signedIn = loginUrl + "&first_name=Anna&last_name=Berg";
        assertTrue(new String(fetch(signedIn), StandardCharsets.UTF_8).contains("Signed in as Anna Berg."));
        shadowOf(page).getWebViewClient().onPageFinished(page, signedIn);
        Activity profile = driver.follow(login);

        assertTrue(login.isFinishing());
        assertTrue(profile instanceof AccountProfileActivity);
        profile.finish();
        back();
        assertEquals(List.of("Anna Berg"), AppDriver.texts(header));
    }
}
