/*
 * Lets page script show or hide the host activity's progress mask through two async calls, each of
 * which then answers the script's callback with a success response.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.mvp.activities.base.BaseActivity;

import unnamed.JsCallback;

/**
 * Shows and hides the loading mask of the page's activity for the script ("CNHybridLoading").
 */
public class JsHybridLoadingModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridLoading";
    }

    @JSAsyncHybrid
    public void showLoading(String param, JsCallback callback) {
        // Other container contexts get no mask, yet the callback below still reports success.
        if (mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(true);
        }
        // The param argument is ignored, and null is passed as the response data.
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void hideLoading(String param, JsCallback callback) {
        // Same guard as showLoading, but passing false removes the mask.
        if (mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(false);
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }
}
