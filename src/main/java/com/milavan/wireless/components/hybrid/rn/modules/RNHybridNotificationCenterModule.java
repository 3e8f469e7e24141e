/*
 * Lets JavaScript post a notification through HybridNotificationCenterApi. The parameters are
 * parsed into a NotificationCenterModel, and it is sent only when it has a non-empty name. The
 * callback, when one is given, reports true only if sendNotification returned normally.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class RNHybridNotificationCenterModule extends ReactContextBaseJavaModule {

    /**
     * Created once in the constructor and reused for every notification.
     */
    HybridNotificationCenterApi mApi;

    public RNHybridNotificationCenterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mApi = new HybridNotificationCenterApi();
    }

    @ReactMethod
    public void sendNotification(ReadableMap param, Callback callback) {
        // Stays false for a null model, an empty name or any exception, so a single callback path
        // covers every outcome.
        boolean sent = false;
        try {
            NotificationCenterModel ncModel = RNParamParserUtils.parseObject(param.toString(), NotificationCenterModel.class);
            if (ncModel != null && !TextUtils.isEmpty(ncModel.name)) {
                mApi.sendNotification(ncModel);
                sent = true;
            }
        } catch (Exception e) {
            // Exceptions are logged under the module name and not rethrown, so the callback below
            // still runs.
            Log.e(getName(), "sendNotification failed", e);
        }
        if (callback != null) {
            callback.invoke(ProtocolHelper.getCallbackData(sent, null, null));
        }
    }

    @Override
    public String getName() {
        return "CNHybridNotificationCenter";
    }
}
