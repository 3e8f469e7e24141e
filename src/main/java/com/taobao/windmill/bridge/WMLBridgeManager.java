/*
 * Lazily creates one bridge manager that picks an IWMLBridge implementation and owns a dedicated
 * handler thread. It forwards JS calls and messages to the JsCallNativeBridge it holds.
 * dispatchMessage and postMessage queue their work on that thread and skip it when no
 * JsCallNativeBridge is set. invokeSync calls the bridge directly on the caller's thread and
 * returns a JSON reply.
 */
package com.taobao.windmill.bridge;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Forwards JS calls and messages to the native bridge on a dedicated bridge thread.
 */

public class WMLBridgeManager implements Handler.Callback {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile WMLBridgeManager instance;
    private static Class clazz_debugProxy;

    /**
     * Both flags are read once, by the constructor, so they must be set before the first
     * getInstance call; later changes do not alter the chosen bridge.
     */
    public static boolean sRemoteDebugMode = false;
    public static boolean debugFlag = false;

    private Object debugProxyInstance;

    private IWMLBridge bridge;
    private Handler handler;
    private WMLThread thread;
    private JsCallNativeBridge jsCallNativeBridge;

    public static WMLBridgeManager getInstance() {
        if (instance == null) {
            synchronized (WMLBridgeManager.class) {
                if (instance == null) {
                    instance = new WMLBridgeManager();
                }
            }
        }
        return instance;
    }

    private WMLBridgeManager() {
        initBridge(sRemoteDebugMode, debugFlag);
        thread = new WMLThread("WMLBridgeThread");
        handler = thread.getHandler();
    }

    private void initBridge(boolean remoteMode, boolean debug) {
        // Remote mode loads the debug proxy class by name and takes the bridge from its
        // getWMLBridge method, with debugProxyInstance as the receiver. Any failure is swallowed
        // and leaves bridge null.
        if (remoteMode) { // for remote debug
            try {
                if (clazz_debugProxy == null) {
                    clazz_debugProxy = Class.forName("com.taobao.weex.devtools.debug.DebugServerProxy");
                }
                if (clazz_debugProxy != null) {
                    Method method = clazz_debugProxy.getMethod("getWMLBridge");
                    if (method != null) {
                        bridge = (IWMLBridge) method.invoke(debugProxyInstance);
                    }
                }
            } catch (Throwable ignore) {
            }
        } else {
            // Keeps a bridge that is already set; otherwise builds the default one with the debug
            // flag.
            if (bridge == null) {
                bridge = new DefaultWMLBridge(debug);
            }
        }
    }

    public void dispatchMessage(final String appId, final String clientId, final String params, final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs rather than when it is posted, so a bridge set in
                // between is still used.
                if (jsCallNativeBridge != null) {
                    jsCallNativeBridge.invoke(appId, clientId, params, callback);
                    Log.d("WRuntime-WMLBridgeManager", "dispatchMessage: [" + appId + "#"+ clientId + "] params: " + params + ", callback: " + callback);
                }
            }
        });
    }

    /**
     * JS 同步调用
     * @param appId
     * @param method
     * @param params
     * @return
     */
    public byte[] invokeSync(String appId, String method, String params) {
        Object result = jsCallNativeBridge.invoke(appId, method, params, null);
        // Only a Map result is answered, wrapped as {"action":"CALLBACK","result":...} and encoded
        // as UTF-8; any other result, including null, gives null.
        if (result instanceof Map) {
            JSONObject respStatus = new JSONObject();
            respStatus.put("action", "CALLBACK");
            respStatus.put("result", result);
            return respStatus.toJSONString().getBytes(Charset.forName("UTF-8"));
        }
        return null;
    }

    public void postMessage(final String appId, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (jsCallNativeBridge != null) {
                    jsCallNativeBridge.postMessage(appId, data);
                    Log.d("WRuntime-WMLBridgeManager", "postMessage: [" + appId + "]" + " data: " + data);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
