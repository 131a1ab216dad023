/*
 * Relies entirely on ListItemViewHelper: its rows inflate the shared layout and show the item's
 * title and tags.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 14, on the shared row.
 */
public class SunriseAdViewHelper extends ListItemViewHelper {

    public SunriseAdViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
