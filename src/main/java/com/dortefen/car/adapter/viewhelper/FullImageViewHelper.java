/*
 * Overrides nothing: createView and bindView come unchanged from ListItemViewHelper, using the
 * context and adapter passed up.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 15, on the shared row.
 */
public class FullImageViewHelper extends ListItemViewHelper {

    public FullImageViewHelper(Context context, ListDataAdapter adapter) {
        super(context, adapter);
    }
}
