// Stand-in for the maker's picture library: its drawee view, on Fresco's SimpleDraweeView.
package com.dortefen.commons.picture.fresco.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class WubaDraweeView extends SimpleDraweeView {

    public WubaDraweeView(Context context) {
        super(context);
    }

    public WubaDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        setImageURI(url);
    }
}
