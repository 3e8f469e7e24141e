// Stand-in for the Meishu ad SDK: no ad server here, so every load answers no fill.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdReady(ISplashAd<?> ad);

    void onAdPresent(ISplashAd<?> ad);

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd<?> ad);

    void onAdTimeOver(ISplashAd<?> ad);

    void onAdError(AdErrorInfo error);
}
