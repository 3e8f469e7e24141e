/*
 * Exposes two Weex calls about push notifications. One parses alert options and asks
 * NotificationGuideManager to show the push guide dialog in the hosting activity. The other
 * reports whether notifications are enabled. Both answer through the callback id, where the
 * boolean flag carries success and the status constant is the same for both outcomes.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.PushNotifiPermissionAlertModel;
import com.milavan.wireless.homepage.manager.NotificationGuideManager;
import com.milavan.wireless.utils.NotificationUtil;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;

public class CNHybridPushNotifPermissionAlertModule extends WXModule {

    @WXModuleAnno
    public void showAlert(String param, String callbackId) {
        try {
            PushNotifiPermissionAlertModel model = JSON.parseObject(param,
                    PushNotifiPermissionAlertModel.class);
            // A null model skips the dialog but still reports success below.
            if (model != null) {
                // ignoreTiredPeriod is inverted before it is passed, so true in the model arrives
                // as false.
                NotificationGuideManager.getInstance().showPushGuideDialog(
                        (Activity) mWXSDKInstance.getContext(), model.channel, model.tipText,
                        !model.ignoreTiredPeriod, model.needAlert);
            }
            // Success carries an empty map rather than null.
            HashMap<String, Object> response = new HashMap<>();
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, response, null, true, null));

        } catch (Exception e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }

    @WXModuleAnno
    public void pushAlertEnabled(String param, String callbackId) {
        try {
            HashMap<String, Object> response = new HashMap<>();
            // The result is sent as {"enabled": true|false}. Any exception from the check answers
            // false with no data.
            boolean enable = NotificationUtil.getInstance().isNotificationEnabled(mWXSDKInstance.getContext());
            response.put("enabled", enable);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, response, null, true, null));
        }catch (Exception e){
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId,
                    CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
