/*
 * Holds the names of database tables and columns as public string constants, grouped loosely by
 * the entity named in the heading comments, with no behaviour of its own and no way to instantiate
 * it. Each field is a static final String with a literal initializer, so it is a compile-time
 * constant: Java copies the value into every class that reads it, and a changed value only reaches
 * callers that are recompiled. Values are plain identifiers, and nothing here ties a column
 * constant to a particular table.
 */
package de.zenvevan.services.database;

public class DBConstants {

    /**
     * This first block has no heading and mixes columns from several entities. Position in the
     * file carries no meaning, so a new constant can go anywhere as long as its field name is
     * unique.
     */
    public static final String COLUMN_CACHED_IMAGE = "cached_image";
    public static final String COLUMN_CACHED_THUMB = "cached_thumb";
    public static final String COLUMN_CACHED_FILE = "cached_file";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_TEXTS_FOR_DISPLAY = "texts_for_display";
    public static final String COLUMN_MANDATORY = "mandatory";
    public static final String COLUMN_CUSTOM_SETTING = "custom_setting";
    public static final String COLUMN_FIELD_ID = "field_id";
    public static final String COLUMN_LANGUAGE_TYPE = "language_type";
    public static final String COLUMN_CHECKED = "checked";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_PLACEHOLDER = "placeholder";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_SHOULD_FILTER_BY_DAYS = "should_filter_by_days";
    public static final String COLUMN_SHOULD_FILTER_BY_HOURS = "should_filter_by_hours";
    /**
     * The value spells startpage as one word, unlike the field name, so code should use the
     * constant rather than retype the string from the field name.
     */
    public static final String COLUMN_SHOW_ON_START_PAGE = "show_on_startpage";
    public static final String COLUMN_SHOW_BOOKINGS = "show_bookings";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_BOOK_BUTTON = "book_button";
    public static final String COLUMN_CONVENTION_CODE = "convention_code";
    public static final String COLUMN_BRAND_SLUG = "brand_slug";
    public static final String COLUMN_COUNTRY = "country";
    public static final String COLUMN_RELEVANT = "relevant";

    /**
     * The private constructor blocks instantiation, leaving the class as a namespace for static
     * constants only.
     */
    private DBConstants() {
    }

    // database columns
    //CUSTOM setting column
    public static final String COLUMN_PINBOARD_ENABLED = "pinboard_enabled";
    public static final String COLUMN_PC_CADDIE_ENABLED = "pc_caddie_enabled";
    public static final String COLUMN_PINBOARD_PROFILE = "pinboard_profile";
    public static final String COLUMN_HAS_INTERNAL_INTERESTS = "has_internal_interests";
    public static final String COLUMN_PLACES_ENABLED = "places_enabled";
    public static final String COLUMN_MINOR = "minor";
    public static final String COLUMN_MAJOR = "major";
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_DEFAULT_LOCALE = "default_locale";
    public static final String COLUMN_ENABLED_LOCALES = "enabled_locales";
    public static final String COLUMN_SHOW_DIRECTORY = "show_directory";
    public static final String COLUMN_DIRECTORY_TYPE = "directory_type";
    public static final String COLUMN_ABOUT_PAGE = "about_page";
    public static final String COLUMN_SHOW_ACTIVITIES = "show_activities";
    public static final String COLUMN_SHOW_MAP = "show_map";
    public static final String COLUMN_SHOW_CALL_AREA = "show_call_area";
    public static final String COLUMN_SHOW_WEATHER = "show_weather";
    public static final String COLUMN_SHOW_HOME_SCREEN = "show_home_screen";
    public static final String COLUMN_SHOW_APPROACH = "show_approach";
    public static final String COLUMN_SHOW_OFFERS = "show_offers";
    public static final String COLUMN_SHOW_NAVVIS = "show_navvis";
    public static final String COLUMN_SHOW_START_TIME = "show_start_time";
    public static final String COLUMN_SHOW_END_TIME = "show_end_time";

    //CUSTOM setting content column
    public static final String COLUMN_SHOW_BRANDS = "show_brands";

    // foreign keys
    public static final String COLUMN_FOREIGN_KEY_CUSTOM_SETTING = "fk_custom_setting";
    public static final String COLUMN_FOREIGN_KEY_TAGS = "fk_tags";
    public static final String COLUMN_FOREIGN_KEY_PAGE = "fk_page";
    public static final String COLUMN_FOREIGN_KEY_IMAGE = "fk_image";
    public static final String COLUMN_FOREIGN_KEY_INTEREST = "fk_interest";
    public static final String COLUMN_FOREIGN_KEY_PLACE = "fk_place";
    public static final String COLUMN_FOREIGN_KEY_SETTING_ITEM = "fk_setting_item";
    public static final String COLUMN_FOREIGN_KEY_AVAILABILITY = "fk_availability";
    public static final String COLUMN_FOREIGN_KEY_HOTEL = "fk_hotel";
    public static final String COLUMN_FOREIGN_KEY_ACTIVITY = "fk_activity";
    public static final String COLUMN_FOREIGN_KEY_USER = "fk_user";
    public static final String COLUMN_LATITUDE = "latitude";
    public static final String COLUMN_LONGITUDE = "longitude";
    /**
     * folderId is camelCase, unlike the snake_case values around it. SQLite, which ActiveAndroid
     * uses, matches column names without regard to case, so folderid would name the same column.
     */
    public static final String COLUMN_FOLDER_ID = "folderId";

    /**
     * Table constants are not all kept in one place. Hotels and Website are declared here, apart
     * from the tables block further down.
     */
    public static final String TABLE_HOTELS = "Hotels";
    public static final String TABLE_WEBSITE = "Website";
    public static final String COLUMN_ADDRESS1 = "address1";
    public static final String COLUMN_ADDRESS2 = "address2";
    public static final String COLUMN_ZIP_CODE = "zip_code";
    public static final String COLUMN_CITY = "city";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_CSS_URL = "css_url";
    public static final String COLUMN_PDF_URL = "pdf_url";
    public static final String COLUMN_TIMEZONE = "timezone";
    public static final String COLUMN_ICON = "icon";
    public static final String COLUMN_LOGO = "logo";
    public static final String COLUMN_BEACON_TAG = "beacon_tag";
    public static final String COLUMN_DATA_URL = "data_url";
    public static final String COLUMN_LOCALITY = "locality";
    public static final String COLUMN_HOURS = "hours";
    public static final String COLUMN_START = "start";
    public static final String COLUMN_END = "end";
    public static final String COLUMN_LABEL = "label";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_START_COLOR = "start_color";
    public static final String COLUMN_END_COLOR = "end_color";
    public static final String COLUMN_ORDER_INDEX = "order_index";
    public static final String COLUMN_FAVORITE = "favorite";
    public static final String COLUMN_DISTANCE = "distance";
    public static final String COLUMN_PLACE = "place";
    public static final String COLUMN_DAYS = "days";
    public static final String COLUMN_MINUTES = "minutes";
    /**
     * The field reads LIMIT but the stored name is limitation, so no column is named after the SQL
     * keyword LIMIT, which would need quoting.
     */
    public static final String COLUMN_LIMIT = "limitation";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_AVAILABILITY = "availability";
    public static final String COLUMN_HOTEL_ID = "hotel_id";
    public static final String COLUMN_OBJECT_ID = "object_id";
    public static final String COLUMN_GROUP_ID = "group_id";
    /**
     * Image variant columns are named by aspect ratio and a size letter in upper case. Because
     * SQLite ignores case in column names, a new variant must differ by more than case from an
     * existing one; for example, one_to_one_m would clash with one_to_one_M.
     */
    public static final String COLUMN_IMAGE_ONE_TO_ONE_M = "one_to_one_M";
    public static final String COLUMN_IMAGE_ONE_TO_ONE_S = "one_to_one_S";
    public static final String COLUMN_IMAGE_TWO_TO_ONE_L = "two_to_one_L";
    public static final String COLUMN_IMAGE_TWO_TO_ONE_XXL = "two_to_one_XXL";
    public static final String COLUMN_IMAGE_THREE_TO_ONE_L = "three_to_one_L";
    public static final String COLUMN_IMAGE_TYPE = "image_type";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_IMAGE_SUBTYPE = "image_subtype";

    // Activities
    public static final String COLUMN_ACTIVITY_ID = "activity_id";
    /**
     * COLUMN_TITLE and COLUMN_TITLES further down both hold title, so they name the same column,
     * and one table cannot declare both as separate columns.
     */
    public static final String COLUMN_TITLE = "title";

    // Page
    public static final String COLUMN_PAGE_ID = "page_id";
    public static final String COLUMN_TYPE_IDENTIFIER = "type_identifier";
    public static final String COLUMN_CSS_CACHED = "css_cached";
    public static final String COLUMN_HTML = "html";

    // interests groups
    public static final String COLUMN_FIRST_NAME = "first_name";
    public static final String COLUMN_LAST_NAME = "last_name";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_HAS_INTERESTS = "has_interests";
    public static final String COLUMN_PARENT_ID = "parent_id";

    // interests
    public static final String COLUMN_EXTERNAL_ID = "ext_id";
    public static final String COLUMN_SELECTED = "selected";
    /**
     * The stored value is column_type, not content_type as the field name suggests, so queries
     * must go through the constant.
     */
    public static final String COLUMN_CONTENT_TYPE = "column_type";

    // User
    public static final String COLUMN_ACCOUNT = "account";
    public static final String COLUMN_CLIENT_ID = "client_id";
    public static final String COLUMN_LOGGED_IN = "logged_in";
    public static final String COLUMN_IS_REGISTERED = "is_registered";
    public static final String COLUMN_AVAILABILITY_ID = "availability_id";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_FACEBOOK_ID = "facebook_id";
    public static final String COLUMN_LOGIN_PROVIDERS = "login_providers";

    //Filter
    public static final String COLUMN_DIRECTORY_ID = "directoryId";

    //Current Convention
    public static final String COLUMN_PLACE_NAME = "place_name";

    // tables
    public static final String TABLE_FILTER = "Filter";
    public static final String TABLE_USER = "User";
    public static final String TABLE_ACTIVITIES = "Activities";
    public static final String TABLE_ACTIVITY_IMAGES = "ActivityImages";
    public static final String TABLE_DIRECTORY = "Directory";
    public static final String TABLE_FOLDER = "Folder";
    public static final String TABLE_INTERESTS = "Interests";
    public static final String TABLE_INTERESTS_GROUP = "InterestsGroup";
    public static final String TABLE_HOTELS_GROUP = "HotelsGroup";
    public static final String TABLE_HOTEL_IMAGES = "HotelImages";
    public static final String TABLE_PAGE = "Page";
    public static final String TABLE_PLACES = "Places";
    public static final String TABLE_PAGE_IMAGES = "PageImages";
    public static final String TABLE_TIME_ANCHOR = "TimeAnchor";
    public static final String TABLE_CONVENTION = "Convention";
    public static final String TABLE_PC_CADDIE_PAGE = "PcCaddiePage";
    public static final String TABLE_RECIPE = "Recipe";

    /**
     * These generic names carry no entity prefix. title is also the value of COLUMN_TITLE, which
     * is declared again here as COLUMN_TITLES.
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_SUBTITLE = "subtitle";
    public static final String COLUMN_TITLES = "title";
    public static final String COLUMN_DEEP_LINK = "deeplink";

    // custom settings table
    public static final String COLUMN_SETTING_ITEM_TYPE = "setting_item_type";
    public static final String COLUMN_SETTING_CONTENT = "setting_content";

    // hotel images table
    public static final String COLUMN_THUMB = "thumb";

    public static final String COLUMN_BASE_ID = "base_id";
    public static final String COLUMN_TAGS = "tags";

    // Support numbers
    public static final String COLUMN_PHONE_NUMBERS = "phone_numbers";

    /**
     * The value writes checkin as one word, unlike the field name.
     */
    public static final String COLUMN_CHECK_IN_IS_INTERNAL = "checkin_is_internal";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_TIMEZONE_UTC_OFFSET = "timezone_utc_offset";
    public static final String COLUMN_VENUE_SLUG = "venue_slug";
    public static final String COLUMN_PROXIMITY_TAG = "proximity_tag";
    public static final String COLUMN_WEBSITE = "website";

    /**
     * This holds only the name of a column; no secret value is stored in this class.
     */
    public static final String COLUMN_API_SECRET = "api_secret";
    public static final String COLUMN_ERRORS = "errors";
    public static final String COLUMN_LOGIN_CONFIGURATION = "login_configuration";
    public static final String COLUMN_LOGIN_URL = "login_url";
    public static final String COLUMN_BOOKING_REQUIRES_LOGIN_WITH = "booking_requires_login_with";
    public static final String COLUMN_STARTUP_SHOWS_LOGIN_WITH = "startup_shows_login_with";
    public static final String COLUMN_BANDEROLE = "banderole";
    public static final String COLUMN_SHOULD_FILTER_BY_DISTANCE = "should_filter_by_distance";
    public static final String COLUMN_SUGGESTIONS = "suggestions";
}
