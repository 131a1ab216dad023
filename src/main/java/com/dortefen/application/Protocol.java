/*
 * Static helpers that read an activity's JSON input and pull typed lists out of it; neither
 * returns null.
 */
package com.dortefen.application;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's input: the JSON of its Intent's "protocol" extra, empty without one.
 */
public class Protocol {

    public static JSONObject of(Activity activity) {
        JSONObject protocol = JSON.parseObject(activity.getIntent().getStringExtra("protocol"));
        return protocol == null ? new JSONObject() : protocol;
    }

    public static <T> List<T> list(JSONObject protocol, String key, Class<T> type) {
        JSONArray array = protocol.getJSONArray(key);
        // A missing key gives a fresh empty list, so an absent "items" yields zero slots rather
        // than null.
        return array == null ? new ArrayList<>() : array.toJavaList(type);
    }
}
