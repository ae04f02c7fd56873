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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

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

/** Favourite activities (F5) and the reminders before they start (D3). */
public class FavouritesJobTest extends AppTest {

    private static final List<String> ALL = List.of("Wellness day", "Morning yoga", "Golf clinic", "Wine tasting",
            "Kids treasure hunt", "Tennis tournament");

    private Activity favourite(Activity main, String activity) {
        main = tapRow(main, activity);
        driver.tap("Favourite");
        return settle();
    }

    private List<String> shown(Activity main) {
        return titlesOf(ALL, rows(shownFragment(main).getView()));
    }

    private Activity reminders(Activity main) {
        main.findViewById(R.id.notification_switch_view).findViewById(R.id.switchViewSwitch).performClick();
        return settle();
    }

    /** The alarms the app has set (on the alarm manager it holds). */
    private static List<ScheduledAlarm> alarms() throws ReflectiveOperationException {
        Field field = ActivitiesLocalNotificationUtils.class.getDeclaredField("mAlarmManager");
        field.setAccessible(true);
        return shadowOf((AlarmManager) field.get(null)).getScheduledAlarms();
    }

    private static long startOf(int day, String time) {
        ZoneId berlin = ZoneId.of("Europe/Berlin");
        return LocalDate.now(berlin).plusDays(day).atTime(LocalTime.parse(time)).atZone(berlin).toInstant().toEpochMilli();
    }

    @Test
    public void favouriteMarkedOnDetailsIsListedAndKept() {
        Activity main = favourite(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Wine tasting");
        main = menu(main, R.id.action_list_favorite);

        assertEquals(List.of("Wine tasting"), shown(main));
        List<String> shown = AppDriver.texts(shownFragment(main).getView());
        assertTrue(shown.toString(), shown.contains("Favourites reminder") && !shown.contains("21°"));

        driver.newProcess();
        main = selectDrawerItem(driver.start(StartScreen.class), "Activities");
        assertEquals(ALL.subList(0, 5), shown(main).subList(0, 5));
        assertEquals(List.of("Wine tasting"), shown(menu(main, R.id.action_list_favorite)));
    }

    @Test
    public void withoutFavouritesTheListSaysSo() {
        Activity main = menu(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), R.id.action_list_favorite);

        assertTrue(texts(main).contains("You have no favourites yet."));
        assertFalse(texts(main).contains("Wellness day"));
        main = menu(main, R.id.action_list_favorite);
        assertEquals(ALL, shown(main));
    }

    @Test
    public void remindersFifteenMinutesBeforeComingFavourites() throws Exception {
        Activity main = favourite(favourite(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), "Wellness day"), "Wine tasting");
        main = reminders(menu(main, R.id.action_list_favorite));

        // the Wellness day has begun already: only the wine tasting gets a reminder
        List<ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(startOf(2, "19:00") - 15 * 60_000, alarms.get(0).triggerAtTime);

        Context app = RuntimeEnvironment.getApplication();
        new ActivitiesAlarmReceiver().onReceive(app, shadowOf(alarms.get(0).operation).getSavedIntent());
        settle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(String.valueOf(posted.get(0).extras.get(Notification.EXTRA_TEXT)).endsWith("Wine tasting starts soon"));

        reminders(main);
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void remindersFollowTheFavouriteButton() throws Exception {
        Activity main = reminders(menu(selectDrawerItem(checkIn("Seeblick Resort"), "Activities"), R.id.action_list_favorite));
        main = favourite(menu(main, R.id.action_list_favorite), "Golf clinic");

        assertEquals(1, alarms().size());
        assertEquals(startOf(1, "10:00") - 15 * 60_000, alarms().get(0).triggerAtTime);

        driver.tap("Favourite");
        settle();
        assertTrue(alarms().isEmpty());
    }
}
