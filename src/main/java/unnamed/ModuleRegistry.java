package unnamed;

import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.jsbridge.thread.ExecuteThreadType;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The script's EventManager as the modules see it: their event methods are registered for the
 * script's sendEventToNativeUseJson, the event names each module supports are sent to it, and a
 * module's events go to its sendEventToJSUseJson.
 */
public class ModuleRegistry extends EngineBridge {
    private static final String TAG = "jsManager";

    private JSObject eventManager;
    private final Map<String, ModuleMethod> eventMethods;

    public ModuleRegistry(BridgeContext bridgeContext) {
        super(bridgeContext);
        eventMethods = new HashMap<>();
    }

    @Override
    protected void bindEngine() {
        JSValue value = context == null ? null : context.property("EventManager");
        eventManager = value == null ? null : value.toObject();
    }

    /**
     * A later method with the same module and method name replaces the earlier one.
     */
    public void registerModules(List<ModuleBinding> modules) {
        if (eventManager == null || owner == null || modules == null) {
            return;
        }
        for (ModuleBinding binding : modules) {
            if (binding.methods != null) {
                for (MethodEntry entry : binding.methods) {
                    eventMethods.put(binding.moduleName + "_" + entry.method.getName(), new ModuleMethod(binding.module, entry.method));
                }
            }
        }
        // The event JSON carries eventName; query goes to the handler as it is. Event methods are
        // registered under an empty module name.
        eventManager.property("sendEventToNativeUseJson", new JSFunction(owner, "handleJsEvent") {
            public void handleJsEvent(String jsonParams, final String query) {
                try {
                    Map params = JSON.parseObject(jsonParams, Map.class);
                    if (params == null || params.isEmpty()) {
                        return;
                    }
                    Object eventName = params.get("eventName");
                    final ModuleMethod moduleMethod = eventName == null ? null : eventMethods.get("_" + eventName);
                    if (moduleMethod == null) {
                        Log.w(TAG, "this event not been registered. " + eventName);
                        return;
                    }
                    JsWorkQueue.getInstance().postOn(ExecuteThreadType.MAIN_THREAD, new Action() {
                        @Override
                        public void execute() {
                            try {
                                if (moduleMethod.method.getParameterTypes().length == 0) {
                                    moduleMethod.method.invoke(moduleMethod.module);
                                } else {
                                    moduleMethod.method.invoke(moduleMethod.module, query);
                                }
                            } catch (IllegalAccessException e) {
                                Log.e(TAG, "js event handler error", e);
                            } catch (InvocationTargetException e) {
                                Log.e(TAG, "js event handler error", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "parse param error", e);
                }
            }
        });
    }

    /**
     * Sends the event names each module supports, module name to names, as one JSON object.
     */
    public void setEnvironment(Map<String, List<String>> environment) {
        if (eventManager == null || environment == null || environment.isEmpty()) {
            return;
        }
        JSFunction register = JsFunctionUtils.toJsFunction(eventManager.property("registerEventUseJson"));
        if (register != null) {
            register.call(null, JSON.toJSONString(environment));
        }
    }

    public void sendEvent(String moduleName, String eventName, Map data) {
        if (eventManager == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        JSFunction send = JsFunctionUtils.toJsFunction(eventManager.property("sendEventToJSUseJson"));
        if (send != null) {
            send.call(null, moduleName, eventName, JSON.toJSONString(data));
        }
    }
}
