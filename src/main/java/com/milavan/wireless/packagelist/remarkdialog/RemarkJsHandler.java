/*
 * Receives script-engine callbacks as a JSBridge ExceptionHandler. It logs script output, and
 * reports script errors and Java errors to RemarkTracker with a parameter map, showing a toast as
 * well in debug mode. Callers set the script URL and engine type through the setters before errors
 * arrive, so that buildParams can include them. Every method first reads the static $ipChange and,
 * when it is set, hands its arguments to ipc$dispatch and returns without running its own body.
 */
package com.milavan.wireless.packagelist.remarkdialog;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;

public class RemarkJsHandler implements JSBridge.Builder.ExceptionHandler {
    /**
     * When non-null, each method in this class forwards to ipc$dispatch instead of executing its
     * own code.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PackageRemarkJs";
    private String jsUrl;
    private final Context mContext;
    private JSBridge.JSEngineType mJsEngineType;

    public RemarkJsHandler(Context context) {
        this.mContext = context;
    }

    public void setJsEngineType(JSBridge.JSEngineType engineType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("17c40902", new Object[]{this, engineType});
            return;
        }
        this.mJsEngineType = engineType;
    }

    public void setJsUrl(String jsUrl2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f00b92d1", new Object[]{this, jsUrl2});
            return;
        }
        this.jsUrl = jsUrl2;
    }

    /**
     * Builds the map attached to each error report. jsUrl is put even when setJsUrl was never
     * called, so its value may be null, while "jsEngine" is only added once an engine type is set.
     * Example: in a non-debug build with no engine type and type "jsException", the map is
     * {isDebug="false", jsUrl=<current URL>, type="jsException"}.
     */
    public HashMap<String, String> buildParams(String type) {
        HashMap<String, String> params;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap) ipChange.ipc$dispatch("e825f90b", new Object[]{this, type});
        }
        params = new HashMap<>();
        params.put("isDebug", String.valueOf(AppUtils.isDebugMode()));
        params.put("jsUrl", this.jsUrl);
        if (this.mJsEngineType != null) {
            params.put("jsEngine", this.mJsEngineType.toString());
        }
        params.put("type", type);
        return params;
    }

    @Override // com.milavan.bifrost.jsbridge.JSBridge.Builder.ExceptionHandler
    public void jsExceptionHandler(String javaExceptionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("9ba16ef5", new Object[]{this, javaExceptionInfo});
            return;
        }
        // Script errors and Java errors both use JS_ERROR_CODE, so only the "type" entry from
        // buildParams tells the two apart in reports.
        RemarkTracker.reportError(RemarkTracker.JS_ERROR_CODE, javaExceptionInfo, buildParams("jsException"));
        MilavanLog.e(TAG, "jsExceptionHandler", javaExceptionInfo);
        // The toast goes only to debug builds; release builds only report and log the error.
        if (AppUtils.isDebugMode()) {
            ToastUtil.show(ServiceLocator.env().getApplication(), "js异常 具体查看log日志", 1);
        }
    }

    @Override // com.milavan.bifrost.jsbridge.JSBridge.Builder.ExceptionHandler
    public void jsLogHandler(String jsLog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e5208ee0", new Object[]{this, jsLog});
            return;
        }
        MilavanLog.i(TAG, "jsLogHandler", jsLog);
    }

    @Override // com.milavan.bifrost.jsbridge.JSBridge.Builder.ExceptionHandler
    public void javaExceptionHandler(String javaExceptionInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e78fa10e", new Object[]{this, javaExceptionInfo});
            return;
        }
        // Same flow as jsExceptionHandler, but tagged "javaException" so these reports can be
        // separated from script exceptions.
        RemarkTracker.reportError(RemarkTracker.JS_ERROR_CODE, javaExceptionInfo, buildParams("javaException"));
        MilavanLog.e(TAG, "javaExceptionHandler", javaExceptionInfo);
        if (AppUtils.isDebugMode()) {
            ToastUtil.show(ServiceLocator.env().getApplication(), "js java 异常 具体查看log日志", 1);
        }
    }
}
