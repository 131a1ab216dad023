// Stand-in for the maker's public settings: the app's city and how it was chosen, on SharedPreferences.
package com.dortefen.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PublicPreferencesUtils {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("public_prefs", Context.MODE_PRIVATE);
    }

    public static void saveCityType(String type) {
        prefs.edit().putString("city_type", type).apply();
    }

    public static void saveCidSource(String source) {
        prefs.edit().putString("cid_source", source).apply();
    }

    public static void saveCity(String id, String name, String dirname) {
        prefs.edit().putString("city_id", id).putString("city_name", name).putString("city_dir", dirname).apply();
    }

    public static String getCityId() {
        return prefs.getString("city_id", null);
    }
}
