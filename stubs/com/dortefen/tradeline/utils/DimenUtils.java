// Stand-in for the maker's trade-line library: dp to pixels.
package com.dortefen.tradeline.utils;

import android.content.Context;

public class DimenUtils {
    public static float dip2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dip2pxFloat(context, dp) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
