/*
 * Wires the top video layout's player and scale-up button. Construction sets the video path and
 * starts playback, and a tap on the button hands the video URL to a listener that can be set
 * later. pause, onStop, resume and release pass straight through to the player, so the owner
 * drives the player's lifetime through these calls.
 */
package com.dortefen.car.controller.manager;

import android.content.Context;
import android.view.View;

import com.dortefen.car.R;
import com.dortefen.car.model.CarBigPicBean;
import com.dortefen.car.model.DCarImageAreaBean;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.util.HashMap;

/**
 * The detail header's new-style video: plays its entry's video in the top video layout.
 */
public class CarDetailTopVideoManager {
    private final WPlayerVideoView player;
    private ScaleUpListener scaleUpListener;

    public interface ScaleUpListener {
        void onScaleUp(String targetVideoUrl);
    }

    public CarDetailTopVideoManager(Context context, View topVideoView, DCarImageAreaBean areaBean, int videoImageIndex,
                                    final CarBigPicBean bean, HashMap<String, Object> extraParams, String cateId,
                                    String infoId, String spType) {
        player = topVideoView.findViewById(R.id.top_video_player);
        // Without a bean or a URL the player gets no path and is not started.
        if (bean != null && bean.videoUrl != null) {
            player.setVideoPath(bean.videoUrl);
            player.start();
        }
        // The listener is read when the tap happens, so setScaleUpListener may be called after
        // construction; with no listener set, the tap is ignored.
        topVideoView.findViewById(R.id.top_video_scale_up).setOnClickListener(v -> {
            WmdaAgent.onViewClick(v);
            if (scaleUpListener != null) {
                scaleUpListener.onScaleUp(bean == null ? null : bean.videoUrl);
            }
        });
    }

    public void setScaleUpListener(ScaleUpListener listener) {
        scaleUpListener = listener;
    }

    /**
     * With pendingResume, the caller resumes it when it comes back.
     */
    public void pause(boolean pendingResume) {
        player.pause();
    }

    public void resume() {
        player.start();
    }

    public void onStop() {
        player.pause();
    }

    public void release() {
        player.stopPlayback();
    }
}
