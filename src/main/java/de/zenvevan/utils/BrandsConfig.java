/*
 * Fills process-wide static settings (server base URL, API key, venue, client and app ids) from
 * string resources. It picks the staging or the production set by the debug flag and derives the
 * client type from the package name. Values stay null until setConfigOptions runs, and that method
 * needs ApplicationProvider's context and package to be set first.
 */
package de.zenvevan.utils;

import android.content.res.Resources;
import android.os.Build;

import de.zenvevan.R;

import java.net.MalformedURLException;
import java.net.URL;

public class BrandsConfig {
    public static URL BASE_URL;
    public static String API_KEY;
    public static String VENUE_ID;
    public static String CLIENT_ID;
    public static String APP_ID;
    public static String APPLICATION_INFO;
    public static boolean IS_ANNOUNCE_BRAND;
    public static boolean isTVSpecialConfiguration;
    public static ClientType sClientType;

    public static void setConfigOptions(Boolean isDebugModeEnable) {
        Resources resources = ApplicationProvider.context().getResources();

        if (isDebugModeEnable) {
            BASE_URL = createBaseUrl(resources.getString(R.string.staging_url));
            API_KEY = resources.getString(R.string.api_key_value_staging);
            // In staging, an empty venue or client id falls back to the production resource.
            VENUE_ID = getStagingIdOrGetDefault(resources, R.string.venue_id_staging, R.string.venue_id);
            CLIENT_ID = getStagingIdOrGetDefault(resources, R.string.client_id_staging, R.string.client_id);
            APP_ID = resources.getString(R.string.app_id_staging);

        } else {
            BASE_URL = createBaseUrl(resources.getString(R.string.production_url));
            API_KEY = resources.getString(R.string.api_key_value_production);
            VENUE_ID = resources.getString(R.string.venue_id);
            CLIENT_ID = resources.getString(R.string.client_id);
            APP_ID = resources.getString(R.string.app_id);
        }
        sClientType = ClientType.fromApplicationPackageNameString(ApplicationProvider.appPackage());

        IS_ANNOUNCE_BRAND = resources.getBoolean(R.bool.isAnnounceBrand);
        // Name and version joined by '/', with a trailing space, for example "App/1.2 ".
        APPLICATION_INFO = Utils.getApplicationName() + "/" + Utils.getApplicationVersion() + " ";

        // True only when the device name equals this string, ignoring case.
        isTVSpecialConfiguration = "rk3188".equalsIgnoreCase(Build.DEVICE);
    }

    private static String getStagingIdOrGetDefault(Resources resources, int resourceStaging, int resourceDefault){
        String stagingId = resources.getString(resourceStaging);
        if (stagingId.isEmpty()){
            stagingId = resources.getString(resourceDefault);
        }
        return stagingId;
    }

    public static URL createBaseUrl(String url) {
        // Returns null for a malformed URL instead of throwing, so BASE_URL can end up null.
        URL returnURL = null;
        try {
            returnURL = new URL(url);
        } catch (MalformedURLException ignored) {
        }
        return returnURL;
    }

    public static boolean hasVenueId() {
        return !Utils.isNullOrEmpty(VENUE_ID);
    }

    public enum ClientType {
        ANNOUNCE("announce"),
        SPORT("sport"),
        ROBINSON("robinson"),
        MARMARA("marmara"),
        PANORAMA("panorama"),
        GAMES_WEEK("games_week"),
        TUI_BLUE("tui_blue"),
        MAGIC_LIFE("tui_magic_life"),
        MAGIC_LIFE_THE_FLAVOUR("the_flavour"),
        MSSNGR("mssngr");

        private String clientIdentifier;

        ClientType(String identifier) {
            clientIdentifier = identifier;
        }

        public String getClientIdentifier() {
            return clientIdentifier;
        }

        public static ClientType fromApplicationPackageNameString(String applicationPackageStringName) {
            // Checks constants in declaration order and returns the first whose identifier is a
            // substring of the package name. A package containing "sport" gives SPORT, and with no
            // match the result is MSSNGR.
            for (ClientType type : values()) {
                if (applicationPackageStringName.contains(type.getClientIdentifier())) {
                    return type;
                }
            }
            return MSSNGR;
        }

    }

}
