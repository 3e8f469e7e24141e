/*
 * Lets JavaScript, through the module named CNHybridLoading, show or hide the host screen's
 * progress mask when the container context is a BaseActivity.
 */
package com.milavan.wireless.components.bifrost;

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
    public void showLoading(String param, JsCallback callback) {
        // Any other kind of context is silently skipped, yet the callback below still reports
        // success, so JS cannot tell whether a mask was shown.
        if (this.mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(true);
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }

    @JSAsyncHybrid
    public void hideLoading(String param, JsCallback callback) {
        // Mirrors showLoading with the mask turned off, again answering success even when there is
        // no BaseActivity.
        if (this.mContainerContext instanceof BaseActivity) {
            ((BaseActivity) mContainerContext).showProgressMask(false);
        }
        callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
    }
}
