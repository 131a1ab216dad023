// Stand-in for the maker's city database: a county, or (type "1") a city, with its city and place.
package com.dortefen.database.client.model;

public class CountyBean {
    public String type;
    public String cid;
    public String city;
    public String name;
    public String dirname;
    public String vlocalid;
    public String vlocaldirname;
    public String lat;
    public String lon;
}
