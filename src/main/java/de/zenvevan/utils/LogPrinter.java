package de.zenvevan.utils;

import android.util.Log;

public class LogPrinter {
    // Flag deciding if to log in publish versions or not
    public static boolean mDebugMode = false;

    public static void print(String tag, String message) {
        if (mDebugMode) {
            Log.e(tag, message);
        }
    }
}
