/*
 * Throttles one action per instance. A call within 500 ms of the last allowed one gets onFail, and
 * a failed call does not restart the window: 1000 passes, 1300 fails, 1550 passes.
 */
package com.dortefen.car.utils;

/**
 * Lets an action through unless it repeats within a short interval.
 */
public class ActionGuard {
    private static final long INTERVAL = 500;
    private long lastTime;

    public interface Callback {
        void onSuccess();

        void onFail();
    }

    public void check(Callback callback) {
        long now = System.currentTimeMillis();
        if (now - lastTime < INTERVAL) {
            callback.onFail();
            return;
        }
        lastTime = now;
        callback.onSuccess();
    }
}
