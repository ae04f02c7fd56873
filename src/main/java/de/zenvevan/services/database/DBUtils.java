/*
 * Prepares the ActiveAndroid database at start-up and removes database files left by earlier
 * schemes. initializeActiveAndroidDataBase runs the steps in order. It initializes ActiveAndroid.
 * If the previous ActiveAndroid file still exists, it copies the checked hotel from the Volley
 * cache and the user token from preferences into the new database. It then clears the Volley cache
 * when the stored database version is behind. Finally it deletes every known old file. The version
 * stored in PreferencesManager is shared state that keeps the cache from being cleared twice.
 */
package de.zenvevan.services.database;

import android.content.Context;

import com.activeandroid.ActiveAndroid;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.user.User;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.database.managers.DBHotels;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.ApplicationProvider;

import timber.log.Timber;

public final class DBUtils {

    /**
     * Only the 3_0_4 file goes through the data carry-over; clearOldDbFiles deletes all five files
     * without reading them.
     */
    private static final String OLD_DATABASE_NAME_2_6_0 = "database";
    private static final String OLD_DATABASE_NAME_ORM_2_6_0 = "ORMDatabase.db";
    private static final String OLD_DATABASE_NAME_ORM_3_0_1 = "ActiveAndroidORMDatabase.db";
    private static final String OLD_DATABASE_NAME_ORM_3_0_2 = "ActiveAndroidORMDatabase_3_0_2.db";
    private static final String OLD_DATABASE_NAME_ORM_3_0_4 = "ActiveAndroidORMDatabase_3_0_4.db";

    public static void initializeActiveAndroidDataBase(Context context) {
        ActiveAndroid.initialize(context);
        ActiveAndroid.setLoggingEnabled(true);
        // This must run before clearOldDbFiles, which also deletes the 3_0_4 file. The carry-over
        // only starts when its own delete finds that file, so swapping the two calls would skip
        // copying the user and hotel.
        handleActiveAndroidOrmDatabaseMigrationAndDeleteTheOldScheme(OLD_DATABASE_NAME_ORM_3_0_4);
        // When the carry-over has just run, it has already stored the current version, so this
        // check finds the versions equal and does not clear the cache a second time.
        clearAppCacheToHandleActiveAndroidOrmDatabaseMigration();
        clearOldDbFiles();
    }

    /**
     * Deletes the file right away; it returns true only if the file existed
     * and was removed.
     */
    public static boolean deleteOldDataBaseFile(String oldDbFileName) {
        boolean oldDbDeleted = ApplicationProvider.context().deleteDatabase(oldDbFileName);
        // The message is logged at error level whether or not a file was deleted.
        Timber.e("OLD database " + oldDbFileName + " was deleted= " + oldDbDeleted);
        return oldDbDeleted;
    }

    public static void clearOldDbFiles() {
        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_2_6_0);
        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_2_6_0);
        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_0_1);
        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_0_2);
        ApplicationProvider.context().deleteDatabase(OLD_DATABASE_NAME_ORM_3_0_4);
    }

    /***
     * Deletes the given old database file; if it existed, the cached checked hotel
     * and the user token are carried over into the current database.
     */
    public static void handleActiveAndroidOrmDatabaseMigrationAndDeleteTheOldScheme(String databaseFileName) {
        if (deleteOldDataBaseFile(databaseFileName)) {
            // the old database existed ==>
            // 1- read the current checked hotel
            HotelRestResponse hotelRestResponse = (HotelRestResponse) VolleyManager.instance().getCache
                    (CallbackType.HOTEL_CHECKED, HotelRestResponse.class);
            // The checked hotel has to be read out of the cache before this clear wipes it.
            VolleyManager.instance().clearCache();

            // 2- save the user
            String token = PreferencesManager.instance().getUserToken();
            // Without a stored token, no User row is created.
            if (token != null) {
                User user = new User(token);
                user.save();
            }
            // 3-save the hotel to DB
            if (hotelRestResponse != null && hotelRestResponse.getHotel() != null) {
                Hotel checkedHotel = hotelRestResponse.getHotel();
                DBHotels dbHotels = new DBHotels();
                dbHotels.updateOrInsertCheckedHotel(checkedHotel);
            }

            // Storing the current version here makes the following version check see the versions
            // as equal and skip its own cache clear.
            PreferencesManager.instance().setPreferenceOrmActiveAndroidDataBaseVersion(ActiveAndroid.getDatabase().getVersion());
        }
    }

    /***
     * Clears the Volley cache when the ActiveAndroid database version has increased.
     */
    public static void clearAppCacheToHandleActiveAndroidOrmDatabaseMigration() {
        int currentVersion = ActiveAndroid.getDatabase().getVersion();
        int oldVersion = PreferencesManager.instance().getPreferenceOrmActiveAndroidDataBaseVersion();
        // For example, a stored 2 against a database version of 3 stores 3 and clears the cache. A
        // stored 3 or higher changes nothing, so a downgrade never clears the cache.
        if (oldVersion < currentVersion) {
            PreferencesManager.instance().setPreferenceOrmActiveAndroidDataBaseVersion(currentVersion);
            VolleyManager.instance().clearCache();
        }
    }
}
