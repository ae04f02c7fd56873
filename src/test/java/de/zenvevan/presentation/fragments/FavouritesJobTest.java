/*
 * Tests of favourite activities and directory pages, and of reminders before favourite activities
 * start. An item becomes a favourite from its details screen, and the favourites list is the list
 * screen's favourites menu. The drawn helper draws the window repeatedly while running queued
 * work, because the sliding pane of the screens moves only as frames are drawn; favourite wraps
 * open, tap and back. Reminders are switched on from the footer of the activity favourites list;
 * the scheduled alarms are read from the alarm manager held by ActivitiesLocalNotificationUtils,
 * and one alarm is then delivered to ActivitiesAlarmReceiver by hand to check the notification and
 * where it leads.
 */
package de.zenvevan.presentation.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;

import de.zenvevan.R;
import de.zenvevan.host.AppTest;
import de.zenvevan.host.AppDriver;
import de.zenvevan.presentation.StartScreen;
import de.zenvevan.utils.activities.ActivitiesAlarmReceiver;
import de.zenvevan.utils.activities.ActivitiesLocalNotificationUtils;

/**
 * Favourite activities and directory pages (F5) and the reminders before favourite activities start (D3).
 */
public class FavouritesJobTest extends AppTest {

    /** The venue's coming activities; the Tennis tournament takes place at none of the places the list is filtered by. */
    private static final List<String> ALL = List.of("Wellness day", "Morning yoga", "Golf clinic", "Wine tasting",
            "Kids treasure hunt", "Tennis tournament");

    /** Runs the app while its screen is drawn: the sliding pane moves only as frames are drawn. */
    private Activity drawn(Activity activity) {
        // The bitmap takes the decor's current size, so the decor must already be laid out.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of drawing a frame and running queued work give the pane time to finish
        // moving.
        for (int i = 0; i < 20; i++) {
            decor.draw(canvas);
            driver.run();
        }
        // The activity in front once drawing is done, which may differ from the one passed in.
        return driver.follow(activity);
    }

    /** Opens the row's details, taps Favourite and goes back to the list. */
    private Activity favourite(Activity main, String row) {
        // Back only after the tap, so the list drawn next reflects the new mark.
        main = drawn(tapRow(main, row));
        driver.tap("Favourite");
        main.onBackPressed();
        return drawn(main);
    }

    private List<String> shown(Activity main) {
        return titlesOf(ALL, rows(shownFragment(main).getView()));
    }

    private Activity reminders(Activity main) {
        // Clicks the switch inside the footer row, not the row itself.
        main.findViewById(R.id.notification_switch_view).findViewById(R.id.switchViewSwitch).performClick();
        return settle();
    }

    /** The alarms the app has set (on the alarm manager it holds). */
    private static List<ScheduledAlarm> alarms() throws ReflectiveOperationException {
        // The alarm manager is a static field read by reflection (get(null)), and its shadow lists
        // the alarms set on it.
        Field field = ActivitiesLocalNotificationUtils.class.getDeclaredField("mAlarmManager");
        field.setAccessible(true);
        return shadowOf((AlarmManager) field.get(null)).getScheduledAlarms();
    }

    private static long startOf(int day, String time) {
        ZoneId berlin = ZoneId.of("Europe/Berlin");
        // Berlin wall clock to epoch millis, e.g. startOf(2, "19:00") is 19:00 Berlin time two
        // days from today.
        return LocalDate.now(berlin).plusDays(day).atTime(LocalTime.parse(time)).atZone(berlin).toInstant().toEpochMilli();
    }

    @Test
    public void activityFavouritesAreMarkedListedKeptAndUnmarked() throws Exception {
        Activity main = menu(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), R.id.action_list_favorite);
        // The favourites list starts empty.
        assertTrue(texts(main).contains("You have no favourites yet."));
        favourite(menu(main, R.id.action_list_favorite), "Wine tasting");

        // A new process and a start from StartScreen show that the mark was stored, not only held
        // in memory.
        driver.newProcess();
        main = selectDrawerItem(driver.start(StartScreen.class), "Activities");
        // The full list still shows every coming activity, marked or not.
        assertEquals(ALL.subList(0, 5), shown(main));
        main = menu(main, R.id.action_list_favorite);
        assertEquals(List.of("Wine tasting"), shown(main));
        View footer = main.findViewById(R.id.notification_switch_view);
        assertEquals(List.of("Favourites reminder", "Get a notification before your favourite activities start"), AppDriver.texts(footer));
        // The text 21° does not appear in the favourites list.
        assertFalse(AppDriver.texts(shownFragment(main).getView()).contains("21°"));
        View switchRow = (View) footer.findViewById(R.id.switchViewSwitch).getParent();
        // The row around the reminder switch has a plain white background.
        assertEquals(Color.WHITE, ((ColorDrawable) switchRow.getBackground()).getColor());
        AppDriver.screenshot(main, new File("target/screens/activity-favourites.png"));

        // Marking the same activity again removes it, so the list is empty once more.
        assertTrue(texts(favourite(main, "Wine tasting")).contains("You have no favourites yet."));
    }

    @Test
    public void directoryFavouritesAreMarkedListedAndUnmarked() {
        Activity main = menu(selectDrawerItem(checkIn("Seeblick Resort"), "Directory"), R.id.action_list_favorite);
        assertTrue(texts(main).contains("You have no favourites yet."));
        main = favourite(tapRow(menu(main, R.id.action_list_favorite), "Hotel information"), "Restaurant Seegarten");
        main.onBackPressed();
        main = menu(drawn(main), R.id.action_list_favorite);

        // Directory favourites list only the marked page, found below Hotel information.
        assertEquals(List.of("Restaurant Seegarten"), rowTitles(shownFragment(main).getView()));
        assertTrue(texts(favourite(main, "Restaurant Seegarten")).contains("You have no favourites yet."));
    }

    @Test
    public void remindersBeforeComingFavouritesOpenTheirDetails() throws Exception {
        Activity main = favourite(favourite(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Wellness day"), "Wine tasting");
        main = reminders(menu(main, R.id.action_list_favorite));

        // the Wellness day has begun already: only the wine tasting gets a reminder, 15 minutes before
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        // One alarm, 15 × 60,000 ms before the wine tasting's start: 18:45 Berlin time two days
        // from today.
        assertEquals(startOf(2, "19:00") - 15 * 60_000, alarms.get(0).triggerAtTime);

        Context app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the intent saved in the alarm's PendingIntent, as
        // the system would when it fires.
        new ActivitiesAlarmReceiver().onReceive(app, shadowOf(alarms.get(0).operation).getSavedIntent());
        settle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // Exactly one notification is posted, its text ending with the activity's name.
        assertTrue(String.valueOf(posted.get(0).extras.get(Notification.EXTRA_TEXT)).endsWith("Wine tasting starts soon"));

        // Sending the notification's content intent brings up that activity's details.
        posted.get(0).contentIntent.send();
        main = drawn(driver.follow(driver.current()));
        assertTrue(details(main) instanceof ActivityDetailsFragment);
        assertTrue(AppDriver.texts(details(main).getView()).contains("Wine tasting"));

        // unmarked, it is not reminded of
        driver.tap("Favourite");
        settle();
        assertTrue(alarms().isEmpty());
    }
}
