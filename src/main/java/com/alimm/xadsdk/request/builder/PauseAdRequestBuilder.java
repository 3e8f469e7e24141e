/*
 * Builds pause ad requests, with path /mp for device type 1 and /uts/v1/video otherwise. Params
 * layer three sources in order: superclass params, RequestUtils common params, then fixed values
 * and PauseAdRequestInfo fields. Each later put replaces an earlier value of the same key, so the
 * fields set here win.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.request.RequestUtils;

import java.util.Map;

public class PauseAdRequestBuilder extends BaseAdRequestBuilder {

    private static final String MP_PATH = "/mp";
    private static final String VIDEO_PATH = "/uts/v1/video";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + getUrlPath();
    }

    private String getUrlPath() {
        return (AdSdkManager.getInstance().getConfig().getDeviceType() ==
                1) ? MP_PATH : VIDEO_PATH;
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        super.putParams(requestInfo, params);

        if (!(requestInfo instanceof PauseAdRequestInfo)) {
            return;
        }
        PauseAdRequestInfo reqInfo = (PauseAdRequestInfo) requestInfo;

        RequestUtils.putCommonParams(reqInfo, params);

        params.put("p", String.valueOf(10));
        params.put("sid", reqInfo.getSessionId());
        // This empty rst is always overwritten by the device-type branch below.
        params.put("rst", "");
        params.put("fu", reqInfo.isFullScreen() ? "1" : "0");
        params.put("isvert", reqInfo.isVert() ? "1" : "0");
        params.put("vc", String.valueOf(reqInfo.getVideoType()));
        params.put("dq", "mp4");

        if (1 == reqInfo.getMediaType()) {
            // The live id is put as is, without the empty-string fallback the paster builder uses.
            params.put("lid", reqInfo.getLiveId());
            params.put("livestate", String.valueOf(reqInfo.getLiveState()));
            params.put("liveadflag", String.valueOf(reqInfo.getLiveAdFlag()));
        }

        if (1 == AdSdkManager.getInstance().getConfig().getDeviceType()) {
            params.put("rst", "img");
        } else {
            // Only devices other than type 1 send view width and height, along with mp4.
            params.put("rst", "mp4");
            params.put("dvw", String.valueOf(reqInfo.getWidth()));
            params.put("dvh", String.valueOf(reqInfo.getHeight()));
        }

        params.put("ft", String.valueOf(reqInfo.getPosition()));
    }
}
