/*
 * Builds screen saver requests to /adv/m on the host getHost returns. The only param is p 20, and
 * the request info is never read, so it may be null.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class ScreenSaverRequestBuilder extends BaseAdRequestBuilder {

    private static final String ADV_PATH = "/adv/m";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + ADV_PATH;
    }

    @Override
    protected void putParams(@Nullable RequestInfo requestInfo, @NonNull Map<String, String> params) {
        params.put("p", String.valueOf(20));
    }
}
