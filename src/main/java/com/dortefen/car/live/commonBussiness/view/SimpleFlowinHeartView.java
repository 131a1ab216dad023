/*
 * Runs its own frame loop: while running, a posted runnable advances the hearts about every 16 ms
 * and redraws. Each frame may spawn a heart at the bottom edge, moves every heart up by its speed
 * and drops those past the top; onDraw then paints them as circles that fade toward the top.
 * stopAnimation ends the loop and clears the hearts, as does onDestroy once the view observes a
 * lifecycle.
 */
package com.dortefen.car.live.commonBussiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hearts that rise from the bottom and fade out; it stops when its owner is destroyed.
 */
public class SimpleFlowinHeartView extends View implements DefaultLifecycleObserver {
    private static final long FRAME = 16;
    private static final int[] COLORS = {0xFFFF5A79, 0xFFFF9F1A, 0xFF4180FF};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> hearts = new ArrayList<>();
    private final Random random = new Random();
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
            invalidate();
            if (running) {
                postDelayed(this, FRAME);
            }
        }
    };

    public SimpleFlowinHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // The guard stops a second start from posting a second loop, which would move the hearts
        // twice as fast.
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stopAnimation() {
        running = false;
        // Removes the pending frame, so the loop stops now rather than one frame later.
        removeCallbacks(frame);
        hearts.clear();
        invalidate();
    }

    /**
     * Each heart is {x, y, speed, colour}.
     */
    private void step() {
        // A 1-in-20 chance per frame, which at 16 ms is about three new hearts a second.
        if (random.nextInt(20) == 0) {
            // The speed is 1 to 3 px per frame. The colour int is stored as a float, so any colour
            // added to COLORS must stay within ±2^24 to come back unchanged from the cast.
            hearts.add(new float[]{random.nextFloat() * getWidth(), getHeight(), 1 + random.nextFloat() * 2,
                    COLORS[random.nextInt(COLORS.length)]});
        }
        // Counting down lets remove(i) run without skipping the heart after it.
        for (int i = hearts.size() - 1; i >= 0; i--) {
            float[] heart = hearts.get(i);
            heart[1] -= heart[2];
            if (heart[1] < 0) {
                hearts.remove(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 8f;
        for (float[] heart : hearts) {
            paint.setColor((int) heart[3]);
            // setColor resets the alpha, so this line must come after it. A heart at y 400 of
            // height 800 gets alpha 127, and max avoids dividing by a zero height.
            paint.setAlpha((int) (255 * heart[1] / Math.max(1, getHeight())));
            canvas.drawCircle(heart[0], heart[1], radius, paint);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stopAnimation();
    }
}
