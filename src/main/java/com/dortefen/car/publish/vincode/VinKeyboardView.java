/*
 * Paints a keyboard whose keys take background, label, text size and colour from a per-key style,
 * falling back to the key's own label, 40% of its height and black. setKeyboard copies the
 * keyboard's padding onto the view, and onDraw shifts every key by that padding.
 */
package com.dortefen.car.publish.vincode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Draws each key of a BaseKeyboard with the keyboard's KeyStyle, inside the keyboard's Padding.
 */
public class VinKeyboardView extends KeyboardView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centred alignment makes drawText's x the label's middle, so onDraw can pass the key's
        // horizontal centre.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);
        // A keyboard that is not a BaseKeyboard fails this cast with ClassCastException.
        BaseKeyboard.Padding padding = ((BaseKeyboard) keyboard).getPadding();
        setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only what this loop paints appears. A null style leaves
        // every key without a background.
        BaseKeyboard.KeyStyle style = ((BaseKeyboard) getKeyboard()).getKeyStyle();
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            int left = getPaddingLeft() + key.x;
            int top = getPaddingTop() + key.y;
            Drawable background = style == null ? null : style.getKeyBackground(key);
            if (background != null) {
                background.setBounds(left, top, left + key.width, top + key.height);
                background.draw(canvas);
            }
            CharSequence label = style == null ? null : style.getKeyLabel(key);
            if (label == null) {
                label = key.label;
            }
            if (label == null) {
                continue;
            }
            Float size = style == null ? null : style.getKeyTextSize(key);
            Integer color = style == null ? null : style.getKeyTextColor(key);
            paint.setTextSize(size != null ? size : key.height * 0.4f);
            paint.setColor(color != null ? color : Color.BLACK);
            // Worked case for a 100-pixel key: with ascent -30 and descent 8, the baseline is top
            // + (100 + 30 - 8) / 2 = top + 61, so the glyphs span 31 to 69 and centre on 50.
            float baseline = top + (key.height - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(label.toString(), left + key.width / 2f, baseline, paint);
        }
    }
}
