/*
 * Base for adapters that feed a flow layout. Subclasses name a layout and fill each inflated view,
 * and the layout calls getCount and getView.
 */
package com.dortefen.car.view.lineflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * What a flow layout asks of its adapter: a view per item, inflated from getLayoutId and bound by
 * bindView.
 */
public abstract class FlowAdapter<T> {

    protected Context mContext;
    protected OnItemClickListener<T> onItemClickListener;
    private final List<T> mData;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item);
    }

    public FlowAdapter(Context context, List<T> data) {
        this.mContext = context;
        // The list is held by reference, so later changes to it show on the next getCount or
        // getView.
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bindView(T item, View itemView, int position);

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public View getView(int position, ViewGroup parent) {
        // A fresh view is inflated on every call, always with view type 0. attachToRoot false
        // means the caller adds the view to the parent.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(0), parent, false);
        bindView(mData.get(position), view, position);
        return view;
    }
}
