/*
 * Requests mini-program tokens for an app id and a set of resource types, and reports through the
 * inherited listener. requestToken validates its input, serializes the types to a JSON array and
 * sends the request through mMtopUtil, tagged with getRequestType. onEvent then handles the typed
 * response, and BaseCNOpenApi.onEvent handles errors for the same type.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserTokenGetRequest;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.dto.MtopMilavanNbopenMiniappUserTokenGetResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 获取小程序用的token
 */
public class CNOpenTokenGetApi extends BaseCNOpenApi {
    public static transient volatile IpChange $ipChange;

    /**
     * @param appId 小程序appId
     * @param types 需要获取token的类型
     */
    public void requestToken(String appId, String[] types) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5436148", new Object[]{this, appId, types});
            return;
        }

        // types must be non-null because its length is read directly; an empty array or an empty
        // appId fails at once and sends no request.
        if (TextUtils.isEmpty(appId) || types.length <= 0) {
            if (listener == null) {
                return;
            }
            listener.failed("getToken 缺少必要参数");
            return;
        }
        MtopMilavanNbopenMiniappUserTokenGetRequest getTokenRequest = new MtopMilavanNbopenMiniappUserTokenGetRequest();
        getTokenRequest.setAppId(appId);
        // fastjson writes the array as a JSON array string, e.g. {"a","b"} becomes ["a","b"],
        // which is sent as resourceIds.
        getTokenRequest.setResourceIds(JSON.toJSONString(types));
        if (mMtopUtil != null) {
            mMtopUtil.request(getTokenRequest, getRequestType(), MtopMilavanNbopenMiniappUserTokenGetResponse.class);
        } else if (listener != null) {
            listener.failed("getToken mtopUtil is null");
        }
    }

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }
        return ECNMtopRequestType.API_OPEN_TOKEN_GET.ordinal();
    }

    public void onEvent(MtopMilavanNbopenMiniappUserTokenGetResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8479434", new Object[]{this, response});
            return;
        }
        // Unregistering happens even when no listener is set, so the response is handled the same
        // way either way.
        unRegisterEventBus();
        if (listener == null) {
            return;
        }

        // Success hands over only the data field, which must be non-null; unlike CNOpenCodeGetApi,
        // an empty string still counts as success.
        if (response != null && response.getData() != null && response.getData().data != null) {
            listener.success(response.getData().data);
        } else {
            // The first ret entry is appended to the failure prefix; when there is no usable ret
            // entry, the generic message is used.
            if (listener != null && response != null && response.getRet() != null && response.getRet().length > 0) {
                listener.failed("getToken request error：" + response.getRet()[0]);
            } else {
                listener.failed("getToken request 请求出错");
            }
        }
    }
}
