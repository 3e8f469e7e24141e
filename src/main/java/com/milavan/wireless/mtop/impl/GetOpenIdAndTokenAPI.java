/*
 * Fetches an open ID, and optionally a token, for a page URL and answers a WindVane JS bridge
 * call. requestOpenIdAndToken stores the bridge context and sends the request through the
 * inherited mMtopUtil. On success, response.data is wrapped in a Weex success option, serialized
 * with fastjson and passed to success(). On a matching error, error() is called. The context stays
 * stored after either reply until a new request replaces it.
 */
package com.milavan.wireless.mtop.impl;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.request.MtopOpenPlatformGetOpenIDAndTokenRequest;
import com.milavan.wireless.mtop.response.MtopGetOpenIDAndTokenResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetOpenIdAndTokenAPI extends BaseAPI {
    public static transient volatile IpChange $ipChange;

    /**
     * This holds the most recent caller's bridge context. Both handlers skip reporting while it is
     * null, for example before any request.
     */
    private WVCallBackContext callBackContext;

    public void requestOpenIdAndToken(String pageURL, boolean needToken, WVCallBackContext callBackContext) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("4f06071f", new Object[]{this, pageURL, new Boolean(needToken), callBackContext});
            return;
        }

        MtopOpenPlatformGetOpenIDAndTokenRequest request = new MtopOpenPlatformGetOpenIDAndTokenRequest();
        request.pageURL = pageURL;
        request.needToken = needToken;
        // Only one context is kept, so overlapping requests send every reply to the latest caller.
        this.callBackContext = callBackContext;
        mMtopUtil.request(request, getRequestType(), MtopGetOpenIDAndTokenResponse.class);
    }

    public void onEvent(MtopGetOpenIDAndTokenResponse response) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("4fc9c8ea", new Object[]{this, response});
            return;
        }

        // Unlike the error handler, this one does not check the request type. Receiving this
        // response class is its only filter.
        if (callBackContext != null) {
            // getCallBackOption is given the success constant, response.data as payload, true and
            // two nulls. The JSON string built from it is what the page receives.
            String returnData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, response.data, null, true, null));
            callBackContext.success(returnData);
        }
    }

    public void onEvent(MtopErrorEvent event) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("5219cf71", new Object[]{this, event});
            return;
        }

        if (event.getRequestType() == getRequestType()) {
            if (callBackContext != null) {
                // Failure is reported without the event's return code or message.
                callBackContext.error();
            }
        }
    }

    @Override
    public int getRequestType() {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            return ((Number) ipChange.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        }

        // This ordinal tags the request and is matched against error events in onEvent.
        return ECNMtopRequestType.API_GET_OPENID_TOKEN.ordinal();
    }

    /**
     * This never returns normally. It always throws an InstantReloadException that names the
     * method and its hash code.
     */
    public static Object ipc$super(GetOpenIdAndTokenAPI instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mtop/impl/GetOpenIdAndTokenAPI"));
    }
}
