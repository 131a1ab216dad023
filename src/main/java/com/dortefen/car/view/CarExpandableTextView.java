/*
 * Starts at two lines with an end ellipsis. Each click flips the expanded flag, lifts or restores
 * the line limit, and then tells the listener which way it went.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows its text collapsed to a few lines; a tap expands or collapses it.
 */
public class CarExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 2;
    private boolean expanded;
    private OnExpandListener expandListener;

    public interface OnExpandListener {
        void onExpand(CarExpandableTextView view);

        void onCollapse(CarExpandableTextView view);
    }

    public CarExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        // Setting a click listener here makes the view clickable, and a caller's own
        // setOnClickListener would replace this toggle.
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE removes the limit, so the ellipsis cuts nothing until the view
            // collapses again.
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (expandListener != null) {
                if (expanded) {
                    expandListener.onExpand(this);
                } else {
                    expandListener.onCollapse(this);
                }
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }
}
