/*
 * A bare subclass of ListItemViewHelper whose constructor passes the context and adapter straight
 * up.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 22, on the shared row.
 */
public class BidViewHelper extends ListItemViewHelper {

    public BidViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
