/*
 * Wraps the venue calls (list by coordinates, check-in, check-out, suggest, current venue) in
 * paths for the inherited request helpers, and builds a weather feed URL as a string without
 * sending it. It mixes v2, v3 and unversioned paths.
 */
package de.zenvevan.services.webservice.managers;

import android.net.Uri;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;
import de.zenvevan.utils.BrandsConfig;

import java.util.HashMap;
import java.util.Map;

public class WSHotels extends WSBaseManager {

	public void getParticipatingHotelsGroup(double latitude, double longitude, RestCallback<?> callback) {
		// Coordinates are written into the path with %s, so 48.1 and 11.5 produce
		// v3/venues/48.1/11.5.
		String apiPath = String.format("%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_VENUES, latitude, longitude);
		GET(apiPath, null, HotelRestResponse.class, callback);
	}

	/* Check in user to hotel */

	public void checkInUserToHotel(String hotelId, RestCallback<?> callback) {
		String apiPath = String.format("%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_CHECK_IN);

		Map<String,String> params = new HashMap<>();
		params.put(WSConstants.API_PROPERTY_ID, hotelId);
		// Sends the stored push registration id with the check-in.
		params.put(WSConstants.API_GCM_REGISTRATION_ID, PreferencesManager.instance().getPreferenceGcmRegistrationId());

		POST(apiPath, new VolleyParams(params), HotelRestResponse.class, callback);
	}

	/*
	   Suggest hotel which does not participate in the application
	*/

	public void suggestHotel(String hotelName, String hotelCity, String hotelCountry, RestCallback<?> callback) {
		// createApiUrl adds this path with appendEncodedPath, which treats it as already encoded,
		// so the arguments must be path-safe; a slash in a name adds an extra segment.
		String apiPath = String.format("%s/%s/%s/%s/%s/%s", WSConstants.API_V2, WSConstants.API_VENUES, WSConstants.API_SUGGEST, hotelName, hotelCity, hotelCountry);

		// The flag makes addDefaultSettingsToRequest skip caching for this GET. Nothing here
		// resets it, so later GETs on the same instance are not cached either.
		mShouldDisableRequestCaching = true;
		GET(apiPath, null, HotelRestResponse.class, callback);
	}

	// Get checked hotel
	public void getUserCheckedHotel(RestCallback<?> callback) {
		String apiPath = String.format("%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_VENUE);
		GET(apiPath, null, HotelRestResponse.class, callback);
	}

	// Check out user from hotel depends on brand type, for announce brand user check out using {checkout}
	public void checkOutUserFromHotel(RestCallback<?> callback) {
		// Announce brands delete the checkout resource; other brands delete the checkin resource.
		// Both use the unversioned users path.
		String apiPath = BrandsConfig.IS_ANNOUNCE_BRAND
				? String.format("%s/%s/%s", WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_CHECK_OUT)
				: String.format("%s/%s/%s", WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_CHECK_IN);

		DELETE(apiPath, null, HotelRestResponse.class, callback);
	}

	public String createWeatherURL(String brandSlug, String venueSlug) {
		String apiPath = String.format("%s/%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_FEED, brandSlug, venueSlug, WSConstants.API_WEATHER);
		// Passing null makes addDefaultParameters create new parameters, so the URL carries
		// api_key, layout and, when set, client_id.
		VolleyParams params = addDefaultParameters(null);

		Uri.Builder uriBuilder = createApiUrlWithParams(apiPath, params);

		// Uri.Builder.toString() builds the URI, so this returns the full absolute URL, including
		// the language segment and query string.
		return uriBuilder.toString();
	}
}
