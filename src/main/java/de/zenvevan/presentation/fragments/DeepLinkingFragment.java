package de.zenvevan.presentation.fragments;

import android.content.Intent;

import de.zenvevan.R;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;

/**
 * Fragment handling deep linking; subclasses call handleDeepLinking(CallbackType callbackType).
 */
public abstract class DeepLinkingFragment<T> extends BaseFragment {

    protected String mObjectClassName;
    protected String mObjectId;
    protected String mObjectBaseId;
    protected T mDeepLinkObject;

    /**
     * This method has to be called after search item with the right type is loaded to create/configure right presentation page
     * @param callbackType, the correct CallbackType
     */

    protected void handleDeepLinking(CallbackType callbackType) {
        // A cached result means the data is already available, so the deep link can be resolved
        // right away.
        boolean shouldLoadFromServer = !VolleyManager.instance().hasCacheForCallbackType(callbackType);
          if (shouldLoadFromServer
                // we have no cache so if network is available, wait until data is loaded from server first
                && Utils.isNetworkConnected()) {
              showLoadingProgressBar();
          } else if (getActivity() != null && getActivity().getIntent().hasExtra("child.id")) {
            mObjectId = getActivity().getIntent().getStringExtra("child.id");
            mObjectClassName = getActivity().getIntent().getStringExtra("child.key");
            mObjectBaseId = getActivity().getIntent().getStringExtra("child.base.id");

            mDeepLinkObject = searchDeepLinkedObject(mObjectId, mObjectClassName);

            // Called before the extras are removed, because it reads the notification extras from
            // the intent.
            shouldTrackPushNotificationEvent(mObjectClassName);

            ((BaseNavigationActivity)getActivity()).removeIntentExtras();
            // A missing object shows a not-found alert instead of opening details.
            if (mDeepLinkObject == null){
                Utils.showOkAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.not_found_error_message), null);
            } else {
                // The result is ignored here; the call only invokes the hook, which subclasses may
                // override.
                shouldPreselectDeepLinkItemOnList();
                deepLinkingOnDetailsScreen(mDeepLinkObject);
            }
        }
    }

    /**
     * Invoked on this fragment to search for the matching id in list of objects
     * @param objectId
     * @param objectClassName
     * @return The object which matches the id
     */
    public abstract T searchDeepLinkedObject(String objectId, String objectClassName);

    /**
     * Invoked on this fragment to show the object details screen.
     * @param object
     */
    public abstract void deepLinkingOnDetailsScreen(T object);

    /**
     * Can be overridden to explicitly set whether the list should preselect item. Default: whether the intent has a child id
     * @return should or not preselect deep link item
     */
    protected boolean shouldPreselectDeepLinkItemOnList(){
        return getActivity().getIntent().hasExtra("child.id");
    }

    /**
     * Send data to Google Analytics when you click on push notification
     * @param objectClassName, Type of tracking object (Faq, Event etc)
     */
    private void shouldTrackPushNotificationEvent(String objectClassName){

        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("notificationId") && objectClassName != null){
            Object object = Utils.createObject(objectClassName);
            // The base id is preferred for tracking when the intent carries one.
            String id = mObjectBaseId != null ? mObjectBaseId : mObjectId;
            mGoogleAnalyticsCategoryPrefix = intent.getStringExtra("gaTrackingCategory");
            GAUtils.trackObjectEvent(object, mGoogleAnalyticsCategoryPrefix, "Push notification opened", id, 0L);
            // Removing these extras makes sure each notification open is tracked only once.
            intent.removeExtra("notificationId");
            intent.removeExtra("gaTrackingCategory");
        }
    }
}
