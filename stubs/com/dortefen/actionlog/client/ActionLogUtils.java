// Stand-in for the maker's action-log library: each log goes to android.util.Log.
package com.dortefen.actionlog.client;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;

public class ActionLogUtils {
    public static void writeActionLog(Context context, String page, String action, String cate, String... params) {
        Log.i("ActionLog", page + " " + action + " " + cate + " " + Arrays.toString(params));
    }

    public static void writeActionLogWithMap(Context context, String page, String action, String cate, HashMap map) {
        Log.i("ActionLog", page + " " + action + " " + cate + " " + map);
    }
}
