package de.zenvevan.services.webservice.managers;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.services.callbacks.RestCallback;
import de.zenvevan.services.webservice.WSConstants;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.volley.GsonVolleyRequest;
import de.zenvevan.services.webservice.volley.MultipartVolleyRequest;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.services.webservice.volley.VolleyParams;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * {@link WSBaseManager} class is used to easy creation of http requests
 *
 */
public class WSBaseManager {

    /**
     * Each attempt waits 20 s, and a backoff multiplier of 1 keeps it fixed, so with 3 retries a
     * failing call can take about 4 × 20 s = 80 s before the error callback.
     */
    public static final int DEFAULT_TIMEOUT_MS = 20000;
    public static final int DEFAULT_MAX_RETRIES = 3;

	protected GsonVolleyRequest.RequestStatusListener<?> mRequestStatusListener;
	protected GsonVolleyRequest.RequestProcessor<?> mRequestProcessor;
	/**
	 * Once set to true it stays true for this instance, so every later GET from it bypasses the
	 * cache too.
	 */
	protected boolean mShouldDisableRequestCaching = false;
    protected Request.Priority mPriority = Request.Priority.NORMAL;
    /**
     * Read once when the manager is built; a language change made later does not reach an existing
     * instance.
     */
    protected String mLanguageIdentifier = PreferencesManager.instance().getUserLanguage();

	public void setRequestProcessor(GsonVolleyRequest.RequestProcessor<?> processor){
		mRequestProcessor = processor;
	}

	public void setRequestStatusListener(GsonVolleyRequest.RequestStatusListener<?> listener) {
		mRequestStatusListener = listener;
	}

	/**
	 * Execute GET request on webservice
	 * @param apiPath relative path to webservice base address
	 * @param parameters HTTP request parameters
	 * @param responseClass response class for gson parser
	 * @param callback volley callback
	 */
	protected void GET(String apiPath, VolleyParams parameters, Class<?> responseClass, RestCallback<?> callback) {
		// For GET and DELETE the defaults are merged into the query string and no body is sent.
		VolleyParams params = addDefaultParameters(parameters);
		createRequest(Request.Method.GET, createApiUrlWithParams(apiPath, params).build().toString(), null, responseClass, callback);
	}

	/**
	 * Execute POST request on webservice
	 * @param apiPath relative path to webservice base address
	 * @param parameters HTTP request parameters
	 * @param responseClass response class for gson parser
	 * @param callback volley callback
	 */
	protected void POST(String apiPath, VolleyParams parameters, Class<?> responseClass, RestCallback<?> callback) {
		VolleyParams params = addDefaultParameters(parameters);
		// For POST and PUT the parameters travel in the body, so the URL carries only the path.
		createRequest(Request.Method.POST, createApiUrl(apiPath).build().toString(), params, responseClass, callback);
	}

	/**
	 * Execute DELETE request on webservice
	 * @param apiPath relative path to webservice base address
	 * @param parameters HTTP request parameters
	 * @param responseClass response class for gson parser
	 * @param callback volley callback
	 */
	protected void DELETE(String apiPath, VolleyParams parameters, Class<?> responseClass, RestCallback<?> callback) {
		VolleyParams params = addDefaultParameters(parameters);
		createRequest(Request.Method.DELETE, createApiUrlWithParams(apiPath, params).build().toString(), null, responseClass, callback);
	}

	/**
	 * Execute PUT request on webservice
	 * @param apiPath relative path to webservice base address
	 * @param parameters HTTP request parameters
	 * @param responseClass response class for gson parser
	 * @param callback volley callback
	 */
	protected void PUT(String apiPath, VolleyParams parameters, Class<?> responseClass, RestCallback<?> callback) {
		VolleyParams params = addDefaultParameters(parameters);
		createRequest(Request.Method.PUT, createApiUrl(apiPath).build().toString(), params, responseClass, callback);
	}

	/**
	 * Execute PUT multipart request on webservice
	 * @param apiPath relative path to webservice base address
	 * @param parameters HTTP request parameters
	 * @param responseClass response class for gson parser
	 * @param callback volley callback
	 */
	protected void PUT_UPLOAD(String apiPath, VolleyParams parameters, Class<?> responseClass, RestCallback<?> callback) {
		VolleyParams params = addDefaultParameters(parameters);
		createMultiPartRequest(Request.Method.PUT, createApiUrl(apiPath).build().toString(), params, responseClass, callback);
	}

	protected void createRequest(int httpMethod, String url, VolleyParams parameters, Class<?> clazz, RestCallback<?> callback) {
		// The raw casts drop the wildcard types; the callback type has to match responseClass, or
		// the response fails when it is handled.
		GsonVolleyRequest<? extends BaseRestResponse> volleyRequest = new GsonVolleyRequest<>(httpMethod, url, parameters, clazz, (RestCallback) callback, (GsonVolleyRequest.RequestProcessor) mRequestProcessor);
		addDefaultSettingsToRequest(volleyRequest, callback, httpMethod);
		VolleyManager.instance().addToRequestQueue(volleyRequest);
	}

	protected void createMultiPartRequest(int httpMethod, String url, VolleyParams parameters, Class<?> clazz, RestCallback<?> callback) {
		MultipartVolleyRequest<? extends BaseRestResponse> volleyRequest = new MultipartVolleyRequest<>(httpMethod, url, parameters, (Class) clazz, (RestCallback) callback, (GsonVolleyRequest.RequestProcessor) mRequestProcessor);
		addDefaultSettingsToRequest(volleyRequest, callback, httpMethod);
		VolleyManager.instance().addToRequestQueue(volleyRequest);
	}

	protected void addDefaultSettingsToRequest(GsonVolleyRequest volleyRequest, RestCallback<?> callback, int httpMethod) {
        // The tag is the callback type, so cancelling by tag cancels every pending request of that
        // type.
        volleyRequest.setTag(callback.getResponseCallback().getCallbackType());
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, 1f));
		// Only GET responses can be cached, and only when this manager has not turned caching off.
		volleyRequest.setShouldCache((Request.Method.GET == httpMethod) && !mShouldDisableRequestCaching);
		volleyRequest.setRequestStatusListener(mRequestStatusListener);
		volleyRequest.setLanguageIdentifier(mLanguageIdentifier);
		volleyRequest.setPriority(mPriority);
	}

	protected VolleyParams addDefaultParameters(VolleyParams parameters) {
		// A null argument gets a fresh map; otherwise the caller's own object is changed by the
		// default keys added here.
		VolleyParams params = (parameters != null) ? parameters : new VolleyParams();
		// These keys overwrite any caller value under the same names.
		params.put(WSConstants.API_KEY, BrandsConfig.API_KEY);
		params.put(WSConstants.API_LAYOUT, WSConstants.API_ANDROID);

		// client_id is left out entirely when no client id is set, so no empty value is sent.
		if(!Utils.isNullOrEmpty(BrandsConfig.CLIENT_ID)){
			params.put(WSConstants.API_CLIENT_ID, BrandsConfig.CLIENT_ID);
		}
		return params;
	}

	protected Uri.Builder createApiUrl(String apiPath) {
		URL baseUrl = BrandsConfig.BASE_URL;
		return new Uri.Builder()
				.scheme(baseUrl.getProtocol())
				.encodedAuthority(baseUrl.getAuthority())
				.appendPath(mLanguageIdentifier)
				.appendEncodedPath(apiPath);
	}

	protected Uri.Builder createApiUrlWithParams(String apiPath, VolleyParams parameters) {
		Uri.Builder uriBuilder = createApiUrl(apiPath);
		uriBuilder = appendVolleyParams(uriBuilder, parameters);
		return uriBuilder;
	}

	/**
	 * Single values are appended first, then each value of a list under its repeated key, so
	 * "places[]" with a and b becomes places[]=a&places[]=b.
	 */
	private Uri.Builder appendVolleyParams(Uri.Builder uriBuilder, VolleyParams params){
		for (Map.Entry<String, String> entry : params.entrySet()) {
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}

		for (Map.Entry<String, ArrayList<String>> entry : params.entrySetArray()) {
			String key = entry.getKey();
			for (String values: entry.getValue()) {
				uriBuilder.appendQueryParameter(key, values);
			}
		}

		return uriBuilder;
	}
}
