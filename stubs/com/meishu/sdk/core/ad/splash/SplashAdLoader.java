// Stand-in for the Meishu ad SDK: no ad server here, so every load answers no fill.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

/** A load answers onAdError with the no-fill code. */
public class SplashAdLoader {
    public static final int NO_FILL = 40001;
    private final SplashAdEventListener listener;

    public SplashAdLoader(Context context, MsAdSlot slot, SplashAdEventListener listener, int timeoutSeconds) {
        this.listener = listener;
    }

    public void loadAd(String token) {
        if (listener != null) {
            listener.onAdError(new AdErrorInfo(NO_FILL, "no fill", 0));
        }
    }
}
