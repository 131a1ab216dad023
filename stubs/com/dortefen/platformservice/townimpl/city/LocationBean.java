// Stand-in for the maker's platform service: the device's located city and area.
package com.dortefen.platformservice.townimpl.city;

public class LocationBean {
    public String cid;
    public String name;
    public String cityDir;
    public String code;
    public String tzShowArea;
    public String lat;
    public String lng;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getCityDir() {
        return cityDir;
    }

    public String getCode() {
        return code;
    }

    public String getTzShowArea() {
        return tzShowArea;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
