/*
 * Stores app settings in the app-private preferences file and exposes each one through a typed
 * getter and setter. A single lazily created instance holds the preferences handle and caches the
 * user token in memory. Every setter commits at once, so a value is on disk before the call
 * returns. The caddie email and password pass through Utils encryption on write and decryption on
 * read. UserManager and UserProximityManager read and write their state through this class.
 */
package de.zenvevan.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import java.util.Locale;

public class PreferencesManager {

    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    private static final String SALT = "YOUR_ENCRYPTION_SALT";
    private static final String CIPHER = "AES/ECB/PKCS5padding";


    /**
     * Key strings are the names under which values are persisted, so changing any of them leaves
     * previously stored values unreachable.
     */
    private static final String PREFERENCE_NAME = ApplicationProvider.appPackage() + ".preferences";

    private static final String PREFERENCE_USER_TOKEN = ApplicationProvider.appPackage() + ".pref.user.token";

    public static final String PREFERENCE_FIRST_START = ApplicationProvider.appPackage() + ".preference.first.app.start";

    public static final String PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR = ApplicationProvider.appPackage() + ".pc.caddie.init.vector.";

    public static final String PREFERENCE_PC_CADDIE_LOGIN_TOKEN = ApplicationProvider.appPackage() + ".pc.caddie.token";

    public static final String PREFERENCE_PC_CADDIE_EMAIL = ApplicationProvider.appPackage() + ".pc.caddie.email.";
    public static final String PREFERENCE_PC_CADDIE_PASS = ApplicationProvider.appPackage() + ".pc.caddie.pass";

    public static final String PREFERENCE_GCM_REGISTRATION_ID = ApplicationProvider.appPackage() + "gcm.registration.id";
    private static final String PREFERENCE_GCM_APP_VERSION = ApplicationProvider.appPackage() + "gcm.app.version";

    public static final String PREFERENCE_ACTIVE_ANDROID_ORM_DATABASE_CURRENT_VERSION = ApplicationProvider.appPackage() + "active.android.orm.database.version";

    public static final String PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER = ApplicationProvider.appPackage() + "custom.language.identifier";

    public static final String PREFERENCE_USER_LOCATION_LAT = ApplicationProvider.appPackage() + "user.location.latitude";
    public static final String PREFERENCE_USER_LOCATION_LNG = ApplicationProvider.appPackage() + "user.location.longitude";

    public static final String PREFERENCE_USER_PROXIMITY_TYPE_TO_HOTEL = ApplicationProvider.appPackage() + "user.proximity.type.to.hotel";

    public static final String PREFERENCE_SCHEDULE_FAVORITE_ACTIVITIES_NOTIFICATION = ApplicationProvider.appPackage() + "schedule.favorite.activities.local.notification";


    /**
     * The first call to instance() creates the object, and the same object is returned from then
     * on.
     */
    private static PreferencesManager sInstance  = null;


    public static PreferencesManager instance() {
        if(sInstance == null)
            sInstance = new PreferencesManager();

        return sInstance;
    }

    private SharedPreferences mPreferenceManager ;
    private String mUserToken;

    /**
     * Uses ApplicationProvider's context, so the application context must be available before the
     * first instance() call.
     */
    private PreferencesManager() {
        mPreferenceManager = ApplicationProvider.context().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }


    /**
     * The token is read from storage only while the cache is null, so with no stored token every
     * call goes back to storage.
     */
    public String getUserToken() {
        if(mUserToken == null) {
            mUserToken = mPreferenceManager.getString(PREFERENCE_USER_TOKEN, null);
        }
        return mUserToken;
    }

    /**
     * Commits first and then updates the cache, so later reads return the new value without
     * touching storage. Passing null removes the stored key.
     */
    public void setUserToken(String userToken) {
        mPreferenceManager.edit().putString(PREFERENCE_USER_TOKEN, userToken).commit();
        this.mUserToken = userToken ;
    }


    /**
     * Defaults to true until setFirstStart() has been called once, and nothing here sets it back
     * to true.
     */
    public boolean isFirstStart(){
        return mPreferenceManager.getBoolean(PREFERENCE_FIRST_START, true);
    }

    public void setFirstStart(){
        mPreferenceManager.edit().putBoolean(PREFERENCE_FIRST_START, false).commit();
    }


    /**
     * Returns the device locale's language and does not read
     * PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER.
     */
    public String getUserLanguage(){
        return Locale.getDefault().getLanguage();
    }


    /**
     * Only a null token counts as invalid, so an empty token string passes as valid.
     */
    public boolean hasInvalidUserToken() {
        return getUserToken() == null;
    }


    /**
     * When nothing is stored, null is handed to Utils.decryptString.
     */
    public String getPcCaddieUserEmail() {
        return Utils.decryptString(CIPHER, KEY, mPreferenceManager.getString(PREFERENCE_PC_CADDIE_EMAIL, null), SALT);
    }

    public void setPcCaddieUserEmail(String userEmail) {
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_EMAIL, Utils.encryptString(CIPHER, KEY, userEmail, SALT)).commit();
    }


    public String getPcCaddiePassword() {
        return Utils.decryptString(CIPHER, KEY, mPreferenceManager.getString(PREFERENCE_PC_CADDIE_PASS, null), SALT);
    }

    public void setPcCaddiePassword(String password) {
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_PASS, Utils.encryptString(CIPHER, KEY, password, SALT)).commit();
    }


    /**
     * Only the login token and init vector are checked, not the stored email or password. Both
     * must be non-empty for this to return true.
     */
    public boolean isPCCaddieConfigured(){
        String caddieToken = mPreferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, null);
        String caddieInitVector = mPreferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, null);
        return (!Utils.isNullOrEmpty(caddieToken)  &&  !Utils.isNullOrEmpty(caddieInitVector));
    }

    /**
     * Empty strings are written instead of removing the keys, and isPCCaddieConfigured() then
     * reports false because it treats empty as missing. Each key is committed in its own edit.
     */
    public void clearPCCaddieCredentials(){
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_EMAIL, "").commit();
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_PASS, "").commit();
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, "").commit();
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, "").commit();
    }

    /**
     * The order of the two writes does not matter to isPCCaddieConfigured(), which needs both
     * values.
     */
    public void savePCCaddieCredentials(String initVector, String loginToken){
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, initVector).commit();
        mPreferenceManager.edit().putString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, loginToken).commit();
    }


    /**
     * These two getters default to an empty string, unlike the email and password getters, which
     * pass null on to decryption.
     */
    public String getPcCaddieLoginToken() {
        return mPreferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_TOKEN, "");
    }

    public String getPcCaddieLoginInitVector() {
        return mPreferenceManager.getString(PREFERENCE_PC_CADDIE_LOGIN_INIT_VECTOR, "");
    }


    public String getPreferenceGcmRegistrationId() {
        return mPreferenceManager.getString(PreferencesManager.PREFERENCE_GCM_REGISTRATION_ID, "");
    }

    public void setPreferenceGcmRegistrationId(String registrationId) {
        mPreferenceManager.edit().putString(PreferencesManager.PREFERENCE_GCM_REGISTRATION_ID, registrationId).commit();
    }


    public void setPreferenceOrmActiveAndroidDataBaseVersion(int ormDatabaseVersion) {
        mPreferenceManager.edit().putInt(PREFERENCE_ACTIVE_ANDROID_ORM_DATABASE_CURRENT_VERSION, ormDatabaseVersion).commit();
    }

    public int getPreferenceOrmActiveAndroidDataBaseVersion() {
        // Integer.MIN_VALUE is returned when no version has been stored yet.
        return mPreferenceManager.getInt(PREFERENCE_ACTIVE_ANDROID_ORM_DATABASE_CURRENT_VERSION, Integer.MIN_VALUE);
    }

    public String getPreferenceCustomLanguageIdentifier() {
        return mPreferenceManager.getString(PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER, null);
    }

    public void setPreferenceCustomLanguageIdentifier(String customLanguageIdentifier) {
        mPreferenceManager.edit().putString(PREFERENCE_CUSTOM_LANGUAGE_IDENTIFIER, customLanguageIdentifier).commit();
    }

    /**
     * The result is always a new Location with an empty provider name. Missing coordinates reach
     * Utils.convertStringToDouble as null.
     */
    public Location getPreferenceUserLocation() {
        String userLocationLatitude = mPreferenceManager.getString(PREFERENCE_USER_LOCATION_LAT, null);
        String userLocationLongitude = mPreferenceManager.getString(PREFERENCE_USER_LOCATION_LNG, null);

        Location location = new Location("");
        location.setLatitude(Utils.convertStringToDouble(userLocationLatitude));
        location.setLongitude(Utils.convertStringToDouble(userLocationLongitude));

        return location ;
    }

    /**
     * Both coordinates are stored as decimal strings. A null location writes null for both, which
     * removes the keys.
     */
    public void savePreferenceUserLocation(Location userLocation) {
        String longitude = null ;
        String latitude = null ;

        if(userLocation != null) {
            longitude = String.valueOf(userLocation.getLongitude());
            latitude =  String.valueOf(userLocation.getLatitude());
        }

        mPreferenceManager.edit().putString(PREFERENCE_USER_LOCATION_LAT, latitude).commit();
        mPreferenceManager.edit().putString(PREFERENCE_USER_LOCATION_LNG, longitude).commit();
    }

    /**
     * Any stored value other than "close_proximity" is read as "far_proximity". For example, a
     * stored "near" is returned as "far_proximity", and so is a missing value.
     */
    public String getPreferenceUserProximityTypeToHotel() {
        String proximityType = mPreferenceManager.getString(PREFERENCE_USER_PROXIMITY_TYPE_TO_HOTEL, "far_proximity");
        switch (proximityType){
            case "close_proximity":
                break;
            default:
                proximityType = "far_proximity";
                break;
        }
        return proximityType ;
    }

    /**
     * The value is stored unchecked. Only the getter normalizes it.
     */
    public void savePreferenceUserProximityTypeToHotel(String userProximityToHotel) {
        mPreferenceManager.edit().putString(PREFERENCE_USER_PROXIMITY_TYPE_TO_HOTEL, userProximityToHotel).commit();
    }

    public void setScheduleFavoriteActivitiesEnabled(boolean val) {
        mPreferenceManager.edit().putBoolean(PREFERENCE_SCHEDULE_FAVORITE_ACTIVITIES_NOTIFICATION, val).commit();
    }

    public boolean isScheduleFavoriteActivitiesEnabled() {
        // Defaults to false until it is explicitly enabled.
        return mPreferenceManager.getBoolean(PREFERENCE_SCHEDULE_FAVORITE_ACTIVITIES_NOTIFICATION, false);
    }
}
