/*
 * Covers the preferences screen and the screens it opens. The helpers find the row list of
 * whichever activity is shown, tap a row by its text and follow to the next activity.
 * nextOutsideScreen reads intents started outside the app from the Robolectric application shadow.
 * Tests assert on row texts built from the adapter, on dialog texts, and on values stored in
 * PreferencesManager. The German switch test restores the JVM default Locale in finally, so a
 * changed locale cannot leak into later tests.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.CaddieRegistrationActivity;
import de.zenvevan.presentation.CheckOutOverlayActivity;
import de.zenvevan.presentation.LanguageSwitchActivity;

/** K1 preferences, K4 PC caddie credentials, K5 language switch, K6 hidden user info. */
public class PreferencesJobTest extends AppTest {

    private Activity preferences() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Preferences");
        assertTrue(shownFragment(main) instanceof PreferencesFragment);
        return main;
    }

    private static ListView rows(Activity screen) {
        // The language screen uses its own list id; every other screen here uses listView.
        return screen.findViewById(screen instanceof LanguageSwitchActivity ? R.id.languages_list_view : R.id.listView);
    }

    private Activity tap(Activity screen, String row) {
        tapRow(rows(screen), row);
        return driver.follow(screen);
    }

    private static List<String> rowTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = rows(screen).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built through the adapter with no recycled view, so rows scrolled out of
            // sight are included too, unlike reading the list's child views.
            texts.addAll(AppDriver.texts(adapter.getView(i, null, rows(screen))));
        }
        return texts;
    }

    private static Intent nextOutsideScreen() {
        // Each call takes the next started intent off the shadow's queue, so consecutive calls
        // return consecutive intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void preferencesOfferTheVenuesOptions() {
        Activity main = preferences();

        List<String> rows = rowTexts(main);
        // The language row shows both its label and the current language, English, as separate
        // texts.
        assertEquals(List.of("Seeblick Resort", "Check out", "Pinboard profile", "PC Caddie", "Conventions", "Language", "English",
                "Rate this app", "Recommend this app", "Version"), rows.subList(0, 10));

        tapRow(rows(main), "Rate this app");
        // Rate this app starts a market: intent for the app's store page.
        assertEquals("market://details?id=com.panorama_berlin.fashionfair", nextOutsideScreen().getDataString());
        tapRow(rows(main), "Recommend this app");
        // Recommend this app starts a chooser; the share intent inside it carries the store link
        // in its text.
        Intent mail = nextOutsideScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT)).contains("details?id=com.panorama_berlin.fashionfair"));

        assertTrue(tap(main, "Check out") instanceof CheckOutOverlayActivity);
    }

    @Test
    public void everyFifthTapOnTheVersionShowsTheUserInformation() {
        Activity main = preferences();
        // Four taps show no dialog, and the fifth opens the user information; after closing it,
        // the count starts over, so four more taps again show nothing.
        for (int i = 0; i < 4; i++) {
            tapRow(rows(main), "Version");
        }
        assertEquals(List.of(), dialogTexts());

        tapRow(rows(main), "Version");
        assertEquals("User information", dialogTexts().get(0));
        // The message begins with the stored user token, exactly as shown including the two
        // spaces, followed by the Push section.
        assertTrue(dialogTexts().get(1).startsWith("User:  " + PreferencesManager.instance().getUserToken() + "\n\nPush:"));
        press(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 4; i++) {
            tapRow(rows(main), "Version");
        }
        assertEquals(List.of(), dialogTexts());
    }

    private void done(Activity form, String email, String password) {
        type(form.getWindow().getDecorView(), R.id.emailEditText, email);
        type(form.getWindow().getDecorView(), R.id.passwordEditText, password);
        menu(form, R.id.action_done);
    }

    @Test
    public void pcCaddieCredentialsAreCheckedAndKept() {
        Activity form = tap(preferences(), "PC Caddie");
        assertTrue(form instanceof CaddieRegistrationActivity);

        // An address with no top-level domain is rejected with the invalid email message.
        done(form, "golfer@example", "fore2024");
        assertTrue(dialogTexts().contains(form.getString(R.string.error_invalid_email)));
        press(DialogInterface.BUTTON_POSITIVE);
        // A valid address with a wrong password gets the backend's refusal, and the form stays
        // open.
        done(form, "golfer@example.com", "fore");
        driver.follow(form);
        assertTrue(dialogTexts().contains("Wrong PC CADDIE email or password."));
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(form.isFinishing());

        // Correct credentials close the form and store the email; the stored init vector and token
        // are then checked by calling the backend's external URL endpoint.
        done(form, "golfer@example.com", "fore2024");
        driver.follow(form);
        assertTrue(form.isFinishing());
        PreferencesManager prefs = PreferencesManager.instance();
        assertEquals("golfer@example.com", prefs.getPcCaddieUserEmail());
        assertEquals("success", api("GET", "users/{t}/external_url?ext_id=pc_caddie%3Ateetimes&options%5Biv%5D="
                + prefs.getPcCaddieLoginInitVector() + "&options%5Btoken%5D=" + prefs.getPcCaddieLoginToken(), null)
                .get("status").getAsString());

        // Reopening the form shows the stored email.
        form = tap(back(), "PC Caddie");
        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("golfer@example.com"));
    }

    @Test
    public void chosenLanguageRestartsThePreferencesInIt() {
        Locale before = Locale.getDefault();
        try {
            Activity languages = tap(preferences(), "Language");
            assertTrue(languages instanceof LanguageSwitchActivity);
            // The German row label carries escaped characters after the word, and the row is
            // tapped by that exact text.
            assertEquals(List.of("Change language", "English", "German \uD83C\uDDE9\uD83C\uDDEA"), rowTexts(languages));

            Activity main = tap(languages, "German \uD83C\uDDE9\uD83C\uDDEA");

            // The language screen finishes and a navigation activity reopens on the preferences,
            // now with German labels and de stored as the language.
            assertTrue(languages.isFinishing());
            assertTrue(main instanceof BaseNavigationActivity);
            assertTrue(shownFragment(main) instanceof PreferencesFragment);
            assertEquals("de", PreferencesManager.instance().getUserLanguage());
            assertTrue(rowTexts(main).toString(), rowTexts(main).contains("Deutsch"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void languageStaysWhileOffline() {
        Activity languages = tap(preferences(), "Language");
        ConnectivityManager connectivity = (ConnectivityManager) languages.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the language switch has no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The tap returns the same activity, meaning no new screen was opened.
        assertEquals(languages, tap(languages, "German \uD83C\uDDE9\uD83C\uDDEA"));

        assertTrue(dialogTexts().contains(languages.getString(R.string.no_connectivity_error_message)));
        // The stored language stays en because the switch was refused.
        assertEquals("en", PreferencesManager.instance().getUserLanguage());
    }
}
