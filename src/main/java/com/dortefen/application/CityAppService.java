/*
 * Supplies this app's own drawable resources and helper service objects through the AppMixService
 * interface. The class carries a route path annotation so it can be looked up by that path.
 */
package com.dortefen.application;

import androidx.annotation.DrawableRes;

import com.city.app.R;
import com.dortefen.platformservice.mix.AppMixService;
import com.dortefen.wbrouter.annotation.RoutePath;

@RoutePath("/core/appservice")
public class CityAppService implements AppMixService {
    @Override
    public int getInpushNotifyNotificationIcon(boolean hasColor) {
        // hasColor picks the coloured notification icon; false gives the plain one.
        if (hasColor) {
            return R.drawable.city_notify_icon_color;
        } else {
            return R.drawable.city_notify_icon;
        }
    }

    @Override
    @DrawableRes
    public int getAppAboutLogoResId() {
        return R.drawable.city_about_logo;
    }

    @Override
    @DrawableRes
    public int getAppBottomLogoResId() {
        return R.drawable.city_bottom_logo;
    }

    @Override
    public com.dortefen.platformservice.mix.hybridaction.HybridActionMixService getHybridActionMixService() {
        // Each call returns a new instance, and nothing is cached here.
        return new AppHybridActionService();
    }

    @Override
    public com.dortefen.platformservice.mix.clipboard.ClipboardMixService getClipboardMixService() {
        // Like the hybrid action service, a fresh object is built on every call.
        return new com.dortefen.activity.command.ClipboardCommandService();
    }
}
