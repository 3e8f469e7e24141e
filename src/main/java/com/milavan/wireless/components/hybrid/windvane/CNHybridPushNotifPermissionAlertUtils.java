/*
 * Serves two H5 actions about push notifications. showAlert parses a
 * PushNotifiPermissionAlertModel and asks NotificationGuideManager to show the push guide dialog.
 * pushAlertEnabled reports whether notifications are enabled for mContext. Both answer with an
 * HY_SUCCESS option built by CNWXBaseCallBack, any exception becomes an error answer, and unknown
 * actions get no answer.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.HybridPushNotifPermissionAlertModule;
import com.milavan.wireless.components.hybrid.model.PushNotifiPermissionAlertModel;
import com.milavan.wireless.homepage.manager.NotificationGuideManager;
import com.milavan.wireless.utils.NotificationUtil;

import java.util.HashMap;
import java.util.Map;

public class CNHybridPushNotifPermissionAlertUtils extends WVApiPlugin implements HybridPushNotifPermissionAlertModule {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        try {
            if ("showAlert".equals(action)) {
                PushNotifiPermissionAlertModel model = JSON.parseObject(params, PushNotifiPermissionAlertModel.class);
                // A null model skips the dialog but still answers success. The fourth dialog
                // argument is the negation of ignoreTiredPeriod, so ignoreTiredPeriod true passes
                // false.
                if (model != null) {
                    // mContext is cast to Activity. A non-Activity context throws, the exception
                    // is caught below, and an error callback is sent.
                    NotificationGuideManager.getInstance().showPushGuideDialog(
                            (Activity) mContext,
                            model.channel,
                            model.tipText,
                            !model.ignoreTiredPeriod,
                            model.needAlert
                    );
                }
                // Success carries an empty data map and is sent once showPushGuideDialog returns.
                callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        "HY_SUCCESS",
                        new HashMap<String, Object>(),
                        "",
                        true,
                        null
                )));
            }else if ("pushAlertEnabled".equals(action)){
                Map<String,Object> custData = new HashMap<>();
                // enabled holds the result of NotificationUtil's check for mContext.
                custData.put("enabled" , NotificationUtil.getInstance().isNotificationEnabled(mContext));
                callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                        "HY_SUCCESS",
                        custData,
                        "",
                        true,
                        null
                )));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error();
        }
        return true;
    }
}
