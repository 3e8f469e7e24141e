/*
 * Builds native express requests to /uts/v1/native with its own host choice. It adds the request
 * point and image result type to the superclass params.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import java.util.Map;

public class NativeExpressAdRequestBuilder extends BaseAdRequestBuilder {
    private static final String NATIVE_PATH = "/uts/v1/native";

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return getProtocol() + getHost(isPreview) + NATIVE_PATH;
    }

    @Override
    protected void putParams(@NonNull RequestInfo requestInfo, @NonNull Map<String, String> params) {
        super.putParams(requestInfo, params);

        if (requestInfo instanceof NativeExpressAdRequestInfo) {
            NativeExpressAdRequestInfo request = (NativeExpressAdRequestInfo) requestInfo;

            // No fallback point here, unlike the loop and banner builders.
            params.put("p", String.valueOf(request.getRequestPoint()));
            params.put("rst", "img");
        }
    }

    @Override
    protected String getHost(boolean isPreview) {
        // Ignores device type and license: only the preview flag picks between the two fixed
        // hosts.
        if (isPreview) {
            return "test.adserver.example";
        }
        return "m.adserver.example";
    }
}
