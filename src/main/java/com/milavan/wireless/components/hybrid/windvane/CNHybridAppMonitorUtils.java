/*
 * Bridges the page's "Alarm" action to AppMonitor alarm statistics. The params are parsed into
 * AppMonitorModel and committed as a success or a failure according to model.success. Once parsing
 * returns, the callback gets a WEEX_HY_SUCCESS response, even when no model was produced. Other
 * actions return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.AppMonitorModel;

public class CNHybridAppMonitorUtils extends WVApiPlugin {

    private final String ACTION = "Alarm";
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION.equals(action)) {
            // The callback is kept in a field, but it is only used within this call.
            mCallback = callback;
            AppMonitorModel model = JSON.parseObject(params, AppMonitorModel.class);
            // A null model, as from null params, skips the commit and is still answered with
            // success.
            if (model != null) {
                if (model.success) {
                    AppMonitor.Alarm.commitSuccess(model.page, model.point, model.arg);
                } else {
                    // Only the failure commit carries the model's code and message.
                    AppMonitor.Alarm.commitFail(model.page, model.point, model.arg, model.code, model.message);
                }
            }
            String response = JSON.toJSONString(
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS,
                            null,
                            null,
                            true, null));
            mCallback.success(response);
            return true;
        }
        return false;
    }
}
