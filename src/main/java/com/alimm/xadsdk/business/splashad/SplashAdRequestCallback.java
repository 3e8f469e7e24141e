// Stand-in for the ad SDK's (com.alimm.xadsdk) answer to a splash request: the parsed answer, its
// ad count and the body as text.
package com.alimm.xadsdk.business.splashad;

import com.alimm.xadsdk.base.model.AdInfo;

public interface SplashAdRequestCallback {
    void onRequestFinished(AdInfo adInfo, int adCount, String content);
}
