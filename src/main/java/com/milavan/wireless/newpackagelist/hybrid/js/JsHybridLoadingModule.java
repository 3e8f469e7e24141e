/*
 * Lets the page show or hide the container's progress mask, then acknowledges the call.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.mvp.activities.base.BaseActivity;

import unnamed.JsCallback;

public class JsHybridLoadingModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridLoading";
    }

    @JSAsyncHybrid
    public void showLoading(String content, JsCallback jsCallback) {
        // Only containers that are a BaseActivity get the mask; in any other context nothing is
        // shown, yet the call is still answered success.
        if (mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(true);
        }
        jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void hideLoading(String content, JsCallback jsCallback) {
        // Hiding mirrors showing: showProgressMask(false) on a BaseActivity, a no-op elsewhere,
        // and always answered success.
        if (mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(false);
        }
        jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }
}
