/*
 * All row inflation and binding come from ListItemViewHelper; this class contributes only its
 * constructor.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.widget.ListView;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 8, on the shared row.
 */
public class ShopRecommendViewHelper extends ListItemViewHelper {

    public ShopRecommendViewHelper(Context context, ListDataAdapter adapter, ListView listView) {
        super(context, adapter);
    }
}
