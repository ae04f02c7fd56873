/*
 * Tests the venue list's search, the form for suggesting a venue, and checking out, each against
 * the local backend. The search expands the list's own search action and types into it. The
 * suggestion fills the form's three fields and taps Send; an empty field or a repeated suggestion
 * must leave the form open with a dialog. Check-out goes through a confirming overlay, and its
 * result depends on the guest's answer, on the backend and on connectivity. The helpers return the
 * screen they reach, so each test chains its steps.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import org.junit.Test;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.managers.PreferencesManager;

/** B2 search venues, B5 suggest a venue, B6 check out of the venue. */
public class VenuesJobTest extends AppTest {

    private static List<String> shown(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    private void search(Activity list, String query) {
        // The action view is only usable once the item is expanded, so expansion comes before its
        // SearchView is fetched.
        MenuItem item = menuItem(list, R.id.action_local_search);
        item.expandActionView();
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery(query, false);
        // run processes the pending work on the same screen; no new screen is expected from
        // filtering.
        driver.run();
    }

    @Test
    public void searchNarrowsTheVenuesIgnoringCaseAndAccents() {
        Activity list = driver.start(StartScreen.class);

        // "NÖRD" matches "Messe Nord", so the filter ignores both case and the umlaut.
        search(list, "NÖRD");
        assertTrue(shown(list).contains("Messe Nord"));
        assertFalse(shown(list).contains("Seeblick Resort"));

        search(list, "Bahnhof");
        assertFalse(shown(list).contains("Messe Nord"));

        // An empty query brings back the full list.
        search(list, "");
        assertTrue(shown(list).containsAll(List.of("Messe Nord", "Seeblick Resort")));

        // The list is narrowed first, so the tap below is made on a filtered row.
        search(list, "blick");
        driver.tap("Seeblick Resort");
        driver.follow(list);
        assertEquals(Long.valueOf(1), backend.checkedInVenueId(PreferencesManager.instance().getUserToken()));
    }

    private Activity suggestForm() {
        Activity list = driver.start(StartScreen.class);
        Activity form = menu(list, R.id.suggest_hotel_action);
        assertTrue(form instanceof SuggestHotelActivity);
        return form;
    }

    /**
     * The three fields are typed in form order; the returned screen is whatever follows Send,
     * which stays the form itself when the form refuses the input.
     */
    private Activity send(Activity form, String name, String city, String country) {
        type(form.getWindow().getDecorView(), R.id.hotel_name, name);
        type(form.getWindow().getDecorView(), R.id.city, city);
        type(form.getWindow().getDecorView(), R.id.country, country);
        driver.tap("Send");
        return driver.follow(form);
    }

    @Test
    public void suggestedVenueIsSentAndThanked() {
        Activity thanks = send(suggestForm(), "Seehaus", "Potsdam", "Germany");

        assertTrue(thanks instanceof ThankYouForProposal);
        assertTrue(shown(thanks).contains("Show Fashionfair hotels"));
        // A second suggestion with the same name, city and country through the API is refused with
        // this message, which shows the form's suggestion reached the backend.
        assertEquals("Seehaus was already suggested.", api("GET", "v2/venues/suggest/Seehaus/Potsdam/Germany", null).get("message").getAsString());
        driver.tap("Show Fashionfair hotels");
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void suggestionNeedsEveryFieldAndIsRefusedWhenMadeBefore() {
        Activity form = suggestForm();
        // Suggesting through the API first makes the form's later full submission a repeat.
        api("GET", "v2/venues/suggest/Seehaus/Potsdam/Germany", null);

        assertEquals(form, send(form, "Seehaus", "", "Germany"));
        assertTrue(dialogTexts().contains(form.getString(R.string.error_fill_all_fields)));
        // The first dialog is dismissed, so the check after the second send reads that send's
        // dialog.
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(form, send(form, "Seehaus", "Potsdam", "Germany"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Seehaus was already suggested."));
    }

    @Test
    public void checkOutEndsTheStayAndOffersAllVenues() {
        Activity main = checkIn("Seeblick Resort");
        String token = PreferencesManager.instance().getUserToken();

        Activity overlay = selectDrawerItem(main, "Check out");
        assertTrue(overlay instanceof CheckOutOverlayActivity);
        // The dialog texts come in this order: title, question, then the negative and positive
        // buttons.
        assertEquals(List.of("Check out", "Do you want to check out of this hotel?", "Cancel", "OK"), dialogTexts());
        press(DialogInterface.BUTTON_POSITIVE);
        Activity thanks = driver.follow(overlay);

        assertTrue(thanks instanceof ThankYouNextTime);
        assertNull(backend.checkedInVenueId(token));
        // Confirming removes the backend's check-in and also finishes the main screen behind the
        // overlay.
        assertTrue(main.isFinishing());
        assertTrue(shown(thanks).contains("Thank you for using Fashionfair. We hope to see you again next time."));
        driver.tap("Participating hotels");
        Activity list = driver.follow(thanks);
        assertTrue(list instanceof ParticipatingHotels);
        assertTrue(shown(list).containsAll(List.of("Messe Nord", "Seeblick Resort")));

        // After a new process the start lands on the venue list, so the check-out was also kept on
        // the device.
        driver.newProcess();
        assertTrue(driver.start(StartScreen.class) instanceof ParticipatingHotels);
    }

    @Test
    public void canceledCheckOutKeepsTheStay() {
        Activity main = checkIn("Seeblick Resort");

        Activity overlay = selectDrawerItem(main, "Check out");
        // Cancel finishes only the overlay; the main screen and the backend's check-in stay.
        press(DialogInterface.BUTTON_NEGATIVE);
        driver.follow(overlay);

        assertTrue(overlay.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(Long.valueOf(1), backend.checkedInVenueId(PreferencesManager.instance().getUserToken()));
    }

    @Test
    public void checkOutRefusedByTheBackendKeepsTheMainScreen() {
        Activity main = checkIn("Seeblick Resort");
        // The check-in is removed through the API behind the app's back, so the check-out the app
        // then sends is refused with the message asserted below.
        api("DELETE", "users/{t}/checkin", null);

        Activity overlay = selectDrawerItem(main, "Check out");
        press(DialogInterface.BUTTON_POSITIVE);

        // The refused check-out leaves the overlay as the current screen, and the main screen
        // stays open.
        assertEquals(overlay, driver.follow(overlay));
        assertTrue(dialogTexts().contains("Please check in at a venue first."));
        assertFalse(main.isFinishing());
    }

    @Test
    public void offlineCheckOutIsNotStarted() {
        Activity main = checkIn("Seeblick Resort");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check-out does not start: no overlay opens, an error dialog
        // shows, and the check-in remains.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(main, selectDrawerItem(main, "Check out"));

        assertTrue(dialogTexts().contains(main.getString(R.string.no_connectivity_error_message)));
        assertEquals(Long.valueOf(1), backend.checkedInVenueId(PreferencesManager.instance().getUserToken()));
    }
}
