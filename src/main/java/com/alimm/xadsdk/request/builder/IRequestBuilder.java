package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.base.net.NetRequest;

public interface IRequestBuilder extends IRequestConst {

    /**
     * Builds one request from requestInfo; isGet picks GET over POST.
     */
    NetRequest buildRequest(@NonNull RequestInfo requestInfo, boolean isGet);
}
