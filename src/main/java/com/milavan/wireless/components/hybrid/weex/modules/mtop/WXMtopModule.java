package com.milavan.wireless.components.hybrid.weex.modules.mtop;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * The Weex module registered as "mtop": a page's gateway request (its JSON description) sent
 * through WXMtopRequest, the answer handed to the page's callback.
 */
public class WXMtopModule extends WXModule {

    @JSMethod(uiThread = false)
    public void send(String params, JSCallback callback) {
        new WXMtopRequest().send(mWXSDKInstance.getContext(), params, callback);
    }
}
