// Stand-in for the maker's detail framework: the image area's pictures.
package com.dortefen.tradeline.detail.bean;

public class DImageAreaBean {
    public static class PicUrl {
        public String midPic;
    }
}
