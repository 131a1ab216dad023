/*
 * A constructor-only subclass of ListItemViewHelper: its rows use the same layout, and bindView
 * expects the same JSONObject item with title and tags.
 */
package com.dortefen.car.adapter.viewhelper.listitem.singlepic;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.adapter.viewhelper.ListItemViewHelper;

/**
 * The car list's row of item type 25, on the shared row.
 */
public class CarListPicSingleView extends ListItemViewHelper {

    public CarListPicSingleView(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
