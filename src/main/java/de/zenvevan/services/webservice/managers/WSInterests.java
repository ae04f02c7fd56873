/*
 * Builds the REST paths and parameters for reading the venue's interest catalogue and for reading
 * or replacing the current user's selected interests. Each request goes to the inherited GET or
 * PUT helper along with the response class the reply is parsed into. Every path embeds the user
 * token, which is read from PreferencesManager at call time rather than when the manager is
 * created.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.InterestResponse;
import de.zenvevan.services.webservice.response.UserInterestsResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WSInterests extends WSBaseManager {

  public WSInterests() {
    super();
  }

  /**
   * Fetches the venue interests list.
   */
  public void getInterestsList(RestCallback<?> restCallback) {
    String token = PreferencesManager.instance().getUserToken();
    // With token "abc" this yields "v2/users/abc/venue/interests", and the reply is read as
    // InterestResponse, a list of interest groups.
    String path =
        String.format("%s/%s/%s/%s/%s", "v2", "users", token, "venue", "interests");

    GET(path, null, InterestResponse.class, restCallback);
  }

  /**
   * Fetches the interests list (interests the user is interested in) of the user.
   */
  public void getUserInterestsList(RestCallback<?> restCallback) {
    String token = PreferencesManager.instance().getUserToken();
    // Yields "v2/users/abc/interests" for token "abc"; unlike the catalogue path it has no "venue"
    // segment.
    String path = String.format("%s/%s/%s/%s", "v2", "users", token, "interests");

    GET(path, null, UserInterestsResponse.class, restCallback);
  }

  /**
   * Updates the interests list [interests the user is interested in].
   */
  public void updateInterestsList(ArrayList<String> interestsList, RestCallback<?> restCallback) {
    String token = PreferencesManager.instance().getUserToken();
    // This path has no "v2" prefix, giving "users/abc/interests" for token "abc".
    String path = String.format("%s/%s/%s", "users", token, "interests");
    Map<String, ArrayList<String>> paramsArray = new HashMap<>();
    // The strings are sent under the array-style key "interests[]", and the reply is only read as
    // a BaseRestResponse.
    paramsArray.put("interests[]", interestsList);
    PUT(path, new VolleyParams(null, paramsArray), BaseRestResponse.class, restCallback);
  }
}
