/*
 * Receives push messages and decodes the JSON under the payload key into a NotificationPayload. It
 * sets the payload's alert title from the alert key and shows it as a remote notification;
 * messages without a payload key are only logged.
 */
package de.zenvevan.services.notifications;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;

import de.zenvevan.utils.NotificationUtils;

import timber.log.Timber;

public class ApplicationGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Timber.e("From: " + from);
        Timber.e("Message: " + data);

        if (data != null && data.containsKey(GcmConstants.EXTRA_PAYLOAD_KEY)) {
            String notificationPayloadString = data.getString(GcmConstants.EXTRA_PAYLOAD_KEY);
            NotificationPayload notificationPayload = new Gson().fromJson(notificationPayloadString, NotificationPayload.class);
            // The title is read from its own bundle key and replaces whatever the parsed payload
            // held.
            notificationPayload.setAlertTitle(data.getString(GcmConstants.EXTRA_ALERT_KEY));

            NotificationUtils.sendUniqueNotification(this, notificationPayload, NotificationUtils.Category.REMOTE_NOTIFICATION);
        }
    }
}
