/*
 * A bare ListItemViewHelper subclass; the constructor forwards the context and list adapter
 * unchanged.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 9, on the shared row.
 */
public class CardInfoViewHelper extends ListItemViewHelper {

    public CardInfoViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
