/*
 * Builds scene ad requests to /uts/v1/video, using getAlternateHost rather than getHost. Params
 * are the RequestUtils common params plus full-screen, session, video type, index, getReqPosition,
 * getPosition, getPlayTime, closed flag, tag, category and resource type, with a fixed p of 23.
 * The superclass params are not added.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.request.RequestUtils;

import java.util.Map;

public class SceneAdRequestBuilder extends BaseAdRequestBuilder {
    private static final String VIDEO_PATH = "/uts/v1/video";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getAlternateHost(isPreview) + getUrlPath();
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        if (!(requestInfo instanceof SceneAdRequestInfo)) {
            return;
        }
        SceneAdRequestInfo reqInfo = (SceneAdRequestInfo) requestInfo;

        RequestUtils.putCommonParams(reqInfo, params);

        params.put("fu", reqInfo.isFullScreen() ? "1" : "0");
        params.put("sid", reqInfo.getSessionId());
        params.put("vc", String.valueOf(reqInfo.getVideoType()));
        params.put("p", String.valueOf(23));
        params.put("ps", String.valueOf(reqInfo.getIndex()));
        params.put("pt", String.valueOf(reqInfo.getReqPosition()));
        params.put("ft", String.valueOf(reqInfo.getPosition()));
        params.put("vt", String.valueOf(reqInfo.getPlayTime()));
        // The closed boolean is sent as 1 or 0, like fu.
        params.put("closed", String.valueOf(reqInfo.getClosed() ? 1 : 0));
        params.put("sc", reqInfo.getTag());
        params.put("gd", reqInfo.getCategory());
        params.put("rs", String.valueOf(reqInfo.getResourceType()));

        // Device type 1 asks for img only; other device types also accept h5.
        if (1 == AdSdkManager.getInstance().getConfig().getDeviceType()) {
            params.put("rst", "img");
        } else {
            params.put("rst", "h5,img");
        }
    }

    private String getUrlPath() {
        return VIDEO_PATH;
    }
}
