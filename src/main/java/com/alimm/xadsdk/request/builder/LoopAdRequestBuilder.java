/*
 * Builds loop ad requests to /uts/v1/native. To the superclass params it adds a point, image
 * result type, cid, view size and loop style from LoopAdRequestInfo.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Map;

public class LoopAdRequestBuilder extends BaseAdRequestBuilder {

    private static final String NATIVE_PATH = "/uts/v1/native";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + NATIVE_PATH;
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        super.putParams(requestInfo, params);

        if (!(requestInfo instanceof LoopAdRequestInfo)) {
            return;
        }

        LoopAdRequestInfo reqInfo = (LoopAdRequestInfo) requestInfo;
        // Used when the request point is null or empty, so p is never missing for a
        // LoopAdRequestInfo.
        String defaultPoint = String.valueOf(25);
        params.put("p", TextUtils.isEmpty(reqInfo.getRequestPoint()) ? defaultPoint : reqInfo
                .getRequestPoint());
        params.put("rst", "img");
        params.put("cid", reqInfo.getCid());
        // Width and height are sent as given; zero or negative values are not checked.
        params.put("dvw", String.valueOf(reqInfo.getWidth()));
        params.put("dvh", String.valueOf(reqInfo.getHeight()));
        params.put("loopAdStyle", String.valueOf(reqInfo.getLoopAdStyle()));
    }
}
