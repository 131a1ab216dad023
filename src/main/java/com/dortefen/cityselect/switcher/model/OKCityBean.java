/*
 * Pairs an overseas name with the domestic CityBean it switches to; getName returns only the
 * overseas name.
 */
package com.dortefen.cityselect.switcher.model;

import com.dortefen.database.client.model.CityBean;

/**
 * An overseas city, and the city of the app's data that it maps to.
 */
public class OKCityBean {
    public String name;
    public CityBean cnCityBean;

    public String getName() {
        return name;
    }
}
