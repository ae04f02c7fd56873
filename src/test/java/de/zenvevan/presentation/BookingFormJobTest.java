/*
 * Books items through the form a venue's backend describes, after checking in at Seeblick Resort.
 * The helpers openForm and offerForm walk the menus to a BookingFormActivity. book taps the
 * booking button and follows it. bookingGroups reads the stored bookings back from the backend.
 * Each test checks both the confirmation text on screen and the booking the backend holds, or that
 * no booking exists after a refusal. The treatment test also searches the view tree for the Time
 * field and the tappable time slot.
 */
package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldDateTimeView;

/** H3: booking an item through the form the backend describes. */
public class BookingFormJobTest extends AppTest {
    /**
     * Days are worked out in this fixed zone rather than the JVM default, so "today plus N" names
     * the same day on every machine.
     */
    private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");

    /**
     * Each entry in rows is tapped in order, and the screen is followed after each tap, so rows is
     * a path through nested lists. For example, {"Spa"} under Directory opens the Spa entry before
     * the book button is tapped.
     */
    private Activity openForm(String drawerItem, String[] rows, String bookButton) {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), drawerItem);
        for (String row : rows) {
            // The shown fragment is looked up again on each pass because the previous tap may have
            // replaced it.
            tapRow((AdapterView<?>) shownFragment(main).getView().findViewById(R.id.listView), row);
            main = driver.follow(main);
        }
        driver.tap(bookButton);
        Activity form = driver.follow(main);
        // Fails here if the navigation ended anywhere other than the booking form, so later
        // failures are not blamed on the form.
        assertTrue(form instanceof BookingFormActivity);
        return form;
    }

    private Activity offerForm() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Offers");
        driver.tap("Spa weekend");
        main = driver.follow(main);
        driver.tap("Send request");
        Activity form = driver.follow(main);
        assertTrue(form instanceof BookingFormActivity);
        return form;
    }

    /**
     * Returns whatever activity follows the click. When booking is refused, that is still the
     * form, which the missing-date test relies on.
     */
    private Activity book(Activity form) {
        form.findViewById(R.id.booking_button).performClick();
        return driver.follow(form);
    }

    /**
     * Bookings come grouped. The tests read the first booking of the first group, so they rely on
     * the account having no bookings beforehand.
     */
    private static JsonArray bookingGroups() {
        return api("GET", "v3/users/{t}/bookings", null).getAsJsonArray("groups");
    }

    @Test
    public void offerIsBookedForTheChosenArrivalDay() {
        Activity form = offerForm();
        List<String> shown = AppDriver.texts(form.getWindow().getDecorView());
        // The offer's form must show its title, an Arrival field and the value 2 before anything
        // is chosen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Spa weekend", "Arrival", "2")));

        // The arrival day is two days ahead in ISO yyyy-MM-dd form. It is tapped by that text, so
        // the form must list days in exactly this format.
        String arrival = LocalDate.now(BERLIN).plusDays(2).toString();
        driver.tap(arrival);
        form = book(form);

        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("B1001, Confirmed"));
        JsonObject booking = bookingGroups().get(0).getAsJsonObject().getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("B1001", booking.get("code").getAsString());
        assertTrue(booking.get("time_for_display").getAsString().startsWith(arrival));
        // The offer's availability keeps its field values in order. The value at index 1 must
        // still be 2 after booking.
        JsonArray fields = booking.getAsJsonObject("bookable").getAsJsonObject("offer").getAsJsonObject("availability").getAsJsonArray("fields");
        assertEquals("2", fields.get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void missingMandatoryDateIsReportedAndNothingIsBooked() {
        Activity form = offerForm();

        // Books without choosing an arrival day, so the mandatory field stays empty.
        form = book(form);

        // Following the refused booking must leave the form on screen.
        assertTrue(form instanceof BookingFormActivity);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Arrival: This field is required."));
        // No groups at all means the refusal stored nothing.
        assertEquals(0, bookingGroups().size());
    }

    /** A treatment's day is chosen in its Time field's date box; the times offered on that day reload to pick one. */
    @Test
    public void treatmentIsBookedForTheChosenDayAtAnOfferedTime() {
        Activity form = openForm("Directory", new String[]{"Spa"}, "Book a treatment");
        List<String> shown = AppDriver.texts(form.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Time", "Note")));

        // The treatment is booked three days ahead.
        LocalDate day = LocalDate.now(BERLIN).plusDays(3);
        FieldDateTimeView time = timeField(form);
        // Clicking the date box opens a DatePickerDialog, which is then read back as the latest
        // dialog.
        time.getDateEditText().performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, hence the minus 1: March (month value 3) is set as 2.
        datePicker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the times offered for the new day reload before they are searched.
        driver.follow(form);
        // A slot reads as the weekday abbreviation with dd/MM in the default locale, upper-cased,
        // followed by the time.
        String dayTitle = day.format(DateTimeFormatter.ofPattern("EEE dd/MM", Locale.getDefault())).toUpperCase();
        // The 2:00 PM slot is the one that later shows up as T14:00 in the stored booking.
        assertTrue(tapOfferedTime(time, dayTitle + " 2:00 PM"));
        textField(form, "Treatment").setText("Hot stone");
        form = book(form);

        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).toString(),
                AppDriver.texts(form.getWindow().getDecorView()).contains("B1001, Confirmed"));
        JsonObject booking = bookingGroups().get(0).getAsJsonObject().getAsJsonArray("bookings").get(0).getAsJsonObject();
        // The stored time must begin with the ISO day plus T14:00, the 24-hour form of the 2:00 PM
        // slot that was tapped.
        assertTrue(booking.get("time_for_display").getAsString(), booking.get("time_for_display").getAsString().startsWith(day + "T14:00"));
    }

    /** Taps the offered time that reads so (day and time; the time's narrow space read as a space). */
    private static boolean tapOfferedTime(View view, String dayAndTime) {
        // Only clickable views can match. All texts inside the view are joined with spaces and
        // compared as a whole, so a clickable row holding the day title and the time as separate
        // texts still matches.
        if (view.hasOnClickListeners() && String.join(" ", AppDriver.texts(view)).replace('\u202f', ' ').equals(dayAndTime)) {
            return view.performClick();
        }
        // Searches depth-first in child order and stops at the first view that took the tap. The
        // loop condition also skips views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapOfferedTime(((ViewGroup) view).getChildAt(i), dayAndTime)) {
                return true;
            }
        }
        return false;
    }

    private static EditText textField(Activity form, String label) {
        ViewGroup fields = form.findViewById(R.id.booking_fields_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            // Children without a TextInputLayout give null and are passed over. A field is matched
            // by its hint, not by its text.
            TextInputLayout input = fields.getChildAt(i).findViewById(R.id.textInputLayout);
            if (input != null && label.equals(String.valueOf(input.getHint()))) {
                return input.getEditText();
            }
        }
        // A missing label fails the test with that label, rather than a NullPointerException
        // later.
        throw new AssertionError("no field " + label);
    }

    private static FieldDateTimeView timeField(Activity form) {
        ViewGroup fields = form.findViewById(R.id.booking_fields_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            // Takes the first date-time field whose texts include "Time", so a second such field
            // further down is never returned.
            if (fields.getChildAt(i) instanceof FieldDateTimeView && AppDriver.texts(fields.getChildAt(i)).contains("Time")) {
                return (FieldDateTimeView) fields.getChildAt(i);
            }
        }
        throw new AssertionError("no Time field");
    }
}
