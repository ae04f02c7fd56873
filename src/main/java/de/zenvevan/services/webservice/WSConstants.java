/*
 * Holds the string keys, path segments and value literals that the webservice managers use to
 * build request paths and parameters, plus an enum of request kinds. Managers such as WSBookings
 * and WSHotels join the path constants with String.format into relative API paths, and
 * WSBaseManager adds API_KEY, API_LAYOUT and API_CLIENT_ID to the parameters of every request. The
 * class keeps no mutable state, and HEADER_USER_AGENT_VALUE is its only value computed at runtime.
 * Some names share one value (API_PINBOARD and API_POSTS, API_ID and API_INTEREST_ID), so changing
 * one constant does not change the other.
 */
package de.zenvevan.services.webservice;

import de.zenvevan.extensions.StringExtKt;
import de.zenvevan.utils.BrandsConfig;

/**
 * Defines constants for the webservice accesses
 *
 */
public final class WSConstants {

	/**
	 * Sent by WSBaseManager.addDefaultParameters only when BrandsConfig.CLIENT_ID is neither null
	 * nor empty.
	 */
	public static final String API_CLIENT_ID = "client_id";
	public static final String APP_ID_KEY = "app_id";

    public static final String HEADER_USER_AGENT_KEY = "User-Agent";
    /**
     * Unlike the literal constants, this is not a compile-time constant, so it is computed once
     * when WSConstants is first initialised, and BrandsConfig must be usable by then. If the
     * http.agent property is unset, getProperty returns null and string concatenation appends the
     * text "null" before encodeUTF8 runs.
     */
    public static final String HEADER_USER_AGENT_VALUE = StringExtKt.encodeUTF8(BrandsConfig.APPLICATION_INFO + System.getProperty("http.agent"));
	public static final String API_INIT_VECTOR = "iv";
	/**
	 * The key[subkey] form names a nested field inside a form or query parameter, for example
	 * options[iv] for the iv entry of options.
	 */
	public static final String API_OPTIONS_INIT_VECTOR = "options[iv]";
	public static final String API_OPTIONS_TOKEN = "options[token]";
	public static final String API_NEW = "new";
	public static final String API_CLOSE = "close";
	public static final String API_REOPEN = "reopen";
	public static final String API_UPDATE = "update";
	public static final String API_UPDATE_SUBSCRIPTION = "subscription";
	public static final String API_DOCUMENT = "document";
	public static final String API_FOLDER = "folder";
	public static final String API_TOKEN = "token";
	/**
	 * Added to every request by addDefaultParameters with BrandsConfig.API_KEY as its value, so
	 * managers never put it into their own parameter maps.
	 */
	public static final String API_KEY = "api_key";
	public static final String API_FORMAT = "format";
	public static final String API_JSON = "json";
	public static final String API_NUMBER = "number";
	public static final String API_STATUS = "status";
	public static final String API_SUCCESS = "success";
	public static final String API_ERROR = "error";
	public static final String API_CODE = "code";
	public static final String API_START = "start";
	/**
	 * Paired with API_ANDROID by addDefaultParameters, so every request carries layout=android.
	 */
	public static final String API_LAYOUT = "layout";
	public static final String API_INTEREST = "interest";
	public static final String API_ICON = "icon";
    public static final String API_LIMIT = "limit";
	public static final String API_END = "end";
	public static final String API_CSS_URL = "css_url";
	public static final String API_PDF_URL = "pdf_url";
	public static final String API_HTML = "html";
	public static final String API_DESCRIPTION = "description";
	public static final String API_URL = "url";
	public static final String API_USERS = "users";
	public static final String API_PLACE = "place";
	public static final String API_PLACES = "places";
	public static final String API_RECIPE = "recipe";
	public static final String API_LOCATION = "location";
	public static final String API_DISTANCE = "distance";
	public static final String API_IS_OPEN = "is_open";
	public static final String API_ACTIVITY = "activity";
	public static final String API_ACTIVITIES = "activities";
	public static final String API_EVENT_TOKEN = "event_token";
	public static final String API_CONVENTION_CODE = "convention_code";
	public static final String API_INVALID_USER = "invalid_user";
    public static final String API_PC_CADDIE_PAGE = "pccaddiepage";
    public static final String API_PC_CADDIE_ENABLED = "pc_caddie_enabled";
    public static final String API_PC_CADDIE_LOGIN = "pc_caddie_login";
    public static final String API_PASSWORD = "password";



	public static final String API_PINBOARD_ALL = "all";
	public static final String API_USER_IMAGE = "user[image]";
	public static final String API_NAME = "name";
	public static final String API_LABEL = "label";
	public static final String API_FEED = "feed";
	public static final String API_WEATHER = "weather";
	public static final String API_DIRECTORY = "directory";
	public static final String API_EXTERNAL_URL = "external_url";
    /**
     * The Java name says pinboard but the key sent and read is forum_enabled; the wire value is
     * what counts.
     */
    public static final String API_PINBOARD_ENABLED = "forum_enabled";

	public static final String API_SUBSCRIBE = "subscribe";
	public static final String API_UNSUBSCRIBE = "unsubscribe";
	public static final String API_INTERESTS = "interests";
	public static final String API_GCM_REGISTRATION_ID = "gcm_registration_id";
	public static final String API_EXTERNAL_ID = "ext_id";
	public static final String API_MINUTES = "minutes";
	public static final String API_VENUES = "venues";
	public static final String API_NEAR = "near";
	public static final String API_VENUE = "venue";
	public static final String API_LATITUDE = "lat";
	public static final String API_LONGITUDE = "lng";
	/**
	 * A trailing [] marks a key meant to repeat. WSBaseManager.appendVolleyParams writes one query
	 * pair per list value, so a list of 1 and 2 becomes places[]=1&places[]=2.
	 */
	public static final String API_PLACE_ID = "places[]";
	public static final String API_INTERESTS_PARAM = "interests[]";
	public static final String API_TITLE = "title";
	public static final String API_USER = "user";
	public static final String API_PROPERTY = "property";
	public static final String API_PROPERTY_ID = "property_id";
	public static final String API_HOTELS = "hotels";
	public static final String API_OFFERS = "offers";
	public static final String API_OFFER = "offer";
	public static final String API_SUGGEST = "suggest";
	public static final String API_CHECKIN_IS_INTERNAL = "checkin_is_internal";
	public static final String API_HOTEL = "hotel";
	public static final String API_GROUP = "group";
	public static final String API_EVENT = "event";
	public static final String API_EVENTS = "events";
	public static final String API_CHILDREN = "children";
	public static final String API_USER_EMAIL = "user[email]";
	public static final String API_USER_NAME = "user[name]";
	public static final String API_USER_FACEBOOK_ID = "user[facebook_id]";
	public static final String API_FACEBOOK_ID = "facebook_id";
	public static final String API_TIME_ANCHORS = "time_anchors";
	public static final String API_ACTION = "action";

	public static final String API_BRANDS = "brands";
    public static final String API_PLACES_ENABLED = "places_enabled";
	public static final String API_SHOW_MAP = "show_map";
	public static final String API_SHOW_ACTIVITIES = "show_activities";

	public static final String API_CHECK_IN = "checkin";
	public static final String API_CHECK_OUT = "checkout";

	public static final String API_PUSH_NOTIFICATIONS_ENABLED = "push_notifications_enabled";
    public static final String API_SHOW_NAVVIS = "show_navvis";
	public static final String API_IS_CLOSABLE = "is_closable";
	public static final String API_IS_REPORTABLE = "is_reportable";
	public static final String API_REPORT = "report";
	public static final String API_CANCEL = "cancel";
	public static final String API_HAS_INTERESTS = "has_interests";
	public static final String API_HAS_INTERNAL_INTERESTS = "has_internal_interests";
	public static final String API_ACTIVATE = "activate";
	public static final String API_SHOW = "show";
	public static final String API_PAGE = "page";
	public static final String API_PAGES = "pages";
	/**
	 * Same value as API_POSTS below; both resolve to the posts segment.
	 */
	public static final String API_PINBOARD = "posts";
	public static final String API_THUMB = "thumb";
	public static final String API_NODES = "nodes";
	public static final String API_SUBTITLE = "subtitle";
	public static final String API_RELEVANT_FOR_USER = "relevant_for_user";
	public static final String API_PINBOARD_MY = "my";
	public static final String API_POSTS = "posts";
	public static final String API_POST_TITLE = "post[title]";
	public static final String API_POST_TEXT = "post[text]";
	public static final String API_POST_PARENT_ID = "post[parent_id]";
	public static final String API_IMAGE = "image";
	public static final String API_EMAIL = "email";
	public static final String API_PHONE = "phone";
	public static final String API_PHONE_NUMBERS = "phone_numbers";
	public static final String API_WEBSITE = "website";
	public static final String API_CITY = "city";
	public static final String API_ZIP = "zip";
	public static final String API_ADDRESS1 = "address_1";
	public static final String API_ADDRESS2 = "address_2";
	public static final String API_OTHER = "other";
	public static final String API_IS_REGISTERED = "is_registered";
	public static final String API_CONVENTION_ACTIVITY = "convention_activity";
	public static final String API_ID = "id";
	public static final String API_IS_SUBSCRIBED = "is_subscribed";
	public static final String API_PLACE_NAME = "place_name";
	public static final String API_DAYS = "days";
	public static final String API_HOURS = "hours";
	public static final String API_LOGO = "logo";
	public static final String API_TAGS = "tags";
	public static final String API_CONVENTIONS = "conventions";
	public static final String API_CONVENTION = "convention";
	public static final String API_LOGINS = "logins";
	public static final String API_IMAGE_URL = "image_url";
	public static final String API_IMAGES = "images";
	/**
	 * Booking requests in WSBookings send this key with the availability id as a decimal string,
	 * for example availability[id]=42.
	 */
	public static final String API_AVAILABILITY_ID = "availability[id]";
	public static final String API_AVAILABILITY_FIELDS_ID_STARTS_AT = "availability[fields][starts_at]";
	/**
	 * A String.format template; WSBookings fills %s with a field key. For the key starts_at the
	 * result is availability[fields][starts_at], the same text as the constant above.
	 */
	public static final String API_AVAILABILITY_FIELDS_ID = "availability[fields][%s]";
	public static final String API_ANSWERS = "answers";
	public static final String API_ANSWER_COUNT = "answer_count";



	// [MISC]
	public static final String API_ANDROID = "android";

	/**
	 * Size and aspect labels are plain strings; the ratio labels keep their colon, as in 3:1.
	 */
	public static final String API_IMAGE_XXL = "XXL";
	public static final String API_IMAGE_L = "L";
	public static final String API_IMAGE_M = "M";
	public static final String API_IMAGE_S = "S";
	public static final String API_IMAGE_3_TO_1 = "3:1";
	public static final String API_IMAGE_2_TO_1 = "2:1";
	public static final String API_IMAGE_1_TO_1 = "1:1";

	/**
	 * Same value as API_ID, so both read the same id key.
	 */
	public static final String API_INTEREST_ID = "id";
    /**
     * Last segment of the bookings base path in WSBookings: v3/users/<token>/bookings.
     */
    public static final String API_BOOKINGS = "bookings";
    // [/MISC]

	// [STATUS]
	public static final String API_STATUS_REGISTRATION_REQUIRED = "registration_required";
	public static final String API_STATUS_BLOCKED_USER = "blocked_user";
	// [/STATUS]
	public static final String API_V2 = "v2";
	public static final String API_V3 = "v3";
	public static final String API_TEXT = "text";
	public static final String API_SHOW_APPROACH = "show_approach";
	public static final String API_SHOW_BRANDS = "show_brands";
    public static final String API_SHOW_DIRECTORY = "show_directory";
    public static final String API_SHOW_START_TIME = "show_start_time";
    public static final String API_SHOW_END_TIME = "show_end_time";

	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * members.
	 */
	private WSConstants() {}

	/**
	 * Names each kind of webservice call. The constants carry no data of their own; inserting one
	 * in the middle shifts the ordinal() of those after it.
	 */
	public enum WSRequestType {
		CREATE_USER,
		ACTIVATE_USER,
		INTERESTS_GET,
		INTERESTS_PUT,
		INTERESTS_USER_GET,
		HOTELS_ALL,
		HOTELS_NEAR_USER,
		HOTEL_SUGGEST,
		HOTEL_GET_CHECKED,
		HOTEL_CHECK_IN,
		HOTEL_AUTO_CHECK_IN,
		HOTEL_CHECK_OUT,
		HOTELS_GROUP,
		CONVENTION_LOG_IN,
		CONVENTION_LOG_OUT,
		CONVENTION_USER,
		CONVENTION_ACTIVITIES,
		ACTIVITIES_GET,
		DIRECTORY_GET,
		PINBOARD_GET_ALL_POSTS,
		PINBOARD_GET_MY_POSTS,
		UPDATE_USER_PROFILE,
		PINBOARD_SHOW_POST,
		PINBOARD_NEW_POST,
		PINBOARD_NEW_POST_ANSWER,
		PINBOARD_UPDATE_POST,
		DELETE_USER_PROFILE,
		SHOW_USER,
		USER_EXTERNAL_URL,
		PC_CADDIE_LOGIN,
	}
}
