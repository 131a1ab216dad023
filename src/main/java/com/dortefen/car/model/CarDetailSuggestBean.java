/*
 * A DBaseCtrlBean holding a title and TagItem entries, each of which pairs a tag with its layer.
 */
package com.dortefen.car.model;

import com.dortefen.tradeline.detail.bean.DBaseCtrlBean;

import java.util.List;

/**
 * The detail page's suggest block: a title and its service tags.
 */
public class CarDetailSuggestBean extends DBaseCtrlBean {
    public String title;
    public List<DCarServiceBean.TagItem> tagitems;
}
