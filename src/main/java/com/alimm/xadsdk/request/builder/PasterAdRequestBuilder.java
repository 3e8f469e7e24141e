/*
 * Builds paster video ad requests. The path is /mo for device type 1 and /uts/v1/video otherwise.
 * Params come from the RequestUtils common params plus session, ad type, screen, offline and
 * quality fields. Live fields are added for media type 1, and m3u8 or mp4 is chosen as result type
 * by device type. The superclass params are not added.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.request.RequestUtils;

import java.util.Map;

public class PasterAdRequestBuilder extends BaseAdRequestBuilder {

    private static final String VIDEO_PATH = "/uts/v1/video";
    private static final String MO_PATH = "/mo";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + getUrlPath();
    }

    private String getUrlPath() {
        return (AdSdkManager.getInstance().getConfig().getDeviceType() ==
                1) ? MO_PATH : VIDEO_PATH;
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        if (!(requestInfo instanceof PasterAdRequestInfo)) {
            return;
        }

        PasterAdRequestInfo reqInfo = (PasterAdRequestInfo) requestInfo;

        RequestUtils.putCommonParams(reqInfo, params);
        params.put("sid", reqInfo.getSessionId());
        // p carries the request's own ad type instead of a fixed point.
        params.put("p", String.valueOf(reqInfo.getAdType()));
        params.put("fu", reqInfo.isFullScreen() ? "1" : "0");
        // reqFrom 1 forces aw off and vc 2, ignoring the offline value that other origins send as
        // vc. offlineVideo is still sent either way below.
        if (reqInfo.getReqFrom() ==1){
            params.put("aw", "off");
            params.put("vc", "2");
        }else{
            params.put("aw", "a");
            params.put("vc", String.valueOf(reqInfo.getOfflineVideo()));
        }
        params.put("white_idea_ids", reqInfo.getIes());
        params.put("vip_tips", "1");
        params.put("dq", reqInfo.getQuality());
        params.put("offlineVideo", String.valueOf(reqInfo.getOfflineVideo()));
        params.put("ad_https", reqInfo.isSupportHttps() ? "1" : "0");

        if (1 == reqInfo.getMediaType()) {
            // A null or empty live id becomes an empty string, so lid is always present for media
            // type 1.
            params.put("lid", !TextUtils.isEmpty(reqInfo.getLiveId()) ? reqInfo.getLiveId() : "");
            params.put("livestate", String.valueOf(reqInfo.getLiveState()));
            params.put("liveadflag", String.valueOf(reqInfo.getLiveAdFlag()));
        }

        if (1 == AdSdkManager.getInstance().getConfig().getDeviceType()) {
            params.put("rst", "m3u8");
        } else {
            params.put("rst", "mp4");
        }
    }
}
