/*
 * Application subclass that runs start-up in a fixed order and exposes the application context and
 * package name through static accessors, for code that has no Context of its own. The static
 * lifecycle handler exists from class load, so listeners can be added before onCreate. It is
 * registered for activity callbacks at the end of onCreate and also receives trim-memory events.
 */
package de.zenvevan.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;

import de.zenvevan.R;
import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.services.database.DBUtils;
import de.zenvevan.utils.beacons.BeaconsNotificationManager;
import de.zenvevan.utils.customFont.FontLoader;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;

import ro.dralato.weather.managers.WeatherManager;

import timber.log.Timber;

public class ApplicationProvider extends MultiDexApplication {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk for the HTTP response cache.
     */
    private static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;
    private static boolean sDebugMode;
    private static String sApplicationPackage = null;
    private static Context sContext = null;
    private static ApplicationLifecycleHandler mAppLifecycleHandler =
            new ApplicationLifecycleHandler();

    public static Context context() {
        return sContext;
    }

    public static String appPackage() {
        return sApplicationPackage;
    }

    public static void addApplicationStateChangeListener(ApplicationLifecycleHandler.OnApplicationStateChangeListener listener) {
        mAppLifecycleHandler.addApplicationStateListener(listener);
    }

    public static void removeApplicationStateChangeListener(ApplicationLifecycleHandler.OnApplicationStateChangeListener listener) {
        mAppLifecycleHandler.removeApplicationStateListener(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // Both values must be set before setConfigOptions below, which reads them through
        // context() and appPackage(). context() returns null until this line runs.
        sContext = getApplicationContext();
        sApplicationPackage = getPackageName();

        //Set debug mode. Change parameter to true when you want to enable debug mode
        sDebugMode = false;

        // Set the server endpoint in the BrandsConfig
        BrandsConfig.setConfigOptions(sDebugMode);

        // Set the log printer
        setupLogPrinters(sDebugMode);

        // Initialize the DB
        DBUtils.initializeActiveAndroidDataBase(this);

        // Start the GoogleAnalytics tracker
        GAUtils.startTracker(this, sDebugMode ? getResources().getString(R.string.ga_debug_trackingId) : getResources().getString(R.string.ga_trackingId));

        // Send the initial screen view hit
        GAUtils.trackScreenName("App Start");

        // Start weather manager
        WeatherManager.instance().initWeatherManagerWithApplicationContext(sContext);

        // Install the HTTP response cache that the file downloads read their cached headers from
        try {
            // A failed install is logged, and start-up continues without the cache.
            HttpResponseCache.install(new File(getCacheDir(), "http"), HTTP_CACHE_SIZE);
        } catch (IOException e) {
            Timber.e(e, "HTTP response cache not installed");
        }

        // Initialise the picasso
        ObjectsManager.instance().initPicasso(this);

        // Configuring the default font for the application
        FontLoader.configureApplicationFonts(this);

        LocaleUtils.setCustomLocaleIfNecessary();

        // Beacon notifications start only when the device reports BLE support and the
        // beacons_notifications_enabled resource is true.
        if(BluetoothUtils.isBleSupported() && getResources().getBoolean(R.bool.beacons_notifications_enabled)){
            BeaconsNotificationManager.instance().initialiseService(this);
        }

        // Registered last, so activity callbacks reach the handler only after the rest of start-up
        // has run.
        registerActivityLifecycleCallbacks(mAppLifecycleHandler);
    }

    public void setupLogPrinters(boolean isDebugMode) {
        // With debug off, this method plants no Timber tree and leaves the analytics logger level
        // unchanged.
        LogPrinter.mDebugMode = isDebugMode;
        if (isDebugMode) {
            Timber.plant(new Timber.DebugTree());
            GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes each trim level on to the lifecycle handler after the framework's own handling.
        mAppLifecycleHandler.onTrimMemory(level);
    }
}
