/*
 * Every entry point builds one params string and funnels into writeActionLog. That method adds the
 * string under the key "params" to a copy of the caller's map and passes page, action and cate
 * through unchanged. The variants differ only in what they prepend or append with a comma.
 */
package com.dortefen.car.utils;

import android.content.Context;

import com.dortefen.actionlog.client.ActionLogUtils;
import com.dortefen.tradeline.model.JumpDetailBean;

import java.util.HashMap;

/**
 * The car module's action logs, handed on to ActionLogUtils with their params in the map.
 */
public class ActionLogHelper {

    public static void writeActionLog(Context context, String page, String action, String cate, String params,
                                      HashMap<String, Object> map) {
        // Copying leaves the caller's map untouched, and a "params" entry the caller set is
        // overwritten. A null map gives a map holding only params.
        HashMap<String, Object> all = map == null ? new HashMap<>() : new HashMap<>(map);
        all.put("params", params);
        ActionLogUtils.writeActionLogWithMap(context, page, action, cate, all);
    }

    public static void writeParamsLog(Context context, String page, String action, String cate, String params,
                                      HashMap<String, Object> map, String extra) {
        // String concatenation turns a null part into the text null, so params null and extra x
        // give "null,x".
        writeActionLog(context, page, action, cate, params + "," + extra, map);
    }

    public static void writeInfoLog(Context context, String page, String action, String cate, String infoId,
                                    String params, HashMap<String, Object> map) {
        writeActionLog(context, page, action, cate, infoId + "," + params, map);
    }

    public static void writeMapLog(Context context, String page, String action, String cate, String params,
                                   HashMap<String, Object> map) {
        writeActionLog(context, page, action, cate, params, map);
    }

    public static void writeActionLogWithParams(Context context, String page, String action, String cate,
                                                String params, HashMap<String, Object> map) {
        writeActionLog(context, page, action, cate, params, map);
    }

    public static void writeActionLogWithJumpBean(Context context, String page, String action, String cate,
                                                  JumpDetailBean jumpBean, String params, HashMap<String, Object> map) {
        // A null bean still leaves the comma, so params abc gives ",abc".
        writeActionLog(context, page, action, cate, (jumpBean == null ? "" : jumpBean.infoID) + "," + params, map);
    }
}
