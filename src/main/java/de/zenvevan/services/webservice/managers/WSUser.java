/*
 * Builds the user-account requests: creating and activating the user, showing it, logging it out
 * of a login provider, updating or clearing its pinboard profile, and the PC Caddie login and
 * external-URL lookup. Except for creation, each path embeds the user token read from
 * PreferencesManager at call time; creation sends the GCM registration id instead. Most replies
 * are parsed as UserResponse, the profile update as UserPinboardProfileResponse, and both PC
 * Caddie calls as PCCaddieUserResponse.
 */
package de.zenvevan.services.webservice.managers;

import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;

import de.zenvevan.data.user.LoginProvider;
import de.zenvevan.data.user.PinboardProfile;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.PCCaddieUserResponse;
import de.zenvevan.services.webservice.response.UserPinboardProfileResponse;
import de.zenvevan.services.webservice.response.UserResponse;
import de.zenvevan.services.webservice.volley.VolleyParams;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.Utils;

import java.io.File;

public class WSUser extends WSBaseManager {

  public WSUser() {
  }

  /*
 * Creates a user.
 */
  public void createUser(RestCallback<?> userRestResponseRestCallback) {

    // The path "v3/users/new" carries no token; the GCM registration id from preferences is sent
    // as a POST parameter.
    String loginUrl = String.format("%s/%s/%s", "v3", "users", "new");
    VolleyParams params = new VolleyParams();
    String gcmRegId = PreferencesManager.instance().getPreferenceGcmRegistrationId();
    params.put("gcm_registration_id", gcmRegId);
    String appId = BrandsConfig.APP_ID;
    // app_id is added only when Utils.isNullOrEmpty returns false for BrandsConfig.APP_ID;
    // otherwise only the registration id is sent.
    if(!Utils.isNullOrEmpty(appId)){
      params.put("app_id", appId);
    }
    POST(loginUrl, params, UserResponse.class, userRestResponseRestCallback);
  }

  /**
   * Activates or updates the user.
   */
  public void activateUser(RestCallback<?> userRestResponseRestCallback) {

    // Latitude and longitude become path segments through %s in their string form, e.g.
    // "users/abc/activate/52.5/13.4".
    String registerUserUrl =
        String.format("%s/%s/%s/%s/%s", "users", PreferencesManager.instance().getUserToken(),
            "activate", LocationProvider.instance().getLatitude(),
            LocationProvider.instance().getLongitude());
    VolleyParams params = new VolleyParams();
    String gcmRegId = PreferencesManager.instance().getPreferenceGcmRegistrationId();
    params.put("gcm_registration_id", gcmRegId);
    // Read from NotificationManagerCompat on every activation and sent as the string "true" or
    // "false".
    boolean arePushNotificationsEnabled =
        NotificationManagerCompat.from(ApplicationProvider.context()).areNotificationsEnabled();
    params.put("push_notifications_enabled", String.valueOf(arePushNotificationsEnabled));
    // Activation is a GET, even though it carries the registration id and the notification flag as
    // parameters.
    GET(registerUserUrl, params, UserResponse.class, userRestResponseRestCallback);
  }

  /**
   * Shows a user.
   */
  public void showUser(RestCallback<?> userRestResponseRestCallback) {
    String token = PreferencesManager.instance().getUserToken();
    String urlShowUser =
        String.format("%s/%s/%s/%s", "v3", "users", token, "show");

    GET(urlShowUser, null, UserResponse.class, userRestResponseRestCallback);
  }

  /**
   * Logout user from provider.
   */
  public void logoutUserFromProvider(RestCallback<?> userRestResponseRestCallback,
      LoginProvider provider) {
    String token = PreferencesManager.instance().getUserToken();
    // Path is "v3/users/{token}/logins/{slug}"; provider must not be null, since getSlug is called
    // on it.
    String urlShowUser =
        String.format("%s/%s/%s/%s/%s", "v3", "users", token, "logins",
            provider.getSlug());
    DELETE(urlShowUser, null, UserResponse.class, userRestResponseRestCallback);
  }

  /**
   * Updates the user's pinboard profile.
   */
  public void updateUserPinboardProfile(PinboardProfile pinboardProfile, Uri photoUri,
      RestCallback<?> pinboardProfileRestCallback) {
    String token = PreferencesManager.instance().getUserToken();
    String url = String.format("%s/%s/%s", "users", token, "update");

    VolleyParams params = new VolleyParams();
    params.put("user[name]", pinboardProfile.getName());
    params.put("user[email]", pinboardProfile.getEmail());

    // The photo is attached only when a Uri is given, as a File built from the Uri's path and
    // labelled "image/jpg"; without one, only name and email are sent.
    if (photoUri != null) {
      params.putFile("user[image]", new File(photoUri.getPath()), "image/jpg");
    }

    PUT_UPLOAD(url, params, UserPinboardProfileResponse.class, pinboardProfileRestCallback);
  }

  /**
   * Delete User Pinboard Profile.
   */
  public void deleteUserPinboardProfile(RestCallback<?> userRestResponseRestCallback) {
    String token = PreferencesManager.instance().getUserToken();
    // Clearing the profile is a DELETE on "posts/{token}/all", the same path that
    // WSPinboard.loadAllPosts reads with GET.
    String deleteUrl = String.format("%s/%s/%s", "posts", token, "all");
    DELETE(deleteUrl, null, UserResponse.class, userRestResponseRestCallback);
  }

  /**
   * Gets the external url for the user.
   */
  public void getUserExternalUrl(String extId, RestCallback<?> externalUrlResponseRestCallback) {
    String token = PreferencesManager.instance().getUserToken();
    String url = String.format("%s/%s/%s", "users", token, "external_url");

    VolleyParams params = new VolleyParams();
    params.put("ext_id", extId);
    // The init vector and token stored in preferences are forwarded under "options[iv]" and
    // "options[token]" alongside the external id.
    params.put("options[iv]",
        PreferencesManager.instance().getPcCaddieLoginInitVector());
    params.put("options[token]", PreferencesManager.instance().getPcCaddieLoginToken());

    GET(url, params, PCCaddieUserResponse.class, externalUrlResponseRestCallback);
  }

  /**
   * Log on PCCaddie system.
   */
  public void logOnPcCaddie(String email, String password,
      RestCallback<?> userPcCaddieLoginResponseRestCallback) {
    String token = PreferencesManager.instance().getUserToken();
    String url = String.format("%s/%s/%s", "users", token, "pc_caddie_login");

    VolleyParams params = new VolleyParams();
    params.put("email", email);
    params.put("password", password);

    // The inherited caching flag is set to true before this GET; no other method here touches it.
    mShouldDisableRequestCaching = true;
    GET(url, params, PCCaddieUserResponse.class, userPcCaddieLoginResponseRestCallback);
  }
}
