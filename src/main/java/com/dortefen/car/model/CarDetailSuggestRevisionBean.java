/*
 * AdvantageCtrl draws one tappable line per Advantage, showing its text; a null advantages list
 * makes it draw nothing.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The detail page's advantages, each opening its action.
 */
public class CarDetailSuggestRevisionBean extends DBaseCtrlBean {
    public List<Advantage> advantages;

    public static class Advantage {
        public String text;
        public String action;
        public String clicklog;
    }
}
