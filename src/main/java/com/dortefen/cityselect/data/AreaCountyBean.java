/*
 * The same public string fields as AreaCityBean, describing one county instead of a city.
 */
package com.dortefen.cityselect.data;

/**
 * An area request's local county; delete is "1" when its city no longer has it.
 */
public class AreaCountyBean {
    public String id;
    public String name;
    public String dirname;
    public String delete;
}
