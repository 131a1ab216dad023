// Stand-in for the maker's action-log library: how the app's city was chosen.
package com.dortefen.actionlog.utils;

public enum EnumCityType {
    USER_SELECT("select");

    public final String id;

    EnumCityType(String id) {
        this.id = id;
    }
}
