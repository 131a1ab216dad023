/*
 * Plain entry data; CarDetailTopVideoManager plays its videoUrl and hands the URL to the scale-up
 * listener on a tap.
 */
package com.dortefen.car.model;

/**
 * An entry of the detail header's new image list; type "new_video" is the top video.
 */
public class CarBigPicBean {
    public String type;
    public String spType;
    public String videoUrl;
    public String picUrl;

    public String getType() {
        return type;
    }

    public String getSpType() {
        return spType;
    }
}
