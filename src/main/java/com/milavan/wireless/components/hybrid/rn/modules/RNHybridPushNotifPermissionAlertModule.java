/*
 * Lets React Native JS show the push notification guide dialog and check whether notifications are
 * enabled. showAlert parses the map into PushNotifiPermissionAlertModel and passes its channel,
 * tip text, negated ignoreTiredPeriod and needAlert to NotificationGuideManager. pushAlertEnabled
 * asks NotificationUtil and returns an "enabled" flag. Both methods run on the calling thread and
 * store the latest JS callback in mCallback.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.HybridPushNotifPermissionAlertModule;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.PushNotifiPermissionAlertModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.homepage.manager.NotificationGuideManager;
import com.milavan.wireless.utils.NotificationUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridPushNotifPermissionAlertModule extends ReactContextBaseJavaModule implements HybridPushNotifPermissionAlertModule{

    /**
     * Shared by both methods, so each call replaces the callback kept by the previous one.
     */
    private Callback mCallback;

    public RNHybridPushNotifPermissionAlertModule(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void showAlert(final ReadableMap param, final Callback callback) {
        // Only the failure path invokes the callback here; on success the callback stays in
        // mCallback, and a null model does nothing.
        mCallback = callback;
        try {
            PushNotifiPermissionAlertModel pushNotifiPermissionAlertModel = RNParamParserUtils.parseObject(param.toString(), PushNotifiPermissionAlertModel.class);
            if (pushNotifiPermissionAlertModel != null) {
                // The fourth argument is the negation of ignoreTiredPeriod, so a request with
                // ignoreTiredPeriod true passes false.
                NotificationGuideManager.getInstance().showPushGuideDialog(getCurrentActivity(), pushNotifiPermissionAlertModel.channel, pushNotifiPermissionAlertModel.tipText, !pushNotifiPermissionAlertModel.ignoreTiredPeriod, pushNotifiPermissionAlertModel.needAlert);
            }
       } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void pushAlertEnabled(final ReadableMap param, final Callback callback) {
        mCallback = callback;
        try {
            WritableNativeMap writableMap = new WritableNativeMap();
            // Example: with notifications turned off this yields {enabled: false} with protocol
            // success true.
            writableMap.putBoolean("enabled", NotificationUtil.getInstance().isNotificationEnabled(getCurrentActivity()));
            callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
        } catch (Exception e) {
            mCallback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridPushNotifPermissionAlert";
    }
}
