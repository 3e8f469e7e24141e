/*
 * Mirrors the bridge pattern for AppBridgeWeex, taking WXJSObject arguments and forwarding each
 * call to a matching native method. Message calls decode UTF-8 payloads and hand them to the
 * WMLBridgeManager singleton. It loads no native library itself.
 */
package com.taobao.windmill.bridge;

import com.taobao.weex.bridge.WXJSObject;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Map;

import unnamed.AppBridgeWeex;
import com.taobao.windmill.bridge.WMLBridgeManager;

public class WMLBridge implements AppBridgeWeex, Serializable {

    /**
     * Has no body. Calling it only triggers this class's static initialization.
     */
    public static void init(){
    }

    @Override
    public int initAppFramework(String appID, String framework, String framework_fix, WXJSObject[] options) {
        // framework_fix is not forwarded.
        return nativeInitAppFramework(appID, framework, options);
    }

    @Override
    public int createAppContext(String appID, String functionID, Map<String, Object> params) {
        return nativeCreateAppContext(appID, functionID, params);
    }

    @Override
    public int execJsOnApp(String appID, String functionID, WXJSObject[] options) {
        return nativeExecJsOnApp(appID, functionID, options);
    }

    public byte[] execJsOnAppWithResult(String appID, String functionID, Map<String, Object> options) {
        // Returns the native result bytes without decoding.
        return nativeExecJsOnAppWithResult(appID, functionID, options);
    }


    @Override
    public int destoryAppContext(String appID) {
        return nativeDestoryAppContext(appID);
    }

    public void postMessage(String appID, byte[] data) {
        // Null data makes the String constructor throw NullPointerException.
        String rawData = new String(data, Charset.forName("UTF-8"));
        WMLBridgeManager.getInstance().postMessage(appID, rawData);
    }

    public void dispatchMessage(String clientID, String handlerName, byte[] data, String callback) {
        // WMLBridgeManager takes handlerName before clientID, the reverse of this method's
        // parameters.
        String rawData = new String(data, Charset.forName("UTF-8"));
        WMLBridgeManager.getInstance().dispatchMessage(handlerName, clientID, rawData, callback);
    }

    public byte[] dispatchMessageSync(String clientID, String handlerName, byte[] data) {
        String rawData = new String(data, Charset.forName("UTF-8"));
        // The reply bytes from invokeSync are returned unchanged.
        return WMLBridgeManager.getInstance().invokeSync(handlerName, clientID, rawData);
    }


    // initialize the framework
    private native int nativeInitAppFramework(String appID, String framework, WXJSObject[] options);

    // Launch a new app
    private native int nativeCreateAppContext(String appID, String scripts, Map<String, Object> options);

    // Execute some js on app
    private native int nativeExecJsOnApp(String appID, String js, WXJSObject[] args);

    /**
     * Same call as nativeExecJsOnApp, but the result comes back as a byte array.
     */
    private native byte[] nativeExecJsOnAppWithResult(String appID, String js, Map<String, Object> args);

    // Destroy an app
    private native int nativeDestoryAppContext(String appID);
}
