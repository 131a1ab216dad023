/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text null, and
 * printException passes the exception so its stack trace is logged.
 */
package com.dortefen.car.utils;

import android.util.Log;

/**
 * The car module's debug logs.
 */
public class LogUtils {
    private static final String TAG = "CarLog";

    public static void printException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String message) {
        debug(TAG, message);
    }
}
