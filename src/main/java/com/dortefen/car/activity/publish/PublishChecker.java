/*
 * Debounces taps with one static timestamp shared by all callers.
 */
package com.dortefen.car.activity.publish;

public class PublishChecker {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a tap that repeats the last one within a short interval.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        // Updated on every call, even a fast one, so taps at 0, 300 and 600 ms give false, true,
        // true.
        lastClickTime = now;
        return fast;
    }
}
