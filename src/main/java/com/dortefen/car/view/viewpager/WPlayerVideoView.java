/*
 * Subclasses the player view under the same simple name and adds only the code and XML
 * constructors, so imports must pick the right package.
 */
package com.dortefen.car.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The detail header's head video player.
 */
public class WPlayerVideoView extends com.dortefen.wplayer.widget.WPlayerVideoView {

    public WPlayerVideoView(Context context) {
        super(context);
    }

    public WPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
