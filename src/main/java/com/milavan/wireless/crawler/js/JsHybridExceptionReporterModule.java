/*
 * Lets JS report an exception through the module "ExceptionReporter". The JSON argument is parsed
 * into an ExceptionReporterEntity and forwarded to ExceptionReporter, with a new Exception built
 * from its message.
 */
package com.milavan.wireless.crawler.js;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.newpackagelist.hybrid.js.model.ExceptionReporterEntity;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import com.milavan.wireless.components.crash.ExceptionReporter;
import unnamed.JsCallback;
import unnamed.JsonUtils;

public class JsHybridExceptionReporterModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "ExceptionReporter";
    }


    @JSAsyncHybrid
    public void report(String jsonString, JsCallback callback) {
        try {

            ExceptionReporterEntity entity = JsonUtils.parseObject(jsonString, ExceptionReporterEntity.class);
            // A null entity skips reporting but still answers success, so JS gets the same
            // response whether or not anything was reported.
            if (entity != null) {
                ExceptionReporter.reportException(MilavanApplication.getInstance(), entity.bizType, new Exception(entity.exceptionMessage), entity.exceptionCode);
            }
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            // Any exception during parsing or reporting answers with the parameter-exception code.
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
