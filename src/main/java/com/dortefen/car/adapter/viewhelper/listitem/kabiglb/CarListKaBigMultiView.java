/*
 * Contributes only a constructor; inflating the shared car_list_item layout and binding its title
 * and tags are inherited from ListItemViewHelper.
 */
package com.dortefen.car.adapter.viewhelper.listitem.kabiglb;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.ListItemViewHelper;

/**
 * The car list's row of item type 28, on the shared row.
 */
public class CarListKaBigMultiView extends ListItemViewHelper {

    public CarListKaBigMultiView(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
