/*
 * Requests the current user's offers from "v3/users/{token}/offers" with no extra parameters and
 * parses the reply into an OfferResponse, which splits them into featured and all offers.
 */
package de.zenvevan.services.webservice.managers;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.response.OfferResponse;

public class WSOffers extends WSBaseManager {

  public void getHotelOffers(RestCallback restCallback) {
    String token = PreferencesManager.instance().getUserToken();
    String urlOffers =
        String.format("%s/%s/%s/%s", "v3", "users", token, "offers");
    GET(urlOffers, null, OfferResponse.class, restCallback);
  }
}
