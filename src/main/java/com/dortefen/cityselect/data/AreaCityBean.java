/*
 * Plain JSON-mapped fields; every value, including the delete flag, is a String.
 */
package com.dortefen.cityselect.data;

/**
 * An area request's city; delete is "1" when the city data no longer has it.
 */
public class AreaCityBean {
    public String id;
    public String name;
    public String dirname;
    public String delete;
}
