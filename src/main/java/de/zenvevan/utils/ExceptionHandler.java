/*
 * Sends exceptions to Crashlytics, either as a logged exception or as an error-level log entry
 * built from the exception's localized message.
 */
package de.zenvevan.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;

public class ExceptionHandler {

    public static void logCaughtException(Exception exception) {
        Crashlytics.logException(exception);
    }

    public static void log(String key, String value, Exception exception) {
        // Key and value are joined with no separator, so "id" and "42" become "id42".
        Crashlytics.log(Log.ERROR, key + value, exception.getLocalizedMessage());
    }

    public static void log(HashMap<String, String> exceptionDetails, Exception exception) {
        Crashlytics.log(Log.ERROR, exceptionDetails.toString(), exception.getLocalizedMessage());
    }
}
