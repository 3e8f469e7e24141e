/*
 * Hosts a JavaScript context on the JSI engine for the bridge. initJsContext loads the native
 * library, creates an engine and context, installs an uncaught-error listener and reports success
 * or failure to the init listener. initJSObject then reads a global root object whose properties
 * are the manager objects. callFunction resolves and caches functions per manager registered
 * through addManagerContext, calls them with string arguments and turns object results into a
 * JSON-like string. Most engine work runs between creating an EngineScope and calling exit, and
 * garbageCollect drops the context, the shared thread and all caches.
 */
package com.milavan.bifrost.jsbridge.jsengine.jsi;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.jsi.standard.Events;
import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.JSEngine;
import com.alibaba.jsi.standard.js.EngineScope;
import com.alibaba.jsi.standard.js.JSArray;
import com.alibaba.jsi.standard.js.JSException;
import com.alibaba.jsi.standard.js.JSFunction;
import com.alibaba.jsi.standard.js.JSObject;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.util.BifrostMonitorHelper;

import java.util.HashMap;
import java.util.Map;

public class JsiJsContextListenerImpl implements JsContextListener {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Base for the context title, the fallback engine-name prefix and the script key that
     * evaluateJs passes.
     */
    private String mJsTitle = "bifrost_js";

    private JSBridge.Builder.ExceptionHandler mExceptionHandle;
    private JSBridge.JsContextInitListener mJsContextInitListener;


    /**
     * Manager name to JSObject resolved from mNativeModuleInterface; a null result is stored too,
     * but a null entry counts as a miss and is looked up again.
     */
    private Map<String, JSObject> mManagerContextMap = new HashMap<>();
    /**
     * Per-manager cache of function name to JSFunction; callFunction only proceeds for managers
     * that have an entry, which addManagerContext creates empty.
     */
    private Map<String, Map<String, JSFunction>> mManagerFunctionMap = new HashMap<>();

    private JSEngine mJSEngine;
    private JSContext mJSContext;
    private String mJSThreadName;
    private JsiJsFunctionListenerImpl mJsFunctionListener;

    /**
     * Static, so one "JSIInstance" thread is shared by every instance until garbageCollect quits
     * its looper and clears the field.
     */
    public static Handler mJSHandler;

    /**
     * Root object read from a global in initJSObject; manager objects are its properties, and it
     * stays null if that global is missing.
     */
    public JSObject mNativeModuleInterface;

    @Override
    public void initJsContext(final Context context, final String jsThreadName, Bundle initParams) {
        mJSThreadName = jsThreadName;
        // The thread is created only when no earlier instance left one running.
        if (mJSHandler == null) {
            HandlerThread jsiJSThread = new HandlerThread("JSIInstance");
            jsiJSThread.start();
            mJSHandler = new Handler(jsiJSThread.getLooper());
        }
        // Defaults to an empty bundle so loadSo always gets non-null params.
        if (initParams == null) {
            initParams = new Bundle();
        }
        // If the native library fails to load, no engine or context is created, so mJSContext
        // stays null and evaluateJs and initJSObject do nothing but return or report.
        try {
            JSEngine.loadSo(context, initParams);
        } catch (Throwable e) {
            String errMsg = "JSEngine loadSo exception";
            if (!TextUtils.isEmpty(e.getMessage())) {
                errMsg = e.getMessage();
            }
            degradeWhenInitJsi("JSI_DEGRADE_TO_JSC");
            reportJavaException(errMsg);
            return;
        }
        reportLog(" JSEngine loadSo engine create success");
        // The thread name, or mJsTitle when it is empty, plus a random number, e.g. "worker"
        // becomes "worker4821".
        String jsEngineName = getJsEngineName(jsThreadName);
        Bundle engineCreateBundle = new Bundle();
        engineCreateBundle.putString("name", jsEngineName);
        engineCreateBundle.putString("version", "1.0");
        mJSEngine = JSEngine.createInstance(context, engineCreateBundle);
        reportLog(jsEngineName + " engine create success");
        mJSEngine.setEnableStats(true);
        // The scope must be open while the context is created and the listener installed; each
        // exit path below closes it before returning.
        EngineScope engineScope = new EngineScope(mJSEngine);
        // The millisecond suffix gives each context its own title.
        mJSContext = mJSEngine.createContext(mJsTitle + System.currentTimeMillis());
        reportLog(jsEngineName + " jscontext create success, jsThreadName is" + jsThreadName);

        // A context that is already disposed when created is treated as an init failure.
        if (mJSContext.isDisposed()) {
            engineScope.exit();
            degradeWhenInitJsi("JSI_INIT_FAIL");
            reportException(" jscontext isDisposed");
            return;
        }
        mJSContext.setEventListener(new Events() {
            @Override
            public boolean onUncaughtJSException(JSContext ctx, JSException e, int type) {
                JSValue val = e.getValue(ctx);
                String jsonString = "";
                if (null != val) {
                    jsonString = val.toString(ctx);
                    val.delete();
                }
                String exceptionText = "onUncaughtJSException:" +
                        "(type=" + type + ")," +
                        "(message=" + e.getMessage(ctx) + ")," +
                        "name:" + e.getName(ctx) + "," +
                        "values:" + jsonString + "," +
                        "stack:" + e.getStack(ctx) + "," +
                        "toString:" + e.toString(ctx);
                reportJavaException(exceptionText);
                e.delete();
                return true;
            }
        });
        engineScope.exit();
        // The monitor and the init listener hear about success only on this path.
        BifrostMonitorHelper.getInstance().jsContextInitComplete(jsThreadName);
        if (mJsContextInitListener != null) {
            mJsContextInitListener.onSuccess();
        }
    }

    /**
     * Does nothing without an init listener; the handler receives the degrade type only when both
     * are set.
     */
    private void degradeWhenInitJsi(String exceptionType) {
        if (mJsContextInitListener != null) {
            if (mExceptionHandle != null) {
                mExceptionHandle.javaExceptionHandler(exceptionType);

            }
            mJsContextInitListener.onFail();
        }
    }

    private String getJsEngineName(String jsThreadName) {
        // Math.random() * 10000 lies in [0, 10000) and the cast truncates, so the suffix ranges
        // over 1 to 10000.
        int random = (int) (Math.random() * 10000) + 1;
        if (!TextUtils.isEmpty(jsThreadName)) {
            return jsThreadName + random;
        }
        return mJsTitle + random;
    }

    public JSContext getJSContext() {
        return mJSContext;
    }

    @Override
    public void initJSObject() {
        // Requires a context from a successful initJsContext.
        if (mJSContext == null) {
            reportException("init jsEnventManager error,jscontext cant be null!");
            return;
        }
        // Created here, so getJsFunctionListener returns null until this runs.
        mJsFunctionListener = new JsiJsFunctionListenerImpl(this);
        EngineScope engineScope = new EngineScope(mJSEngine);

        // If the global is absent, mNativeModuleInterface stays null and every manager lookup
        // yields null.
        JSValue jsValue = mJSContext.getGlobal("bifrostContext_04123ec55fb343d9");
        mNativeModuleInterface = jsValue == null ? null : jsValue.asJSObject();
        engineScope.exit();
        reportLog("initJSObject  success");
    }

    @Override
    public void evaluateJs(String js) {
        if (mJSContext == null) {
            return;
        }
        executeJS(js, mJsTitle);
    }

    @Override
    public void setExceptionHandler(JSBridge.Builder.ExceptionHandler handler) {
        mExceptionHandle = handler;
    }

    @Override
    public void setJsContextInitListener(JSBridge.JsContextInitListener jsContextInitListener) {
        mJsContextInitListener = jsContextInitListener;
    }

    @Override
    public void clearExceptionHandler() {
        mExceptionHandle = null;
    }

    @Override
    public void garbageCollect() {
        reportLog("JSI garbageCollect");
        if (mJsFunctionListener != null) {
            mJsFunctionListener.garbageCollect();
        }
        mJSContext = null;
        try {
            if (null != mJSHandler) {
                if (null != mJSHandler.getLooper()) {
                    if (Build.VERSION.SDK_INT >= 18) {
                        // quitSafely, from API 18, lets messages already due run first; quit on
                        // older versions drops everything pending.
                        mJSHandler.getLooper().quitSafely();
                    } else {
                        mJSHandler.getLooper().quit();
                    }
                }
                mJSHandler = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mManagerContextMap.clear();
        mManagerFunctionMap.clear();
        clearExceptionHandler();
        mJsContextInitListener = null;
    }

    @Override
    public Object getPropertyObjectByKey(String managerName, String key) {
        JSValue jsValue = getPropertyJSValueByKey(managerName, key);
        if (null == jsValue) return null;
        jsValue.isJSObject();
        return null;
    }

    /**
     * Reports and returns null when the manager cannot be resolved; otherwise reads the key from
     * the manager object.
     */
    private JSValue getPropertyJSValueByKey(String managerName, String key) {
        JSObject manager = getManagerContext(managerName);
        if (null == manager) {
            reportException(managerName + "(managerName) is null,which key is:" + key);
            return null;
        }
        return manager.get(mJSContext, key);
    }

    public JSObject getManagerContext(String managerName) {
        JSObject jsObject = mManagerContextMap.get(managerName);
        if (null != jsObject) return jsObject;
        // A null or empty name skips the lookup and returns the cached value, normally null.
        if (null != managerName && managerName.length() != 0) {
            JSContext context = mJSContext;
            // Without a context nothing is cached, so a later call after init can still resolve
            // the name.
            if (null == context) return null;
            JSObject propertyMapObject = mNativeModuleInterface;
            JSValue jSValue = (null == propertyMapObject) ? null : propertyMapObject.get(context, managerName);
            jsObject = (null == jSValue) ? null : jSValue.asJSObject();
            mManagerContextMap.put(managerName, jsObject);
        }
        return jsObject;
    }

    @Override
    public String invokeJSFunction(String managerName, String functionName, Object... params) {
        return callFunction(managerName, functionName, params);
    }

    /**
     * Returns "" when the manager was never registered or the property is missing. Returns null,
     * with a report, when the property exists but is not a function.
     */
    private String callFunction(String managerName, String functionName, Object... args) {
        Map<String, JSFunction> functionMap = mManagerFunctionMap.get(managerName);
        EngineScope engineScope = new EngineScope(mJSEngine);
        try {
            String errorText = "";
            if (functionMap == null) return errorText;
            JSFunction jsFunction = functionMap.get(functionName);
            if (null == jsFunction) {
                JSValue jSValue = getPropertyJSValueByKey(managerName, functionName);
                if (null == jSValue) return errorText;
                jsFunction = jSValue.isFunction() ? ((JSFunction) jSValue) : null;
                // A non-function is stored as null, so the next call looks the property up again.
                functionMap.put(functionName, jsFunction);
            }
            JSValue[] jsvalues = null;
            // Each argument must be a String; any other type fails the cast with
            // ClassCastException.
            if (null != args && args.length > 0) {
                jsvalues = new JSValue[args.length];
                for (int i = 0; i < args.length; i++) {
                    jsvalues[i] = new JSString((String) args[i]);
                }
            }
            if (null == jsFunction) {
                reportException("invoke jsfunction is null,managerName is:" + managerName);
                return null;
            }
            // Called with a null receiver; a non-object result such as a string or number yields
            // "".
            JSValue callResult = jsFunction.call(mJSContext, null, jsvalues);
            if (callResult == null) return errorText;
            errorText = callResult.isJSObject() ? getJsonFromJSObject(callResult.asJSObject()) : errorText;
            callResult.delete();
            return errorText;
        } finally {
            // Runs on every return path above, so the scope is always exited.
            engineScope.exit();
        }
    }

    /**
     * Builds {"k":v,...} with quoted keys and each value's toString appended unquoted, e.g.
     * {a:1,b:true} gives {"a":1,"b":true}. An object with no listed properties gives "" rather
     * than "{}", because both braces are written only once a key exists.
     */
    private String getJsonFromJSObject(JSObject params) {
        if (null == params) return "";
        StringBuilder jsonStringBuilder = new StringBuilder();
        JSArray properties = params.getPropertyNames(mJSContext, 2L);

        int i;
        for (i = 0; i < properties.length(mJSContext); ++i) {
            if (i != 0) {
                jsonStringBuilder.append(",\"");
            } else {
                jsonStringBuilder.append("{\"");
            }
            JSValue key = properties.get(mJSContext, i);
            String keyString = key.toString(mJSContext);
            jsonStringBuilder.append(keyString + "\":");
            jsonStringBuilder.append(params.get(mJSContext, keyString).toString(mJSContext));
            key.delete();
        }

        if (i != 0) {
            jsonStringBuilder.append("}");
        }
        properties.delete();
        return jsonStringBuilder.toString();
    }

    @Override
    public void clearFunctionMap(String managerName) {
        // The entry is set to null rather than removed, so callFunction returns "" for that
        // manager until addManagerContext runs again.
        Map<String, JSFunction> functionMap = mManagerFunctionMap.get(managerName);
        if (null != functionMap) {
            mManagerFunctionMap.put(managerName, null);
        }
    }

    @Override
    public JsFunctionListener getJsFunctionListener() {
        return mJsFunctionListener;
    }

    @Override
    public void addManagerContext(String s) {
        mManagerFunctionMap.put(s, new HashMap<String, JSFunction>());
    }

    @Override
    public String getJSThreadName() {
        return mJSThreadName;
    }

    /**
     * Expects mJSContext to be set; evaluateJs checks this before calling.
     */
    public void executeJS(String js, String key) {
        if (mJSContext.getJSEngine().isDisposed()) {
            reportException("JSI JSEngine disposed");
            return;
        }
        if (mJSContext.isDisposed()) {
            reportException("JSI JSContext disposed");
            return;
        }
        EngineScope engineScope = new EngineScope(mJSEngine);
        try {
            // Each script starts by declaring the root global as null, so initJSObject finds an
            // object only if the script itself assigns one.
            js = "var bifrostContext_04123ec55fb343d9 = null;"  + js;
            JSValue value = mJSContext.executeJS(js, key);
            // A pending exception is reported with name, message and stack; a null result with no
            // exception is reported as "unexpected error".
            if (mJSContext.hasException()) {
                JSException exception = mJSContext.getException();
                if (exception != null) {
                    String name = exception.getName(mJSContext);
                    String message = exception.getMessage(mJSContext);
                    String stack = exception.getStack(mJSContext);
                    exception.delete();
                    reportException("name: " + name + "\n" + "message: " + message + "\n" + "stack: " + stack);
                }
            } else if (value != null) {
                reportLog("evaluate js success(rtn):" + value.toString(mJSContext));
            } else {
                reportException("unexpected error");
            }
            if (value != null) {
                value.delete();
            }
        } finally {
            engineScope.exit();
        }
    }

    /**
     * Always logs to logcat; the handler gets the message only when it is set and the message is
     * non-empty.
     */
    public void reportLog(String message) {
        if (mExceptionHandle != null && !TextUtils.isEmpty(message)) {
            mExceptionHandle.jsLogHandler(TAG + "_log:" + message);
        }
        Log.i(TAG, message);
    }

    /**
     * Goes to jsExceptionHandler, for errors from script or engine state, prefixed "JSI ".
     */
    private void reportException(String exception) {
        Log.e(TAG, exception);
        if (mExceptionHandle != null && !TextUtils.isEmpty(exception)) {
            mExceptionHandle.jsLogHandler(TAG + "_exception:" + exception);
            mExceptionHandle.jsExceptionHandler("JSI " + exception);
        }
    }

    /**
     * Goes to javaExceptionHandler instead, used for load failures and uncaught JS errors from the
     * listener.
     */
    private void reportJavaException(String exception) {
        Log.e(TAG, exception);
        if (mExceptionHandle != null && !TextUtils.isEmpty(exception)) {
            mExceptionHandle.jsLogHandler(TAG + "_exception:" + exception);
            mExceptionHandle.javaExceptionHandler("JSI " + exception);
        }
    }
}
