/*
 * Truncates to whole seconds, and minutes are not capped at 59: 3725000 ms gives "62:05".
 */
package com.dortefen.car.utils;

import java.util.Locale;

public class CarTimeUtils {
    /**
     * Milliseconds as "mm:ss".
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
