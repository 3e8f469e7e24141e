/*
 * Exposes a tradePay method to scripts that passes the request to the registered pay adapter. When
 * no adapter is registered, it reports WX_NOT_SUPPORTED through the failure callback.
 */
package com.alibaba.aliweex.adapter.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import unnamed.PayAdapter;
import unnamed.PayCallback;
import unnamed.WeexAdapterRegistry;

public class WXAliPayModule extends WXModule {

    @JSMethod
    public void tradePay(JSONObject payRequestData, final JSCallback successCb, final JSCallback failCb) {
        final PayAdapter payProvider = WeexAdapterRegistry.getInstance().getPayAdapter();

        if (payProvider != null) {
            payProvider.tradePay(mWXSDKInstance, payRequestData, new PayCallback() {
            });
        } else {
            notSupported(failCb);
        }
    }

    /**
     * The failure callback receives a JSON object whose result field is WX_NOT_SUPPORTED, so
     * failCb must be non-null.
     */
    private void notSupported(JSCallback failCb) {
        JSONObject result = new JSONObject();
        result.put("result", "WX_NOT_SUPPORTED");
        failCb.invoke(result);
    }
}
