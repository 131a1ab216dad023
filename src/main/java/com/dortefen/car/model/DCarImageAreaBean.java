/*
 * Public fields filled as data; getNewImgList returns the list itself, so changes made through it
 * reach this bean.
 */
package com.dortefen.car.model;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.tradeline.detail.bean.DImageAreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page's image area: the header's pictures, head video, VR, live room and new image
 * list, and the chat and call entries of its bottom bar.
 */
public class DCarImageAreaBean {
    public Im im;
    public Call call;
    /**
     * Kept as raw fastjson objects rather than typed beans.
     */
    public JSONObject headVideo;
    public JSONObject vrInfo;
    public DCarLiveBean live;
    /**
     * Uses the shared tradeline PicUrl type, not a car-specific one.
     */
    public ArrayList<DImageAreaBean.PicUrl> imageUrls;
    public String cateId;
    public String infoId;
    public String userInfo;
    public List<CarBigPicBean> newImgList;

    public List<CarBigPicBean> getNewImgList() {
        return newImgList;
    }

    public static class Im {
        public String title;
    }

    public static class Call {
        public String phonenum;
        public String title;
    }
}
