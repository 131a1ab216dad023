/*
 * Inflates a banner item layout for each row and fills its image and title from the item.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.city.app.R;
import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

/**
 * The list banner's items, each an image and a title; each view keeps its item as its tag.
 */
public class CarCateOperationBannerBAdapter extends CarBaseRecyclerAdapter<CarCateOperateInfoBean.BannerItem> {

    public CarCateOperationBannerBAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches it itself.
        return LayoutInflater.from(context).inflate(R.layout.car_cate_banner_item, parent, false);
    }

    @Override
    protected void bindItemView(View itemView, CarCateOperateInfoBean.BannerItem item) {
        // The tag lets a click handler that is given only the view recover the BannerItem.
        itemView.setTag(item);
        ((WubaDraweeView) itemView.findViewById(R.id.banner_image)).setImageURL(item.image);
        ((TextView) itemView.findViewById(R.id.banner_title)).setText(item.title);
    }
}
