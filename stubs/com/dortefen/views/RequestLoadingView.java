// Stand-in for the maker's views library: an overlay that shows a request's loading or error text.
package com.dortefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RequestLoadingView extends FrameLayout {

    public enum State {
        Normal, Loading, Error
    }

    private final TextView text;
    private State state = State.Normal;

    public RequestLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(GONE);
    }

    public void showLoading(String message) {
        show(State.Loading, message);
    }

    public void showError(String message) {
        show(State.Error, message);
    }

    public void hide() {
        state = State.Normal;
        setVisibility(GONE);
    }

    public State getState() {
        return state;
    }

    private void show(State state, String message) {
        this.state = state;
        text.setText(message);
        setVisibility(VISIBLE);
    }
}
