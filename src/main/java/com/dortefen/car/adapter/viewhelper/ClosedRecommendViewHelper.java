/*
 * No behaviour beyond ListItemViewHelper; its constructor hands the context and list adapter
 * upward.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 6, on the shared row.
 */
public class ClosedRecommendViewHelper extends ListItemViewHelper {

    public ClosedRecommendViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
