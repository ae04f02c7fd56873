package de.zenvevan.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import de.zenvevan.R;
import de.zenvevan.services.notifications.NotificationPayload;

import java.util.Random;

public class NotificationUtils {

    public enum Category {
        REMOTE_NOTIFICATION,
        BEACON_LOCAL_NOTIFICATION,
        FAVOURITE_ACTIVITIES_LOCAL_NOTIFICATION,
    }

    /**
     * Creates a system notification that opens the main navigation for the payload
     *
     * @param context                     context
     * @param notificationPayload         payload
     * @param notificationCategory        notification category
     */
    private static void createSystemNotification(Context context, NotificationPayload notificationPayload, Category notificationCategory)
    {
        // The notification id serves both as the PendingIntent request code and as the notify id,
        // so two notifications with the same id replace each other.
        int notificationId = notificationPayload.getNotificationId();
        String alertTitle = notificationPayload.getAlertTitle();
        Intent intent = Utils.createIntentToStartMainNavigationActivityForNotificationPayload(notificationPayload);
        intent.putExtra("notification_category", notificationCategory.name());

        // Build the pending intent for the created notification
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.app_icon_notification)
                .setColor(ContextCompat.getColor(context, R.color.app_notification_background_color))
                .setContentTitle(context.getString(R.string.app_name_long))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alertTitle))
                .setContentText(alertTitle)
                .setTicker(alertTitle)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The category name serves as the notification tag, so cancelling needs both the same tag
        // and the same id.
        notificationManager.notify(notificationCategory.name(), notificationId, builder.build());
    }

    /**
     * @param context                     context
     * @param notificationPayload         payload for the message
     * @param notificationCategory        {@link Category} the notification category that wants to be sent
     * @param uniqueDigit                 notification Id
     */
    public static void sendNotification(Context context, NotificationPayload notificationPayload, Category notificationCategory, int uniqueDigit) {
        // The id is stored in the payload before broadcasting so that receivers can cancel this
        // notification later.
        notificationPayload.setNotificationId(uniqueDigit);
        Intent messageIntent = new Intent(BroadcastConstants.SERVICE_NOTIFICATION_RECEIVED);
        messageIntent.putExtra("payload", notificationPayload);
        messageIntent.putExtra("notification_category", notificationCategory.name());
        // The in-app broadcast is sent first, and the system notification is always posted
        // afterwards.
        ApplicationProvider.context().sendBroadcast(messageIntent);
        createSystemNotification(context, notificationPayload, notificationCategory);
    }

    /**
     * Just a helper to send a unique notification
     *
     * @param context                     context
     * @param notificationPayload         payload for the message
     * @param notificationCategory        {@link Category} the notification category that wants to be sent
     */
    public static void sendUniqueNotification(Context context, NotificationPayload notificationPayload, Category notificationCategory) {
        String objectId = notificationPayload.getObjectId();
        // The same object id always yields the same id, so a repeat replaces the earlier
        // notification; without an id a random int is used and collisions are possible.
        int uniqueDigit = objectId == null ? new Random().nextInt() : objectId.hashCode();
        sendNotification(context, notificationPayload, notificationCategory, uniqueDigit);
    }

    /**
     *
     * @param context                 this is needed to get access to notification manager
     * @param notificationId          notification id we need in order to identify the notification
     * @param notificationCategory    The notification category is needed as well, to know which type of notification has to be cancelled
     */
    public static void cancelNotification(Context context, int notificationId, String notificationCategory) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag must be the Category name used when posting, or nothing is cancelled.
        notificationManager.cancel(notificationCategory,notificationId);
    }

}
