/*
 * Holds constant values used across the app: external page and login/logout addresses, numeric
 * error codes, stylesheet file names, millisecond spans, a distance limit, a document-preview
 * prefix, a device model string and a resource type enum. The private constructor keeps the class
 * from being instantiated.
 */
package de.zenvevan.utils;

import de.zenvevan.R;

public final class Constants {

    private Constants() {
    }

    public static final String PC_CADDIE_PAGE_EXTERNAL_ID = "pc_caddie:teetimes";
    public static final String PC_CADDIE_LOGIN_URL = "https://www.pccaddie.net/clubs/0498820/app.php?cat=login";
    public static final String PC_CADDIE_LOGOUT_URL = "https://www.pccaddie.net/clubs/0498820/app.php?service=logout";

    public static final String SPA_TUI_BLUE_LINK = "https://spa.resort.example";

    /**
     * Resolved once from string resources when the class initializes, so
     * ApplicationProvider.context() must already work the first time this class is initialized.
     */
    public static final String SCREEN_SAVER_IMAGES_BASE_PATH = ApplicationProvider.context().getString(R.string.screen_saver_images_base_path);

    /**
     * Error codes are distinct ints from 0 to 4, so callers can compare them or switch on them.
     */
    public static final int DEFAULT_ERROR = 0;
    public static final int AUTHENTICATION_FAILED_ERROR = 1;
    public static final int NO_CONNECTIVITY_ERROR = 2;
    public static final int TIME_OUT_ERROR = 3;
    public static final int SERVER_UNAVAILABLE = 4;


    public static final String CSS_STYLE_DEFAULT = "default.css";
    public static final String CSS_STYLE_BRAND = "brand.css";

    /**
     * 24 × 3,600,000 = 86,400,000; it is declared long, unlike the hour and minute values.
     */
    public static final long MILLISECONDS_IN_DAY = 86400000;
    /**
     * 60 × 60,000 = 3,600,000 milliseconds.
     */
    public static final int MILLISECONDS_IN_HOUR = 3600000;
    public static final int MILLISECONDS_IN_MINUTE = 60000;

    public static final String NUMBER_FORMAT_SEVEN_DECIMALS = ".#######";

    public static final String TEL_LINK = "tel:";

    public static final int MAX_DISTANCE = 50000;

    //Preview settings
    public static final String GOOGLE_PDF_PREVIEW = "http://docs.google.com/gview?embedded=true&url=";

    /** Constant used as device model that's used by Rk3188 TVs. */
    public static final String TV_SPECIAL_DEVICE_MODEL = "rk3188";

    public enum RESOURCE_TYPE {
        DRAWABLE,
        RAW
    }

}
