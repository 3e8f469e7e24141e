/*
 * Connects Flutter to JavaScript bridge instances under the module name "CNHybridNativeBifrost".
 * "callJsAsyncMethod" looks up a JSBridge by identifier, invokes a JS method asynchronously and
 * answers the pending call with the JS string result. "registerEventListener" subscribes to a JS
 * event name and forwards every event on the UI thread through the shared mMessageEventPlugin
 * stream. Bridge lookup runs getJsBridge, then convertToJsBridgeIdentify, then BFInstanceManager,
 * and only the identifier "HOMEPAGE" maps to an instance type.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.UIThreadUtil;

import io.flutter.Log;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterNativeBifrostPlugin extends BaseMethodPlugin {
    public static transient volatile IpChange $ipChange;

    /**
     * One "NativeBifrostEvent" stream shared by all JS listeners. It is created by the first
     * registerEventListener call that finds a bridge, and each event carries its "moduleName" so
     * Dart can tell the sources apart.
     */
    public FlutterEventPlugin mMessageEventPlugin;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
        }
        return "CNHybridNativeBifrost";
    }

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8a14cec", new Object[]{this, flutterEngine});
        } else {
            super.registerWith(flutterEngine);
        }
    }

    @Override
    public void onMethodCall(String methodName, MethodCallWrapper call) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("29196547", new Object[]{this, methodName, call});
            return;
        }
        switch (methodName) {
            case "callJsAsyncMethod": {
                // The argument key is spelled "jsBridgeIndentify", and the Dart side must send
                // exactly that key.
                final String bifrostIdentify = call.getStringArgument("jsBridgeIndentify");
                String moduleName = call.getStringArgument("moduleName");
                String methodName2 = call.getStringArgument("methodName");
                Object param = call.getArgument("param");
                // All three strings are required, and the details echo them by concatenation. For
                // example, a missing moduleName gives
                // "jsBridgeIndentify:HOMEPAGEmoduleName:nullmethodName:x".
                if (TextUtils.isEmpty(bifrostIdentify) || TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName2)) {
                    call.error(null, "some params cannot null", "jsBridgeIndentify:" + bifrostIdentify + "moduleName:" + moduleName + "methodName:" + methodName2);
                    return;
                }
                JSBridge bridge = getJsBridge(bifrostIdentify);
                // A missing bridge, such as for any identifier other than "HOMEPAGE", is answered
                // through success with a failed envelope, not through call.error.
                if (bridge == null) {
                    call.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData(null, "未获得到jsbridge")));
                    return;
                }
                // The pending call is answered only from inside this callback; param is passed
                // through exactly as it arrived from Dart.
                bridge.invokeJSAsyncMethod(moduleName, methodName2, param, new NaitveCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void invoke(String s) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }
                        Map<String, Object> map = new HashMap<>();
                        // The JS result is passed on as a raw string under "data", with no
                        // parsing.
                        map.put("data", s);
                        call.success(ProtocolHelper.getResponseData(true, map, null));
                    }
                });
            }
            break;
            case "registerEventListener": {
                final String bifrostIdentify2 = call.getStringArgument("jsBridgeIndentify");
                // Despite its name, this holds the "moduleName" argument; it is the JS event name
                // to listen for and is echoed back in each event.
                final String methodName3 = call.getStringArgument("moduleName");
                if (TextUtils.isEmpty(bifrostIdentify2) || TextUtils.isEmpty(methodName3)) {
                    call.error(null, "some params cannot null", "jsBridgeIndentify:" + bifrostIdentify2 + "moduleName:" + methodName3);
                    return;
                }
                JSBridge bridge2 = getJsBridge(bifrostIdentify2);
                if (bridge2 == null) {
                    call.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData(null, "未获得到jsbridge")));
                    return;
                }
                // The stream must exist before the listener is added, because the runnable below
                // dereferences it whenever an event fires.
                if (mMessageEventPlugin == null) {
                    mMessageEventPlugin = new FlutterEventPlugin(mFlutterEngine, moduleName(), "NativeBifrostEvent");
                }
                bridge2.registerEventListener(methodName3, new JSBridge.JsEventListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleJsEvent(final String data) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("9e09c55a", new Object[]{this, data});
                            return;
                        }
                        Log.i("flutter", "收到js事件");
                        // Flutter platform channel messages must be sent from the platform main
                        // thread, so each JS event is posted there before it is forwarded.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                Log.i("flutter", "开始发送给flutter");
                                Map<String, Object> map = new HashMap<>();
                                map.put("moduleName", methodName3);
                                map.put("data", data);
                                mMessageEventPlugin.success(map);
                            }
                        });
                    }
                });
                // Confirms the registration at once; events then arrive separately on the stream.
                call.success(ProtocolHelper.getResponseData(true, null, null));
            }
            break;
            default:
                call.notImplemented();
        }
    }

    /**
     * Resolves a bridge identifier. An empty string returns null straight away; otherwise the
     * string is converted to an instance type and BFInstanceManager is queried with a null
     * callback.
     */
    private JSBridge getJsBridge(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSBridge) ipChange.ipc$dispatch("79f18eb6", new Object[]{this, moduleName});
        }
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        JSBridge bridge = BFInstanceManager.getInstance().getBridgeByType(convertToJsBridgeIdentify(moduleName), (BFInstanceManager.GetJsBridgeCallback) null);
        return bridge;
    }

    /**
     * Only the exact string "HOMEPAGE" maps to an instance type; anything else, including
     * "homepage", yields null.
     */
    private BFInstanceManager.BF_INSTANCE_TYPE convertToJsBridgeIdentify(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BFInstanceManager.BF_INSTANCE_TYPE) ipChange.ipc$dispatch("21b8da2a", new Object[]{this, moduleName});
        }
        if ("HOMEPAGE".equals(moduleName)) {
            return BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE;
        }
        return null;
    }

    /**
     * Dispatcher entry to the superclass registerWith; any string whose hash does not match throws
     * InstantReloadException, and os[0] must be the FlutterEngine.
     */
    public static Object ipc$super(FlutterNativeBifrostPlugin plugin, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != 144788716) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/components/hybrid/flutter/FlutterNativeBifrostPlugin"));
        }
        plugin.super$registerWith((FlutterEngine) os[0]);
        return null;
    }

    /**
     * Wraps super.registerWith so that the static ipc$super can reach it.
     */
    private void super$registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }
}
