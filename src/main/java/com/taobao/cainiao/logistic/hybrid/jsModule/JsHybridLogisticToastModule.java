/*
 * Shows a native toast with text sent from JavaScript, under the module name "CNHybridToast", and
 * reports the outcome through the JsCallback. The JSON parameter is parsed into a ToastModel, and
 * its content is displayed using the container context held by the base module.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.ToastModel;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;

public class JsHybridLogisticToastModule extends BaseHybridModule {
    @Override
    public String moduleName() {
        return "CNHybridToast";
    }

    @JSAsyncHybrid
    public void showToast(String paramJsonStr, JsCallback callback) {
        try {
            // When parsing yields null, nothing is shown and the callback gets the error code.
            ToastModel model = JsParamParserUtils.parseObject(paramJsonStr, ToastModel.class);
            if (model != null) {
                // The toast text comes only from the content field of the parsed model.
                ToastUtil.show(mContainerContext, model.content);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            // An exception from parsing or from showing the toast is caught, so the callback still
            // receives a failure response.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}
