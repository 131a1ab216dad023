/*
 * Adds nothing to ListItemViewHelper; its constructor only hands the context and list adapter to
 * the superclass.
 */
package com.dortefen.car.adapter;

import android.content.Context;

import com.dortefen.car.adapter.viewhelper.ListItemViewHelper;

/**
 * The car list's row of item type 26, on the shared row.
 */
public class TopCardViewHelper extends ListItemViewHelper {

    public TopCardViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
