/*
 * Singleton that wraps booking web calls and keeps the last list of booking groups in memory.
 * Cancel and create only wrap the caller's callback for the web request. requestNewBooking and
 * requestAllBookings install a not-modified listener that reads the response from VolleyManager's
 * cache and posts onSuccess to the UI thread. requestAllBookings stores fresh groups through a
 * request processor and delivers any groups already in memory right after it sends the request. So
 * a caller can get an immediate answer from memory and later one from the network. clearCache
 * clears both the memory and Volley caches.
 */
package de.zenvevan.managers;

import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.BookingsGroup;
import de.zenvevan.data.booking.Field;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.managers.WSBookings;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingsManager extends BaseManager {

    /**
     * The private constructor leaves instance() as the only way to create the manager.
     */
    public static BookingsManager sInstance = null;

    /**
     * Set from each fresh response or from the Volley cache on a not-modified answer. It is null
     * before that and after clearCache.
     */
    private ArrayList<BookingsGroup> bookingsGroups;

    private BookingsManager() {
    }

    public static BookingsManager instance() {
        if (sInstance == null) {
            sInstance = new BookingsManager();
        }
        return sInstance;
    }

    public void requestCancelBooking(String bookingId, ResponseCallback<BookingResponse> cancelBookingResponse) {
        WSBookings webService = new WSBookings();
        RestCallback<BookingResponse> callback = new RestCallback<BookingResponse>(cancelBookingResponse);
        webService.requestCancelBooking(bookingId, callback);
    }

    public void requestCreateBooking(long bookableContentId, HashMap<String, String> fieldsMap, ResponseCallback<BookingResponse> confirmBookingResponse) {
        WSBookings webService = new WSBookings();
        RestCallback<BookingResponse> callback = new RestCallback<BookingResponse>(confirmBookingResponse);
        webService.requestCreateBooking(bookableContentId, fieldsMap, callback);
    }

    public void requestNewBooking(BookableContent bookableContent, Field field, final ResponseCallback<BookingResponse> responseCallback) {
        WSBookings webService = new WSBookings();
        webService.setRequestStatusListener(new GsonVolleyRequest.RequestStatusListener<BookingResponse>() {
            @Override
            public void notModifiedStatus() {
                // On a not-modified answer the body is read from the Volley cache under the
                // callback's type, and onSuccess is posted to the UI thread.
                final BookingResponse response = (BookingResponse) VolleyManager.instance().getCache(responseCallback.getCallbackType(), BookingResponse.class);
                Utils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        responseCallback.onSuccess(response);
                    }
                });
            }
        });
        RestCallback<BookingResponse> callback = new RestCallback<BookingResponse>(responseCallback);
        webService.requestNewBooking(bookableContent, field, callback);
    }


    public void requestAllBookings(final ResponseCallback<BookingsListResponse> responseCallback) {
        WSBookings webService = new WSBookings();
        webService.setRequestStatusListener(new GsonVolleyRequest.RequestStatusListener<BookingsListResponse>() {
            @Override
            public void notModifiedStatus() {
                handleBookingsRequestNotModified(responseCallback);
            }
        });
        webService.setRequestProcessor(new GsonVolleyRequest.RequestProcessor<BookingsListResponse>() {
            @Override
            public void processData(BookingsListResponse response) {
                // The groups are stored before the callback sees the response, so a later call can
                // serve them from memory.
                bookingsGroups = response.getBookingsGroups();
            }
        });
        RestCallback<BookingsListResponse> callback = new RestCallback<BookingsListResponse>(responseCallback);

        webService.requestAllBookings(callback);
        // This runs right after the request is sent. Groups already in memory reach the callback
        // at once, on the calling thread, before any network result.
        deliverBookingsResponseIfExists(responseCallback);
    }

    private void handleBookingsRequestNotModified(final ResponseCallback<BookingsListResponse> callback) {
        // This runs only when memory is empty. Otherwise deliverBookingsResponseIfExists already
        // delivered those groups, so a not-modified answer adds nothing.
        if (bookingsGroups == null) {
            final BookingsListResponse response = (BookingsListResponse) VolleyManager.instance().getCache(callback.getCallbackType(), BookingsListResponse.class);
            bookingsGroups = response.getBookingsGroups();
            Utils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }


    private void deliverBookingsResponseIfExists(ResponseCallback<BookingsListResponse> responseCallback) {
        if (bookingsGroups != null) {
            // Builds a response that holds only the groups and delivers it synchronously, unlike
            // the UI-posted paths.
            BookingsListResponse response = new BookingsListResponse();
            response.setBookings(bookingsGroups);
            responseCallback.onSuccess(response);
        }
    }

    public void clearCache() {

        bookingsGroups = null;
        // Memory is cleared first, so the next requestAllBookings delivers nothing until the
        // network or Volley cache answers.
        clearVolleyRequestsCache();
    }

    public void clearVolleyRequestsCache() {
        // Clears the cache keys for the two request types that install not-modified listeners.
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKINGS_GET_ALL);
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.BOOKING_NEW);

    }
}
