/*
 * Sends a caller-defined request: the URL and params come straight from a CommonAdRequestInfo,
 * with no host or path building.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.base.net.AdNetwork;

/**
 * 通用广告请求对象构建类
 */
public class CommonAdRequestBuilder extends BaseAdRequestBuilder {

    private CommonAdRequestInfo requestInfo;

    @Override
    public AdNetwork buildRequest(@NonNull RequestInfo requestInfo, boolean isPreview) {
        AdNetwork.Builder builder = new AdNetwork.Builder();
        // Stored before fillBuilder because buildUrl reads it. The cast throws ClassCastException
        // for any other RequestInfo type.
        this.requestInfo = (CommonAdRequestInfo) requestInfo;

        fillBaseBuilder(builder, requestInfo);
        fillBuilder(builder, requestInfo, isPreview);
        fillExtras(builder, requestInfo);

        return builder.build();
    }

    @Override
    protected void fillBuilder(AdNetwork.Builder builder, @NonNull RequestInfo requestInfo, boolean isPreview) {
        builder.setUrl(buildUrl(isPreview));
        // The extra params become the whole param map, with no putParams step.
        builder.setParams(requestInfo.getExtraParams());
    }

    @Override
    @NonNull
    protected String buildUrl(boolean isPreview) {
        return requestInfo.getUrl();
    }
}
