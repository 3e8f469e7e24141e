/*
 * Shows a toast whose text comes from JavaScript and tells the caller whether it could. showToast
 * parses the param into a ToastModel through JsParamParserUtils. A null model or any exception
 * produces an error response. Otherwise it shows model.content and answers with success.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.cainiao.logistic.hybrid.model.ToastModel;
import com.milavan.wireless.utils.ToastUtil;

public class JsHybridToastModule extends JsHybridBaseModule {

    @JSAsyncHybrid
    public void showToast(String param, JsCallback callback) {
        try {
            ToastModel model = JsParamParserUtils.parseObject(param, ToastModel.class);
            if (model != null) {
                // The toast uses the application instance rather than mContainerContext, so it
                // does not depend on the page's own context.
                ToastUtil.show(MilavanApplication.getInstance(), model.content);
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                // A null model and a thrown exception both give the same error code, so the caller
                // cannot tell them apart.
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }

        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridToast";
    }
}
