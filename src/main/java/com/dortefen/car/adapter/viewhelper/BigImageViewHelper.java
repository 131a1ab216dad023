/*
 * No behaviour of its own; the constructor forwards the context and list adapter to
 * ListItemViewHelper.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 17, on the shared row.
 */
public class BigImageViewHelper extends ListItemViewHelper {

    public BigImageViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
