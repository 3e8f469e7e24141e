/*
 * Turns a RequestInfo into an AdNetwork request; isGet selects GET, and IRequestConst supplies
 * shared names.
 */
package com.alimm.xadsdk.request.builder;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.base.net.AdNetwork;

public interface IRequestBuilder extends IRequestConst {

    AdNetwork buildRequest(@NonNull RequestInfo requestInfo, boolean isGet);
}
