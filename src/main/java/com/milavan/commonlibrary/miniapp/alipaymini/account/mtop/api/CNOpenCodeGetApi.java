/*
 * Requests a mini-program authorization code for an app id and reports the outcome through the
 * inherited listener. requestAuthCode checks its input and sends the request through mMtopUtil,
 * tagged with getRequestType. The typed response then reaches onEvent, while errors for the same
 * type go to BaseCNOpenApi.onEvent, and both paths call unRegisterEventBus before calling the
 * listener.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserAuthcodeGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserAuthcodeGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 获取小程序的授权码
 */
public class CNOpenCodeGetApi extends BaseCNOpenApi {
    public static transient volatile IpChange $ipChange;


    // 获取授权码
    public void requestAuthCode(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eded5d63", new Object[]{this, appId});
            return;
        }
        // A null or empty appId fails synchronously and no request is sent; a missing mMtopUtil
        // below is handled the same way.
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.failed("getAuthcode appId is empty");
            }
            return;
        }

        MtopMilavanNbopenMiniappUserAuthcodeGetRequest getAuthcodeRequest = new MtopMilavanNbopenMiniappUserAuthcodeGetRequest();
        getAuthcodeRequest.setAppId(appId);

        if (mMtopUtil != null) {
            mMtopUtil.request(getAuthcodeRequest, getRequestType(), MtopMilavanNbopenMiniappUserAuthcodeGetResponse.class);
        } else if (listener != null) {
            listener.failed("getAuthcode MtopUtil is null");
        }
    }


    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // The ordinal tags the request and is the index that BaseCNOpenApi.onEvent uses to look
        // the constant back up.
        return ECNMtopRequestType.API_OPEN_AUTH_CODE_GET.ordinal();
    }

    public void onEvent(MtopMilavanNbopenMiniappUserAuthcodeGetResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("313a403c", new Object[]{this, response});
            return;
        }
        unRegisterEventBus();
        if (listener == null) {
            return;
        }
        // Success passes the whole data object, not just its data string, and only when that
        // string is non-empty.
        if (response != null && response.getData() != null) {

            // 有成功返回 但是时没有authcode
            if (TextUtils.isEmpty(response.getData().data)) {
                listener.failed("getAuthcode请求出错,返回data为空");
                return;
            }
            listener.success(response.getData());
        } else {
            // Without data, the first ret entry becomes the failure message; a missing or empty
            // ret array gives the generic message.
            if (listener != null && response != null && response.getRet() != null && response.getRet().length > 0) {
                listener.failed(response.getRet()[0]);
            } else {
                listener.failed("getAuthcode请求出错");
            }
        }
    }
}
