/*
 * Fetches the push registration token on the service's worker thread. When it differs from the
 * stored one, the service stores it and asks the server to activate the user again. The server's
 * answer is ignored, and failures while fetching the token are only printed and logged.
 */
package de.zenvevan.services.notifications;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.iid.InstanceID;

import de.zenvevan.R;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.io.IOException;

import timber.log.Timber;

public class GcmRegistrationIntentService extends IntentService {
    private static final String TAG = "GcmRegistrationIntentService";

    public GcmRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        String token = null;
        try {
            // The token is requested for the project id from resources with the GCM scope; this
            // call blocks, so it has to run off the main thread as it does here.
            token = instanceID.getToken(getString(R.string.gcm_project_id), "GCM", null);

            // The comparison ignores case, and the preference is written before the request, so
            // later runs compare against the new token whatever the server answers.
            if (!token.equalsIgnoreCase(PreferencesManager.instance().getPreferenceGcmRegistrationId())) {
                PreferencesManager.instance().setPreferenceGcmRegistrationId(token);
                sendRegistrationIdToServer();
                Timber.e( TAG + "+++ GCM Registration Token was updated");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        Timber.e( TAG + "+++ GCM Registration Token received: " + (token != null));
    }

    private void sendRegistrationIdToServer() {
        // Any pending activation request is cancelled first, so only the newest one stays queued.
        VolleyManager.instance().cancelPendingRequests(CallbackType.USER_ACTIVATE);
        UserManager.instance().requestActivateUser(new ResponseCallback<BaseRestResponse>(CallbackType.USER_ACTIVATE) {
            @Override
            public void onSuccess(BaseRestResponse response) {
            }

            @Override
            public void onError(BaseRestResponse response, CustomErrorType customErrorType) {

            }

            @Override
            public void onFailure(String messageError) {

            }
        });
    }

}
