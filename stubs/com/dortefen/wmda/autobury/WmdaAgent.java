// Stand-in for the maker's click-analytics library: each view click goes to android.util.Log.
package com.dortefen.wmda.autobury;

import android.util.Log;
import android.view.View;

public class WmdaAgent {
    public static void onViewClick(View view) {
        Log.i("WmdaAgent", "click " + view);
    }
}
