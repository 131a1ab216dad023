// Stand-in for the maker's picture library: its simple drawee view, a Fresco SimpleDraweeView.
package com.dortefen.commons.picture.fresco.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class WubaSimpleDraweeView extends SimpleDraweeView {

    public WubaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
