package de.zenvevan.services.webservice.response;

/**
 * Envelope of every server response; subclasses add the payload fields.
 */
public class BaseRestResponse {

    /**
     * "success", "error", or a pinboard access status such as "registration_required".
     */
    private String status;

    private String message;

    /**
     * Why a request failed, for example "invalid_user".
     */
    private String reason;

    /**
     * The no-argument constructor lets the JSON parser create instances; any field missing from
     * the response stays null.
     */
    public BaseRestResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReason() {
        return reason;
    }
}
