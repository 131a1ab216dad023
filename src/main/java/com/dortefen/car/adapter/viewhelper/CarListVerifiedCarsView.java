/*
 * Adds no behaviour to ListItemViewHelper; its constructor passes the context and list adapter on
 * to the superclass constructor.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.CarListViewCreator;
import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 24, on the shared row.
 */
public class CarListVerifiedCarsView extends ListItemViewHelper {

    public CarListVerifiedCarsView(Context context, ListDataAdapter adapter, CarListViewCreator creator) {
        super(context, adapter);
    }
}
