package com.milavan.bifrost.jsbridge.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.JsCallback;

/**
 * The script's calls of native module methods, named "module.method": a sync method answers at
 * once (its map as JSON); an async one gets a callback that sends its map back to the script
 * under the call's id ({"callbackId": ..., "params": ...}), on the JS thread or in the background
 * as the method's annotation says.
 */
public class NativeHybridManager extends BaseManager {

    public static final String NAME = "NativeHybridManager";

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final Map<String, JsHybridModule> modules = new HashMap<>();

    public NativeHybridManager(JsContextListener jsContextListener, JsBridgeWorkQueue workQueue,
                               JSBridge.Builder.ExceptionHandler exceptionHandler) {
        super(NAME, jsContextListener, workQueue, exceptionHandler);
    }

    public synchronized void registerHybridDic(List<JsHybridModule> hybridModules) {
        for (JsHybridModule module : hybridModules) {
            modules.put(module.moduleName, module);
        }
    }

    /** Puts the call functions into the script and tells it each module's methods and their kind. */
    public void registerJsHybrid() {
        JsFunctionListener functions = functionListener();
        if (functions != null) {
            functions.invokeNativeSyncMethod(this, managerName, "invokeNativeSyncMethod", "invokeNativeSyncMethod");
            functions.invokeNativeAsyncMethod(this, managerName, "invokeNativeAsyncMethod", "invokeNativeAsyncMethod");
        }
        Map<String, Map<String, String>> dic = new HashMap<>();
        synchronized (this) {
            for (JsHybridModule module : modules.values()) {
                Map<String, String> methods = new HashMap<>();
                for (JsMethodModule m : module.methods) {
                    methods.put(m.getMethodName(), m.methodType == JsMethodType.SYNC_METHOD ? "sync" : "async");
                }
                dic.put(module.moduleName, methods);
            }
        }
        callJsNow("registerHybridDic", dic);
    }

    private synchronized JsMethodModule find(String method, JsHybridModule[] moduleOut) {
        int dot = method == null ? -1 : method.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        JsHybridModule module = modules.get(method.substring(0, dot));
        if (module == null) {
            return null;
        }
        moduleOut[0] = module;
        return module.findMethod(method.substring(dot + 1));
    }

    public String invokeNativeSyncMethod(String method, String data) {
        JsHybridModule[] module = new JsHybridModule[1];
        JsMethodModule target = find(method, module);
        if (target == null || target.methodType != JsMethodType.SYNC_METHOD) {
            return "";
        }
        try {
            target.method.setAccessible(true);
            Object result = target.method.invoke(module[0].module, data);
            return result == null ? "" : JSON.toJSONString(result);
        } catch (Throwable t) {
            report(method, t);
            return "";
        }
    }

    public void invokeNativeAsyncMethod(final String method, String data) {
        final JsHybridModule[] module = new JsHybridModule[1];
        final JsMethodModule target = find(method, module);
        if (target == null || target.methodType != JsMethodType.ASYNC_METHOD) {
            return;
        }
        JSONObject call = data == null ? new JSONObject() : JSON.parseObject(data);
        final String callbackId = call.getString("callbackId");
        Object params = call.get("params");
        final String paramText = params == null || params instanceof String ? (String) params : JSON.toJSONString(params);
        final JsCallback callback = new JsCallback() {
            @Override
            public void invoke(Map map) {
                callJs("invokeNativeAsyncMethodCallBack", callbackId, map);
            }
        };
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    target.method.setAccessible(true);
                    target.method.invoke(module[0].module, paramText, callback);
                } catch (Throwable t) {
                    report(method, t);
                    callback.invoke(null);
                }
            }
        };
        if (target.executeThread == HybridExecuteThreadType.BACKGROUND_THREAD) {
            BACKGROUND.execute(run);
        } else {
            final Runnable onJsThread = run;
            workQueue.async(new Action() {
                @Override
                public void call() {
                    onJsThread.run();
                }
            });
        }
    }

    private void report(String method, Throwable t) {
        if (exceptionHandler != null) {
            exceptionHandler.javaExceptionHandler("native method " + method + ": " + t);
        }
    }

    @Override
    public synchronized void destroy() {
        modules.clear();
        super.destroy();
    }
}
