// Stand-in for the maker's router: hands an action to Android as an Intent, the action as its
// "protocol" extra.
package com.dortefen.wbrouter.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WBRouter {
    public static final String ACTION_NAVIGATION = "com.dortefen.wbrouter.NAVIGATION";

    public static void navigation(Context context, String action) {
        Intent intent = new Intent(ACTION_NAVIGATION).putExtra("protocol", action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("WBRouter", "nothing handles " + action);
        }
    }
}
