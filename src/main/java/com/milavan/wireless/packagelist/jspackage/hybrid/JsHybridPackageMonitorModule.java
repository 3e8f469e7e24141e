/*
 * Lets the page report a named performance step through a synchronous bridge call. The "step"
 * value from the JSON argument goes to PackageListMonitor.markTime and then to
 * PerformanceMonitor.markStep. The page gets either a success response or the parameter-exception
 * code.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.util.PerformanceMonitor;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.packagelist.util.PackageListMonitor;

import java.util.Map;

public class JsHybridPackageMonitorModule extends BaseHybridModule {
    /**
     * 性能监控
     */
    @JSSyncHybrid
    public Map reportStep(String args) {
        // A null or empty argument fails before parsing. Malformed JSON, or an exception from
        // either monitor, falls into the catch and gets the same code; if markTime throws,
        // markStep is skipped.
        if (TextUtils.isEmpty(args)) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
        try {
            JSONObject arg = JSON.parseObject(args);
            PackageListMonitor.getInstance().markTime(arg.getString("step"));
            PerformanceMonitor.getInstance().markStep(arg.getString("step"));
            return ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
        }
    }

    @Override
    public String moduleName() {
        return "PackageListPerformanceMonitor";
    }
}
