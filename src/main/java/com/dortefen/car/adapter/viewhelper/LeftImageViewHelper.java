/*
 * Uses ListItemViewHelper's layout and binding as they are; a change to that base changes this row
 * too.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 11, on the shared row.
 */
public class LeftImageViewHelper extends ListItemViewHelper {

    public LeftImageViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
