/*
 * Builds the detail page's advantage block in code rather than from a layout. attachBean stores
 * the bean, then onCreateView turns each advantage into a padded, clickable TextView in a vertical
 * LinearLayout. attachBean must run first, because the view is built from whatever bean is held at
 * that moment.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.CarDetailSuggestRevisionBean;
import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The detail page's advantages: a line each, whose tap opens its action. No bean, no view.
 */
public class AdvantageCtrl extends DCtrl {
    Context context;
    JumpDetailBean jumpBean;
    private CarDetailSuggestRevisionBean bean;

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpBean, HashMap params) {
        this.context = context;
        this.jumpBean = jumpBean;
        if (bean == null || bean.advantages == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels: at density 3 this gives 36 px around the block and 18 px
        // above and below each line.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        for (CarDetailSuggestRevisionBean.Advantage advantage : bean.advantages) {
            TextView line = new TextView(context);
            line.setText(advantage.text);
            line.setPadding(0, padding / 2, 0, padding / 2);
            // Each line gets its own listener, holding this ctrl, the context and that line's
            // advantage.
            line.setOnClickListener(new AdvantageClickListener(this, context, advantage));
            layout.addView(line);
        }
        return layout;
    }

    @Override
    public void attachBean(DBaseCtrlBean bean) {
        // A bean of any other DBaseCtrlBean type throws ClassCastException here.
        this.bean = (CarDetailSuggestRevisionBean) bean;
    }
}
