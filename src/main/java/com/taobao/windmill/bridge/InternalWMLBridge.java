/*
 * Implements AppBridge by forwarding each app-lifecycle and JS-execution call to a native method
 * of the "localjscruntime" library, which the constructor loads. Calls that receive UTF-8 byte
 * payloads decode them into strings and pass them to the WMLBridgeManager singleton. JS exceptions
 * are logged and, when a CrashReporter service is registered, reported with a crash-dump file path
 * under the app's private storage.
 */
package com.taobao.windmill.bridge;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Map;

import unnamed.AppBridge;
import unnamed.CrashReporter;
import unnamed.GlobalContext;
import unnamed.JsArgument;
import com.taobao.windmill.bridge.WMLBridgeManager;
import unnamed.ServiceLocator2;

public class InternalWMLBridge implements AppBridge, Serializable{

  private static final String TAG = "WRuntime-InternalWMLBridge";

  public static final int TYPE_EXECJS_ERROR = 1;//执行JS失败时上报
  public static final int TYPE_NATIVE_CRASH = 2;

  public InternalWMLBridge() {
    try {
      Log.d(TAG, "Ready to load so");
      // Throwable is caught because a failed load raises UnsatisfiedLinkError, an Error and not an
      // Exception. The failure is only logged.
      System.loadLibrary("localjscruntime");
    } catch (Throwable e) {
      Log.e(TAG,"init exception:",e);
    }
  }

  /**
   * frameworkName is not forwarded; the native call gets runtimeID, appID and framework in that
   * order.
   */
  public int injectAppFramework(long runtimeID,String appID, String framework, String frameworkName) {
    return nativeInjectAppFramework(runtimeID,appID,framework);
  }

  @Override
  public int initAppFramework(String appID, String framework, String framework_fix, JsArgument[] options) {
    // framework_fix is not passed on to native code.
    return nativeInitAppFramework(appID, framework, options);
  }

  @Override
  public int createAppContext(String appID, String functionID, Map<String, Object> params) {
    return nativeCreateAppContext(appID, functionID, params);
  }

  @Override
  public int execJsOnApp(String appID, String functionID, JsArgument[] options) {
    return nativeExecJsOnApp(appID, functionID, options);
  }

  public byte[] execJsOnAppWithResult(String appID, String functionID, Map<String, Object> options) {
    // The native result bytes are returned undecoded.
    return nativeExecJsOnAppWithResult(appID, functionID, options);
  }


  @Override
  public int destoryAppContext(String appID) {
    return nativeDestoryAppContext(appID);
  }

  public void postMessage(String appID, byte[] data) {
    // The bytes are decoded as UTF-8, and null data throws. WMLBridgeManager takes handlerName before
    // clientID.
    String rawData = new String(data, Charset.forName("UTF-8"));
    WMLBridgeManager.getInstance().postMessage(appID, rawData);
  }

  public void dispatchMessage(String clientID, String handlerName, byte[] data, String callback) {
    String rawData = new String(data, Charset.forName("UTF-8"));
    // callback is passed through unchanged.
    WMLBridgeManager.getInstance().dispatchMessage(handlerName, clientID, rawData, callback);
  }

  public byte[] dispatchMessageSync(String clientID, String handlerName, byte[] data) {
    String rawData = new String(data, Charset.forName("UTF-8"));
    // The manager's reply bytes are returned as-is.
    return WMLBridgeManager.getInstance().invokeSync(handlerName, clientID, rawData);
  }

  public void reportJSException(int type,String appID, String func, String exception) {
    // A null exception throws here, before any report is made.
    Log.e(TAG,exception.length()+" reportJSException instanceId:"+appID+"func: "+func+"exception: "+exception.length());
    CrashReporter crashReporter = ServiceLocator2.getService(CrashReporter.class);
    // With no reporter registered, the exception is only logged.
    if (crashReporter != null) {
      crashReporter.report(type,appID,func,exception,getCrashFilePath());
    }
  }

  /**
   * Returns "" when there is no global context. Otherwise getDir creates the private directory if
   * needed, which Android names with an "app_" prefix, and the dump file name is appended.
   */
  static String  getCrashFilePath() {
    String crashPath = "";

    Context mContext = GlobalContext.getContext();
    if (mContext != null) {
      File dir = mContext.getDir("windmill_jsc_crash", Context.MODE_PRIVATE);
      crashPath = dir == null ? "" : dir.getAbsolutePath() + "/crash_dump.log";
    }
    return crashPath;
  }

  //inject jssource
  private native int nativeInjectAppFramework(long JSEngine,String framework,String jsSource);

  // initialize the framework
  private native int nativeInitAppFramework(String appID, String framework, JsArgument[] options);

  // Launch a new app
  private native int nativeCreateAppContext(String appID, String scripts, Map<String, Object> options);

  // Execute some js on app
  private native int nativeExecJsOnApp(String appID, String js, JsArgument[] args);

  /**
   * Like nativeExecJsOnApp, but returns the result as bytes.
   */
  private native byte[] nativeExecJsOnAppWithResult(String appID, String js, Map<String, Object> args);

  // Destroy an app
  private native int nativeDestoryAppContext(String appID);
}
