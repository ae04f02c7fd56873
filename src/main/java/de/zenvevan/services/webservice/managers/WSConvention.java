/*
 * Joins or leaves a convention for the current user, or lists the user's conventions, by building
 * user-token paths for POST, DELETE and GET requests.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.ConventionRestResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.HashMap;
import java.util.Map;

public class WSConvention extends WSBaseManager {
    public void signInToConvention(String conventionCode, RestCallback<?> callback) {
		// Unlike getUserConventions, this path and the sign-out path have no v3 prefix, so they
		// resolve under the language segment directly.
		String apiPath = String.format("%s/%s/%s", WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_CONVENTIONS);

		Map<String,String> params = new HashMap<>();
		params.put(WSConstants.API_CONVENTION_CODE, conventionCode);

		POST(apiPath, new VolleyParams(params), ConventionRestResponse.class, callback);
	}

	public void signOutConvention(String conventionCode, RestCallback<?> callback) {
		String apiPath = String.format("%s/%s/%s/%s", WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_CONVENTIONS, conventionCode);

		// DELETE sends its default parameters in the query string, not in a body.
		DELETE(apiPath, null, ConventionRestResponse.class, callback);
	}

	public void getUserConventions(RestCallback<?> callback) {
		String apiPath = String.format("%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_USERS, PreferencesManager.instance().getUserToken(), WSConstants.API_CONVENTIONS);

		GET(apiPath, null, ConventionRestResponse.class, callback);
	}
}
