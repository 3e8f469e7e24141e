package com.milavan.wireless.newpackagelist.hybrid.js;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.model.ToastModel;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.utils.ToastUtil;

import unnamed.JsCallback;
import unnamed.JsonUtils;

/**
 * Shows a text toast for JavaScript through ToastUtil, with the application context, and reports
 * the outcome on the callback.
 */
public class JsHybridToastModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridToast";
    }

    @JSAsyncHybrid
    public void showToast(final String params, final JsCallback jsCallback) {

        try {
            ToastModel toastModel = JsonUtils.parseObject(params, ToastModel.class);

            // A null model or any exception is answered with an error code, not a parameter
            // exception. content goes to ToastUtil as parsed.
            if (toastModel != null) {
                ToastUtil.show(MilavanApplication.getInstance(), toastModel.content);
                jsCallback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
