/*
 * Forwards sendNotification requests from an H5 page to HybridNotificationCenterApi after parsing
 * params with fastjson into a NotificationCenterModel.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

public class CNHybridSendEvent extends WVApiPlugin {
    public static final String SEND_NOTIFICATION = "sendNotification";
    /**
     * Log tag shared by both MilavanLog calls below.
     */
    private static final String TAG = "OpenPrivacyAgreementManagerYTMM_SWITCH";

    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();


    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Relays H5 notifications and logs failures through MilavanLog. The callback is never
        // answered and any action returns true.
        if (SEND_NOTIFICATION.equals(action)) {
            // The raw params are logged before parsing, so a failed parse can still be traced back
            // to its input.
            MilavanLog.i(TAG, "obtain h5 notification:" + params);
            try {
                NotificationCenterModel centerModel = JSONObject.parseObject(params, NotificationCenterModel.class);
                // A null model or an empty name sends nothing.
                if (centerModel != null && !TextUtils.isEmpty(centerModel.name)) {
                    mApi.sendNotification(centerModel);
                }
            } catch (Exception e) {
                // Only the exception message is logged, at info level.
                MilavanLog.i(TAG, "send notification exception:" + e.getMessage());
            }
        }
        return true;
    }
}
