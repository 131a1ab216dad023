/*
 * ListItemViewHelper fills these fields by JSON key name through fastjson's toJavaList, so
 * renaming a field changes which key fills it.
 */
package com.dortefen.car.model;

/**
 * A car tag: an image, a text or both, with its colours and widths.
 */
public class CarCommonTagBean {
    public String left_image;
    public String text;
    public String imageUrl;
    public String image_width;
    public String img_width;
    public String stroke_color;
    public String text_color;
    public String border_color;
    public String font_text;
    public String tag_explain;
    public String icon;
}
