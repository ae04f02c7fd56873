/*
 * Gathers the string keys used for push message data and related extras; of these, the listener
 * service reads the payload and alert keys from incoming message bundles.
 */
package de.zenvevan.services.notifications;

public final class GcmConstants {
    public static final String EXTRA_PAYLOAD_KEY = "payload";
    public static final String EXTRA_ALERT_KEY = "alert";
    public static final String EXTRA_TYPE_KEY = "type";
    public static final String EXTRA_ID_KEY = "id";
    public static final String EXTRA_BASE_ID_KEY = "base_id";
    public static final String EXTRA_NOTIFICATION_CATEGORY = "notification_category";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_GA_TRACKING_CATEGORY = "gaTrackingCategory";
}
