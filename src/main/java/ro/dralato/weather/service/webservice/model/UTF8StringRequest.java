/*
 * Volley string request that always decodes the response bytes as UTF-8, still reads the cache
 * headers as usual and passes the text to the listener given at construction.
 */
package ro.dralato.weather.service.webservice.model;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

/**
 * A StringRequest that decodes the body as UTF-8 whatever charset the response headers name.
 */
public class UTF8StringRequest extends StringRequest {

    public UTF8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // StringRequest itself takes the charset from the Content-Type header; that header is
        // ignored here, so a body sent without a charset is still read as UTF-8.
        String text = new String(response.data, Charset.forName("UTF-8"));
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }
}
