/*
 * Process-wide holder of one Volley RequestQueue plus a registry of in-flight GsonVolleyRequests,
 * keyed by their unique active-request id. addToRequestQueue asks checkActiveRequest first. An
 * unseen id is registered and queued. A duplicate is dropped, and the request already in flight
 * takes over the newcomer's callback, processor and status listener, so the latest caller gets the
 * single response. Entries leave the registry when a request parses, fails or is cancelled through
 * this class. The other helpers read or clear Volley's cache by CallbackType key and supply the
 * Gson setup shared by every request.
 */
package de.zenvevan.services.webservice.volley;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.zenvevan.data.BaseActivityContent;
import de.zenvevan.data.DirectoryContent;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.data.ImageSet;
import de.zenvevan.data.Interest;
import de.zenvevan.data.InterestsGroup;
import de.zenvevan.data.OfferContent;
import de.zenvevan.data.Place;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.data.tags.Tags;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.adapters.ActivityTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.ArrayListTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.BookableContentTypeInterface;
import de.zenvevan.services.webservice.response.adapters.CustomSettingsTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.DirectoryTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.HotelsGroupTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.ImageSetTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.InterestGroupTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.InterestTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.OfferContentTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.PlacesTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.TagsTypeAdapter;
import de.zenvevan.services.webservice.response.adapters.joda.time.DateTimeTypeAdapter;
import de.zenvevan.utils.ApplicationProvider;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;

import timber.log.Timber;

public class VolleyManager
{
    private RequestQueue mRequestQueue;
    private static VolleyManager sInstance = null;

    /**
     * checkActiveRequest and markRequestAsFinished synchronize on this map, because the latter
     * also runs on Volley worker threads.
     */
    private final HashMap<String, GsonVolleyRequest> mActiveRequests;

    private VolleyManager()
    {
        mActiveRequests = new HashMap<String, GsonVolleyRequest>();
        // The queue is created and started once, together with the manager.
        mRequestQueue = Volley.newRequestQueue(ApplicationProvider.context());
    }

    public static VolleyManager instance()
    {
        if(sInstance == null)
        {
            // Created on the first call and reused after that.
            sInstance = new VolleyManager();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue()
    {
        return mRequestQueue;
    }

    public void cancelPendingRequests()
    {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter()
        {
            @Override
            public boolean apply(Request<?> request)
            {
                // Matches every request, so all queued and running requests are cancelled.
                return true;
            }
        });
        // The registry is emptied as well, so identical requests issued afterwards are queued
        // again.
        mActiveRequests.clear();
    }

    public void cancelPendingRequests(final CallbackType callbackType)
    {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter()
        {
            @Override
            public boolean apply(Request<?> request)
            {
                // Matches requests whose tag is the very String object returned by
                // callbackType.name().
                boolean toCancel = request.getTag() == callbackType.name();

                // Remove active callbacks
                if(toCancel)
                {
                    if(request instanceof GsonVolleyRequest)
                    {
                        GsonVolleyRequest volleyRequest = (GsonVolleyRequest)request;
                        // The registry entry is removed during the filter pass, so a cancelled
                        // request that never reaches parsing does not block later identical
                        // requests.
                        markRequestAsFinished(volleyRequest);
                    }
                }

                return toCancel;
            }
        });
    }

    public void addToRequestQueue(GsonVolleyRequest request)
    {
        // Check for active requests
        if(checkActiveRequest(request))
        {
            Timber.e("URL: " + request.getUrl() + "\n Params: " + request.getParamsString());

            mRequestQueue.add(request);
        }
    }

    public void clearCache()
    {
        mRequestQueue.getCache().clear();
    }

    public void clearRequestCacheForKey(CallbackType callbackType)
    {
        if(callbackType != null)
        {
            // A null type is ignored. The key here comes from the argument-less
            // getUniqueIdentifierKey, while requests build their cache key with the overload that
            // takes a language identifier.
            mRequestQueue.getCache().remove(callbackType.getUniqueIdentifierKey());
        }
    }

    public boolean hasCacheForCallbackType(CallbackType callbackType)
    {
        // Only the presence of an entry is checked, not whether it has expired.
        return mRequestQueue.getCache().get(callbackType.getUniqueIdentifierKey()) != null;
    }

    public <T extends BaseRestResponse> T getCache(CallbackType callbackType,
                                                   Class<? extends BaseRestResponse> baseResponse)
    {
        BaseRestResponse response = null;
        Cache.Entry cacheEntry = mRequestQueue.getCache().get(callbackType.getUniqueIdentifierKey());
        if(cacheEntry != null)
        {
            // The cached bytes are decoded with the platform default charset and parsed with the
            // same Gson setup that requests use.
            String jsonString = new String(cacheEntry.data);
            Gson gson = createDefaultGsonBuilder();
            response = gson.fromJson(jsonString, baseResponse);
        }

        // This is an unchecked cast, so T must match the class passed as baseResponse. The result
        // is null when nothing is cached.
        return (T)response;
    }

    public boolean checkActiveRequest(GsonVolleyRequest newVolleyRequest)
    {
        boolean addRequest = false;
        synchronized(mActiveRequests)
        {

            // For example, a second request for key "K" with the same callback class finds the
            // first one under "K->FooCallback". It returns false, so only the first request
            // reaches the queue.
            String requestId = newVolleyRequest.getUniqueIdentifierForActiveRequests();
            GsonVolleyRequest activeVolleyRequest = mActiveRequests.get(requestId);

            //  Not found active request like the new one, add the request to active_requests
            // and return it to add to RequestQueue
            if(activeVolleyRequest == null)
            {
                addRequest = true;
                mActiveRequests.put(requestId, newVolleyRequest);
            }
            else
            { // EXISTS ACTIVE REQUEST
                boolean updateResponseListener =
                        validateResponseListenersToUpdateTheActiveRequestListeners(newVolleyRequest, activeVolleyRequest);
                if(updateResponseListener)
                {
                    // Update Active Request listener callback
                    activeVolleyRequest.setResponseCallback(newVolleyRequest.getResponseListener());
                    activeVolleyRequest.setRequestProcessor(newVolleyRequest.getRequestProcessor());
                    activeVolleyRequest.setRequestStatusListener(newVolleyRequest.getRequestStatusListener());
                }
            }
        }

        return addRequest;
    }

    private boolean validateResponseListenersToUpdateTheActiveRequestListeners(GsonVolleyRequest newRequest,
                                                                               GsonVolleyRequest activeVolleyRequest)
    {
        ResponseCallback newResponseListener = newRequest.getResponseListener();
        ResponseCallback activeResponseListener = activeVolleyRequest.getResponseListener();
        // Ids compare only simple class names, so this check still rejects two different classes
        // that share a simple name. A null callback on either side permits the update.
        return (newResponseListener == null || activeResponseListener == null ||
                newResponseListener.getClass() == activeResponseListener.getClass());
    }

    public void markRequestAsFinished(GsonVolleyRequest<?> gsonVolleyRequest)
    {
        synchronized(mActiveRequests)
        {
            // The id is recomputed here, so it matches the registered entry only while the cache
            // key and callback class are unchanged.
            mActiveRequests.remove(gsonVolleyRequest.getUniqueIdentifierForActiveRequests());
        }
    }

    public static Gson createDefaultGsonBuilder()
    {
        // A new Gson is built on each call. Field names map to lower case with underscores, so a
        // field startDate reads the key "start_date". Final, transient and static fields are
        // skipped, which replaces Gson's default of skipping only transient and static. The listed
        // model types are decoded by their own adapters, and pretty printing affects only
        // serialized output.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).
                        registerTypeAdapter(DirectoryContent.class, new DirectoryTypeAdapter()).
                        registerTypeAdapter(OfferContent.class, new OfferContentTypeAdapter()).
                        registerTypeAdapter(HotelsGroup.class, new HotelsGroupTypeAdapter()).
                        registerTypeAdapter(Place.class, new PlacesTypeAdapter()).
                        registerTypeAdapter(InterestsGroup.class, new InterestGroupTypeAdapter()).
                        registerTypeAdapter(ArrayList.class, new ArrayListTypeAdapter<>()).
                        registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).
                        registerTypeAdapter(BaseActivityContent.class, new ActivityTypeAdapter()).
                        registerTypeAdapter(ImageSet.class, new ImageSetTypeAdapter()).
                        registerTypeAdapter(Interest.class, new InterestTypeAdapter()).
                        registerTypeAdapter(CustomSettings.class, new CustomSettingsTypeAdapter()).
                        registerTypeAdapter(BookableContent.class, new BookableContentTypeInterface()).
                        registerTypeAdapter(Tags.class, new TagsTypeAdapter()).setPrettyPrinting().create();
    }
}
