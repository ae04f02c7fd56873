/*
 * Builds booking requests for the current user under the path v3/users/<user token>/bookings and
 * passes them to the inherited GET, POST and PUT helpers, which add the default parameters and
 * queue the request. Field values are sent as availability[fields][<key>] entries next to
 * availability[id]. Each method builds its path again when called, so it uses the token stored at
 * that moment.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Field;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.HashMap;
import java.util.Map;

public class WSBookings extends WSBaseManager {

    /**
     * For the token abc this returns v3/users/abc/bookings; createApiUrl later puts the language
     * segment in front.
     */
    private String getBookingsBaseApiPath() {
        return String.format("%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_BOOKINGS);
    }

    //region POST
    public void requestCreateBooking(long availabilityID, HashMap<String,String> fields, RestCallback<BookingResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put(WSConstants.API_AVAILABILITY_ID, String.valueOf(availabilityID));
        for (Map.Entry<String, String>field: fields.entrySet()) {
            // Each map entry becomes one parameter; the entry seats→2 is sent as
            // availability[fields][seats]=2. An empty map sends only availability[id], and a null
            // map throws on entrySet().
            params.put(String.format(WSConstants.API_AVAILABILITY_FIELDS_ID, field.getKey()), field.getValue());
        }
        // availability[fields][id]
        String path = getBookingsBaseApiPath();
        // Because this is a POST, the parameters go in the request body rather than the URL, and
        // addDefaultSettingsToRequest never caches it.
        POST(path, new VolleyParams(params), BookingResponse.class, callback);
    }

    //endregion

    //region GET
    public void requestAllBookings(RestCallback<BookingsListResponse> callback) {
        String path = getBookingsBaseApiPath();
        GET(path, null, BookingsListResponse.class, callback);
    }

    public void requestCancelBooking(String bid, RestCallback<BookingResponse> callback) {
        // Sent as a PUT to bookings/<bid>/cancel; only the default parameters go in the body.
        String path = String.format("%s/%s/%s", getBookingsBaseApiPath(), bid, WSConstants.API_CANCEL);
        PUT(path, null, BookingResponse.class, callback);
    }

    public void requestGetBooking(String  bid, RestCallback<BookingResponse> callback) {
        String path = String.format("%s/%s", getBookingsBaseApiPath(), bid);
        GET(path, null, BookingResponse.class, callback);
    }

    public void requestNewBooking(BookableContent event, Field field, RestCallback<BookingResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put(WSConstants.API_AVAILABILITY_ID, String.valueOf(event.getAvailability().getAvailabilityId()));
        // A given field wins over the start time, so at most one field is sent. With no field and
        // no start, only availability[id] is sent.
        if (field != null) {
            params.put(String.format(WSConstants.API_AVAILABILITY_FIELDS_ID, field.getFieldId()), field.getValue());
        } else if (event.getStart() != null) {
            params.put(WSConstants.API_AVAILABILITY_FIELDS_ID_STARTS_AT, event.getStart().toString());
        }
        String path = String.format("%s/%s", getBookingsBaseApiPath(), WSConstants.API_NEW);
        // Sent as a GET, so all parameters, defaults included, go into the query string, and the
        // response may be cached.
        GET(path, new VolleyParams(params), BookingResponse.class, callback);
    }
    //endregion
}
