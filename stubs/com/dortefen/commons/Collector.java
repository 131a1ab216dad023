// Stand-in for the maker's diagnostics collector: each note goes to android.util.Log.
package com.dortefen.commons;

import android.util.Log;

public class Collector {
    public static void write(String tag, Class<?> source, String message) {
        Log.i("Collector", tag + " " + source.getSimpleName() + " " + message);
    }
}
