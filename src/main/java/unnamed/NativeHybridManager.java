/*
 * Exposes native hybrid methods to JS. registerHybrids records each method by reflection under
 * moduleName_methodName and tells JS which methods exist and whether each is sync or async. The
 * constructor installs two JS-callable entry points on JS's HybridManager. The sync entry runs the
 * native method on the main thread and returns its serialized result at once. The async entry
 * posts the method to the main thread with a callback object, and results return to JS through
 * sendAsyncResponse, which calls JS's invokeNativeAsyncMethodCallBackUseJson from the other worker
 * thread.
 */
package unnamed;

import com.milavan.bifrost.jsbridge.util.JsValueUtil;
import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.jsbridge.thread.ExecuteThreadType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

public class NativeHybridManager extends JsManagerBase {

    private JSObject hybridManager;
    private JSFunction callbackFunction;
    /**
     * Created after the base constructor has run initJsObjects; the JS entry points read it only
     * when called, by which time it exists.
     */
    private Map<String, HybridMethodEntry> hybridMethods = new HashMap();

    public NativeHybridManager(JsBridgeContext bridge, String fallbackName) {
        super(bridge, fallbackName);
        // These run after super() so that hybridManager, set by initJsObjects, is available; each
        // returns early when the JS HybridManager object or the context is missing.
        bindSyncMethods();
        bindAsyncMethods();
    }

    @Override
    protected void initJsObjects() {
        JSValue jsValue = nativeModuleObject == null ? null : nativeModuleObject.property("HybridManager");
        hybridManager = jsValue == null ? null : jsValue.toObject();

        callbackFunction = JsValueUtil.valueToFunction(hybridManager == null ? null : hybridManager.property("invokeNativeAsyncMethodCallBackUseJson"));
    }

    /**
     * 注册所有native hybrid方法
     */
    public void registerHybrids(List<BaseHybridModule> hybrids) {
        if (hybridManager == null || hybrids == null || hybrids.size() <= 0) {
            return;
        }

        JSFunction registerHybridUseJson = JsValueUtil.valueToFunction(hybridManager.property("registerHybridUseJson"));
        // Native entries are recorded only inside this branch, so if JS lacks
        // registerHybridUseJson, none of the methods can be found by the JS entry points either.
        if (registerHybridUseJson != null) {
            Map<String, Map<String, Map<String, String>>> views = new HashMap();

            for (BaseHybridModule module : hybrids) {
                // A module with no methods is still sent to JS, with an empty method map.
                Map<String, Map<String, String>> methods = new HashMap();

                if (module.methods != null && module.methods.size() > 0) {
                    for (JsMethodInfo entry : module.methods) {
                        addHybridMethod(module.moduleName, module.object, entry.method);
                        Map desc = new HashMap();
                        // Example: a SYNC_METHOD becomes {"isSync":"true"}, an ASYNC_METHOD
                        // {"isSync":"false"}, and any other type a null value.
                        desc.put("isSync", entry.type == JsMethodType.SYNC_METHOD ? "true" : (entry.type == JsMethodType.ASYNC_METHOD) ? "false" : null);
                        methods.put(entry.method.getName(), desc);
                    }
                }

                views.put(module.moduleName, methods);
            }
            // One call sends every module at once, as module name to method name to description.
            registerHybridUseJson.call(null, JSON.toJSONString(views));
        }
    }

    /**
     * 绑定HybridManager.invokeNativeSyncMethodUseJson
     */
    public void bindSyncMethods() {
        if (hybridManager == null || jsContext == null) {
            return;
        }

        JSFunction invokeNativeSyncMethodUseJson = new JSFunction(jsContext, "invokeNativeSyncMethod") {
            // JS passes a JSON object naming moduleName and methodName, plus args, which is
            // forwarded untouched as the native method's only argument.
            public String invokeNativeSyncMethod(String params, final String args) {
                try {
                    Map param = JSON.parseObject(params, Map.class);
                    if (param == null || param.size() <= 0) {
                        // Empty JSON returns null to JS, while a missing module or method name
                        // returns a failed result with the parameter-exception code.
                        return null;
                    }
                    String moduleName = param.get("moduleName") == null ? null : param.get("moduleName").toString();
                    String methodName = param.get("methodName") == null ? null : param.get("methodName").toString();
                    if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) {
                        return JSON.toJSONString(buildResult(false, null, JsResponseCodeType.CNJSResponseParameterException));
                    }

                    // 从hybridMethods中取出方法，在native主线程执行并等待结果
                    final HybridMethodEntry entry = findHybridMethod(moduleName, methodName);
                    if (entry != null) {
                        // Whatever the native method returns, or the failure map built below, is
                        // serialized to JSON for JS.
                        return JSON.toJSONString(JsBridgeWorkQueue.getInstance().executeForResult(ExecuteThreadType.MAIN_THREAD, new JsCallable() {
                            @Override
                            public Object call() {
                                try {
                                    return entry.method.invoke(entry.object, args);
                                } catch (IllegalAccessException e) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                                    Log.e(TAG, "js invoke hybrid error", e);
                                } catch (InvocationTargetException e) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                                    Log.e(TAG, "js invoke hybrid error", e);
                                }
                                // Reached only when reflection throws one of the two caught
                                // exceptions; a normal return leaves earlier.
                                return buildResult(false, null, JsResponseCodeType.CNJSResponseErrCNJSResponseMethodInexistenceor);
                            }
                        }));
                    }
                } catch (Exception e) {
                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                    Log.w(TAG, "parse param error", e);
                }
                // Also the answer for an unknown module and method pair, and for any exception
                // from parsing or serialization.
                return JSON.toJSONString(buildResult(false, null, JsResponseCodeType.CNJSResponseError));
            }
        };

        hybridManager.property("invokeNativeSyncMethodUseJson", invokeNativeSyncMethodUseJson);
    }

    /**
     * 绑定HybridManager.invokeNativeAsyncMethodUseJson
     */
    public void bindAsyncMethods() {
        if (hybridManager == null || jsContext == null) {
            return;
        }

        JSFunction invokeNativeAsyncMethodUseJson = new JSFunction(jsContext, "invokeNativeAsyncMethod") {
            // Returns null to JS in every case; the outcome is delivered later through
            // sendAsyncResponse with the same moduleName, methodName and callID.
            public Object invokeNativeAsyncMethod(String params, final String args) {
                try {
                    Map param = JSON.parseObject(params, Map.class);
                    if (param == null || param.size() <= 0) {
                        return null;
                    }
                    String moduleName = param.get("moduleName") == null ? null : param.get("moduleName").toString();
                    String methodName = param.get("methodName") == null ? null : param.get("methodName").toString();
                    String callId = param.get("callID") == null ? null : param.get("callID").toString();
                    // The callID is required because it is what lets JS match the later reply to
                    // this call.
                    if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName) || TextUtils.isEmpty(callId)) {
                        return null;
                    }

                    // 从hybridMethods中取出方法
                    final HybridMethodEntry entry = findHybridMethod(moduleName, methodName);
                    final String capturedModule = moduleName;
                    final String capturedMethod = methodName;
                    final String capturedCallId = callId;
                    // For an unknown module and method nothing is posted, so JS gets no reply for
                    // that callID.
                    if (entry != null) {
                        // 异步投递到native主线程执行，结果通过回调返回
                        JsBridgeWorkQueue.getInstance().postTo(ExecuteThreadType.MAIN_THREAD, new JsTask() {
                            @Override
                            public void execute() {
                                // 将异步的native hybrid回调封装一下
                                AsyncHybridCallback callback = new AsyncHybridCallback(NativeHybridManager.this, capturedModule, capturedMethod, capturedCallId);
                                try {
                                    entry.method.invoke(entry.object, args, callback);
                                } catch (IllegalAccessException e) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                                    Log.e(TAG, "js invoke hybrid error", e);
                                    // Reflection failures still answer JS with the method-missing
                                    // code, so the callID gets a reply even when the method never
                                    // ran.
                                    sendAsyncResponse(capturedModule, capturedMethod, capturedCallId, buildResult(false, null, JsResponseCodeType.CNJSResponseErrCNJSResponseMethodInexistenceor));
                                } catch (InvocationTargetException e) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                                    Log.e(TAG, "js invoke hybrid error", e);
                                    sendAsyncResponse(capturedModule, capturedMethod, capturedCallId, buildResult(false, null, JsResponseCodeType.CNJSResponseErrCNJSResponseMethodInexistenceor));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                    Log.w(TAG, "parse param error", e);
                }
                return null;
            }
        };
        hybridManager.property("invokeNativeAsyncMethodUseJson", invokeNativeAsyncMethodUseJson);
    }


    public void sendAsyncResponse(String moduleName, String methodName, String callID, final Object result) {
        // Without JS's callback function there is no way to answer, so the result is dropped
        // silently.
        if (hybridManager == null || jsContext == null || callbackFunction == null) {
            return;
        }

        final Map callInfo = new HashMap();
        callInfo.put("moduleName", moduleName);
        callInfo.put("methodName", methodName);
        callInfo.put("callID", callID);

        if (callbackFunction != null) {
            // The JS call is queued on the other worker thread, so the thread calling this method
            // never runs the JS call itself.
            JsBridgeWorkQueue.getInstance().post(new JsTask() {
                @Override
                public void execute() {
                    try {
                        // Both the call identity and the result are serialized, letting JS match
                        // the reply to its pending call by callID.
                        callbackFunction.call(null, JSON.toJSONString(callInfo), JSON.toJSONString(result));
                    } catch (Exception e) {
                        CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), new Exception(e));
                    }
                }
            });
        }
    }

    /**
     * 添加Hybrid方法到字典中,供js端调用
     */
    public void addHybridMethod(String moduleName, HybridHandler object, Method method) {
        // An empty module name is rejected here as well. The key is moduleName + "_" + method
        // name, for example "user_login", and a later method with the same name replaces the
        // earlier one.
        if (object == null || method == null || TextUtils.isEmpty(moduleName)) {
            return;
        }

        this.hybridMethods.put(moduleName + "_" + method.getName(), new HybridMethodEntry(object, method));
    }

    /**
     * 根据模块名和方法名取出方法
     */
    public HybridMethodEntry findHybridMethod(String moduleName, String methodName) {
        // Example: ("user", "login") looks up "user_login"; an empty name on either side returns
        // null without a lookup.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) {
            return null;
        } else {
            return hybridMethods.get(moduleName + "_" + methodName);
        }
    }
}
