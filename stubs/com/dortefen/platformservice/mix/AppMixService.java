// Stand-in for the maker's platform service library: what the platform asks of the app.
package com.dortefen.platformservice.mix;

import com.dortefen.platformservice.mix.clipboard.ClipboardMixService;
import com.dortefen.platformservice.mix.hybridaction.HybridActionMixService;

public interface AppMixService {
    int getInpushNotifyNotificationIcon(boolean hasColor);

    int getAppAboutLogoResId();

    int getAppBottomLogoResId();

    HybridActionMixService getHybridActionMixService();

    ClipboardMixService getClipboardMixService();
}
