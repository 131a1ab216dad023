/*
 * Data only: BaseCarCtrl.bindBannerData receives it, and each item holds image, title and action
 * strings.
 */
package com.dortefen.car.model;

import java.util.List;

/**
 * The list page's operation banners.
 */
public class CarCateOperateInfoBean {
    public List<BannerItem> list;

    public static class BannerItem {
        public String image;
        public String title;
        public String action;
    }
}
