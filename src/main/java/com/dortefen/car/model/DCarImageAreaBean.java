package com.dortefen.car.model;

/**
 * The detail page's image area, with the chat and call entries of its bottom bar.
 */
public class DCarImageAreaBean {
    public Im im;
    public Call call;

    public static class Im {
        public String title;
    }

    public static class Call {
        public String phonenum;
        public String title;
    }
}
