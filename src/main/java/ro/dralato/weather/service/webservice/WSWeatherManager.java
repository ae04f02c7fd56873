package ro.dralato.weather.service.webservice;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;

import ro.dralato.weather.managers.WeatherManager;
import ro.dralato.weather.service.webservice.gsonTypeAdapter.DateDeserializer;
import ro.dralato.weather.service.webservice.model.UTF8StringRequest;
import ro.dralato.weather.service.webservice.model.Weather;

/**
 * Contains the Weather Service Calls and logic.
 */
public class WSWeatherManager {

    /**
     * Used to decode cached response bytes in deliverWeatherForecastCacheResponse, so cached data
     * is read as UTF-8 whatever the platform default charset is.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Default constructor.
     */
    public WSWeatherManager() {

    }

    /**
     * Parse the Weather response.
     *
     * @param response the Weather response
     * @return a Weather object
     */
    public Weather parseWeather(final String response) {
        // A new Gson is built on each call. The underscore naming policy maps JSON keys such as
        // "updated_at" and "hourly_forecast" onto the camel-case fields of Weather. Each date
        // subclass gets its own DateDeserializer, because the two formats differ.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).
                registerTypeAdapter(Weather.WeatherDate.class, new DateDeserializer(new Weather.WeatherDate()))
                .registerTypeAdapter(Weather.WeatherDateTime.class, new DateDeserializer(new Weather.WeatherDateTime()))
                .create();
        // Returns null for a null or empty response. Malformed JSON throws JsonSyntaxException,
        // which is caught here and reported as null.
        WeatherResponse weatherResponse;
        try {
            weatherResponse = gson.fromJson(response, WeatherResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        // Null when the JSON has no "weather" key. deliverWeatherForecastResponse treats that as a
        // failure.
        return weatherResponse == null ? null : weatherResponse.weather;
    }

    /**
     * Fetch a weather forecast by the given URL and listener or the cached data.
     *
     * @param url                    the URL used to fetch the weather
     * @param weatherForecastListener the listener
     */
    public void getForecastFor(final String url, final WeatherForecastListener weatherForecastListener) {
        // The same queue is read again in the error listener to look up the cache, so both use one
        // cache.
        final RequestQueue requestQueue = WeatherManager.instance().getRequestQueue();
        final UTF8StringRequest stringRequest = new UTF8StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Runs on the thread that delivers the response. A weather object with no
                // forecasts is reported as a failure, not a success.
                deliverWeatherForecastResponse(parseWeather(response), weatherForecastListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network error, fall back to the cached body for this URL. The cache key
                // is assumed to be the URL.
                Cache.Entry entry = requestQueue.getCache().get(url);
                deliverWeatherForecastCacheResponse(entry, weatherForecastListener);
            }
        });
        // The tag groups weather requests so they can be cancelled together through the queue.
        stringRequest.setTag(WSWeatherConstants.WSWeatherRequestType.GET_WEATHER);
        requestQueue.add(stringRequest);
        Log.e("WSWeatherManager", url);
    }

    /**
     * Trigger the listener based on the returned weather object and if
     * the forecasts are present.
     *
     * @param weatherData             the Weather object returned
     * @param weatherForecastListener the listener to be triggered
     */
    private void deliverWeatherForecastResponse(final Weather weatherData,
                                                final WeatherForecastListener weatherForecastListener) {
        // A successful parse is not enough: the listener only gets onWeatherForecastSucceeded when
        // at least one daily forecast is present.
        if (weatherData == null || weatherData.getForecast() == null || weatherData.getForecast().isEmpty()) {
            weatherForecastListener.onWeatherForecastFailed();
        } else {
            weatherForecastListener.onWeatherForecastSucceeded(weatherData);
        }
    }

    /**
     * Parse the cache entry data to a Weather Object.
     *
     * @param entry                   the cache entry
     * @param weatherForecastListener the listener to be triggered
     */
    private void deliverWeatherForecastCacheResponse(final Cache.Entry entry, final WeatherForecastListener weatherForecastListener) {
        // No cache entry for the URL means there is nothing to show, so the call fails.
        if (entry != null) {
            // The cached bytes are decoded and then parsed the same way as a live response.
            String data = new String(entry.data, UTF_8);
            deliverWeatherForecastResponse(parseWeather(data), weatherForecastListener);
        } else {
            weatherForecastListener.onWeatherForecastFailed();
        }
    }

    /**
     * Interface to notify the parsed result from the web service.
     */
    public interface WeatherForecastListener {
        /**
         * Called when the weather object is created.
         *
         * @param weather the weather object parsed from JSON
         */
        void onWeatherForecastSucceeded(final Weather weather);

        /**
         * Called if no weather object with forecasts could be obtained.
         */
        void onWeatherForecastFailed();
    }

    /**
     * The Weather Response of the server.
     */
    class WeatherResponse {
        /**
         * The status of the response.
         */
        String status;
        /**
         * The Weather object.
         */
        Weather weather;
    }
}
