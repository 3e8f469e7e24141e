/*
 * Takes user-action reports from JavaScript and hands each non-empty one to
 * UserActionReportManager as JSON, posted as a task on the Coordinator. The caller gets its answer
 * right after posting, not after the report is processed. A null or empty param is answered with a
 * false flag and nothing is posted.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.internal.msg.UserActionReportManager;

public class JsHybridUserActionReportModule extends JsHybridBaseModule {

    private static final String TAG = "JsHybridUserActionReportModule";

    public JsHybridUserActionReportModule() {}

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public String moduleName() {
        return "CNHybridUserActionReport";
    }

    @JSAsyncHybrid
    public void reportAction(final String param, JsCallback jsCallback) {
        MilavanLog.i(TAG, "param: " + param);
        // 上报H5埋点
        if (!TextUtils.isEmpty(param)) {
            // Reporting runs as a posted task, so the success answer below only means the task was
            // queued, not that the report was handled.
            Coordinator.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    UserActionReportManager.getInstance().reportFromJson(param);
                }
            });
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } else {
            // This reply uses the same code type as the success path, so callers can tell the
            // empty-param case apart only by the false flag.
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }
}
