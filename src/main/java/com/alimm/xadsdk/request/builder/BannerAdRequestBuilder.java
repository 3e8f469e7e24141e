/*
 * Builds banner requests to /uts/v1/video. Base params come from the superclass, then a point,
 * image result type and the video id are added for a BannerAdRequestInfo.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Map;

public class BannerAdRequestBuilder extends BaseAdRequestBuilder {

    private static final String VIDEO_PATH = "/uts/v1/video";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + VIDEO_PATH;
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        super.putParams(requestInfo, params);
        if (!(requestInfo instanceof BannerAdRequestInfo)) {
            return;
        }
        BannerAdRequestInfo reqInfo = (BannerAdRequestInfo) requestInfo;

        String defaultPoint = String.valueOf(1433218285);
        // A null or empty request point falls back to the fixed default. Keys set here replace
        // same-named ones from super.
        params.put("p", TextUtils.isEmpty(reqInfo.getRequestPoint()) ? defaultPoint :
                reqInfo.getRequestPoint());

        params.put("rst", "img");
        params.put("v", reqInfo.getVid());
    }
}
