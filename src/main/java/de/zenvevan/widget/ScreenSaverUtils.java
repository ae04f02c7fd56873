package de.zenvevan.widget;

import android.app.Activity;
import android.content.Intent;

import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.Constants;
import de.zenvevan.utils.IdleTimer;

/**
 * Shows ScreenSaverActivity after 30 seconds without activity, only on the special TV
 * configuration when a screen saver image path is set.
 */
public final class ScreenSaverUtils {

    private static final int INACTIVITY_TIME = 30000;
    private static IdleTimer idleTimer;
    /**
     * Computed once when the class loads, so configuration changes after that are not seen.
     */
    private static final boolean shouldHaveFakeScreensaver = BrandsConfig.isTVSpecialConfiguration && !Constants.SCREEN_SAVER_IMAGES_BASE_PATH.isEmpty();

    /**
     * Starts the idle timer, or restarts it if it already exists; the screen saver is shown on inactivity
     * @param activity activity which triggered the screensaver
     */
    public static void willPresentFakeScreensaver(final Activity activity) {

        if (shouldHaveFakeScreensaver) {
            if (idleTimer == null) {
                // The callback keeps the first activity passed in; later calls only restart the
                // timer and never replace it.
                idleTimer = new IdleTimer(INACTIVITY_TIME, new IdleTimer.IIdleCallback() {
                    @Override
                    public void inactivityDetected() {
                        activity.startActivity(new Intent(activity, ScreenSaverActivity.class));
                    }
                });
                idleTimer.startIdleTimer();

            } else {
                idleTimer.restartIdleTimer();
            }
        }
    }

    /**
     * Restarts the screen saver idle timer
     */
    public static void willStopScreensaverIdleTimer() {
        // Does nothing until willPresentFakeScreensaver has created the timer.
        if (idleTimer != null) {
            idleTimer.restartIdleTimer();
        }
    }
}
