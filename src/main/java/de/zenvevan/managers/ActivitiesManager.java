/*
 * Singleton that coordinates activities across the web service, the local database and an
 * in-memory list. A load starts an asynchronous database read and a web request. Web request
 * processors save the fetched activities, reload the filtered list from the database and put it on
 * the response. Full loads then download activity icon images on a background thread. The
 * mActivities list is written by both the database callback and the web processor, and whichever
 * runs last wins. The class also groups activities into per-day sections for display, finds an
 * activity's position in those groups and tracks a selected activity.
 */
package de.zenvevan.managers;

import com.activeandroid.query.Select;

import de.zenvevan.data.Activity;
import de.zenvevan.data.favorite.FavoriteActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBActivities;
import de.zenvevan.services.database.managers.DBFavoriteManager;
import de.zenvevan.services.database.managers.DBImages;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.managers.WSActivities;
import de.zenvevan.services.webservice.response.ActivityRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.UtilsDate;
import de.zenvevan.utils.comparators.MessageDateComparator;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;

import timber.log.Timber;

public class ActivitiesManager extends BaseManager {

    /**
     * Created lazily by instance(). clearCache empties the data but keeps this instance.
     */
    private static ActivitiesManager sInstance = null;
    /**
     * Last filtered list, set from the database or web path. It is null before any load and after
     * clearCache.
     */
    private ArrayList<Activity> mActivities;
    private Activity mSelectedActivity;

    /**
     * Hours added past the end of a section's day, used only when groupActivitiesByDate turns on
     * midnight validation.
     */
    private static final int MIDNIGHT_HOUR_AMOUNT = 1;

    public static ActivitiesManager instance() {
        if (sInstance == null) {
            sInstance = new ActivitiesManager();
        }
        return sInstance;
    }

    // Loads activities from the web service for the given number of days and stores them in the database.
    public void loadActivitiesSequentiallyByDays(final int numberOfDays, ResponseCallback<?> callback) {
        WSActivities webService = new WSActivities();

        webService.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<ActivityRestResponse>() {
            @Override
            public void processData(ActivityRestResponse response) {
                // The day count is stored before the early return, so the response carries it on
                // both paths.
                response.setNumberOfDaysLoaded(numberOfDays);
                // This locks the same monitor as the synchronized
                // defaultWSResponseProcessorHandling, so the emptiness check and the save run
                // together.
                synchronized (ActivitiesManager.this) {
                    // The first days only fill an empty list: the whole list, if it was stored meanwhile, stays
                    if (new Select().from(Activity.class).executeSingle() != null) {
                        // When rows already exist, the fetched activities are not saved and
                        // mActivities stays unchanged. The response only gets the database's
                        // filtered list.
                        response.setFilteredActivities(new DBActivities().loadActivitiesFiltered());
                        return;
                    }
                    defaultWSResponseProcessorHandling(response);
                }
            }
        });

        RestCallback<ActivityRestResponse> webServiceCallback = new RestCallback<>(callback);
        webService.getActivitiesByDays(webServiceCallback, numberOfDays);
    }

    public void loadActivities(ResponseCallback<?> callback) {
        DBActivities dbActivities = new DBActivities();
        // "DB finished" becomes the prefix of the log line written when the database result
        // arrives.
        DataBaseCallback<ActivityRestResponse> databaseCallback = createDatabaseCallback(callback, "DB finished");

        // The database read and the web request both start without waiting for each other. The
        // same caller callback is wrapped for each source.
        dbActivities.loadActivitiesFilteredAsync(databaseCallback);
        loadActivitiesFromWS(callback, null);
    }

    public void loadActivitiesFromWS(ResponseCallback<?> callback, GsonVolleyRequest.RequestStatusListener<?> listener) {
        WSActivities webService = new WSActivities();

        webService.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<ActivityRestResponse>() {
            @Override
            public void processData(ActivityRestResponse response) {
                // The save and reload come first, so the icon download reads image records that
                // include this response's activities.
                defaultWSResponseProcessorHandling(response);
                downloadThumbImagesForActivities();
            }
        });
        webService.setRequestStatusListener(listener);

        RestCallback<ActivityRestResponse> webServiceCallback = new RestCallback<>(callback);
        webService.getActivities(webServiceCallback);
    }

    /**
     * The whole method is synchronized on the manager. It saves the raw web list and then reloads
     * the filtered list from the database, so the response carries the filtered set, not the raw
     * one. The log counts raw web activities and shows 0 for null or empty.
     */
    private synchronized void defaultWSResponseProcessorHandling(ActivityRestResponse response) {
        ArrayList<Activity> wsActivities = response.getActivitiesArray();
        new DBActivities().saveActivities(wsActivities);
        mActivities = new DBActivities().loadActivitiesFiltered();
        response.setFilteredActivities(mActivities);
        Timber.e("WS finished" + ((wsActivities == null || wsActivities.isEmpty()) ? 0 : wsActivities.size()));

    }

    private DataBaseCallback<ActivityRestResponse> createDatabaseCallback(ResponseCallback<?> callback, final String flag) {

        return new DataBaseCallback<ActivityRestResponse>(callback) {
            @Override
            protected void processData(ActivityRestResponse baseRestResponse) {
                // This overwrites mActivities without a lock, whenever the database read finishes.
                mActivities = baseRestResponse.getFilteredActivities();
                Timber.e(flag + ((mActivities == null || mActivities.isEmpty()) ? 0 : mActivities.size()));
            }
        };
    }

    public void downloadThumbImagesForActivities() {
        // Each call starts a new thread. The image list is read from the database on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBImages dbImages = new DBImages();
                FileManager.instance().saveSquareImages(dbImages.getImages(FileManager.ImageType.ACTIVITY_ICON));
            }
        }).start();
    }

    public ArrayList<Activity> getFavoriteActivities() {
        return new DBActivities().getFavoriteActivities();
    }

    public void loadConventionActivities(final String conventionCode, ResponseCallback<?> callback) {
        DBActivities dbActivities = new DBActivities();
        // processData is empty, so convention results leave mActivities untouched.
        DataBaseCallback<ActivityRestResponse> databaseCallback = new DataBaseCallback<ActivityRestResponse>(callback) {
            @Override
            protected void processData(ActivityRestResponse baseRestResponse) {
            }
        };
        dbActivities.loadActivitiesForConventionCodeAsync(conventionCode, databaseCallback);

        WSActivities webService = new WSActivities();

        webService.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<ActivityRestResponse>() {
            @Override
            public void processData(ActivityRestResponse response) {
                // Fetched activities are stored under the convention code. Neither the response
                // nor mActivities is changed here.
                new DBActivities().insertActivitiesForConvention(response.getActivitiesArray(), conventionCode);
            }
        });

        RestCallback<ActivityRestResponse> webCallback = new RestCallback<>(callback);
        webService.getConventionActivities(conventionCode, webCallback);
    }

    public Activity getActivityById(long messageId) {
        return new DBActivities().getActivityById(messageId);
    }

    public void updateFavoriteStateForActivity(boolean favorite, Activity activity, FavoriteActivity favoriteActivity) {
        DBFavoriteManager.updateFavorite(favorite, activity, favoriteActivity);
    }

    public void clearCache() {
        new DBActivities().deleteAllActivities();
        clearVolleyRequestsCache();
        // The selection is dropped too, so getSelectedMessage returns null until a new one is set.
        mSelectedActivity = null;
        mActivities = null;
    }

    public void clearVolleyRequestsCache() {
        // These are the two request types this manager sends, so both cached responses are
        // cleared.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.ACTIVITIES_GET);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.CONVENTION_ACTIVITIES);
    }

    public Activity getSelectedMessage() {
        // Reads the current database row by object id, so changes saved since the selection are
        // seen.
        return mSelectedActivity == null ? null : new DBActivities().getActivityById(mSelectedActivity.getObjectId());
    }

    public void setSelectedMessage(Activity selectedMessage) {
        mSelectedActivity = selectedMessage;
    }

    public ArrayList<Activity> getActivitiesList() {
        // Returns the shared list itself, which may be null.
        return mActivities;
    }

    /**
     * Returns {group, child} of the first match, or {-1, -1} when the id is missing. Example:
     * groups [[id 5, id 7], [id 9]] with id 9 gives {1, 0}.
     */
    public int[] findActivityByIdFromGroup(ArrayList<ArrayList<Activity>> allActiviries, long messageId) {
        int groupPosition = -1;
        int childPosition = -1;
        for (int i = 0; i < allActiviries.size(); i++) {
            ArrayList<Activity> list = allActiviries.get(i);
            boolean found = false;
            int childIndex = 0;
            for (Activity message : list) {
                if (message.getObjectId() == messageId) {
                    groupPosition = i;
                    childPosition = childIndex;
                    found = true;
                    break;
                }
                childIndex++;
            }
            if (found) {
                break;
            }
        }

        return new int[]{groupPosition, childPosition};
    }

    public ArrayList<ArrayList<Activity>> groupActivitiesByDate(ArrayList<Activity> activities) {

        // Null or empty input gives an empty list, never null.
        if (activities == null || activities.isEmpty())
            return new ArrayList<>();

        // The sort works in place, so the caller's list order changes.
        Collections.sort(activities, new MessageDateComparator());


        DateTime sectionDate = null;
        ArrayList<Activity> list = new ArrayList<Activity>();
        ArrayList<ArrayList<Activity>> activitieslist = new ArrayList<>();
        boolean applyMidnightValidation = BrandsConfig.sClientType == BrandsConfig.ClientType.ROBINSON;

        for (Activity message : activities) {

            DateTime messageDay = message.getStart();

            // On the first pass sectionDate is null. The null check below opens the first group
            // whatever the interval test returns.
            DateTime unselectSectionDateTime = UtilsDate.getStartOfDay(sectionDate);
            DateTime sectionUpperBoundDateTime = UtilsDate.getEndOfDay(sectionDate);
            if (applyMidnightValidation) {
                // Example: a section that starts at 10:00 on day D ends at D's end plus one hour,
                // so an activity at 00:30 on D+1 joins D's group.
                sectionUpperBoundDateTime = sectionUpperBoundDateTime.plusHours(MIDNIGHT_HOUR_AMOUNT);
            }

            boolean isNeedToGroup = UtilsDate.isDateBetweenInterval(messageDay, unselectSectionDateTime, sectionUpperBoundDateTime);

            // A new group starts at the first activity outside the window. Its start time becomes
            // the new section day, and this relies on the list being sorted.
            if (sectionDate == null || !isNeedToGroup) {
                sectionDate = messageDay;
                list = new ArrayList<>();
                list.add(message);
                activitieslist.add(list);
            } else {
                list.add(message);
            }
        }

        return activitieslist;
    }

}
