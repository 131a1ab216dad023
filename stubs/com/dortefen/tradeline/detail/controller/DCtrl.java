// Stand-in for the maker's detail framework: a block of a page, built from its bean.
package com.dortefen.tradeline.detail.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

public abstract class DCtrl {

    public abstract View onCreateView(Context context, ViewGroup parent, JumpDetailBean jumpBean, HashMap params);

    public abstract void attachBean(DBaseCtrlBean bean);

    public void onStart() {
    }

    public void onDestroy() {
    }

    public View inflate(Context context, int layout, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
