/*
 * Builds custom ad requests: the path is /vs for device type 1 and /uts/v1/video otherwise. Params
 * start from the RequestUtils common params, followed by session, video type, full-screen and
 * index fields, with a fixed p of 24.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.request.RequestUtils;

import java.util.Map;

public class CustomAdRequestBuilder extends BaseAdRequestBuilder {

    private static final String VS_PATH = "/vs";
    private static final String VIDEO_PATH = "/uts/v1/video";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + getUrlPath();
    }

    private String getUrlPath() {
        return (AdSdkManager.getInstance().getConfig().getDeviceType() ==
                1) ? VS_PATH : VIDEO_PATH;
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        // No super.putParams call, so a non-CustomAdRequestInfo leaves the map untouched.
        if (!(requestInfo instanceof CustomAdRequestInfo)) {
            return;
        }

        CustomAdRequestInfo reqInfo = (CustomAdRequestInfo) requestInfo;
        RequestUtils.putCommonParams(reqInfo, params);

        params.put("sid", reqInfo.getSessionId());
        params.put("vc", String.valueOf(reqInfo.getVideoType()));
        params.put("fu", String.valueOf(reqInfo.isFullScreen() ? 1 : 0));
        params.put("ps", String.valueOf(reqInfo.getIndex()));
        params.put("p", String.valueOf(24));

        // Device type 1 asks only for img results; other device types also accept zip.
        if (1 == AdSdkManager.getInstance().getConfig().getDeviceType()) {
            params.put("rst", "img");
        } else {
            params.put("rst", "zip,img");
        }
    }
}
