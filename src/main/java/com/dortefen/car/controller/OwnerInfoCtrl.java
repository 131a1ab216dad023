/*
 * Shows the car owner's section of a detail page: a title and an expandable body of formatted
 * text. attachBean stores the owner bean and onCreateView binds it, so the bean must be attached
 * first; each expansion of the body writes an "owner_gengduo" log.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.car.R;
import com.dortefen.car.model.DCarOwnerBean;
import com.dortefen.car.utils.ActionLogHelper;
import com.dortefen.car.utils.TextFormatUtils;
import com.dortefen.car.view.CarExpandableTextView;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

public class OwnerInfoCtrl extends DCtrl {
    public static final String OWNER_AREA = "car_owner_area";

    private DCarOwnerBean ownerBean;

    private Context context;
    private JumpDetailBean jumpBean;

    private TextView titleView;
    private CarExpandableTextView contentView;

    @Override
    public View onCreateView(Context context, ViewGroup viewGroup, JumpDetailBean jumpDetailBean, HashMap hashMap) {
        this.context = context;
        // A null jump bean keeps whatever was stored before; the expand log reads full_path from
        // it.
        if (jumpDetailBean != null) {
            this.jumpBean = jumpDetailBean;
        }


        // Inflated against the parent for its layout parameters but not attached; the caller adds
        // the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.car_detail_nest_item, viewGroup, false);

        initView(view);

        bindOwner(ownerBean);

        return view;
    }

    private void bindOwner(DCarOwnerBean ownerBean) {

        // With no bean, the layout's default title and content stay.
        if (ownerBean == null) return;


        if (!TextUtils.isEmpty(ownerBean.title)) {
            titleView.setText(ownerBean.title);
        }

        // Any exception while formatting or setting the body is swallowed, leaving the body as it
        // was.
        try {
            if (!TextUtils.isEmpty(ownerBean.content)) {
                contentView.setText(TextFormatUtils.formatText(ownerBean.content));
                contentView.setExpandListener(new CarExpandableTextView.OnExpandListener() {
                    @Override
                    public void onCollapse(CarExpandableTextView carExpandableTextView) {

                    }

                    @Override
                    public void onExpand(CarExpandableTextView carExpandableTextView) {
                        ActionLogHelper.writeActionLogWithJumpBean(context, "detail", "owner_gengduo",
                                jumpBean.full_path, jumpBean, "", null);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.owner_title);
        contentView = view.findViewById(R.id.item_content);
    }

    @Override
    public void attachBean(DBaseCtrlBean dBaseCtrlBean) {
        // Unchecked cast: any bean other than a DCarOwnerBean throws here.
        ownerBean = (DCarOwnerBean) dBaseCtrlBean;
    }
}
