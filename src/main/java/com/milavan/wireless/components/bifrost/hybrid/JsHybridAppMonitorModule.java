/*
 * Bridge module "AppMonitor" that lets pages record success alarms, failure alarms and counter
 * values with AppMonitor. All three methods follow the same path: reject an empty param, parse it
 * into a model with JsParamParserUtils, check the required fields, forward to AppMonitor, then
 * reply. The callback is optional, because every reply sits behind a null check, so a null
 * callback still records the event. Every reply carries CNJSResponseSuccess as its code, so only
 * the boolean separates success from failure.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.model.AppMonitorAlarmModule;
import com.milavan.wireless.components.bifrost.model.AppMonitorCountModule;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

public class JsHybridAppMonitorModule extends BaseHybridModule {

    @Override
    public String moduleName() {
        return "AppMonitor";
    }

    /**
     * 上报监控 - 成功
     */
    @JSAsyncHybrid
    public void commitSuccess(String param, JsCallback jsCallback) {
        // An empty param gets a failure reply, like commitFailure and commitCount.
        if (TextUtils.isEmpty(param)) {
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            }
            return;
        }

        try {
            // A null model from the parser is answered as a failure, and nothing is recorded.
            AppMonitorAlarmModule alarmModule = JsParamParserUtils.parseObject(param, AppMonitorAlarmModule.class);
            if (alarmModule == null) {
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }

            // A success alarm needs only module and point; errorCode is not read here.
            if (TextUtils.isEmpty(alarmModule.module) || TextUtils.isEmpty(alarmModule.point)) {
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }

            // Records one success for the module/point pair, for example module "pay" with point
            // "submit".
            AppMonitor.Alarm.commitSuccess(alarmModule.module, alarmModule.point);
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }

        } catch (Exception e) {
            // Any exception from parsing or from AppMonitor is swallowed and answered as a
            // failure.
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            }
        }
    }

    /**
     * 上报监控 - 失败
     */
    @JSAsyncHybrid
    public void commitFailure(String param, JsCallback jsCallback) {
        if (TextUtils.isEmpty(param)) {
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            }
            return;
        }

        try {
            AppMonitorAlarmModule alarmModule = JsParamParserUtils.parseObject(param, AppMonitorAlarmModule.class);
            if (alarmModule == null) {
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }

            // A failure alarm also needs errorCode, while errorMessage stays optional.
            if (TextUtils.isEmpty(alarmModule.module) || TextUtils.isEmpty(alarmModule.point) || TextUtils.isEmpty(alarmModule.errorCode)) {
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }

            // A null or empty errorMessage is sent as "", so AppMonitor never receives null for it
            // from this call.
            AppMonitor.Alarm.commitFail(alarmModule.module, alarmModule.point, alarmModule.errorCode,
                    TextUtils.isEmpty(alarmModule.errorMessage) ? "" : alarmModule.errorMessage);
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }

        } catch (Exception e) {
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            }
        }
    }

    /**
     * 上报Counter
     */
    @JSAsyncHybrid
    public void commitCount(String param, JsCallback jsCallback) {
        if (TextUtils.isEmpty(param)) {
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            }
            return;
        }

        try {
            // Counter input is parsed into AppMonitorCountModule, which also carries args and
            // value.
            AppMonitorCountModule alarmModule = JsParamParserUtils.parseObject(param, AppMonitorCountModule.class);
            if (alarmModule == null) {
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }

            // Only module and point are checked; args and value go to AppMonitor exactly as
            // parsed.
            if (TextUtils.isEmpty(alarmModule.module) || TextUtils.isEmpty(alarmModule.point)) {
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }

            // Commits value to the counter identified by module and point, with args passed along
            // as extra data.
            AppMonitor.Counter.commit(alarmModule.module, alarmModule.point, alarmModule.args, alarmModule.value);
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            }

        } catch (Exception e) {
            if (jsCallback != null) {
                // Parse or commit exceptions end here as a failure reply, the same as in the two
                // alarm methods.
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
            }
        }
    }
}
