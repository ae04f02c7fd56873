/*
 * Robolectric tests that drive the app through the AppTest helpers against a backend, checking the
 * activities programme, an activity's details, the programme stored for offline use and the PC
 * Caddie sign-in behind Register. Each test checks in to the same venue and opens Activities from
 * the drawer; helpers such as settle and back return whichever activity is on top once queued work
 * has run. The offline test fixes Joda's clock, so realTime must run after every test. The signIn
 * helper fills the login dialog's fields and presses its positive button, then reports the
 * activity that ends up in front.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.presentation.StartScreen;
import de.zenvevan.presentation.WebBrowserActivity;

/** The venue's programme (D1), an activity's details (D2) and the PC-caddie registration for it (D4). */
public class ActivitiesJobTest extends AppTest {

    /** The venue's coming activities; the Tennis tournament takes place at none of the places the list is filtered by. */
    private static final List<String> ALL = List.of("Wellness day", "Morning yoga", "Golf clinic", "Wine tasting",
            "Kids treasure hunt", "Tennis tournament");

    /**
     * Runs after each test, so the clock fixed by the offline test cannot reach later tests that
     * compare rows with today.
     */
    @After
    public void realTime() {
        // Joda's clock goes back to the system clock; calling it when nothing was fixed changes
        // nothing.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void programmeListsComingActivitiesByDayWithTheirTimesAndOpensOne() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        List<String> rows = rows(shownFragment(main).getView());

        // The list must hold every entry of ALL but the last, in ALL's order.
        assertEquals(ALL.subList(0, 5), titlesOf(ALL, rows));
        assertFalse(rows.contains("Jazz on the lake"));
        // A day heading comes before any activity, so the first row is the heading for today.
        assertTrue(rows.get(0), rows.get(0).startsWith("Today, "));
        assertEquals(List.of("Morning yoga", "Terrace, Lake terrace", "7:30\u202fAM – 8:30\u202fAM"), AppDriver.texts(rowView(main, "Morning yoga")));
        // The row just above Morning yoga is its day heading, so the activity is tomorrow's.
        assertTrue(rows.toString(), rows.get(rows.indexOf("Morning yoga") - 1).startsWith("Tomorrow, "));

        main = tapRow(main, "Morning yoga");
        assertTrue(details(main) instanceof ActivityDetailsFragment);
        List<String> shown = AppDriver.texts(details(main).getView());
        int title = shown.indexOf("Morning yoga");
        // The details give the date with a shorter range: thin spaces around the dash and AM
        // written once, e.g. ", 7:30 – 8:30 AM".
        assertTrue(shown.toString(), shown.get(title + 1).endsWith(", 7:30\u2009–\u20098:30\u202fAM"));
        // Everything after the date line, in order: the place, then the three actions.
        assertEquals(List.of("Terrace, Lake terrace", "Reserve a mat", "Map", "Favourite"), shown.subList(title + 2, shown.size()));
    }

    @Test
    public void storedProgrammeShowsOfflineWithoutWhatHasEndedAndThePieOfWhatRuns() {
        selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        // With the backend stopped and a new process, the programme can only come from what the
        // first visit stored.
        backend.stop();
        driver.newProcess();
        DateTimeZone berlin = DateTimeZone.forID("Europe/Berlin");
        // The clock is fixed at tomorrow 08:00 Berlin time: the start of tomorrow in Berlin plus 8
        // × 60 = 480 minutes.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now(berlin).plusDays(1).toDateTimeAtStartOfDay(berlin).plusMinutes(8 * 60).getMillis());

        Activity main = selectDrawerItem(driver.start(StartScreen.class), "Activities");

        // tomorrow 8:00: the Wellness day was yesterday, Morning yoga runs until 8:30
        List<String> rows = rows(shownFragment(main).getView());
        // At that time the Wellness day has ended and drops out; ALL's last entry is still absent.
        assertEquals(List.of("Morning yoga", "Golf clinic", "Wine tasting", "Kids treasure hunt"), titlesOf(ALL, rows));
        assertTrue(rows.get(0), rows.get(0).startsWith("Today, "));
        // The pie is shown only on a row whose activity is running now: yoga runs until 8:30, the
        // clinic has not begun.
        assertEquals(View.VISIBLE, rowView(main, "Morning yoga").findViewById(R.id.pieChart).getVisibility());
        assertEquals(View.GONE, rowView(main, "Golf clinic").findViewById(R.id.pieChart).getVisibility());
        // The failed refresh leaves a Retry action on screen.
        assertTrue(texts(main).contains("Retry"));
    }

    @Test
    public void registerSignsInToPcCaddieOnceAndOpensTheClubPage() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Golf clinic");
        driver.tap("Register");
        main = settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first Register shows a login dialog, as no PC Caddie account is stored yet.
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("PC Caddie login"));

        Activity browser = signIn(main, dialog, "fore2024");

        assertTrue(browser instanceof WebBrowserActivity);
        // The token stored by the sign-in is the session in the club page URL, together with the
        // clinic's ext_id.
        String token = PreferencesManager.instance().getPcCaddieLoginToken();
        assertEquals(base() + "/web/pccaddie?session=" + token + "&ext_id=pc_caddie:clinic",
                browser.getIntent().getStringExtra("url.key"));
        assertEquals("golfer@example.com", PreferencesManager.instance().getPcCaddieUserEmail());

        // With the browser closed and the details back in front, Register is tried a second time.
        browser.finish();
        main = back();
        driver.tap("Register");
        Activity again = settle();
        // Now stored credentials lead straight to a new browser with the same URL.
        assertTrue(again instanceof WebBrowserActivity);
        assertNotSame(browser, again);
        assertEquals(browser.getIntent().getStringExtra("url.key"), again.getIntent().getStringExtra("url.key"));
        // The latest dialog is still the first one, so no second login dialog was shown.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPcCaddiePasswordKeepsTheDialogOpen() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Golf clinic");
        driver.tap("Register");
        main = settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        Activity after = signIn(main, dialog, "bogey");

        // A refused sign-in opens no browser: the details activity stays in front.
        assertEquals(main, after);
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Wrong PC CADDIE email or password."));
        // Nothing is stored, so the next Register would ask again.
        assertFalse(PreferencesManager.instance().isPCCaddieConfigured());
    }

    /**
     * Fills the email and password of the dialog's layout and presses OK; the result is the
     * activity in front once the sign-in has settled.
     */
    private Activity signIn(Activity main, Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.emailEditText)).setText("golfer@example.com");
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return settle();
    }
}
