/*
 * Reads the Last-Modified header as a Joda DateTime, either from a live HttpURLConnection or from
 * the response stored in the installed HttpResponseCache. getLastModifiedFromCache builds on
 * getResponseCacheHeaders. Both give null when nothing usable is cached. Both paths parse the
 * header with the same HTTP date pattern through UtilsDate.
 */
package de.zenvevan.services.webservice.utils;

import android.net.http.HttpResponseCache;

import de.zenvevan.utils.UtilsDate;

import java.io.IOException;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public final class HttpURLConnectionUtils
{
    public static final String HEADER_LAST_MODIFIED = "Last-Modified";

    public static DateTime getLastModifiedDate(HttpURLConnection ucon)
    {
        // getHeaderField returns null when the server sent no Last-Modified header, and that null
        // is passed on to the parser unchanged.
        String lastModifiedHeader = ucon.getHeaderField(HEADER_LAST_MODIFIED);

        return UtilsDate.stringToDateTime(lastModifiedHeader, "EEE, dd MMM yyyy HH:mm:ss zzz");
    }

    /**
     * @param ucon
     *        {@link HttpURLConnection}
     * @return {@link Map} of response headers stored in the installed {@link HttpResponseCache},
     *         or null if there is no cached response or it could not be read
     */
    public static Map<String, List<String>> getResponseCacheHeaders(URL url, HttpURLConnection ucon)
    {
        try
        {
            HttpResponseCache cache = HttpResponseCache.getInstalled();
            // Looks up the cached GET entry for this URL and passes the connection's response
            // header fields as the header map. An IOException, or a URL that cannot become a URI,
            // is swallowed and yields null.
            CacheResponse response = cache.get(url.toURI(), "GET", ucon.getHeaderFields());

            return response != null ? response.getHeaders() : null;
        }
        catch(IOException | URISyntaxException e)
        {}

        return null;
    }

    public static DateTime getLastModifiedFromCache(URL url, HttpURLConnection ucon)
    {
        Map<String, List<String>> responseHeaders = getResponseCacheHeaders(url, ucon);
        if(responseHeaders == null)
        {
            return null;
        }

        DateTime lastModifiedDate = null;
        String lastModifiedHeader = null;
        if(responseHeaders.get(HEADER_LAST_MODIFIED) != null)
        {
            List<String> lastModifiesHeaderList = responseHeaders.get(HEADER_LAST_MODIFIED);
            // Only the first Last-Modified value is used; an empty list passes null to the parser.
            lastModifiedHeader = !lastModifiesHeaderList.isEmpty() ? lastModifiesHeaderList.get(0) : null;
            lastModifiedDate = UtilsDate.stringToDateTime(lastModifiedHeader, "EEE, dd MMM yyyy HH:mm:ss zzz");
        }

        return lastModifiedDate;
    }

}
