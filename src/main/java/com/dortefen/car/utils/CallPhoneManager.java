/*
 * Looks up the seller's number in the hosting CarDetailActivity's image-area data and hands it to
 * the dialer.
 */
package com.dortefen.car.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.car.activity.CarDetailActivity;
import com.dortefen.car.model.DCarImageAreaBean;
import com.dortefen.tradeline.model.JumpDetailBean;

/**
 * Calls the seller of a detail page: the dialer opens with the number of the page's call area.
 */
public class CallPhoneManager {
    private final Context context;

    public CallPhoneManager(Context context, String source, JumpDetailBean jumpBean) {
        this.context = context;
    }

    /**
     * Does nothing when the page gives no number.
     */
    public void callPhone(String infoId) {
        // Only a CarDetailActivity context carries that data; with any other context the call does
        // nothing.
        if (!(context instanceof CarDetailActivity)) {
            return;
        }
        DCarImageAreaBean area = ((CarDetailActivity) context).imageAreaBean;
        String phone = area == null || area.call == null ? null : area.call.phonenum;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer. The user still places the call, so no call
        // permission is involved.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
