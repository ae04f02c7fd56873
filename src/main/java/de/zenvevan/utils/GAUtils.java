package de.zenvevan.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.zenvevan.data.BaseObjects;

import timber.log.Timber;

public class GAUtils {

    /**
     * Every tracking method uses this shared tracker, so startTracker must run before any of them,
     * or they throw NullPointerException.
     */
    private static Tracker mTracker;

    public static final String CATEGORY_PREFIX_ACTIVITIES = "Activities";
    public static final String CATEGORY_PREFIX_OFFERS = "Offers";
    public static final String CATEGORY_PREFIX_DIRECTORY = "Directory";
    public static final String CATEGORY_PREFIX_BOOKINGS = "Bookings";

    public static final String APP_START = "App Start";

    public static final String ACTION_ENABLED = "enabled";
    public static final String ACTION_DISABLED = "disabled";

    public static final String TOS_SCREEN = "TOS Screen";
    public static final String ABOUT_SCREEN = "About Screen";
    public static final String DIRECTORY_LIST_SCREEN = "Directory List Screen";
    public static final String BRANDS_LIST_SCREEN = "Brands List Screen";
    public static final String HOTEL_LIST_SCREEN = "Property List Screen";
    public static final String ACTIVITY_LIST_SCREEN = "Activity List Screen";
    public static final String OFFERS_LIST_SCREEN = "Offer List Screen";
    public static final String BOOKINGS_LIST_SCREEN = "Bookings List Screen";
    public static final String SEARCH_SCREEN = "Search Screen";
    public static final String CALL_SCREEN = "Call Screen";
    public static final String MAPS_SCREEN = "Maps Screen";
    public static final String INTERESTS_SCREEN = "Interests Screen";
    public static final String FILTER_SCREEN = "Filter Screen";
    public static final String PREFERENCES_SCREEN = "Preferences Screen";
    public static final String FORUM_SCREEN = "Forum Screen";
    public static final String SUGGEST_NEW_PROPERTY_SCREEN = "Suggest new Property Screen";

    /**
     * The first placeholder is the object type and the second the title, for example "Offer Detail
     * Screen - Spa".
     */
    public static final String DETAILS_SCREEN = "%s Detail Screen - %s";

    public static final String ACTION_FAVORITE_BUTTON_CLICKED = "Favorite button %s";

    public static final String ACTION_WEBSITE_BUTTON_CLICKED = "Website button clicked";
    public static final String ACTION_EMAIL_BUTTON_CLICKED = "Email button clicked";
    public static final String ACTION_MAP_BUTTON_CLICKED = "Map button clicked";
    public static final String ACTION_PHONE_BUTTON_CLICKED = "Phone button clicked";
    public static final String ACTION_DOWNLOAD_BUTTON_CLICKED = "Download button clicked";
    public static final String ACTION_SHARE_BUTTON_CLICKED = "Share button clicked";
    public static final String ACTION_DETAIL_SCREEN_OPENED = "Detail screen opened";
    public static final String ACTION_PUSH_NOTIFICATION_OPENED = "Push notification opened";

    public static final String ACTION_SENT = "Sent";
    public static final String RECOMMENDATION_MAIL = "Recommendation Mail";

    /**
     * This method starts a new Tracker for this tool
     *
     * @param p_oContext    {@link Application} - the application instance
     * @param trackerCodeId {@link String} - the tracker id
     */
    public static void startTracker(Application p_oContext, String trackerCodeId) {
        // Only the first call creates a tracker; later calls with another id are ignored.
        if (mTracker == null) {
            GoogleAnalytics l_oAnalytics = GoogleAnalytics.getInstance(p_oContext);
            // Hits are dispatched every 20 seconds.
            l_oAnalytics.setLocalDispatchPeriod(20);
            mTracker = l_oAnalytics.newTracker(trackerCodeId);
            // 1,800,000 ms equals a 30-minute session timeout.
            mTracker.setSessionTimeout(1800000);
        }
    }

    /**
     * This method tracks a GA event with the provided parameters
     *
     * @param category {@link String} - the category of the event
     * @param action   {@link String} - the action of the event
     * @param label    {@link String} - the label of the event
     * @param value    the value of the event
     */
    public static void trackEvent(String category, String action, String label, long value) {
        // The category, action and label are sent exactly as given; value is attached to every
        // event.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
        Timber.e("++++++ CATEGORY = " + category);
        Timber.e("++++++ action = " + action);
        Timber.e("++++++ label = " + label);
    }

    /**
     * This method is used in order to set the current screen, for ex: easy - login
     *
     * @param screenName {@link String} - the screen name
     */
    public static void trackScreenName(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The screen name is cleared after the hit so that later events are not tagged with this
        // screen.
        mTracker.setScreenName(null);
        Timber.e("++++++ ScreenName = " + screenName);
    }

    /**
     * This method is used to track a details screen for a specific element
     *
     * @param baseObject    {@link BaseObjects} - the element to be tracked
     * @param elementTitle ({@link String}) - the title of the screen
     */
    public static void trackDetailsScreenForBaseObject(BaseObjects baseObject, String elementTitle) {
        String detailsScreenName = getCategoryNameForObject(baseObject);
        trackDetailsScreen(detailsScreenName, elementTitle);
    }

    /**
     * This method is used to track a details screen for a specific element
     *
     * @param objectType   {@link String} - the type of the tracked object
     * @param elementTitle ({@link String}) - the title of the screen
     */
    public static void trackDetailsScreen(String objectType, String elementTitle) {
        String detailsScreenName = String.format(DETAILS_SCREEN, objectType, elementTitle);
        trackScreenName(detailsScreenName);

        Timber.e("++++++ DETAILS = " + detailsScreenName);

    }

    /**
     * This method registers the customDimension
     *
     * @param pushToken {@link String} - the value for custom dimension 1
     */
    public static void setCustomDimension(String pushToken) {
        // Sends the push token as custom dimension index 1 on an app-view hit.
        mTracker.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, pushToken).build());
    }

    /**
     * This method sends a GA event only by receiving the object
     *
     * @param baseObjectsCategory {@link Object} - the object
     * @param categoryPrefix      {@link String} - the custom category prefix,
     *                            for ex: for classes Activity - Activity_name_appendTo_this
     * @param action              {@link String} - the action type of the event
     * @param p_sLabel            {@link String} - the event label
     * @param value               the event value
     */
    public static void trackObjectEvent(Object baseObjectsCategory, String categoryPrefix, String action, String p_sLabel, long value) {
        String categoryName = getCategoryNameForObject(baseObjectsCategory);

        // Compose the category from the prefix and the object name
        String category = ((categoryPrefix == null) ? "" : StringUtils.formatStringWithTitleCaseFormat(categoryPrefix) + " ") + categoryName;

        GAUtils.trackEvent(category, action, p_sLabel, value);
    }

    public static String getCategoryNameForObject(Object baseObjectsCategory) {
        // Relies on the runtime class's simple name, so renaming a class changes the analytics
        // category.
        return baseObjectsCategory.getClass().getSimpleName();
    }
}
