/*
 * Lets the page report an error to CrashReporter under its own business type and code, then
 * acknowledges the call.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.newpackagelist.hybrid.js.model.ExceptionReporterEntity;

import unnamed.CrashReporter;
import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridExceptionReporterModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "ExceptionReporter";
    }

    @JSAsyncHybrid
    public void report(String s, JsCallback callback) {
        try {
            ExceptionReporterEntity exceptionReporterEntity = JsonUtils.parseObject(s, ExceptionReporterEntity.class);

            // A null entity, e.g. from empty content, is not reported yet still gets a success
            // answer; only a JSON parse error or a failure while reporting reaches the
            // ParameterException branch.
            if (exceptionReporterEntity != null) {
                // exceptionMessage becomes the message of a freshly created Exception, so the
                // stack trace recorded is this method's, not the page's.
                CrashReporter.reportExceptionWithCode(MilavanApplication.getInstance(), exceptionReporterEntity.bizType, new Exception(exceptionReporterEntity.exceptionMessage), exceptionReporterEntity.exceptionCode);
            }

            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
