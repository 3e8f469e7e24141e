/*
 * Lets Flutter post named notifications through HybridNotificationCenterApi under the module name
 * "CNHybridNotificationCenter". "sendNotification" copies the "name" and "args" arguments into a
 * NotificationCenterModel and passes it to the API instance made in the constructor. The reply
 * only confirms that the notification was handed off, or reports a missing name.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterNotificationCenterPlugin extends BaseMethodPlugin {
    public static transient volatile IpChange $ipChange;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
        }
        return "CNHybridNotificationCenter";
    }

    public FlutterNotificationCenterPlugin() {
        // One API instance per plugin, created at construction so it exists before any method call
        // arrives.
        mApi = new HybridNotificationCenterApi();
    }

    public HybridNotificationCenterApi mApi;

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8a14cec", new Object[]{this, flutterEngine});
        } else {
            super.registerWith(flutterEngine);
        }
    }

    /**
     * 原生方法调用入口
     */
    @Override
    public void onMethodCall(String methodName, MethodCallWrapper call) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("29196547", new Object[]{this, methodName, call});
            return;
        }
        switch (methodName) {
            case "sendNotification":
                NotificationCenterModel model = new NotificationCenterModel();
                model.name = call.getStringArgument("name");
                // args is read as a map and cast to HashMap to fit the model field; it is not
                // checked.
                model.args = (HashMap) call.getMapAgrument("args");
                // Only the name is checked. A null or empty name sends nothing and replies with a
                // failed envelope carrying an empty error code.
                if (!TextUtils.isEmpty(model.name)) {
                    mApi.sendNotification(model);
                    //这里对于不接受结果的消息只有成功回调
                    Map<String, Object> result = ProtocolHelper.getResponseData(true, null, null);
                    call.success(result);
                } else {
                    call.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "must name param null")));
                }
                break;
            default:
                call.notImplemented();
        }
    }

    /**
     * Dispatcher entry to the superclass registerWith; any string whose hash does not match throws
     * InstantReloadException, and os[0] must be the FlutterEngine.
     */
    public static Object ipc$super(FlutterNotificationCenterPlugin plugin, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != 144788716) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/components/hybrid/flutter/FlutterNotificationCenterPlugin"));
        }
        plugin.super$registerWith((FlutterEngine) os[0]);
        return null;
    }

    /**
     * Wraps super.registerWith so that the static ipc$super can call it.
     */
    private void super$registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }
}
