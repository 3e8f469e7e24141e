// Stand-in for the ad SDK's (com.alimm.xadsdk) splash request: no ad server here, so every request
// answers no fill (no answer, no ads, empty body) on the SDK's worker thread.
package com.alimm.xadsdk.business.splashad;

import com.alimm.xadsdk.base.core.AdThreadPoolExecutor;
import com.alimm.xadsdk.request.builder.SplashAdRequestInfo;

import java.util.Map;

public class SplashAdRequester {

    public static void request(SplashAdRequestInfo requestInfo, Map<String, String> ext,
                               final SplashAdRequestCallback callback) {
        if (callback == null) {
            return;
        }
        AdThreadPoolExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFinished(null, 0, "");
            }
        });
    }
}
