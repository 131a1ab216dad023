// Stand-in for the maker's jump library: hands an action on to the router.
package com.dortefen.lib.transfer;

import android.content.Context;

import com.dortefen.wbrouter.core.WBRouter;

public class TransferUtils {
    public static void jump(Context context, String action, int[] flags) {
        WBRouter.navigation(context, action);
    }
}
