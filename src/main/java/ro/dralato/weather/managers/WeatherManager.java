/*
 * Process-wide singleton that caches the last accepted weather result and hands it to a weakly
 * held listener. It must be initialised with an application context. Then loadWeatherDataWithUrl
 * asks WSWeatherManager for a new forecast when nothing is cached or the cache is older than 30
 * minutes. WSWeatherManager reports back through onWeatherForecastSucceeded or
 * onWeatherForecastFailed. Success rejects data stamped more than 2 hours ago, then stores the
 * result and notifies the listener.
 */
package ro.dralato.weather.managers;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ro.dralato.weather.R;
import ro.dralato.weather.managers.interfaces.OnWeatherDetailsBlurredBackground;
import ro.dralato.weather.managers.interfaces.WeatherUpdateListener;
import ro.dralato.weather.service.webservice.WSWeatherManager;
import ro.dralato.weather.service.webservice.model.Weather;
import ro.dralato.weather.utils.DateUtils;

/**
 * Singleton responsible with weather manager and Calls asynch webService
 * The webservice is not accessed directly from UI. It is used in this class by
 * WSWeatherManager
 */

public class WeatherManager implements WSWeatherManager.WeatherForecastListener {
    // Constants
    public static final int MINIMUM_NUMBER_OF_HOURS_TO_INVALIDATE_WEATHER = 2;
    /**
     * In milliseconds: 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes.
     */
    public static final int MILLISECONDS_NECESSARY_TO_UPDATE_WEATHER = 30 * 60 * 1000;

    /**
     * Held weakly so the static singleton does not keep a screen alive. Each load call replaces
     * it, so only the latest caller is notified.
     */
    private WeakReference<WeatherUpdateListener> mWeatherUpdateListener;
    private WeakReference<OnWeatherDetailsBlurredBackground> mOnWeatherDetailsBlurredBackground;

    /**
     * Set at construction, so the first load requests only because mWeatherData is still null, not
     * because of elapsed time.
     */
    private Calendar mLastUpdatedTime = Calendar.getInstance();
    private RequestQueue mRequestQueue;

    private static WeatherManager sInstance = null;
    /**
     * Offset of the default zone at class load, daylight saving included; it can be overridden
     * with setTimeZoneOffset.
     */
    private static long sTimeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
    private Weather mWeatherData;

    protected Context mApplicationContext;

    private WeatherManager() {
    }

    // implement the Singleton pattern
    public static WeatherManager instance() {
        if (sInstance == null)
            sInstance = new WeatherManager();
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Must run before any response arrives, because both callbacks read this context to build the
     * error string.
     */
    public void initWeatherManagerWithApplicationContext(Context applicationContext) {
        mApplicationContext = applicationContext;
        mRequestQueue = Volley.newRequestQueue(mApplicationContext);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mApplicationContext);
        }
        return mRequestQueue;
    }

    public void loadWeatherDataWithUrl(String url, WeatherUpdateListener weatherUpdateListener) {
        mWeatherUpdateListener = new WeakReference<>(weatherUpdateListener);
        // check if it's necessary to refresh data
        boolean shouldRefresh = Calendar.getInstance().getTimeInMillis() - mLastUpdatedTime.getTimeInMillis() > MILLISECONDS_NECESSARY_TO_UPDATE_WEATHER;
        // For example, a load 31 minutes after the last accepted response requests again, while
        // one after 29 minutes does not.
        if (mWeatherData == null || shouldRefresh) {
            new WSWeatherManager().getForecastFor(url, this);
        }

        // Cached data is reported at once even when a refresh has just been started, so the
        // listener can be notified twice. Nothing is reported when no data is cached.
        notifyWeatherSuccessfulResponse(mWeatherData);
    }


    private void notifyWeatherSuccessfulResponse(Weather weather) {
        if (weather != null && isWeatherUpdateDelegateAvailable()) {
            mWeatherUpdateListener.get().onWeatherUpdatedSuccess(weather);
        }
    }

    private void notifyWeatherErrorResponse(String message) {
        if (isWeatherUpdateDelegateAvailable()) {
            mWeatherUpdateListener.get().onWeatherUpdatedError(message);
        }
    }

    private boolean isWeatherUpdateDelegateAvailable() {
        return mWeatherUpdateListener != null && mWeatherUpdateListener.get() != null;
    }


    //------------------------------------------------------------------
    // get and set public variables
    //------------------------------------------------------------------
    public static void setTimeZoneOffset(long timeZoneOffset) {
        sTimeZoneOffset = timeZoneOffset;
    }

    public static long getTimeZoneOffset() {
        return sTimeZoneOffset;
    }


    public OnWeatherDetailsBlurredBackground getOnWeatherDetailsBlurredBackground() {
        return mOnWeatherDetailsBlurredBackground != null ? mOnWeatherDetailsBlurredBackground.get() : null;
    }


    public void setOnWeatherDetailsBlurredBackground(OnWeatherDetailsBlurredBackground weatherDetailsInterface) {
        this.mOnWeatherDetailsBlurredBackground = new WeakReference<>(weatherDetailsInterface);
    }


    public Weather getWeatherData() {
        return mWeatherData;
    }

    public void resetWeatherData(){
        // Forces the next load to request, since a null cache refreshes regardless of the time
        // check.
        this.mWeatherData = null;
    }


    //------------------------------------------------------------------
    // WSWeatherManager delegate Methods
    //------------------------------------------------------------------
    @Override
    public void onWeatherForecastSucceeded(Weather weather) {
        // A null result skips the age check and is stored as null. No listener call is made, and
        // the next load requests again.
        if(weather != null) {
            if(weather.getUpdatedAt() != null) {
                Date currentTimeUTC = DateUtils.formatDateToUTCTimeZone(new Date());
                Date weatherLastUpdatedTimeUTC = DateUtils.formatDateToUTCTimeZone(weather.getUpdatedAt());
                double periodOfTime = DateUtils.periodOfTimeInHours(currentTimeUTC, weatherLastUpdatedTimeUTC);

                // If DateUtils reports, for example, 2.5 hours between the two UTC dates, the
                // result is treated as unavailable and the cache is cleared. Exactly 2 hours still
                // passes.
                if (periodOfTime > MINIMUM_NUMBER_OF_HOURS_TO_INVALIDATE_WEATHER) {
                    notifyWeatherErrorResponse(getApplicationContext().getString(R.string.weather_unavailable));
                    mWeatherData = null;
                    return;
                }
            }
        }

        // The refresh clock restarts only on acceptance. A rejected result returns before this
        // line, leaving the time unchanged.
        mLastUpdatedTime = Calendar.getInstance();
        mWeatherData = weather;
        notifyWeatherSuccessfulResponse(weather);
    }

    @Override
    public void onWeatherForecastFailed() {
        // mWeatherData is left untouched, so the next load still reports the previous result.
        notifyWeatherErrorResponse(getApplicationContext().getString(R.string.weather_unavailable));

    }
}
