/*
 * Template for car ctrls: onCreateView records the context and hands view building to the
 * subclass's inflateView.
 */
package com.dortefen.car.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.car.model.CarCateOperateInfoBean;
import com.dortefen.tradeline.detail.controller.DCtrl;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The car module's ctrl base: keeps the context and builds its view through inflateView.
 */
public abstract class BaseCarCtrl extends DCtrl {

    protected Context context;

    @Override
    public View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpBean, HashMap params) {
        // Set before inflateView runs, so subclasses can read the context field while building
        // their view.
        this.context = context;
        return inflateView(context, parent);
    }

    /**
     * Receives the parent so a subclass can inflate against it and get its layout params.
     */
    public abstract View inflateView(Context context, ViewGroup parent);

    /**
     * Ctrls that show no banner leave this empty.
     */
    public void bindBannerData(CarCateOperateInfoBean bean, View.OnClickListener clickListener) {
    }
}
