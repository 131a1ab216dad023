/*
 * Opening a chat is just routing: the action string and the context go to WBRouter.navigation.
 */
package com.dortefen.car.im;

import android.content.Context;

import com.dortefen.tradeline.model.JumpDetailBean;
import com.dortefen.wbrouter.core.WBRouter;

public class ChatSender {
    /**
     * Opens the chat that the action names.
     */
    public static void startChat(Context context, JumpDetailBean jumpBean, String action, String source) {
        WBRouter.navigation(context, action);
    }
}
