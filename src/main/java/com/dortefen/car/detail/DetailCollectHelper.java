/*
 * Tracks whether one detail is collected by reading and writing a boolean in preferences, under a
 * key built from the detail's infoID. Every change, and the first read, goes through report, which
 * caches the value and tells the listener. The listener has to be set by the time the posted read
 * runs, or that first state is not delivered to it.
 */
package com.dortefen.car.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.car.utils.PrefsUtils;
import com.dortefen.tradeline.model.JumpDetailBean;

/**
 * A detail's favourite state. With no favourites server here, it is kept on the device per infoID.
 */
public class DetailCollectHelper {
    private final Context context;
    private final String key;
    private Boolean collected;
    private CollectListener collectListener;

    public interface CollectListener {
        void setEnabled(boolean enabled);

        void onCollectStateChanged(boolean collected);
    }

    public DetailCollectHelper(Context context, JumpDetailBean jumpBean, Object requestTag, String tag) {
        this.context = context;
        // A null jumpBean or a null infoID gives the key car_collect_null, which all such details
        // share.
        this.key = "car_collect_" + (jumpBean == null ? null : jumpBean.infoID);
    }

    public void setCollectListener(CollectListener listener) {
        collectListener = listener;
    }

    /**
     * Delivers the state later on the main thread.
     */
    public void requestCollectState() {
        // Posting defers the read even when called on the main thread, so the listener hears
        // setEnabled and then the state only after this call returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (collectListener != null) {
                collectListener.setEnabled(true);
            }
            report(PrefsUtils.getBoolean(context, key, false));
        });
    }

    public void collect() {
        PrefsUtils.putBoolean(context, key, true);
        report(true);
    }

    public void cancelCollect() {
        PrefsUtils.putBoolean(context, key, false);
        report(false);
    }

    private void report(boolean state) {
        collected = state;
        if (collectListener != null) {
            collectListener.onCollectStateChanged(state);
        }
    }

    /**
     * Changes only the cached value; preferences and the listener are left untouched.
     */
    public void setCollected(Boolean collected) {
        this.collected = collected;
    }

    /**
     * Null until the state is known.
     */
    public Boolean isCollected() {
        return collected;
    }
}
