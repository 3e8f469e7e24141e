/*
 * Carries events in both directions between native code and the JS EventManager object on the
 * native module. Native handlers are collected by reflection into a map keyed by module and method
 * name. A JS-callable function installed as sendEventToNativeUseJson looks a handler up by event
 * name and runs it on the main thread. In the other direction, registerJsEvents and sendEventToJs
 * serialize their arguments to JSON and call functions that the JS EventManager provides, doing
 * nothing when those functions are absent.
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
import com.milavan.wireless.jsbridge.thread.ExecuteThreadType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsEventManager extends JsManagerBase {

    private JSObject eventManager;
    /**
     * Keyed moduleName + "_" + method name. A later entry with the same key replaces the earlier
     * one, so of several overloads only the last one registered is kept.
     */
    private Map<String, JsMethodEntry> eventMethods;

    public JsEventManager(JsBridgeContext bridge, String fallbackName) {
        super(bridge, fallbackName);
        this.eventMethods = new HashMap();
    }

    @Override
    protected void initJsObjects() {
        // Runs from the base constructor. The object stays null when the native module or its
        // EventManager property is missing, and the public methods below then return early.
        JSValue jsValue = nativeModuleObject == null ? null : nativeModuleObject.property("EventManager");
        eventManager = jsValue == null ? null : jsValue.toObject();
    }

    /**
     * 注册CN.nativeModule.eventManager.sendEventToNativeUseJson方法
     */
    public void registerNativeEvents(List<NativeModule2> modules) {
        if (eventManager == null || jsContext == null) {
            return;
        }

        for (NativeModule2 module : modules) {
            // Modules with a null or empty method list add nothing to the map.
            if (module.methods != null && module.methods.size() > 0) {
                for (JsMethodInfo entry : module.methods) {
                    addEventMethod(module.moduleName, module.object, entry.method);
                }
            }
        }

        JSFunction sendEventToNativeUseJson = new JSFunction(jsContext, "handleJsEvent") {
            // JS passes a JSON object that must hold eventName, plus a query string that is handed
            // to the handler unchanged.
            public void handleJsEvent(String jsonParams, String query) {
                try {
                    Map paramsInMap = JSON.parseObject(jsonParams, Map.class);
                    // Empty JSON ends here silently; JSON that cannot be parsed reaches the outer
                    // catch, where it is reported and logged.
                    if (paramsInMap == null || paramsInMap.size() <= 0) {
                        return;
                    }

                    final String eventName = paramsInMap.get("eventName") == null ? "" : paramsInMap.get("eventName").toString();
                    // The lookup uses an empty module name, so the key is "_" + eventName: for
                    // "login" it is "_login", which matches only methods added with an empty
                    // module name. A missing eventName becomes "", findEventMethod returns null
                    // for it, and the event is reported as unregistered.
                    JsMethodEntry entry = findEventMethod("", eventName);
                    if (entry != null) {
                        //这里放到main回调，js线程不会阻塞
                        JsBridgeWorkQueue.getInstance().postTo(ExecuteThreadType.MAIN_THREAD, new JsTask() {
                            @Override
                            public void execute() {
                                try {
                                    // A handler may take no parameters or one parameter; the
                                    // reflected parameter count decides whether query is passed.
                                    if (entry.method.getParameterTypes().length == 0) {
                                        entry.method.invoke(entry.object);
                                    } else {
                                        entry.method.invoke(entry.object, query);
                                    }
                                } catch (IllegalAccessException e) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Exception exception = new Exception("this event not been registered. " + eventName);
                        CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), exception);
                        Log.e(TAG, "this event not been registered. " + eventName);
                    }
                } catch (Exception e) {
                    CrashReporter.reportError(MilavanApplication.applicationContext, getErrorTag(), e);
                    Log.w(TAG, "parse param error", e);
                }
            }
        };

        // Each call installs a new function object, replacing whatever JS held under this name,
        // while the map keeps every method added so far.
        eventManager.property("sendEventToNativeUseJson", sendEventToNativeUseJson);
    }

    /**
     * 通过EventManager.registerEventUseJson向js注册事件
     */
    public void registerJsEvents(Map<String, List<String>> eventsDic) {
        if (eventsDic == null || eventsDic.size() <= 0 || eventManager == null) {
            return;
        }

        // The map of module name to event names goes to JS as one JSON string; nothing is sent if
        // JS lacks registerEventUseJson.
        JSFunction registerEventUseJson = JsValueUtil.valueToFunction(eventManager.property("registerEventUseJson"));

        if (registerEventUseJson != null) {
            registerEventUseJson.call(null, JSON.toJSONString(eventsDic));
        }
    }

    /*
    * send js event to specificed receiver
    * */
    public void sendEventToJs(String moduleName, String eventName, Map obj) {
        if (eventManager == null || jsContext == null) {
            return;
        }

        JSFunction sendEventToJSUseJson = JsValueUtil.valueToFunction(eventManager.property("sendEventToJSUseJson"));

        if (sendEventToJSUseJson != null) {
            // Module and event names go as plain strings; only the payload map is serialized.
            sendEventToJSUseJson.call(null, moduleName, eventName, JSON.toJSONString(obj));
        }
    }

    public void addEventMethod(String moduleName, Object object, Method method) {
        if (object == null || method == null) {
            return;
        }
        eventMethods.put(moduleName + "_" + method.getName(), new JsMethodEntry(object, method));
    }

    public JsMethodEntry findEventMethod(String moduleName, String methodName) {
        // An empty or null method name yields null without reading the map.
        return !TextUtils.isEmpty(methodName) ? this.eventMethods.get(moduleName + "_" + methodName) : null;
    }
}
