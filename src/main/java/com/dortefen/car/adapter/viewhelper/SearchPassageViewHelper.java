/*
 * Passes context and adapter to ListItemViewHelper and adds nothing, so the shared row layout and
 * binding apply unchanged.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.widget.ListView;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * The car list's row of item type 7, on the shared row.
 */
public class SearchPassageViewHelper extends ListItemViewHelper {

    public SearchPassageViewHelper(Context context, ListDataAdapter adapter, ListView listView) {
        super(context, adapter);
    }
}
