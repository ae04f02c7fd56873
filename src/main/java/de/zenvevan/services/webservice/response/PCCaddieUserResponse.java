package de.zenvevan.services.webservice.response;

import com.google.gson.annotations.SerializedName;

/**
 * PC caddie credentials after a login, or the external URL for a logged-in user.
 */
public class PCCaddieUserResponse extends BaseRestResponse {

    /**
     * The JSON key is not settled by the code; "iv" is the spelling of WSConstants.API_INIT_VECTOR.
     */
    @SerializedName("iv")
    private String initVector;

    private String token;

    private String externalUrl;

    public String getInitVector() {
        return initVector;
    }

    public String getToken() {
        return token;
    }

    public String getExternalUrl() {
        return externalUrl;
    }
}
