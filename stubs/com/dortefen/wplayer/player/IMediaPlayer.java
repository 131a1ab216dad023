// Stand-in for the maker's video player library: a player as its listeners see it.
package com.dortefen.wplayer.player;

public interface IMediaPlayer {
    void stop();

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
