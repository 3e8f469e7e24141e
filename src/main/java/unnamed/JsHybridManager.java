/*
 * Lets native code call hybrid methods registered by JS and delivers their results to native
 * callbacks. loadRegisterDic copies JS's registerDic, a module to method to description map, into
 * native memory. invokeJsSync checks a request against that copy, stores the callback under a key
 * built from module, method and a running call counter, then calls JS's
 * invokeJSAsyncMethodUseJson. When JS later calls the installed invokeJSAsyncMethodCallBackUseJson
 * with the same module, method and callID, the matching callback is removed and given the
 * response.
 */
package unnamed;

import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

public class JsHybridManager extends JsManagerBase {

    private JSObject hybridObject;
    private JSFunction asyncFunction;
    private JSFunction syncFunction;

    /**
     * Null until loadRegisterDic finds a non-empty dictionary; invokeJsSync refuses every call
     * while it is null or empty.
     */
    private Map<String, Map<String, Map<String, String>>> registerDic;
    /**
     * Field initializers run after the base constructor, so this map is created after
     * initJsObjects has installed the JS callback. That works because the callback reads the field
     * only when JS invokes it later.
     */
    private Map<String, JsCallback> pendingCallbacks = new HashMap();

    /**
     * Source of callIDs: 0 for the first call, then 1, 2 and so on for the life of this manager.
     */
    private long callCounter = 0;

    public JsHybridManager(JsBridgeContext bridge, String fallbackName) {
        super(bridge, fallbackName);
    }

    @Override
    protected void initJsObjects() {
        JSValue jsValue = nativeModuleObject == null ? null : nativeModuleObject.property("JSHybridManager");
        hybridObject = jsValue == null ? null : jsValue.toObject();

        syncFunction = JsFunctionUtils.toJsFunction(hybridObject == null ? null : hybridObject.property("invokeJSSyncMethodUseJson"));
        asyncFunction = JsFunctionUtils.toJsFunction(hybridObject == null ? null : hybridObject.property("invokeJSAsyncMethodUseJson"));

        if (hybridObject == null) {
            return;
        }

        hybridObject.property("invokeJSAsyncMethodCallBackUseJson", new JSFunction(jsContext, "invokeJSAsyncMethodCallBack") {
            // The key is rebuilt from the JSON JS sends back, so JS must echo moduleName,
            // methodName and callID exactly as invokeJsSync sent them; a missing field becomes an
            // empty string and matches no pending call.
            public void invokeJSAsyncMethodCallBack(String params, String response) {
                try {
                    Map parameters = JSON.parseObject(params, Map.class);
                    if (parameters == null || parameters.size() <= 0) {
                        return;
                    }
                    String moduleName = parameters.get("moduleName") == null ? "" : parameters.get("moduleName").toString();
                    String methodName = parameters.get("methodName") == null ? "" : parameters.get("methodName").toString();
                    String callerId = parameters.get("callID") == null ? "" : parameters.get("callID").toString();
                    JsCallback callback = pendingCallbacks.get(joinCallKey(moduleName, methodName, callerId));
                    if (callback != null) {
                        // Removing the entry before invoking limits each callback to one result,
                        // even if JS replies twice with the same callID.
                        pendingCallbacks.remove(joinCallKey(moduleName, methodName, callerId));
                        callback.onResult(response);
                    }
                } catch (Exception e) {
                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                    Log.w(TAG, "parse param error", e);
                }
            }
        });
    }

    /**
     * 从js的JSHybridManager.registerDic加载已经注册好的hybrid方法
     */
    public void loadRegisterDic() {
        if (hybridObject == null) {
            return;
        }

        JSValue property = hybridObject.property("registerDic");
        // The property is read once for this check and again for its JSON; a missing or empty
        // value leaves any dictionary loaded earlier in place.
        if (property == null || TextUtils.isEmpty(property.toJSON())) {
            return;
        }
        String registerDic = hybridObject.property("registerDic").toJSON();
        if (TextUtils.isEmpty(registerDic)) {
            return;
        }

        try {
            Map<String, Map<String, Map<String, String>>> jsHybrids = JSON.parseObject(registerDic, Map.class);
            // An empty parsed map is ignored too, so a reload can replace the dictionary but never
            // clear it.
            if (jsHybrids != null && jsHybrids.size() > 0) {
                setRegisterDic(jsHybrids);
            }
        } catch (Exception e) {
            CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
            Log.w(TAG, "parse registerDic error", e);
        }
    }

    /**
     * 调用js注册的异步hybrid方法，结果通过callback返回
     */
    public JsResponse invokeJsSync(String moduleName, String methodName, Object params, JsCallback callback) {
        // A callback is required because the result comes back only through it; missing arguments
        // give a failed response with the parameter-exception code.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName) || callback == null) {
            Log.w(TAG, String.format("invokeJSAsyncMethod error,param error [moduleName] %1s [methodName] %2s", moduleName, methodName));
            return new JsResponse(false, JsResponseCodeType.CNJSResponseParameterException);
        }

        if (getRegisterDic() == null || getRegisterDic().size() == 0) {
            Log.i(TAG, "js not register any hybrid to native, you sure? please check js code");
            return new JsResponse(false, JsResponseCodeType.CNJSResponseEventUnRegister);
        }

        Map<String, Map<String, String>> jsModule = getRegisterDic().get(moduleName);

        if (jsModule == null || jsModule.size() <= 0) {
            Exception exception = new Exception(String.format("invokeJSAsyncMethod error,no such moduleName registerd, [moduleName] %1s", moduleName));
            CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), exception);
            Log.w(TAG, String.format("invokeJSAsyncMethod error,no such moduleName registerd, [moduleName] %1s", moduleName));
            return JsResponse.empty();
        }

        // 根据方法名获取方法的描述信息
        Map<String, String> methodDescription = jsModule.get(methodName);

        if (methodDescription == null || methodDescription.size() <= 0) {
            Exception exception = new Exception(String.format("invokeJSAsyncMethod error,no such methodName registerd, [methodName] %1s", methodName));
            CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), exception);
            Log.w(TAG, String.format("invokeJSAsyncMethod error,no such methodName registerd, [methodName] %1s", methodName));
            return JsResponse.empty();
        }

        // Only methods whose description has isSync equal to the exact string "false" get past
        // here; "true", a missing value or any other text stops the call.
        if (!"false".equals(methodDescription.get("isSync"))) {
            Exception exception = new Exception(String.format("invokeJSAsyncMethod error,it's not a sync method, [moduleName] %1s [methodName] %2s", moduleName, methodName));
            CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), exception);
            Log.w(TAG, String.format("invokeJSAsyncMethod error,it's not a sync method, [moduleName] %1s [methodName] %2s", moduleName, methodName));
            return JsResponse.empty();
        }

        // js未提供invokeJSAsyncMethodUseJson
        if (asyncFunction == null) {
            Exception exception = new Exception("init invokeJSAsyncMethod error,mInvokeJSSyncMethodJsFunction in null");
            CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), exception);
            Log.w(TAG, "init invokeJSAsyncMethod error,mInvokeJSSyncMethodJsFunction in null");
            return JsResponse.empty();
        }

        // Example: with callCounter at 3, calling module "user", method "login" sends
        // {moduleName:"user", methodName:"login", callID:"3"}, stores the callback under
        // "user_login_3" and leaves the counter at 4.
        Map desc = new HashMap();
        desc.put("moduleName", moduleName);
        desc.put("methodName", methodName);
        desc.put("callID", String.valueOf(callCounter));
        String callKey = joinCallKey(moduleName, methodName, String.valueOf(callCounter));
        // The callback is stored before the JS call, so a reply that arrives while the call is
        // still running can already find it.
        pendingCallbacks.put(callKey, callback);
        callCounter++;

        JSValue jsValue = null;
        try {
            jsValue = asyncFunction.call(null, JSON.toJSONString(desc), JSON.toJSONString(params));
            // JS's immediate return, if it has JSON content, is parsed into the response given to
            // the caller; otherwise an empty response is returned, and the result still comes
            // through the callback.
            if (jsValue != null && !TextUtils.isEmpty(jsValue.toJSON())) {
                return JSON.parseObject(jsValue.toJSON(), JsResponse.class);
            }
        } catch (Exception e) {
            // Only a failed call drops the callback; after a reply that does not parse, JS still
            // delivers the result.
            if (jsValue == null) {
                pendingCallbacks.remove(callKey);
            }
            CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
            Log.w(TAG, String.format("the js hybird response should return in rule, [moduleName] %1s [methodName] %2s", moduleName, methodName), e);
            return JsResponse.empty();
        }
        return JsResponse.empty();
    }

    /**
     * Example: ("user", "login", "3") gives "user_login_3"; the request side and the reply side
     * both build keys this way.
     */
    private String joinCallKey(String moduleName, String methodName, String callerId) {
        return moduleName + "_" + methodName + "_" + callerId;
    }

    public void setRegisterDic(Map<String, Map<String, Map<String, String>>> dicObjectList) {
        this.registerDic = dicObjectList;
    }

    public Map<String, Map<String, Map<String, String>>> getRegisterDic() {
        return this.registerDic;
    }
}
