package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

    private static final List<String> ALL = List.of("Wellness day", "Morning yoga", "Golf clinic", "Wine tasting",
            "Kids treasure hunt", "Tennis tournament");

    @After
    public void realTime() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void programmeListsComingActivitiesByDayAndOpensOne() {
        Activity main = selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        List<String> rows = rows(shownFragment(main).getView());

        assertEquals(ALL, titlesOf(ALL, rows));
        assertFalse(rows.contains("Jazz on the lake"));
        assertTrue(rows.get(0), rows.get(0).startsWith("Today, "));
        assertTrue(rows.toString(), rows.get(rows.indexOf("Morning yoga") - 1).startsWith("Tomorrow, "));

        main = tapRow(main, "Wine tasting");
        assertTrue(details(main) instanceof ActivityDetailsFragment);
        List<String> shown = AppDriver.texts(details(main).getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Wine tasting", "Restaurant", "Book seats", "E-mail", "Favourite")));
        assertFalse(shown.contains("Register"));
    }

    @Test
    public void storedProgrammeShowsOfflineWithoutWhatHasEnded() {
        selectDrawerItem(checkIn("Seeblick Resort"), "Activities");
        backend.stop();
        driver.newProcess();
        DateTimeZone berlin = DateTimeZone.forID("Europe/Berlin");
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now(berlin).plusDays(1).toDateTimeAtStartOfDay(berlin).plusMinutes(12 * 60 + 30).getMillis());

        Activity main = selectDrawerItem(driver.start(StartScreen.class), "Activities");

        // tomorrow 12:30: Morning yoga and the Golf clinic are over, the Wellness day was yesterday
        List<String> rows = rows(shownFragment(main).getView());
        assertEquals(List.of("Wine tasting", "Kids treasure hunt"), titlesOf(ALL, rows).subList(0, 2));
        assertTrue(rows.get(0), rows.get(0).startsWith("Tomorrow, "));
        assertTrue(texts(main).contains("Retry"));
    }

    @Test
    public void registerSignsInToPcCaddieOnceAndOpensTheClubPage() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Golf clinic");
        driver.tap("Register");
        main = settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("PC Caddie login"));

        Activity browser = signIn(main, dialog, "fore2024");

        assertTrue(browser instanceof WebBrowserActivity);
        String token = PreferencesManager.instance().getPcCaddieLoginToken();
        assertEquals(base() + "/web/pccaddie?session=" + token + "&ext_id=pc_caddie:clinic",
                browser.getIntent().getStringExtra("url.key"));
        assertEquals("golfer@example.com", PreferencesManager.instance().getPcCaddieUserEmail());

        browser.finish();
        main = back();
        driver.tap("Register");
        Activity again = settle();
        assertTrue(again instanceof WebBrowserActivity);
        assertNotSame(browser, again);
        assertEquals(browser.getIntent().getStringExtra("url.key"), again.getIntent().getStringExtra("url.key"));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPcCaddiePasswordKeepsTheDialogOpen() {
        Activity main = tapRow(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Golf clinic");
        driver.tap("Register");
        main = settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        Activity after = signIn(main, dialog, "bogey");

        assertEquals(main, after);
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("Wrong PC CADDIE email or password."));
        assertFalse(PreferencesManager.instance().isPCCaddieConfigured());
    }

    private Activity signIn(Activity main, Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.emailEditText)).setText("golfer@example.com");
        ((EditText) dialog.findViewById(R.id.passwordEditText)).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return settle();
    }
}
