/*
 * Turns one car-list item into a row: createView inflates the shared layout, then bindView fills
 * it from a JSON object with the item's title and one view per tag. Every subclass uses this same
 * code, so a change here changes all of their rows. The context field also builds each tag view,
 * and both fields stay available to subclasses.
 */
package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.city.app.R;
import com.dortefen.car.adapter.CarTagAdapter;
import com.dortefen.car.adapter.ListDataAdapter;
import com.dortefen.car.model.CarCommonTagBean;

/**
 * The base of the car list's row helpers: inflates the shared row and binds an item's title and tags.
 */
public abstract class ListItemViewHelper {

    protected Context context;
    protected ListDataAdapter adapter;

    public ListItemViewHelper(Context context, ListDataAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * attachToRoot is false, so the list attaches the row itself while parent still supplies the
     * layout params.
     */
    public View createView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context).inflate(R.layout.car_list_item, parent, false);
    }

    public void bindView(int position, View view, ViewGroup parent, Object o) {
        JSONObject item = (JSONObject) o;
        ((TextView) view.findViewById(R.id.title)).setText(item.getString("title"));
        LinearLayout tags = view.findViewById(R.id.tags);
        // Clears tags left from an earlier bind, since the same row can be bound again for another
        // item.
        tags.removeAllViews();
        JSONArray tagArray = item.getJSONArray("tags");
        if (tagArray != null) {
            CarTagAdapter tagAdapter = new CarTagAdapter(context, tagArray.toJavaList(CarCommonTagBean.class));
            for (int i = 0; i < tagAdapter.getCount(); i++) {
                tags.addView(tagAdapter.getView(i, tags));
            }
        }
    }
}
