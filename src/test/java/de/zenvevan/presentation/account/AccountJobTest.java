/*
 * Tests the account features along the path from the drawer's header through the login screen and
 * the provider's web page to the account profile. The web view's page loads are played by hand:
 * the test reads the URL the login screen loaded, fetches it with the guest's names appended so
 * the backend records the login, and then reports the page as finished so the login screen can
 * react. Whether anyone is logged in is read back from the backend's user record. A screen
 * listener records which screens open, so a login gate can be shown to open exactly one follow-up
 * screen. Backend login settings decide which gate asks for the login, at the start or before a
 * booking.
 */
package de.zenvevan.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BookingFormActivity;
import de.zenvevan.presentation.ParticipatingHotels;
import de.zenvevan.presentation.StartScreen;
import de.zenvevan.presentation.account.login.AccountLoginActivity;

/**
 * The drawer's account header (C2), logging in with a provider from it (L1), the registration link of a provider's
 * login page (L2), logging out of a provider on the account screen (L3), and the login gates at the app's start (A2)
 * and before a booking (H3).
 */
public class AccountJobTest extends AppTest {

    private static List<String> shown(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    private static boolean loggedIn() {
        // Reads the current user from the backend and reports whether any of its login providers
        // is marked logged in; an empty provider list gives false.
        JsonObject user = api("GET", "v3/users/{t}/show", null).getAsJsonObject("user");
        for (JsonElement provider : user.getAsJsonArray("login_providers")) {
            if (provider.getAsJsonObject().get("logged_in").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The web view's part (a browser engine): the provider's page was loaded; the guest fills in its form and sends
     * it, and the page that answers finishes loading.
     */
    private static void signInOnTheProvidersPage(Activity login, String first, String last) {
        WebView web = login.findViewById(R.id.webView);
        // The first finished load is the provider's page itself, which must not end the login
        // screen.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(login.isFinishing());
        // The names are appended with '&' to the loaded URL; empty names are sent the same way in
        // the startup test.
        String form = shadowOf(web).getLastLoadedUrl() + "&first_name=" + first + "&last_name=" + last;
        // fetch sends the form to the backend directly, since the shadow web view loads nothing;
        // the second onPageFinished then shows the login screen the answer page.
        fetch(form);
        shadowOf(web).getWebViewClient().onPageFinished(web, form);
    }

    /** Taps the header's log-in prompt, picks the provider and signs in on its page; returns the next screen. */
    private Activity logInFromTheHeader(Activity main) {
        driver.tap("Log in");
        Activity login = driver.follow(main);
        assertTrue(login instanceof AccountLoginActivity);
        assertTrue(shown(login).toString(), shown(login).contains("Choose how to log in"));
        tapRow(login, "Guest card");
        // settle lets the provider's page load into the web view before its URL is read.
        settle();
        signInOnTheProvidersPage(login, "Lena", "Berg");
        // Returns the screen opened after the sign-in, which the tests expect to be the account
        // profile when the login came from the header.
        return driver.follow(login);
    }

    @Test
    public void loggedOutProviderEndsTheAccountScreen() {
        Activity account = logInFromTheHeader(checkIn("Seeblick Resort"));

        // On the profile, tapping the provider's row asks for confirmation before logging out.
        driver.tap("Guest card");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("Log out of Guest card?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(loggedIn());
        assertTrue(account.isFinishing());
        // back returns the main screen, whose header switches back to the not-logged-in layout.
        Activity main = back();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_not_logged).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_logged_profile).getVisibility());
    }

    @Test
    public void guestLogsInFromTheHeaderSeesTheAccountAndThenGoesStraightToIt() {
        Activity main = checkIn("Seeblick Resort");
        View header = main.findViewById(R.id.navigation_account_header_view);
        // Before any login the header shows only the log-in prompt; afterwards it shows only the
        // guest's full name.
        assertEquals(List.of("Log in"), AppDriver.texts(header));

        Activity account = logInFromTheHeader(main);

        assertTrue(loggedIn());
        assertTrue(account instanceof AccountProfileActivity);
        assertTrue(shown(account).toString(), shown(account).containsAll(List.of("Lena", "Berg", "Guest card", "Log out")));

        // Back from the profile returns to the main screen; tapping the name there then opens the
        // profile without the login screen.
        account.onBackPressed();
        main = back();
        assertEquals(List.of("Lena Berg"), AppDriver.texts(header));
        driver.tap("Lena Berg");
        assertTrue(driver.follow(main) instanceof AccountProfileActivity);
    }

    /** The screens the app opens from now on, each once, in order. */
    private List<Activity> screensFromNowOn() {
        // Each screen is recorded once, in first-seen order; the list keeps filling as the test
        // goes on, so it is read after the later steps.
        List<Activity> screens = new ArrayList<>();
        driver.setScreenListener(activity -> {
            if (!screens.contains(activity)) {
                screens.add(activity);
            }
        });
        return screens;
    }

    @Test
    public void startupLoginGateLetsTheGuestInOnlyOnceLoggedInAndOpensOneHotelList() {
        // This backend setting makes the start open the login screen for the guest card provider.
        backend.configureLogin("startup_shows_login_with", "guestcard");
        Activity login = driver.start(StartScreen.class);
        assertTrue(login instanceof AccountLoginActivity);

        login.onBackPressed();
        // Back is ignored on the startup gate, so the login screen stays open.
        assertFalse(login.isFinishing());
        tapRow(login, "Guest card");
        settle();
        // the form sent with empty fields: the provider's page answers, but nobody is logged in
        WebView web = login.findViewById(R.id.webView);
        // Empty names reach the backend, which answers but logs nobody in; the login screen still
        // finishes.
        String empty = shadowOf(web).getLastLoadedUrl() + "&first_name=&last_name=";
        fetch(empty);
        shadowOf(web).getWebViewClient().onPageFinished(web, empty);
        assertTrue(login.isFinishing());
        List<Activity> screens = screensFromNowOn();
        // The listener is set before back; back must reopen the login gate and must not open the
        // venue list.
        login = back();
        assertTrue(String.valueOf(screens), login instanceof AccountLoginActivity);
        assertFalse(String.valueOf(screens), screens.stream().anyMatch(screen -> screen instanceof ParticipatingHotels));

        tapRow(login, "Guest card");
        settle();
        signInOnTheProvidersPage(login, "Lena", "Berg");
        assertTrue(login.isFinishing());
        Activity list = back();

        assertTrue(list instanceof ParticipatingHotels);
        // Only one venue list opens and only one venue request is sent, even though the login
        // screen finished twice.
        assertEquals(1, screens.stream().filter(screen -> screen instanceof ParticipatingHotels).count());
        assertEquals(1, backend.requests().stream().filter(request -> request.startsWith("GET /en/v3/venues/")).count());
        // the app sends its User-Agent URL-encoded
        assertEquals(Set.of("Fashionfair/3.2.2 " + System.getProperty("http.agent")),
                backend.userAgents().stream().map(agent -> URLDecoder.decode(agent, StandardCharsets.UTF_8)).collect(Collectors.toSet()));
        assertTrue(loggedIn());
    }

    @Test
    public void startupLoginCanBeSkipped() {
        backend.configureLogin("startup_shows_login_with", "guestcard");
        Activity login = driver.start(StartScreen.class);

        // The skip action in the login screen's menu goes to the venue list with nobody logged in.
        Activity list = menu(login, R.id.action_skip);

        assertTrue(list instanceof ParticipatingHotels);
        assertFalse(loggedIn());
    }

    /** Each login ends in the screen of the gate that asked for it, also after an earlier login was cancelled. */
    @Test
    public void bookingAsksForTheLoginAndThenOpensTheBookingFormOnly() {
        backend.configureLogin("booking_requires_login_with", "guestcard");
        Activity main = checkIn("Seeblick Resort");
        driver.tap("Log in");
        // A first login from the header is cancelled with back, so the booking gate below runs
        // after a cancelled login.
        driver.follow(main).onBackPressed();
        main = back();
        main = tapRow(selectDrawerItem(main, "Activities"), "Morning yoga");

        driver.tap("Reserve a mat");
        Activity login = driver.follow(main);
        assertTrue(login instanceof AccountLoginActivity);
        tapRow(login, "Guest card");
        settle();
        signInOnTheProvidersPage(login, "Lena", "Berg");
        // The listener starts after the sign-in; apart from the finishing login screen, only the
        // booking form may open.
        List<Activity> screens = screensFromNowOn();
        Activity form = driver.follow(login);

        assertTrue(form instanceof BookingFormActivity);
        // With the login screen filtered out, exactly one screen remains, and it is the booking
        // form.
        assertEquals(String.valueOf(screens), List.of(BookingFormActivity.class),
                screens.stream().filter(screen -> screen != login).map(Object::getClass).collect(Collectors.toList()));
        assertTrue(shown(form).toString(), shown(form).contains("Morning yoga"));
    }

    @Test
    public void registrationLinkOnTheLoginPageOpensTheRegistrationAndReturnsToTheLoginPage() {
        Activity main = checkIn("Seeblick Resort");
        driver.tap("Log in");
        Activity login = driver.follow(main);
        tapRow(login, "Guest card");
        settle();
        WebView web = login.findViewById(R.id.webView);
        // The provider's page is fetched directly to read its HTML, and the pattern captures the
        // Register link's href.
        String page = new String(fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">Register</a>").matcher(page);
        assertTrue(page, link.find());

        // The login screen's web client returns true for the link, taking it over and opening a
        // new login screen that loads it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Activity registration = driver.follow(login);
        assertTrue(registration instanceof AccountLoginActivity);
        assertTrue(shown(registration).toString(), shown(registration).contains("Register"));
        // The registration screen loaded exactly the link's URL.
        assertEquals(link.group(1), shadowOf((WebView) registration.findViewById(R.id.webView)).getLastLoadedUrl());

        registration.onBackPressed();
        assertEquals(login, back());
        // Coming back reloads the provider's page once in the first login screen, and signing in
        // there still reaches the profile.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        signInOnTheProvidersPage(login, "Lena", "Berg");
        assertTrue(driver.follow(login) instanceof AccountProfileActivity);
    }
}
