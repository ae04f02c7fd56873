/*
 * Volley request that sends form-encoded parameters, decodes the JSON reply with a preconfigured
 * Gson into mResponseClass and hands the result to a RestCallback. Parsing runs on a Volley worker
 * thread. A decoded result first passes through the optional RequestProcessor, and then
 * deliverResponse forwards it to the callback. Both the parse path and the network-error path call
 * VolleyManager.markRequestAsFinished, which removes the request from the active-request registry.
 * The callback, processor and status listener can be replaced, so VolleyManager can redirect an
 * in-flight duplicate to a newer caller.
 */
package de.zenvevan.services.webservice.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.ResponseCallback;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.BaseRestResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class GsonVolleyRequest<T> extends Request<BaseRestResponse>
{
    protected RequestProcessor<BaseRestResponse> mRequestProcessor;
    protected final RestCallback<BaseRestResponse> mResponseListener;
    protected final Gson mGson;
    /**
     * This is the class handed to Gson. Whatever Gson decodes is cast to BaseRestResponse, so this
     * must be a BaseRestResponse type.
     */
    protected final Class<T> mResponseClass;
    protected RequestStatusListener<BaseRestResponse> mRequestStatusListener;

    protected final VolleyParams mParams;
    protected Priority priority;

    public interface RequestProcessor<T>
    {
        /**
         * Called on the worker thread before delivery, and only for responses that are not
         * cancelled, not null and whose status is "success".
         */
        public void processData(T response);
    }

    public interface RequestStatusListener<T>
    {
        /**
         * Called when the server answers not-modified and the cached entry is reused in place of a
         * new body.
         */
        public void notModifiedStatus();
    }

    public GsonVolleyRequest(int method, String url, VolleyParams params, Class<T> responseClass, RestCallback<BaseRestResponse> listener)
    {
        super(method, url, listener);
        mParams = params;
        mResponseListener = listener;
        mResponseClass = responseClass;
        mGson = VolleyManager.createDefaultGsonBuilder();
    }

    public GsonVolleyRequest(int method, String url, VolleyParams params, Class<T> responseClass,
                             RestCallback<BaseRestResponse> listener, RequestProcessor<BaseRestResponse> processor)
    {
        this(method, url, params, responseClass, listener);
        mRequestProcessor = processor;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        // Parameters are form-encoded only when there is at least one; otherwise the request is
        // sent without a body.
        return (mParams != null && mParams.size() > 0 ? mParams.encodeParameters(getParamsEncoding()) : null);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", WSConstants.HEADER_USER_AGENT_VALUE);

        return headers;
    }

    public String getParamsString()
    {
        return (mParams != null ? mParams.toString() : "");
    }

    /**
     * Priorities for Volley requests
     */
    @Override
    public Priority getPriority()
    {
        // Falls back to Volley's default until setPriority is called.
        return (priority != null ? priority : super.getPriority());
    }

    public void setPriority(Priority priority)
    {
        this.priority = priority;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError)
    {
        CallbackType callbackType = mResponseListener.getResponseCallback().getCallbackType();
        // Frees the active-request slot, so an identical request can be queued again after a
        // failure.
        VolleyManager.instance().markRequestAsFinished(this);

        Timber.e(callbackType.name() + " -> parseNetworkError = " + volleyError.toString());

        return super.parseNetworkError(volleyError);
    }

    @Override
    protected void deliverResponse(BaseRestResponse response)
    {
        mResponseListener.onResponse(response);
    }

    @Override
    public String getCacheKey()
    {
        // When a listener is present, the key comes from the callback type and the language
        // identifier, so the same callback type in two languages keeps two cache entries.
        // setLanguageIdentifier has to run before the request is queued for the language to be
        // part of the key.
        return (mResponseListener == null ? getUrl() :
                mResponseListener.getRestCallbackType().getUniqueIdentifierKey(languageIdentifier));
    }

    // Identifies the request among the active ones by cache key and response callback class
    public String getUniqueIdentifierForActiveRequests()
    {
        ResponseCallback<BaseRestResponse> responseCallback = mResponseListener.getResponseCallback();
        // The simple class name is appended, so key "K" with a FooCallback gives "K->FooCallback".
        // Requests with the same key but different callback classes are tracked and sent
        // separately.
        return getCacheKey() + "->" + responseCallback.getClass().getSimpleName();
    }

    @Override
    protected Response<BaseRestResponse> parseNetworkResponse(NetworkResponse response)
    {
        Timber.e("RESPONSE " + response.statusCode + " ---> " + getUrl());

        Response<BaseRestResponse> parsedResponse;
        try
        {
            // On a not-modified reply the cached body is not decoded. Success is reported with a
            // null result, so the callback receives null, and the status listener is notified.
            if(response.notModified)
            { // Use cache
                parsedResponse = Response.success(null, getCacheEntry());
                notifyRequestWasNotModified();
            }
            else
            { // get new response

                // The charset comes from the Content-Type header; Volley's default is used when
                // the header names none.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                Timber.e("JSON " + json);
                BaseRestResponse result = (BaseRestResponse) mGson.fromJson(json, mResponseClass);

                // The processor runs here on the worker thread, before the result is delivered to
                // the callback.
                processData(result);
                // The reply's cache headers decide how long Volley keeps this body under
                // getCacheKey.
                parsedResponse = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
        }
        catch(UnsupportedEncodingException | JsonSyntaxException e)
        {
            Timber.e("Parse ERROR :" + e);
            parsedResponse = Response.error(new ParseError(e));
        }
        // This runs after both success and parse error, so the slot is released before delivery. A
        // duplicate that arrives after this point is sent as a new request rather than merged.
        VolleyManager.instance().markRequestAsFinished(this);

        return parsedResponse;
    }

    protected void processData(BaseRestResponse baseResponse)
    {
        if(!isCanceled() && mRequestProcessor != null && baseResponse != null && "success".equals(baseResponse.getStatus()))
        {
            mRequestProcessor.processData(baseResponse);
        }
    }

    protected void notifyRequestWasNotModified()
    {
        if(mRequestStatusListener != null)
        {
            mRequestStatusListener.notModifiedStatus();
        }
    }

    // Extra Resources which are set via callback
    public void setResponseCallback(ResponseCallback<BaseRestResponse> baseResponseResponseCallback)
    {
        // Replaces the callback inside the shared RestCallback, so whichever callback was set last
        // receives the delivered response.
        mResponseListener.setResponseCallback(baseResponseResponseCallback);
    }

    public ResponseCallback<BaseRestResponse> getResponseListener()
    {
        return mResponseListener.getResponseCallback();
    }

    public RequestProcessor<BaseRestResponse> getRequestProcessor()
    {
        return mRequestProcessor;
    }

    public void setRequestProcessor(RequestProcessor<BaseRestResponse> requestProcessor)
    {
        mRequestProcessor = requestProcessor;
    }

    public CallbackType getCallbackType()
    {
        return mResponseListener.getResponseCallback().getCallbackType();
    }

    public RequestStatusListener<BaseRestResponse> getRequestStatusListener()
    {
        return mRequestStatusListener;
    }

    public void setRequestStatusListener(RequestStatusListener<BaseRestResponse> requestStatusListener)
    {
        this.mRequestStatusListener = requestStatusListener;
    }

    public void setLanguageIdentifier(String languageIdentifier)
    {
        this.languageIdentifier = languageIdentifier;
    }

    private String languageIdentifier;
}
