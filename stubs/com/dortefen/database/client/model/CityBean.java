// Stand-in for the maker's city database: a city.
package com.dortefen.database.client.model;

public class CityBean {
    private String id;
    private String name;
    private String dirname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirname() {
        return dirname;
    }

    public void setDirname(String dirname) {
        this.dirname = dirname;
    }
}
