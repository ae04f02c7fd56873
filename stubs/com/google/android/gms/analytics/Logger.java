// Stand-in for Google Analytics (not loadable here): the log level of the trackers' Logcat output.
package com.google.android.gms.analytics;

public final class Logger {

    int logLevel = LogLevel.WARNING;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public static final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int WARNING = 2;

        private LogLevel() {
        }
    }
}
