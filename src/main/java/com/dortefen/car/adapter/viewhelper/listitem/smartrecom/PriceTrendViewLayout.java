/*
 * Though it sits in its own package, it only extends ListItemViewHelper with a constructor, so its
 * rows are built and bound by the base.
 */
package com.dortefen.car.adapter.viewhelper.listitem.smartrecom;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.ListItemViewHelper;

/**
 * The car list's row of item type 29, on the shared row.
 */
public class PriceTrendViewLayout extends ListItemViewHelper {

    public PriceTrendViewLayout(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
