/*
 * Prefetches activities and directory data in the background after a hotel check, when the beacon
 * notification flag is on in the resources. It waits 5 seconds on the main looper, then starts
 * each request the hotel enables. Each request type runs at most once per 24 hours, tracked by a
 * completion-time map keyed by callback type. A success or a not-modified reply records the
 * current time. An error or failure stores null, so the next check runs that request again.
 */
package de.zenvevan.utils.beacons;

import android.os.Handler;
import android.os.Looper;

import de.zenvevan.R;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.Hotel;
import de.zenvevan.managers.ActivitiesManager;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.utils.ApplicationProvider;

import java.util.Date;
import java.util.HashMap;

public class BeaconsPrefetchRequester {

    private static BeaconsPrefetchRequester sInstance;

    private HashMap<CallbackType, Date> requestsCompletionTime = new HashMap<>();

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day and fits in an int.
     */
    public static final int MINIMUM_TIME_INTERVAL_BETWEEN_UPDATES = 24 * 60 * 60 * 1000;

    private BeaconsPrefetchRequester() {
        ;
    }

    public static BeaconsPrefetchRequester instance() {
        if (sInstance == null) {
            sInstance = new BeaconsPrefetchRequester();
        }
        return sInstance;
    }

    /**
     * The delay is fixed at 5000 ms. The checks of the hotel flags and the time map happen when
     * the runnable runs, not when it is posted.
     */
    public void startInitialisationIfNecessary(final Hotel checkedHotel) {
        if (ApplicationProvider.context().getResources().getBoolean(R.bool.beacons_notifications_enabled)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPrefetchRequests(checkedHotel);
                }
            }, 5000);
        }
    }

    private void startPrefetchRequests(Hotel checkedHotel) {
        // A request is skipped when the hotel hides that section or when its last completion was
        // recent.
        if (checkedHotel.isShowActivities() && validateRequestLastCompletionTimestamp(CallbackType.ACTIVITIES_GET)) {
            ActivitiesManager.instance().loadActivitiesFromWS(new BeaconsResponseHandler(CallbackType.ACTIVITIES_GET), new GsonVolleyRequest.RequestStatusListener<BaseRestResponse>() {
                @Override
                public void notModifiedStatus() {
                    updateRequestCompletionTime(CallbackType.ACTIVITIES_GET, new Date());
                }
            });
        }

        if (checkedHotel.isShowDirectory() && validateRequestLastCompletionTimestamp(CallbackType.DIRECTORY_GET)) {
            DirectoryManager.instance().loadDirectoriesFromWS(DirectoryContent.DIRECTORY_TYPE.DIRECTORY, new BeaconsResponseHandler(CallbackType.DIRECTORY_GET), new GsonVolleyRequest.RequestStatusListener() {
                @Override
                public void notModifiedStatus() {
                    updateRequestCompletionTime(CallbackType.DIRECTORY_GET, new Date());
                }
            });
        }
    }

    /**
     * Replaces the map, so the next startInitialisationIfNecessary fetches both request types
     * again, whatever their earlier times were.
     */
    public void resetLastCompletionTime() {
        this.requestsCompletionTime = new HashMap<>();
    }

    private void updateRequestCompletionTime(CallbackType callbackType, Date date) {
        requestsCompletionTime.put(callbackType, date);
    }

    private boolean validateRequestLastCompletionTimestamp(CallbackType callbackType) {
        Date lastUpdatedDate = requestsCompletionTime.get(callbackType);

        // Example: a request completed 10 hours ago gives 36,000,000 ms, which is not above
        // 86,400,000, so it is skipped. One completed 25 hours ago runs again.
        return lastUpdatedDate == null || (((new Date()).getTime() - lastUpdatedDate.getTime()) > MINIMUM_TIME_INTERVAL_BETWEEN_UPDATES);
    }

    /**
     * The inner class writes into the outer map under the callback type it was built with, and
     * that type is kept by the superclass.
     */
    private class BeaconsResponseHandler extends ResponseCallback<BaseRestResponse> {

        public <T> BeaconsResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public void onSuccess(BaseRestResponse response) {
            updateRequestCompletionTime(mCallbackType, new Date());
        }

        @Override
        public void onError(BaseRestResponse errorResponse, CustomErrorType customErrorType) {
            updateRequestCompletionTime(mCallbackType, null);
        }

        @Override
        public void onFailure(String failureReason) {
            updateRequestCompletionTime(mCallbackType, null);
        }

    }
}
