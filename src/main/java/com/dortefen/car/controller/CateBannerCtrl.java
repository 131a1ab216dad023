/*
 * Shows a three-column grid of category banner items and logs one banner show when the view is
 * created. bindBannerData fills the grid and, on each tap, logs the item's rank and passes that
 * item's view to the caller's listener. It relies on onCreateView having run first, since the
 * adapter and list are created there.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.car.R;
import com.dortefen.car.adapter.CarBaseRecyclerAdapter;
import com.dortefen.car.adapter.CarCateOperationBannerBAdapter;
import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.car.utils.ActionLogHelper;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

public class CateBannerCtrl extends BaseCarCtrl {

    private CarCateOperationBannerBAdapter bannerAdapter;
    private RecyclerView recyclerView;



    @Override
    public View onCreateView(Context context, ViewGroup viewGroup, JumpDetailBean jumpBean, HashMap hashMap) {
        // The base class builds the root view, which must contain banner_recyclr for initView to
        // find it.
        View rootView = super.onCreateView(context, viewGroup, jumpBean, hashMap);
        initView(rootView);
        HashMap<String, Object> abTestLog = new HashMap<>();
        abTestLog.put("abtest339", "WBERSHOUCHE_339_482382424");
        // The show log carries a fixed A/B test entry and fixed page parameters, the same ones
        // every tap log reuses.
        ActionLogHelper.writeActionLog(this.context, "list", "qiandubannershow",
                "4,29", "-", abTestLog);
        return rootView;
    }

    @Override
    public View inflateView(Context context, ViewGroup parentView) {
        View view = super.inflate(context, R.layout.car_detail_banner_b, parentView);
        return view;
    }

    @Override
    public void attachBean(DBaseCtrlBean dBaseCtrlBean) {

    }

    private void initView(View rootView){
        recyclerView = rootView.findViewById(R.id.banner_recyclr);

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        bannerAdapter = new CarCateOperationBannerBAdapter(this.context);
        recyclerView.setAdapter(bannerAdapter);
    }

    @Override
    public void bindBannerData(CarCateOperateInfoBean carCateOperateInfoBean, View.OnClickListener clickListener) {
        // A null bean or an empty list leaves the adapter's data and click listener as they were.
        if(carCateOperateInfoBean != null && carCateOperateInfoBean.list != null && !carCateOperateInfoBean.list.isEmpty()){
            bannerAdapter.setData(carCateOperateInfoBean.list);
            bannerAdapter.setOnItemClickListener(new CarBaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object o) {
                    HashMap<String, Object> abTestLog = new HashMap<>();
                    abTestLog.put("abtest339", "WBERSHOUCHE_339_482382424");
                    // Ranks count from 1: position 0 logs "qiandubanner1", position 2 logs
                    // "qiandubanner3".
                    String rankNum = "qiandubanner" + (position+1) ;
                    ActionLogHelper.writeActionLog(context, "list", rankNum, "4,29", "-", abTestLog);
                    // The tapped item's view, found by its adapter position.
                    clickListener.onClick(recyclerView.getLayoutManager().findViewByPosition(position));
                }
            });
        }
    }
}
