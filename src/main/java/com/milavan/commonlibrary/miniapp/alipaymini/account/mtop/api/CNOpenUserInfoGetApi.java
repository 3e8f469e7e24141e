/*
 * Requests the authorized user information for a mini-program app id and reports it through the
 * inherited listener. requestUserInfo checks appId and sends the request through mMtopUtil, tagged
 * with getRequestType. The typed response arrives in onEvent, and BaseCNOpenApi.onEvent handles
 * errors for the same type.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappAuthUserinfoGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappAuthUserinfoGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 获取小程序用户信息
 */
public class CNOpenUserInfoGetApi extends BaseCNOpenApi {
    public static transient volatile IpChange $ipChange;

    // 获取用户信息
    public void requestUserInfo(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("381ef6a4", new Object[]{this, appId});
            return;
        }
        // A null or empty appId, or a missing mMtopUtil below, fails synchronously and sends
        // nothing.
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.failed("userinfo request appId is empty");
            }
            return;
        }
        MtopMilavanNbopenMiniappAuthUserinfoGetRequest getUserInfoRequest = new MtopMilavanNbopenMiniappAuthUserinfoGetRequest();
        getUserInfoRequest.setAppId(appId);
        if (mMtopUtil != null) {
            mMtopUtil.request(getUserInfoRequest, getRequestType(), MtopMilavanNbopenMiniappAuthUserinfoGetResponse.class);
        } else if (listener != null) {
            listener.failed("userinfo request mtopUtil is null");
        }
    }

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        // This ordinal separates this request's error events from those of the other open APIs in
        // BaseCNOpenApi.onEvent.
        return ECNMtopRequestType.API_OPEN_USER_INFO_GET.ordinal();
    }

    public void onEvent(MtopMilavanNbopenMiniappAuthUserinfoGetResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("62abfabd", new Object[]{this, response});
            return;
        }

        // Runs before the listener check, so unregistering happens even when no listener is set.
        unRegisterEventBus();
        if (listener == null) {
            return;
        }

        // Only a non-null data field counts as success, and it is passed on alone; an empty value
        // still succeeds.
        if (response != null && response.getData() != null && response.getData().data != null) {
            listener.success(response.getData().data);
        } else {
            // Otherwise the first ret entry follows the "user info request error" prefix, or the
            // generic message is used when ret is missing or empty.
            if (listener != null && response != null && response.getRet() != null && response.getRet().length > 0) {
                listener.failed("user info request error：" + response.getRet()[0]);
            } else {
                listener.failed("userinfo request 请求出错");
            }
        }
    }
}
