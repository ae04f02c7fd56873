package de.zenvevan.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TimeZone;

import de.zenvevan.R;
import de.zenvevan.host.AppDriver;
import de.zenvevan.host.AppTest;
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldDateTimeView;

/** H3: booking an item through the form the backend describes. */
public class BookingFormJobTest extends AppTest {
    private static final ZoneId BERLIN = ZoneId.of("Europe/Berlin");

    private Activity openForm(String drawerItem, String[] rows, String bookButton) {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), drawerItem);
        for (String row : rows) {
            tapRow((AdapterView<?>) shownFragment(main).getView().findViewById(R.id.listView), row);
            main = driver.follow(main);
        }
        driver.tap(bookButton);
        Activity form = driver.follow(main);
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

    private Activity book(Activity form) {
        form.findViewById(R.id.booking_button).performClick();
        return driver.follow(form);
    }

    private static JsonArray bookingGroups() {
        return api("GET", "v3/users/{t}/bookings", null).getAsJsonArray("groups");
    }

    @Test
    public void offerIsBookedForTheChosenArrivalDay() {
        Activity form = offerForm();
        List<String> shown = AppDriver.texts(form.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Spa weekend", "Arrival", "2")));

        String arrival = LocalDate.now(BERLIN).plusDays(2).toString();
        driver.tap(arrival);
        form = book(form);

        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("B1001, Confirmed"));
        JsonObject booking = bookingGroups().get(0).getAsJsonObject().getAsJsonArray("bookings").get(0).getAsJsonObject();
        assertEquals("B1001", booking.get("code").getAsString());
        assertTrue(booking.get("time_for_display").getAsString().startsWith(arrival));
        JsonArray fields = booking.getAsJsonObject("bookable").getAsJsonObject("offer").getAsJsonObject("availability").getAsJsonArray("fields");
        assertEquals("2", fields.get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void missingMandatoryDateIsReportedAndNothingIsBooked() {
        Activity form = offerForm();

        form = book(form);

        assertTrue(form instanceof BookingFormActivity);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Arrival: This field is required."));
        assertEquals(0, bookingGroups().size());
    }

    /** A table needs a day and one of the times the restaurant offers on that day (their options reload). */
    @Test
    public void tableIsBookedAtAnOfferedTimeOfTheChosenDay() {
        TimeZone before = TimeZone.getDefault();
        DateTimeZone beforeJoda = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(BERLIN));
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"));
        try {
            Activity form = openForm("Directory", new String[]{"Hotel information", "Restaurant Seegarten"}, "Book a table");
            List<String> shown = AppDriver.texts(form.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of("Date", "Time", "Call the restaurant")));

            LocalDate day = LocalDate.now(BERLIN).plusDays(1);
            driver.tap(day.toString());
            FieldDateTimeView time = timeField(form);
            time.getTimeEditText().performClick();
            TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            timePicker.updateTime(19, 0);
            timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            time.getDateEditText().performClick();
            DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            datePicker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.follow(form);
            form = book(form);

            assertTrue(AppDriver.texts(form.getWindow().getDecorView()).toString(),
                    AppDriver.texts(form.getWindow().getDecorView()).contains("B1001, Confirmed"));
            JsonObject booking = bookingGroups().get(0).getAsJsonObject().getAsJsonArray("bookings").get(0).getAsJsonObject();
            assertTrue(booking.get("time_for_display").getAsString(), booking.get("time_for_display").getAsString().startsWith(day + "T19:00"));
        } finally {
            TimeZone.setDefault(before);
            DateTimeZone.setDefault(beforeJoda);
        }
    }

    private static FieldDateTimeView timeField(Activity form) {
        android.view.ViewGroup fields = form.findViewById(R.id.booking_fields_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof FieldDateTimeView && AppDriver.texts(fields.getChildAt(i)).contains("Time")) {
                return (FieldDateTimeView) fields.getChildAt(i);
            }
        }
        throw new AssertionError("no Time field");
    }
}
