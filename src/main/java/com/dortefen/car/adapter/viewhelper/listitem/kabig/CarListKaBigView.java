/*
 * Extends ListItemViewHelper from another package without overriding anything, so the shared
 * layout and title-and-tag binding apply to its rows unchanged.
 */
package com.dortefen.car.adapter.viewhelper.listitem.kabig;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.ListItemViewHelper;

/**
 * The car list's row of item type 27, on the shared row.
 */
public class CarListKaBigView extends ListItemViewHelper {

    public CarListKaBigView(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
