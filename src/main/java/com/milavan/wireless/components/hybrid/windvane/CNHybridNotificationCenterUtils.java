/*
 * Passes a notification from an H5 page on to HybridNotificationCenterApi. sendNotification parses
 * params into a NotificationCenterModel with RNParamParserUtils and forwards it only when the
 * model has a name.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;

/**
 * Relays H5 notifications and answers success or error. execute returns true for any action.
 */
public class CNHybridNotificationCenterUtils extends WVApiPlugin{
    public static final String SEND_NOTIFICATION = "sendNotification";

    /**
     * One API instance per plugin, created together with the plugin.
     */
    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();


    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Other actions get no answer.
        if (SEND_NOTIFICATION.equals(action)) {
            try {
                NotificationCenterModel centerModel = RNParamParserUtils.parseObject(params, NotificationCenterModel.class);
                // Unparsable params or an empty name answer error.
                if (centerModel != null && !TextUtils.isEmpty(centerModel.name)) {
                    mApi.sendNotification(centerModel);
                    callbackContext.success();
                    // Returning here skips the error call below, so each sendNotification request
                    // gets exactly one answer.
                    return true;
                }
            } catch (Exception e) {
                // An exception while parsing or sending falls through to the error answer.
                e.printStackTrace();
            }
            callbackContext.error();
        }
        return true;
    }
}
