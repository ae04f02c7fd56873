/*
 * Singleton moving the interest catalog and the user's chosen interests between the web service
 * and the local database; it holds no interest data in memory. downloadAllInterests saves the
 * catalog to the database. downloadUserInterests saves the user's interests and then attaches the
 * catalog read back from the database to the response. The catalog attached is therefore whatever
 * downloadAllInterests last stored. updateUserInterests sends the ids of the checked interests,
 * and deleteInterestsCache clears both the request caches and the database.
 */
package de.zenvevan.managers;

import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.services.webservice.managers.WSInterests;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.InterestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;

public class InterestsManager extends BaseManager {

    private static InterestsManager sInstance = null;

    /**
     * Lazily created on the first call.
     */
    public static InterestsManager instance() {
        if (sInstance == null) {
            sInstance = new InterestsManager();
        }
        return sInstance;
    }

    public void downloadAllInterests(final ResponseCallback<?> responseCallback) {
        WSInterests wsInterests = new WSInterests();
        wsInterests.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<InterestResponse>() {
            @Override
            public void processData(InterestResponse response) {
                new DBInterests().saveInterestsList(response.getInterestsGroup());
            }
        });
        wsInterests.getInterestsList(new RestCallback<>(responseCallback));
    }

    public void downloadInterestsFromDataBase(final ResponseCallback<?> responseCallback) {
        // processData is empty, so nothing is stored here; the work is the database read reported
        // through responseCallback.
        new DBInterests().getAllUserInterests(new DataBaseCallback<UserInterestsResponse>(responseCallback) {
            @Override
            protected void processData(UserInterestsResponse baseRestResponse) {
            }
        });
    }

    public void downloadUserInterests(final ResponseCallback<?> responseCallback) {
        WSInterests wsInterests = new WSInterests();
        wsInterests.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<UserInterestsResponse>() {
            @Override
            public void processData(UserInterestsResponse response) {
                // Despite the m prefix, these are locals, not fields.
                ArrayList<Interest> mUserInterests = response.getUserInterests();
                new DBInterests().saveUserInterestsList(mUserInterests);

                ArrayList<InterestsGroup> mAllInterests = new DBInterests().getAllInterestsGroups();
                // The response object is enriched in place before it reaches responseCallback.
                response.setAllInterests(mAllInterests);
            }
        });
        wsInterests.getUserInterestsList(new RestCallback<>(responseCallback));
    }

    public void deleteInterestsCache() {
        // Both cached request keys and the stored interests are cleared together, so neither the
        // cached responses nor the database can supply the old data.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_GET_ALL);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.INTERESTS_USER_GET);
        new DBInterests().deleteInterests();
    }

    /**
     * Only interests marked checked are sent. The response processor is empty, so nothing local is
     * updated on success.
     */
    public void updateUserInterests(ArrayList<InterestsGroup> interestsGroup, final ResponseCallback<?> responseCallback) {
        ArrayList<String> interestsIds = getInterestIdsToUpdate(interestsGroup);
        WSInterests wsInterests = new WSInterests();
        wsInterests.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<BaseRestResponse>() {
            @Override
            public void processData(BaseRestResponse response) {
            }
        });
        wsInterests.updateInterestsList(interestsIds, new RestCallback<>(responseCallback));
    }

    /**
     * Walks groups in order and then the interests within each group, turning each checked
     * interest's object id into a string. Example: a group holding id 4 checked and id 7 unchecked
     * yields ["4"].
     */
    private ArrayList<String> getInterestIdsToUpdate(ArrayList<InterestsGroup> interestsGroup) {
        ArrayList<String> interestsIds = new ArrayList<>();

        for (InterestsGroup group : interestsGroup) {
            for (Interest interest : group.getInterests()) {
                if (interest.isChecked()) {
                    interestsIds.add(String.valueOf(interest.getObjectId()));
                }
            }
        }

        return interestsIds;
    }
}
