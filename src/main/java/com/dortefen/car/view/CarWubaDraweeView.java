/*
 * Two ways to load a picture into the Fresco view: one caps decoding at a fraction of the screen
 * size, and the other fits the whole picture inside the view.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The detail header's picture view.
 */
public class CarWubaDraweeView extends WubaDraweeView {

    public CarWubaDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the picture decoded at the screen's size divided by divisor.
     */
    public void setResizeOptionsTypeImageURI(Uri uri, int divisor) {
        // On a 1080×1920 screen, divisor 2 gives 540×960. Math.max keeps both sides at least 1 for
        // very large divisors; divisor 0 throws ArithmeticException.
        int width = Math.max(1, getResources().getDisplayMetrics().widthPixels / divisor);
        int height = Math.max(1, getResources().getDisplayMetrics().heightPixels / divisor);
        // Passing the old controller lets Fresco reuse it rather than build a new one.
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .build());
    }

    /**
     * Loads the picture fitted inside the view.
     */
    public void setAutoScaleImageURI(Uri uri) {
        // The scale type stays on the hierarchy, so later loads into this view also fit-centre.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setImageURI(uri);
    }
}
