/*
 * Only forwards its context and adapter to ListItemViewHelper, whose createView and bindView draw
 * every row.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 20, on the shared row.
 */
public class InformationViewHelper extends ListItemViewHelper {

    public InformationViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
