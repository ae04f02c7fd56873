/*
 * Schedules and cancels alarms that remind the user of favourite activities fifteen minutes before
 * they start. Each activity maps to one broadcast PendingIntent whose request code is a hash of
 * its object id, so scheduling and cancelling the same activity address the same alarm. When the
 * alarm fires, ActivitiesAlarmReceiver receives the notification payload and id. The context and
 * AlarmManager are read once into static fields when the class loads, so ApplicationProvider must
 * already supply a context at that point.
 */
package de.zenvevan.utils.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import de.zenvevan.R;
import de.zenvevan.data.Activity;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.notifications.NotificationPayload;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.MainMenuUtility;
import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

import java.util.List;

public class ActivitiesLocalNotificationUtils {

    private static Context mContext = ApplicationProvider.context();
    private static AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

    /**
     * Nothing happens while the favourites-schedule preference is off; otherwise true schedules
     * the alarm and false cancels it.
     */
    public static void scheduleLocalNotifIfNecessary(final Activity activity, final boolean favoriteState) {
        // if the user has notifications on
        if (PreferencesManager.instance().isScheduleFavoriteActivitiesEnabled()) {
            if (favoriteState) {
                scheduleLocalNotification(activity);
            } else {
                cancelLocalNotification(activity);
            }
        }
    }

    public static void scheduleFavoriteLocalNotifications(final boolean isScheduleOn) {
        // The preference is stored before the loop, so later calls to
        // scheduleLocalNotifIfNecessary follow the new setting.
        PreferencesManager.instance().setScheduleFavoriteActivitiesEnabled(isScheduleOn);
        final List<Activity> favoriteActivities = ActivitiesManager.instance().getFavoriteActivities();
        for (final Activity activity : favoriteActivities) {
            if (isScheduleOn) {
                scheduleLocalNotification(activity);
            } else {
                cancelLocalNotification(activity);
            }
        }

    }

    public static void scheduleLocalNotification(final Activity activity) {
        final DateTime fireDate = activity.getStart().minusMinutes(15);
        // A start of 10:00 gives a fire time of 9:45; once 9:45 has passed, no alarm is set and
        // any existing one is left alone.
        if (!fireDate.isBeforeNow()) {
            final PendingIntent pendingIntent = getPendingIntent(mContext, activity);
            // AlarmManager replaces an earlier alarm with a matching PendingIntent, so
            // rescheduling an activity moves its alarm instead of adding a second one.
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, fireDate.getMillis(), pendingIntent);
        }
    }

    public static void cancelLocalNotification(final Activity activity) {
        // The intent is rebuilt with the same request code and target, so it matches the scheduled
        // one; intent matching ignores the extras.
        final PendingIntent pendingIntent = getPendingIntent(mContext, activity);
        pendingIntent.cancel();
        mAlarmManager.cancel(pendingIntent);
    }

    public static void cancelFavoriteNotifications() {
        scheduleFavoriteLocalNotifications(false);
    }

    private static PendingIntent getPendingIntent(final Context context, final Activity activity) {
        final int notificationId = buildNotificationId(activity);
        final Intent notificationIntent = new Intent(context, ActivitiesAlarmReceiver.class);
        final NotificationPayload payload = buildNotificationPaylod(activity);
        notificationIntent.putExtra(ActivitiesAlarmReceiver.NOTIFICATION_PAYLOAD, payload);
        notificationIntent.putExtra(ActivitiesAlarmReceiver.NOTIFICATION_ID_KEY, notificationId);
        // FLAG_UPDATE_CURRENT keeps any existing PendingIntent for this id but replaces its extras
        // with the freshly built payload.
        return PendingIntent.getBroadcast(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static NotificationPayload buildNotificationPaylod(final Activity activity) {
        final NotificationPayload notificationPayload = new NotificationPayload(activity, MainMenuUtility.TAB_TYPE.ACTIVITIES, MainMenuUtility.DETAILS_TYPE.ACTIVITIES);
        final String notificationStartDateText = UtilsDate.parseDateMillisToLocalizedDateFormat(activity.getStart().getMillis(), UtilsDate.FORMAT_FLAGS_HH_MM);
        // The start time, formatted as hours and minutes, and the activity title are inserted into
        // the localized text.
        notificationPayload.setAlertTitle(String.format(mContext.getResources().getString(R.string.favoritesLocalNotificationText), notificationStartDateText, activity.getTitle()));
        return notificationPayload;
    }

    private static int buildNotificationId(Activity activity) {
        // Activities whose object-id strings have the same hash share one request code and
        // therefore one alarm.
        return String.valueOf(activity.getObjectId()).hashCode();
    }

}
