/*
 * Turns each favourite-activity alarm broadcast into a local notification, and spaces out alarms
 * that arrive close together. The timing state lives in static fields shared by every receiver
 * instance, so a burst of alarms is sent in five-second steps instead of all at once.
 */
package de.zenvevan.utils.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import de.zenvevan.services.notifications.NotificationPayload;
import de.zenvevan.utils.NotificationUtils;

import org.joda.time.DateTime;

import java.io.Serializable;

public class ActivitiesAlarmReceiver extends BroadcastReceiver {

    public static final String NOTIFICATION_ID_KEY = "notification_id";
    public static final String NOTIFICATION_PAYLOAD = "notification_payload";

    private static final int fiveSecondsInMillis = 5000;

    /**
     * Time of the last broadcast received, whether it was delayed or not; starting at zero means
     * the first broadcast is always sent without delay.
     */
    private static long firedNotificationTimeStamp = 0;
    /**
     * Delay for the broadcast being handled; it keeps growing while broadcasts keep arriving less
     * than five seconds apart.
     */
    private static long delay = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final long currentTimeStamp = DateTime.now().getMillis();
        computeDelayBasedOnCurrentTimeStamp(currentTimeStamp);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                final Serializable notificationPayload = intent.getSerializableExtra(NOTIFICATION_PAYLOAD);
                // Alarms without the payload extra produce no notification; a missing id falls
                // back to 0.
                if (notificationPayload != null) {
                    final int notificationId = intent.getIntExtra(NOTIFICATION_ID_KEY, 0);
                    NotificationUtils.Category category = NotificationUtils.Category.FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION;
                    NotificationUtils.sendNotification(context, (NotificationPayload) notificationPayload, category, notificationId);
                }
            }
        }, delay);
    }

    /**
     * Example: broadcasts at 0 s, 2 s and 4 s get delays of 0, 5000 and 10000 ms, and one at 20 s
     * resets to 0. The gap is measured from the previous broadcast, not from when that one was
     * actually sent.
     */
    private void computeDelayBasedOnCurrentTimeStamp(final long currentTimeStamp) {
        //if the previous notification was fired less than five seconds ago, delay this one further
        final boolean isSendWithoutDelay = currentTimeStamp - firedNotificationTimeStamp >= fiveSecondsInMillis;
        if (!isSendWithoutDelay) {
            delay += fiveSecondsInMillis;
        } else {
            delay = 0;
        }
        firedNotificationTimeStamp = currentTimeStamp;

    }
}
