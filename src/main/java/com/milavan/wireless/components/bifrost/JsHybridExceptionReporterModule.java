/*
 * Lets JavaScript, through the module named ExceptionReporter, file an error report: the JSON
 * param's fields are wrapped in a new Exception and passed to ExceptionReporter with the
 * application instance.
 */
package com.milavan.wireless.components.bifrost;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.newpackagelist.hybrid.js.model.ExceptionReporterEntity;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import unnamed.ExceptionReporter;
import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridExceptionReporterModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "ExceptionReporter";
    }

    @JSAsyncHybrid
    public void report(String param, JsCallback callback) {
        try {
            ExceptionReporterEntity exceptionReporterEntity = JsonUtils.parseObject(param, ExceptionReporterEntity.class);
            // A param that yields no entity skips reporting but is still answered as success.
            if (exceptionReporterEntity != null) {
                ExceptionReporter.report(MilavanApplication.getInstance(), exceptionReporterEntity.bizType, new Exception(exceptionReporterEntity.exceptionMessage), exceptionReporterEntity.exceptionCode);
            }
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            // Any exception thrown while parsing or reporting is answered as a parameter
            // exception, so the callback is invoked exactly once either way.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
