/*
 * Picks between two GET endpoints under v3/users/<token>/nodes, depending on the requested
 * directory type.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.data.DirectoryContent;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.DirectoryRestResponse;

public class WSDirectory extends WSBaseManager {

	/**
	 * The user token is read at call time. An empty token leaves an empty path segment.
	 */
	private void getDirectory(RestCallback<?> callback) {
		String userToken = PreferencesManager.instance().getUserToken();
		String apiPath = String.format("%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_USERS, userToken, WSConstants.API_NODES);

		GET(apiPath, null, DirectoryRestResponse.class, callback);
	}

	private void getDirectoryBrands(RestCallback<?> callback) {
		String userToken = PreferencesManager.instance().getUserToken();
		String apiPath = String.format("%s/%s/%s/%s/%s", WSConstants.API_V3, WSConstants.API_USERS, userToken, WSConstants.API_NODES, WSConstants.API_BRANDS);
		GET(apiPath, null, DirectoryRestResponse.class, callback);
	}

	public void getDirectory(DirectoryContent.DIRECTORY_TYPE directoryType, RestCallback callback) {
		// Only DIRECTORY_BRANDS picks the brands endpoint. Any other type, or null (the == test
		// does not throw), loads the plain nodes path.
		if(directoryType == DirectoryContent.DIRECTORY_TYPE.DIRECTORY_BRANDS) {
			getDirectoryBrands(callback);
		} else {
			getDirectory(callback);
		}
	}
}
