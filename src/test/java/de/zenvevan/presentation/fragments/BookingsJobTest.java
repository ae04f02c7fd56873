/*
 * Tests of the guest's bookings list and of a booking's details, including cancellation from the
 * details screen. Bookings are made and canceled straight through the backend's API with api, so
 * the screens are checked against state the test sets itself; state reads a booking back to check
 * the server side. openBooking taps a row of the expandable list and follows to the details, and
 * detailRows collects the details list's texts. The day helper builds the day headings the list
 * should show, so grouping and order can be checked without fixed dates.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.stream.Collectors;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;

/** H1 my bookings, H2 a booking's details and its cancellation. */
public class BookingsJobTest extends AppTest {

    /** Books wine tasting (in two days) through the backend's API, as the booking form would. */
    private static String bookWine(int seats) {
        // The form body percent-encodes the brackets: availability[id]=504 and
        // availability[fields][41]=seats; the JSON reply's booking code is returned.
        return api("POST", "v3/users/{t}/bookings", "availability%5Bid%5D=504&availability%5Bfields%5D%5B41%5D=" + seats)
                .getAsJsonObject("booking").get("code").getAsString();
    }

    private static String state(String code) {
        // Reads the booking back from the backend, so a test can tell what the server holds apart
        // from what the screen shows.
        return api("GET", "v3/users/{t}/bookings/" + code, null).getAsJsonObject("booking").get("state").getAsString();
    }

    private static List<String> shown(Activity main) {
        return AppDriver.texts(shownFragment(main).getView());
    }

    private Activity openBooking(Activity main, String title) {
        // Taps the list row with the title, then follows to the activity the tap leads to, which
        // must show the booking's details.
        tapRow((AdapterView<?>) shownFragment(main).getView().findViewById(R.id.bookingsExpandableListView), title);
        main = driver.follow(main);
        assertTrue(details(main) instanceof BookingDetailsFragment);
        return main;
    }

    private static List<String> detailRows(Activity main) {
        List<String> texts = new ArrayList<>();
        ListView list = detailsList(main);
        // Each adapter position is built with getView and no view to reuse, so rows scrolled out
        // of sight are collected too, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    private static ListView detailsList(Activity main) {
        return details(main).getView().findViewById(R.id.bookingListView);
    }

    @Test
    public void bookingIsListedAndCanceledFromItsDetails() {
        Activity main = checkIn("Seeblick Resort");
        String code = bookWine(2);

        main = selectDrawerItem(main, "Bookings");
        // A list row shows the code, two spaces and the state.
        assertTrue(shown(main).toString(), shown(main).containsAll(List.of("Wine tasting", code + "  Confirmed")));

        main = openBooking(main, "Wine tasting");
        List<String> details = detailRows(main);
        // In the details the code and the state are joined by a comma; the seats asked for in
        // bookWine are listed.
        assertTrue(details.toString(), details.containsAll(List.of("Wine tasting", "Booking", code + ", Confirmed", "Seats", "2")));
        tapInList(detailsList(main), "Cancel booking");
        main = driver.follow(main);

        // The backend holds the lowercase state canceled, not only the screen.
        assertEquals("canceled", state(code));
        assertTrue(detailRows(main).toString(), detailRows(main).contains(code + ", Canceled"));
        // Once canceled, the cancel action is no longer offered.
        assertFalse(detailRows(main).contains("Cancel booking"));
        // Back to the list, which must show the new state as well.
        main.onBackPressed();
        main = driver.follow(main);
        assertTrue(shown(main).toString(), shown(main).contains(code + "  Canceled"));
    }

    @Test
    public void withoutBookingsTheListSaysSo() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Bookings");

        // With nothing booked, the list shows only its title and the empty message.
        assertEquals(List.of("Bookings", "You have no bookings yet."), shown(main));
    }

    @Test
    public void canceledBookingShowsTheReasonAndCannotBeCanceledAgain() {
        Activity main = checkIn("Seeblick Resort");
        String code = bookWine(1);
        // The booking is canceled on the server before its details are ever opened.
        api("PUT", "v3/users/{t}/bookings/" + code + "/cancel", "");

        main = openBooking(selectDrawerItem(main, "Bookings"), "Wine tasting");

        List<String> details = detailRows(main);
        assertTrue(details.toString(), details.containsAll(List.of(code + ", Canceled", "Cancellation reason", "Canceled by the guest.")));
        assertFalse(details.contains("Cancel booking"));
    }

    @Test
    public void cancellationRefusedByTheBackendLeavesTheBookingShownAsItIs() {
        Activity main = checkIn("Seeblick Resort");
        String code = bookWine(1);
        main = openBooking(selectDrawerItem(main, "Bookings"), "Wine tasting");
        // Canceled on the server only after the details are open, so the screen still offers
        // Cancel booking and the app's request is refused.
        api("PUT", "v3/users/{t}/bookings/" + code + "/cancel", "");

        tapInList(detailsList(main), "Cancel booking");
        main = driver.follow(main);

        assertTrue(dialogTexts().contains("This booking can no longer be canceled."));
        // The refusal leaves the shown state as it was before the tap.
        assertTrue(detailRows(main).contains(code + ", Confirmed"));
    }

    @Test
    public void bookingsAreGroupedByDayInDateOrder() {
        Activity main = checkIn("Seeblick Resort");
        bookWine(1);
        // By the order checked below, this second booking is the Morning yoga tomorrow, one day
        // before the wine tasting.
        api("POST", "v3/users/{t}/bookings", "availability%5Bid%5D=501&availability%5Bfields%5D%5B11%5D=1&availability%5Bfields%5D%5B12%5D=Ann");

        List<String> shown = shown(selectDrawerItem(main, "Bookings"));

        List<Integer> order = List.of(shown.indexOf(day(1)), shown.indexOf("Morning yoga"), shown.indexOf(day(2)), shown.indexOf("Wine tasting"));
        // The four positions must be ascending and the first heading after the list title; a
        // missing text gives -1, which fails either the > 0 test or the ordering, e.g. [1, 2, 3,
        // 4] passes while [1, 2, -1, 4] does not.
        assertTrue(shown.toString(), order.get(0) > 0 && order.equals(order.stream().sorted().collect(Collectors.toList())));
    }

    /** The venue's day in so many days, as a group of the list is titled. */
    private static String day(int days) {
        // Berlin's calendar day is taken as midnight UTC and formatted in UTC below, so the date
        // shown is that day whatever the JVM's zone.
        long millis = LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(days).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // With start equal to end, formatDateRange gives a single date with its weekday.
        return DateUtils.formatDateRange(RuntimeEnvironment.getApplication(), new Formatter(), millis, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY, "UTC").toString();
    }
}
