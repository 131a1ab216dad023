/*
 * A process-wide singleton that owns at most one player, for the current live room.
 * initFloatingWindow tears down any earlier player, builds a new one on the room's first stream
 * address and attaches it. Later calls move that same view between containers and start, pause or
 * release it. Weakly held listeners hear each play and pause, and the mute flag is applied once
 * the player is prepared.
 */
package com.dortefen.car.live.floatwind

import android.media.MediaPlayer
import android.view.ViewGroup
import com.dortefen.car.model.DLiveInfoBean
import com.dortefen.wplayer.widget.WPlayerVideoView
import java.lang.ref.WeakReference

/**
 * The detail header's live room in a small window: one player on the room's first stream address,
 * moved between the containers that show it. Listeners hear type 1 with whether it plays.
 */
class CarFloatingWindowManager private constructor() {

    interface FloatingWindowListener {
        fun onStateChanged(type: Int, isPlaying: Boolean)
    }

    private var liveInfo: DLiveInfoBean? = null
    private var player: WPlayerVideoView? = null
    private var mediaPlayer: MediaPlayer? = null
    private var muted = false
    private val listeners = mutableListOf<WeakReference<FloatingWindowListener>>()

    fun initFloatingWindow(info: DLiveInfoBean, container: ViewGroup) {
        // Releasing first stops and detaches an earlier room's player before the fields are
        // replaced.
        release()
        liveInfo = info
        // With no stream, liveInfo stays set but player is null, so play, pause and attach all
        // return early.
        val stream = firstStream() ?: return
        player = WPlayerVideoView(container.context).apply {
            // The MediaPlayer exists only after preparation, so a mute set before then is applied
            // here.
            setOnPreparedListener { mp ->
                mediaPlayer = mp
                applyVolume()
            }
            setVideoPath(stream)
        }
        attachToContainer(container)
    }

    private fun firstStream(): String? =
        liveInfo?.liveHouseInformation?.liveListBean?.streamAddresses?.firstOrNull()

    /** A room without a stream has no player: a listener hears at once that it doesn't play. */
    fun addStateListener(listener: WeakReference<FloatingWindowListener>) {
        listeners.add(listener)
        if (player == null) listener.get()?.onStateChanged(1, false)
    }

    /**
     * Answers from the room data alone: true while a first stream address exists, whether or not
     * start or pause was called.
     */
    fun isLivePlaying(): Boolean = firstStream() != null

    fun startLive() = play()

    fun resumeLive() = play()

    fun showInContainer(container: ViewGroup) = attachToContainer(container)

    fun attachToContainer(container: ViewGroup) {
        // Moving the view takes two steps: it leaves any current parent first, because addView
        // rejects a view that already has one.
        val view = player ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun onLivePageHidden() = pause()

    fun onHostPause(isFinishing: Boolean) {
        pause()
        if (isFinishing) {
            release()
        }
    }

    fun mute() {
        muted = true
        applyVolume()
    }

    fun unmute() {
        muted = false
        applyVolume()
    }

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        // Before preparation mediaPlayer is null and nothing happens; any exception thrown by
        // setVolume is dropped.
        runCatching { mediaPlayer?.setVolume(volume, volume) }
    }

    private fun play() {
        val view = player ?: return
        view.start()
        notifyListeners(true)
    }

    private fun pause() {
        val view = player ?: return
        view.pause()
        notifyListeners(false)
    }

    private fun notifyListeners(isPlaying: Boolean) {
        listeners.removeAll { it.get() == null }
        // Iterates over a copy, so a listener that adds another during its callback doesn't
        // disturb the loop.
        listeners.toList().forEach { it.get()?.onStateChanged(1, isPlaying) }
    }

    private fun release() {
        player?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        // Clearing liveInfo as well makes isLivePlaying false after a release.
        player = null
        mediaPlayer = null
        liveInfo = null
    }

    companion object {
        private val instance = CarFloatingWindowManager()

        fun getInstance(): CarFloatingWindowManager = instance
    }
}
