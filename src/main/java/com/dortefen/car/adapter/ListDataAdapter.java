/*
 * Maps each JSON item to a view type from its "itemtype". CarListViewCreator builds the rows for
 * new views and binds every row, recycled ones included.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The car list's adapter: each item's "itemtype" is its view type, and its rows are built and bound
 * by a CarListViewCreator.
 */
public class ListDataAdapter extends BaseAdapter {

    private final List<JSONObject> items;
    private final CarListViewCreator creator;

    public ListDataAdapter(Context context, List<JSONObject> items, ListView listView) {
        this.items = items;
        this.creator = new CarListViewCreator(context, this, listView);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Fixed at 30, so valid types are 0 to 29; ListView reads this once when the adapter is
        // set.
        return 30;
    }

    /**
     * A type the list cannot hold is not recycled.
     */
    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getIntValue("itemtype");
        // For example itemtype 26 stays 26, while 30 or -1 becomes ITEM_VIEW_TYPE_IGNORE; a
        // missing itemtype reads as 0.
        return type >= 0 && type < getViewTypeCount() ? type : AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    /**
     * A type that has no row helper shows an empty view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // ListView hands back only a view of the same type, so a new one is made only when
            // none is recycled.
            view = creator.createItemView(getItemViewType(position), parent, position);
        }
        if (view == null) {
            return new View(parent.getContext());
        }
        // Binding runs for fresh and recycled views alike.
        creator.bindItemView(position, view, parent, getItem(position));
        return view;
    }
}
