/*
 * Declares no members beyond its constructor, so its rows behave exactly like ListItemViewHelper's
 * shared row.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 21, on the shared row.
 */
public class JustBidViewHelper extends ListItemViewHelper {

    public JustBidViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
