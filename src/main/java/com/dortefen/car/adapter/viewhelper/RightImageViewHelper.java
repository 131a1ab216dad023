/*
 * Overrides neither createView nor bindView, so its rows look and bind like every other
 * ListItemViewHelper row.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 12, on the shared row.
 */
public class RightImageViewHelper extends ListItemViewHelper {

    public RightImageViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
