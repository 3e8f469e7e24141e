/*
 * Connects one JS context to native code. A shared JsBridgeContext wraps a JsNativeBridge and is
 * handed to four managers: one for events, one for JS's main and register functions, one for
 * native hybrid methods that JS calls, and one for JS hybrid methods that native code calls.
 * runRegister is the path here that loads the registry invokeJsAsync checks, so it has to run
 * before any JS hybrid call can succeed.
 */
package unnamed;

import android.jsc.JSContext;
import android.jsc.JSFunction;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;

public class JsBridgeManager {
    private String TAG = getClass().getSimpleName();
    /**
     * Set only at the end of initBridges, so it stays false when the constructor got a null
     * context; in that case every manager field also stays null.
     */
    private boolean inited = false;
    private NativeHybridManager nativeHybridManager;
    private JsMainRegistry mainRegistry;
    public JsEventManager eventManager;
    public JsHybridManager hybridManager;

    public JsBridgeManager(JSContext jsContext, String fallbackName) {
        initBridges(jsContext, fallbackName);
    }

    /**
     * 初始化和js交互的几个bridge
     */
    private void initBridges(JSContext jsContext, String fallbackName) {
        // With no context nothing is built, so callMain and runRegister fall back on their own
        // null checks, and the other public methods log a warning and do nothing.
        if (jsContext == null) return;

        JsBridgeContext bridgeContext = new JsBridgeContext();
        bridgeContext.nativeBridge = new JsNativeBridge(jsContext);
        eventManager = new JsEventManager(bridgeContext, fallbackName);
        mainRegistry = new JsMainRegistry(bridgeContext, fallbackName);
        nativeHybridManager = new NativeHybridManager(bridgeContext, fallbackName);
        hybridManager = new JsHybridManager(bridgeContext, fallbackName);

        inited = true;
    }

    /**
     * 运行js的main函数
     */
    public void callMain(Object mainArgs) {
        JSFunction mainFunction = mainRegistry == null ? null : mainRegistry.mainFunction;
        if (mainFunction == null) {
            return;
        }

        try {
            // The arguments reach JS as one JSON string, or as null when mainArgs is null; a
            // serialization or JS failure is only logged, never thrown.
            mainRegistry.mainFunction.call(null, mainArgs == null ? null : JSON.toJSONString(mainArgs));
        } catch (Exception e) {
            Log.w(TAG, "parse mainArgs error !", e);
        }
    }

    /**
     * 执行js的register函数
     */
    public void runRegister() {
        if (mainRegistry != null && mainRegistry.registerFunction != null) {
            // The JS register function runs before loadRegisterDic reads registerDic, so hybrid
            // modules it registers are included in the copy made below.
            mainRegistry.registerFunction.call();

            if (isInitialized()) {
                // 加载注册的所有js hybrid模块
                this.hybridManager.loadRegisterDic();
            }
        }
    }

    /**
     * 注册native事件方法到js的EventManager
     */
    public void registerEvents(List<NativeModule2> events) {
        if (isInitialized()) {
            eventManager.registerNativeEvents(events);
        }
    }

    /**
     * 注册native的hybrid方法到js的HybridManager
     */
    public void registerHybrids(List<BaseHybridModule> modules) {
        if (isInitialized()) {
            nativeHybridManager.registerHybrids(modules);
        }
    }

    /**
     * 向js注册事件名
     */
    public void registerJsEventNames(Map<String, List<String>> eventNames) {
        if (isInitialized()) {
            eventManager.registerJsEvents(eventNames);
        }
    }

    /**
     * 调用js的异步方法，结果通过callback返回
     */
    public JsResponse invokeJsAsync(String moduleName, String methodName, Object params, JsCallback callback) {
        if (isInitialized()) {
            // Forwards to the JS hybrid manager, which returns only JS's immediate reply; the real
            // result arrives later through callback. Before initialization an empty response comes
            // back instead.
            return hybridManager.invokeJsSync(moduleName, methodName, params, callback);
        } else {
            return JsResponse.empty();
        }
    }

    private boolean isInitialized() {
        if (!inited) {
            Log.w(TAG, "please call initManager() first!");
            return false;
        }
        return true;
    }
}
