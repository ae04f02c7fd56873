package de.zenvevan.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls back once, on the main thread, when no restart came within the given time.
 */
public class IdleTimer {

    public interface IIdleCallback {
        void inactivityDetected();
    }

    private final int maxIdleTimeMs;
    /**
     * Main looper, so the callback runs on the UI thread whichever thread starts the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable inactivityRunnable;

    public IdleTimer(int maxIdleTimeMs, final IIdleCallback callback) {
        this.maxIdleTimeMs = maxIdleTimeMs;
        this.inactivityRunnable = new Runnable() {
            @Override
            public void run() {
                callback.inactivityDetected();
            }
        };
    }

    public void startIdleTimer() {
        // Calling this twice without a restart queues two calls; removeCallbacks in
        // restartIdleTimer removes all of them.
        handler.postDelayed(inactivityRunnable, maxIdleTimeMs);
    }

    /**
     * Drops the pending call and starts the wait again.
     */
    public void restartIdleTimer() {
        handler.removeCallbacks(inactivityRunnable);
        startIdleTimer();
    }
}
