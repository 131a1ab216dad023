/*
 * Behaves exactly as ListItemViewHelper: the same layout is inflated, with the same title and tag
 * binding from the item's JSON.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 13, on the shared row.
 */
public class ProAdViewHelper extends ListItemViewHelper {

    public ProAdViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
