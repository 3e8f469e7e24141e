/*
 * Exposes native module methods to a script HybridManager object and routes script calls back to
 * them. Registration stores each method in a static map keyed by module name, an underscore and
 * method name, then sends the module list with sync flags to script as JSON. Script calls the two
 * bound functions with a JSON event naming module and method. Sync calls run on the main thread
 * and return a JSON result, while async calls are posted to the main thread and answer later
 * through sendResult. bindSyncMethod and bindAsyncMethod do nothing unless hybridObject and owner
 * are already set when the constructor calls them.
 */
package unnamed;

import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;
import com.milavan.wireless.jsbridge.thread.ExecuteThreadType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HybridBridge extends EngineBridge {

    /**
     * Null when the context has no HybridManager, which turns registration, binding and sendResult
     * into no-ops.
     */
    private JSObject hybridObject;
    private JSFunction asyncCallback;
    /**
     * Static, so entries are shared by every bridge instance; a later registration with the same
     * key replaces the earlier one.
     */
    private static Map<String, ModuleMethod> hybridMethods = new HashMap<>();

    public HybridBridge(BridgeContext context){
        super(context);
        bindSyncMethod();
        bindAsyncMethod();
    }

    @Override
    protected void bindEngine(){
        // Each step guards against a null from the step before, leaving the fields null instead of
        // throwing.
        JSValue managerValue = context == null ? null : context.property("HybridManager");
        hybridObject = managerValue == null ? null : managerValue.toObject();
        asyncCallback = JsFunctionUtils.toJsFunction(hybridObject == null ? null : hybridObject.property("invokeNativeAsyncMethodCallBackUseJson"));
    }

    /**
     * Registers each method natively first, then makes one call to registerHybridUseJson with a
     * map of module to method name to flags. Example: module "ui" with sync method "toast" sends
     * {"ui":{"toast":{"isSync":"true"}}}. A null or empty list, or a script without that function,
     * sends nothing.
     */
    public void registerHybridModules(List<ModuleBinding> modules){
        if(hybridObject == null || modules == null || modules.size() <= 0) return;
        JSFunction registerMethod = JsFunctionUtils.toJsFunction(hybridObject.property("registerHybridUseJson"));
        if(registerMethod != null){
            Map<String, Map<String, Map<String, String>>> registerResult = new HashMap<>();
            for(ModuleBinding mb : modules){
                Map<String, Map<String, String>> methodResult = new HashMap<>();
                // A module with no methods is still sent, with an empty method map.
                if(mb.methods != null && mb.methods.size() > 0){
                    for(MethodEntry method : mb.methods){
                        HybridBridge.registerMethod(mb.moduleName, mb.module, method.method);
                        Map<String, String> flags = new HashMap<>();
                        // A type other than SYNC_METHOD or ASYNC_METHOD stores null for isSync.
                        flags.put("isSync", method.type == JsMethodType.SYNC_METHOD ? "true" : (method.type == JsMethodType.ASYNC_METHOD ? "false" : null));
                        methodResult.put(method.method.getName(), flags);
                    }
                }
                registerResult.put(mb.moduleName, methodResult);
            }
            registerMethod.call(null, JSON.toJSONString(registerResult));
        }
    }

    public void bindSyncMethod(){
        if(hybridObject == null || owner == null) return;
        hybridObject.property("invokeNativeSyncMethodUseJson", new JSFunction(owner, "invokeNativeSyncMethod"){
            // The event must be a JSON object with moduleName and methodName; param is passed
            // unchanged as the only argument. Returns null when the event is empty, a name is
            // missing, the method is unknown or parsing throws.
            public String invokeNativeSyncMethod(String event, String param){
                try{
                    Map map = JSON.parseObject(event, Map.class);
                    if(map != null && map.size() > 0){
                        Object moduleNameObj = map.get("moduleName");
                        String moduleName = moduleNameObj == null ? null : moduleNameObj.toString();
                        Object methodNameObj = map.get("methodName");
                        String methodName = methodNameObj == null ? null : methodNameObj.toString();
                        if(TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)){
                            return null;
                        }
                        final ModuleMethod moduleMethod = findMethod(moduleName, methodName);
                        if(moduleMethod != null){
                            // Blocks the calling thread until the main thread has run the method;
                            // on the main thread itself the method runs directly.
                            Object result = JsWorkQueue.getInstance().runSync(ExecuteThreadType.MAIN_THREAD, new ResultAction() {
                                @Override
                                public Object call() {
                                    try{
                                        // The native method must accept a single String;
                                        // reflection failures are logged and give a null result.
                                        return moduleMethod.method.invoke(moduleMethod.module, param);
                                    }catch (IllegalAccessException e){
                                        Log.e("jsManager", "js invoke hybrid error", e);
                                    }catch (InvocationTargetException e){
                                        Log.e("jsManager", "js invoke hybrid error", e);
                                    }
                                    return null;
                                }
                            });
                            return JSON.toJSONString(result);
                        }
                    }
                }catch (Exception e){
                    Log.w("jsManager", "parse param error", e);
                }
                return null;
            }
        });
    }

    public void bindAsyncMethod(){
        if(hybridObject == null || owner == null) return;
        hybridObject.property("invokeNativeAsyncMethodUseJson", new JSFunction(owner, "invokeNativeAsyncMethod"){
            // Like the sync entry point but also requires callID. Script always gets null back
            // here, and the real answer comes later through sendResult, either via the
            // BridgeCallback or on failure.
            public Object invokeNativeAsyncMethod(String event, final String param){
                try{
                    Map map = JSON.parseObject(event, Map.class);
                    if(map != null && map.size() > 0){
                        Object moduleNameObj = map.get("moduleName");
                        final String moduleName = moduleNameObj == null ? null : moduleNameObj.toString();
                        Object methodNameObj = map.get("methodName");
                        final String methodName = methodNameObj == null ? null : methodNameObj.toString();
                        Object callIdObj = map.get("callID");
                        final String callId = callIdObj == null ? null : callIdObj.toString();
                        if(TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName) || TextUtils.isEmpty(callId)){
                            return null;
                        }

                        final ModuleMethod moduleMethod = findMethod(moduleName, methodName);
                        if(moduleMethod != null){
                            // Posted so script is not blocked; if the caller is already on the
                            // main thread, postToMain runs it at once.
                            JsWorkQueue.getInstance().postOn(ExecuteThreadType.MAIN_THREAD, new Action() {
                                @Override
                                public void execute() {
                                    BridgeCallback callback = new BridgeCallback(HybridBridge.this, moduleName, methodName, callId);
                                    try{
                                        // The native method must accept (String, BridgeCallback);
                                        // on reflection failure a null result is still sent for
                                        // this callID so the script gets a reply.
                                        moduleMethod.method.invoke(moduleMethod.module, param, callback);
                                    }catch (IllegalAccessException e){
                                        Log.e("jsManager", "js invoke hybrid error", e);
                                        sendResult(moduleName, methodName, callId, null);
                                    }catch (InvocationTargetException e){
                                        Log.e("jsManager", "js invoke hybrid error", e);
                                        sendResult(moduleName, methodName, callId, null);
                                    }
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    Log.w("jsManager", "parse param error", e);
                }
                return null;
            }
        });
    }

    /**
     * Packs module, method and callID into a map and hands it with the JSON-encoded result to the
     * script callback on the worker queue, so it can be called from any thread. The result is
     * dropped without notice when the manager object, owner or callback is missing.
     */
    public void sendResult(String moduleName, String methodName, String callId, final Object result){
        if(hybridObject == null || owner == null || asyncCallback == null){
            return;
        }else{
            Map callInfo = new HashMap();
            callInfo.put("moduleName", moduleName);
            callInfo.put("methodName", methodName);
            callInfo.put("callID", callId);
            final Map finalCallInfo = callInfo;
            if(asyncCallback != null){
                JsWorkQueue.getInstance().post(new Action() {
                    @Override
                    public void execute() {
                        asyncCallback.call(null, JSON.toJSONString(finalCallInfo), JSON.toJSONString(result));
                    }
                });
            }
        }
    }

    /**
     * Ignores a null module or method or an empty module name.
     */
    public static void registerMethod(String moduleName, JsModule module, Method method){
        if(module == null || method == null || TextUtils.isEmpty(moduleName)) return;
        hybridMethods.put(moduleName + "_" + method.getName(), new ModuleMethod(module, method));
    }

    /**
     * Returns null for empty names or an unknown key; the key is built the same way as in
     * registerMethod.
     */
    public static ModuleMethod findMethod(String moduleName, String methodName){
        if(TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(methodName)) return null;
        return hybridMethods.get(moduleName + "_" + methodName);
    }

}
