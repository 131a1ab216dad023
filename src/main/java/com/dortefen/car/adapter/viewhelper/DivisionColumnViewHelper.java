/*
 * Adds nothing to ListItemViewHelper, so its rows are inflated and bound exactly as the base does.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 5, on the shared row.
 */
public class DivisionColumnViewHelper extends ListItemViewHelper {

    public DivisionColumnViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
