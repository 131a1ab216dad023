/*
 * Inherits all behaviour from ListItemViewHelper: one shared row layout, filled with the item's
 * title and its tag views.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 23, on the shared row.
 */
public class HybridViewHelper extends ListItemViewHelper {

    public HybridViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
