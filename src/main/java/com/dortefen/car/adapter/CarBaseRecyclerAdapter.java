/*
 * Subclasses supply the item view and its binding. The base keeps the list and uses a single view
 * type. On each bind it attaches a click handler that reports the item's position and value to the
 * listener, if one is set.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The car module's RecyclerView adapter base: its items, a view per item, and a listener told of a
 * tapped item.
 */
public abstract class CarBaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * Starts empty so getItemCount is 0 before setData; setData keeps the list it is given, which
     * must not be null.
     */
    private List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    public CarBaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected abstract View createItemView(ViewGroup parent);

    protected abstract void bindItemView(View itemView, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the subclass's view.
        return new RecyclerView.ViewHolder(createItemView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final T item = data.get(position);
        bindItemView(holder.itemView, item);
        // The listener is read at tap time, so one set after binding is still called; a rebind
        // replaces the handler.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }
}
