/*
 * Extends the platform Keyboard, whose keys come from the XML resource, and also acts as its own
 * action listener. Subclasses supply onKey and handleSpecialKey, and every other callback is empty
 * here. The EditText, the optional KeyStyle and the padding are held for the view that draws the
 * keys.
 */
package com.dortefen.car.publish.vincode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.EditText;

/**
 * A custom keyboard that types into one EditText at a time. Its keys may carry their own style,
 * which VinKeyboardView draws.
 */
public abstract class BaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    protected Context mContext;
    protected EditText mEditText;
    /**
     * Null until setKeyStyle is called.
     */
    private KeyStyle keyStyle;

    /**
     * How a key is drawn; null leaves the view's default.
     */
    public interface KeyStyle {
        Drawable getKeyBackground(Key key);

        /**
         * Boxed return types let an implementation return null for a key instead of a value.
         */
        Float getKeyTextSize(Key key);

        Integer getKeyTextColor(Key key);

        CharSequence getKeyLabel(Key key);
    }

    /**
     * Immutable: all four values are final and fixed at construction.
     */
    public static class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        mContext = context;
    }

    /**
     * Typing goes to whichever EditText was set last; the keyboard holds only one at a time.
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The key code that an integer resource holds.
     */
    public int getKeyCode(int resId) {
        // Throws Resources.NotFoundException when resId is not an integer resource.
        return mContext.getResources().getInteger(resId);
    }

    public void setKeyStyle(KeyStyle keyStyle) {
        this.keyStyle = keyStyle;
    }

    public KeyStyle getKeyStyle() {
        return keyStyle;
    }

    /**
     * The keyboard's padding inside its view.
     */
    public Padding getPadding() {
        // Returns a new all-zero Padding on each call; subclasses override it to inset their keys.
        return new Padding(0, 0, 0, 0);
    }

    /**
     * Returns true when the key is handled here and types nothing.
     */
    public abstract boolean handleSpecialKey(int keyCode);

    /**
     * Empty, so subclasses need only implement onKey from the listener interface.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
