// Stand-in for the maker's video player view (a renderer is not rebuilt): Android's VideoView,
// with the player calls and render callbacks that the app uses.
package com.dortefen.wplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.dortefen.wplayer.player.IMediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class WPlayerVideoView extends VideoView implements IMediaPlayer, IRenderView {

    private IMediaPlayer.OnCompletionListener completionListener;
    private final Map<IRenderCallback, SurfaceHolder.Callback> renderCallbacks = new HashMap<>();
    private boolean inPlaybackState;

    public WPlayerVideoView(Context context) {
        this(context, null);
    }

    public WPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // VideoView takes focus when made; the player leaves it to the screen's fields.
        setFocusable(false);
        clearFocus();
        super.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
    }

    /** The aspect ratio mode; VideoView keeps the video's own. */
    public void setAspectRatio(int aspectRatio) {
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void start() {
        inPlaybackState = true;
        super.start();
    }

    public void restart() {
        seekTo(0);
        start();
    }

    @Override
    public void stop() {
        stopPlayback();
    }

    @Override
    public void stopPlayback() {
        inPlaybackState = false;
        super.stopPlayback();
    }

    /** VideoView plays in the foreground only. */
    public void stopBackgroundPlay() {
    }

    public boolean isInPlaybackState() {
        return inPlaybackState;
    }

    public IRenderView getRenderView() {
        return this;
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        ISurfaceHolder holder = new ISurfaceHolder() {
        };
        SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                callback.onSurfaceCreated(holder, getWidth(), getHeight());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                callback.onSurfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                callback.onSurfaceDestroyed(holder);
            }
        };
        renderCallbacks.put(callback, surfaceCallback);
        getHolder().addCallback(surfaceCallback);
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        SurfaceHolder.Callback surfaceCallback = renderCallbacks.remove(callback);
        if (surfaceCallback != null) {
            getHolder().removeCallback(surfaceCallback);
        }
    }
}
