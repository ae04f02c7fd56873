/*
 * Clears cached data across the app's feature managers and sets up the Picasso image loader with a
 * memory cache that it can clear later. clearAllCache stops image downloads and then clears the
 * Volley, ActiveAndroid, per-feature, downloaded-file, image and field-default caches. Narrower
 * methods clear only the Volley request entries of five managers, only the localised feature
 * content, or only the feature caches that a given hotel's flags select. initPicasso must run
 * before clearPicassoImagesCache or clearAllCache, because the cache field is null until then. It
 * also sorts search results into a set.
 */
package de.zenvevan.managers;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import de.zenvevan.data.BaseObjects;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.presentation.components.model.directory.DirectoryItemBrands;
import de.zenvevan.presentation.components.model.directory.DirectoryItemDefault;
import de.zenvevan.services.database.managers.DBFieldDefaultValue;
import de.zenvevan.services.storrage.FileManager;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.comparators.BaseObjectsComparator;

import java.util.ArrayList;
import java.util.TreeSet;

public class ObjectsManager {

    private static ObjectsManager sInstance = null;

    /**
     * Set only by initPicasso and given to the Picasso singleton, so clearing it empties Picasso's
     * memory cache.
     */
    private LruCache mPicassoCache;

    public static ObjectsManager instance() {
        if (sInstance == null) {
            sInstance = new ObjectsManager();
        }
        return sInstance;
    }

    private ObjectsManager() {

    }

    /**
     * Only Volley request-cache entries are cleared; database contents of these managers stay.
     */
    public void clearVolleyCacheForObjectsWithCustomNavigationSupport() {
        ActivitiesManager.instance().clearVolleyRequestsCache();
        DirectoryManager.instance().clearVolleyRequestsCache();
        ConventionManager.instance().clearVolleyRequestsCache();
        OfferManager.instance().clearVolleyRequestsCache();
        BookingsManager.instance().clearVolleyRequestsCache();
    }

    public void clearAllCache() {
        // Pending image downloads are stopped before the downloaded-files folder and the Picasso
        // memory cache are cleared further down.
        FileManager.instance().stopPicassoImagesDownloadRequests();
        VolleyManager.instance().clearCache();
        ActiveAndroid.clearCache();
        HotelManager.instance().clearCache();
        ActivitiesManager.instance().clearCache();
        DirectoryManager.instance().clearCache();
        ConventionManager.instance().clearCache();
        InterestsManager.instance().deleteInterestsCache();
        FilterManager.instance().clearFiltersCache();
        PinboardManager.instance().clearCache();
        OfferManager.instance().clearCache();
        BookingsManager.instance().clearCache();
        FileManager.instance().deleteApplicationDownloadedFilesFolder();
        clearPicassoImagesCache();
        // A new DBFieldDefaultValue is created only to delete the stored field default values.
        DBFieldDefaultValue fieldDefaultValue = new DBFieldDefaultValue();
        fieldDefaultValue.deleteFieldsDefaultValues();
    }

    public void initPicasso(Context context) {
        final Picasso.Builder builder = new Picasso.Builder(context);
        mPicassoCache = new LruCache(context);
        builder.memoryCache(mPicassoCache);
        // Picasso allows its singleton to be set only once, so this must be called once and before
        // any other code obtains the default Picasso instance.
        Picasso.setSingletonInstance(builder.build());
    }

    public void clearPicassoImagesCache() {
        mPicassoCache.clear();
    }

    public TreeSet<BaseObjects> getGroupedObjectsAnd(ArrayList<? extends BaseObjects> searchItems) {
        // A null list gives null, not an empty set.
        if (searchItems == null) {
            return null;
        }
        // Items the comparator ranks equal are kept only once. For example, two search items that
        // compare as equal leave a set of size one.
        TreeSet<BaseObjects> groupedObjects = new TreeSet<>(new BaseObjectsComparator());
        groupedObjects.addAll(searchItems);
        return groupedObjects;
    }

    /**
     * Activities, brands and directory caches are cleared when the hotel hides that section, or
     * when it has custom settings that show it. A hotel that shows activities and has no custom
     * settings keeps them. Offers and bookings depend only on the hotel's own flags.
     */
    public void deleteCurrentCacheForHotel(Hotel checkedHotel) {

        // True exactly when custom settings exist; it guards the customSettings calls below
        // against null.
        boolean isCustomHotel = false;
        CustomSettings customSettings = checkedHotel.getCustomSettings();
        if (customSettings != null) {
            isCustomHotel = true;
        }
        if (!checkedHotel.isShowActivities() || (isCustomHotel && customSettings.isShowActivities())) {
            ActivitiesManager.instance().clearCache();
        }

        if (!checkedHotel.isShowBrands() || (isCustomHotel && customSettings.isShowBrands()))
            DirectoryManager.instance().clearCache(new DirectoryItemBrands());

        if (!checkedHotel.isShowDirectory() || (isCustomHotel && customSettings.isShowDirectory()))
            DirectoryManager.instance().clearCache(new DirectoryItemDefault());

        if (!checkedHotel.showOffers())
            OfferManager.instance().clearCache();


        if (!checkedHotel.isShowBookings()) {
            BookingsManager.instance().clearCache();
        }

    }

    /**
     * Clears six feature caches; the hotel, interests, filters, files and images caches are left
     * as they are.
     */
    public void deleteCurrentLocalisedContent() {
        ActivitiesManager.instance().clearCache();
        DirectoryManager.instance().clearCache();
        OfferManager.instance().clearCache();
        ConventionManager.instance().clearCache();
        BookingsManager.instance().clearCache();
        PinboardManager.instance().clearCache();
    }
}
