// Stand-in for Google Analytics (not loadable here): hits are not sent anywhere, only logged when the
// Logger is at VERBOSE.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {

    private final String trackingId;
    private final Logger logger;
    private String screenName;

    Tracker(String trackingId, Logger logger) {
        this.trackingId = trackingId;
        this.logger = logger;
    }

    public void setSessionTimeout(long sessionTimeout) {
        // no sessions without a service
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        if (logger.logLevel <= Logger.LogLevel.VERBOSE) {
            Map<String, String> hit = new HashMap<>(params);
            hit.put("&tid", trackingId);
            if (screenName != null) {
                hit.put("&cd", screenName);
            }
            Log.v("GAv4", "Hit: " + hit);
        }
    }
}
