package de.zenvevan.services.callbacks;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import de.zenvevan.R;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

import timber.log.Timber;

/**
 * This class as generic and receives a subclass of BaseResponse which is received as the value of the onResponse
 * methods of the CallBack. For convenience, this class also has a responseCallback which is a reference to the ResponseCallback
 * user defined which has been given on the constructor, this ResponseCallback allow the invoking of the success and error cases.
 * In case there is an response error from the servers, this response is parsed into the response type when possible.
 *
 * @param <T>  A subclass of BaseResponse.
 */
public class RestCallback<T extends BaseRestResponse> implements Response.Listener<T>, Response.ErrorListener {

    protected ResponseCallback<T> mResponseCallback;

    public ResponseCallback<T> getResponseCallback() {
        return mResponseCallback;
    }

    public RestCallback(ResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }

    @Override
    public void onResponse(T response) {
        // Responses with HTTP success still count as errors when their status field is "error". A
        // null response is dropped without any callback.
        if (mResponseCallback.isShouldNotify() && response != null) {
            if ("error".equals(response.getStatus())) {
                ResponseCallback.CustomErrorType errorType = getCustomErrorType(response);
                mResponseCallback.onError(response, errorType);
            } else {
                mResponseCallback.onSuccess(response);
            }
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (mResponseCallback.isShouldNotify()) {
            handleErrorType(error);
        }
    }

    /**
     * Priority order: a parsable error body goes to onError. Otherwise a network failure or an
     * unknown failure goes to onFailure with a localized message.
     */
    public void handleErrorType(VolleyError error) {
        Context context = ApplicationProvider.context();
        final T baseRestResponse = getValidResponseFromServer(error, context);

        boolean hasValidResponse = baseRestResponse != null;

        if (hasValidResponse) {
            ResponseCallback.CustomErrorType errorType = getCustomErrorType(error, baseRestResponse);
            mResponseCallback.onError(baseRestResponse, errorType);
        } else if (isNetworkProblem(error)) {
            String messageError = context.getResources().getString(R.string.no_connectivity_error_message);
            mResponseCallback.onFailure(messageError);
        } else {
            String messageError = context.getResources().getString(R.string.unknown_error_message);
            mResponseCallback.onFailure(messageError);
        }
    }

    private boolean isNetworkProblem(VolleyError error) {
        return (error instanceof NetworkError || error instanceof NoConnectionError);
    }

    /**
     * Return a valid BaseResponse to the client classes
     * @param error The volley error which as invoked the onErrorResponse call
     * @param context Needed for retrieving the default message when the server response has none
     * @param <U> BaseResponsesubclass
     * @return model object
     */
    private <U extends BaseRestResponse> U getValidResponseFromServer(VolleyError error, Context context) {
        BaseRestResponse baseRestResponse = null;
        // Errors with no network response, such as timeouts, skip parsing and yield null.
        if(error != null && error.networkResponse!= null) {
            NetworkResponse networkResponse = error.networkResponse;
            try {
                // parse the JSON object from string
                U response = VolleyManager.createDefaultGsonBuilder()
                                 .fromJson(new String(networkResponse.data),
                                           Utils.getGenericType(mResponseCallback));
                baseRestResponse = response;
                Timber.e("JSON ERROR:" + new String(networkResponse.data));
            } catch (JsonSyntaxException e) {
                Timber.e("Parse ERROR :" + e);
                // An unparsable error body is treated as having no response, so handleErrorType
                // falls back to onFailure.
                return null;
            }
            // Makes sure onError always receives a message to show.
            if(baseRestResponse != null && baseRestResponse.getMessage() == null) {
                baseRestResponse.setMessage(context.getResources().getString(R.string.unknown_error_message));
            }
        }
        return (U) baseRestResponse;
    }

    /**
     * Only HTTP 403 is inspected. Its status string picks a pinboard-specific error type, and
     * every other case maps to ErrorMessage.
     */
    public ResponseCallback.CustomErrorType getCustomErrorType(VolleyError error, BaseRestResponse response) {
        NetworkResponse networkResponse = error.networkResponse;
        ResponseCallback.CustomErrorType errorType = ResponseCallback.CustomErrorType.ErrorMessage;
        switch (networkResponse.statusCode) {
            case 403:
                if ("registration_required".equals(response.getStatus())) {
                    errorType = ResponseCallback.CustomErrorType.ErrorPinboardRegistrationRequired;
                    break;
                } else if ("blocked_user".equals(response.getStatus())) {
                    errorType = ResponseCallback.CustomErrorType.ErrorPinboardBlockedUser;
                    break;
                }
                break;
            default:
                break;
        }
        return errorType;
    }

    public ResponseCallback.CustomErrorType getCustomErrorType(BaseRestResponse response) {
        // The literal is the receiver of equalsIgnoreCase, so a null reason gives ErrorMessage
        // instead of throwing.
        if ("invalid_user".equalsIgnoreCase(response.getReason())) {
            return ResponseCallback.CustomErrorType.ErrorInvalidUser;
        } else {
            return ResponseCallback.CustomErrorType.ErrorMessage;
        }
    }

    public CallbackType getRestCallbackType(){
        return mResponseCallback.getCallbackType();
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        mResponseCallback = responseCallback;
    }
}
