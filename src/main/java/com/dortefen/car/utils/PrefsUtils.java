/*
 * All reads and writes go to one private preferences file, car_prefs, fetched on each call. Writes
 * use apply, which updates the in-memory copy at once and saves in the background, so a read right
 * after a put sees the value.
 */
package com.dortefen.car.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The car module's settings on the device.
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("car_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
