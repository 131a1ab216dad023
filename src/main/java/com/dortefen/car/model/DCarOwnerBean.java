/*
 * A ctrl bean with two strings, title and content, and no logic of its own.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

/**
 * The detail page's owner block: a title and the owner's words.
 */
public class DCarOwnerBean extends DBaseCtrlBean {
    public String title;
    public String content;
}
