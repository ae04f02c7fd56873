/*
 * Names each kind of server request whose response a callback handles. getUniqueIdentifierKey
 * joins the constant name and a language id with an underscore, so one request type gets a
 * separate key per language. For example, HOTEL_SUGGEST with "de" gives "HOTEL_SUGGEST_de".
 */
package de.zenvevan.services.callbacks;

import de.zenvevan.managers.PreferencesManager;

public enum CallbackType {
    USER_CREATE,
    USER_ACTIVATE,
    USER_SHOW,
    USER_ACCOUNT_LOGOUT,

    USER_PC_CADDIE_EXTERNAL_URL,
    USER_PC_CADDIE_LOGIN,

    USER_DELETE_PINBOARD_PROFILE,
    USER_UPDATE_PINBOARD_PROFILE,

    INTERESTS_GET_ALL,
    INTERESTS_PUT,
    INTERESTS_USER_GET,

    HOTEL_SUGGEST,
    HOTEL_CHECKED,
    HOTEL_CHECK_IN,
    HOTEL_AUTO_CHECK_IN,
    HOTEL_CHECK_OUT,
    HOTELS_GROUP,

    CONVENTION_LOG_IN,
    CONVENTION_LOG_OUT,
    CONVENTION_USER,
    CONVENTION_ACTIVITIES,

    ACTIVITIES_GET,
    ACTIVITIES_GET_BY_DAYS,
    DIRECTORY_GET,
    DIRECTORY_BRANDS_GET,
    OFFERS_GET,

    PINBOARD_GET_ALL_POSTS,
    PINBOARD_GET_MY_POSTS,
    PINBOARD_SHOW_POST,
    PINBOARD_NEW_POST,
    PINBOARD_NEW_POST_ANSWER,
    PINBOARD_UPDATE_POST,

    BOOKING_CREATE,
    BOOKINGS_GET_ALL,
    BOOKING_CANCEL,
    BOOKING_GET,
    BOOKING_NEW,
    BOOKING_NEW_UPDATE_ONLY_FIELD_OPTIONS;

    public String getUniqueIdentifierKey(String localeId) {
        return this.name() + "_" + localeId;
    }

    /**
     * Uses the user's language from PreferencesManager, so the key changes when that setting
     * changes.
     */
    public String getUniqueIdentifierKey() {
        String currentAreaId = PreferencesManager.instance().getUserLanguage();
        return getUniqueIdentifierKey(currentAreaId);
    }
}
