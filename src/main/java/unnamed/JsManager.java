/*
 * Facade that builds the bridge helpers around one JS context and forwards lifecycle, module
 * registration and call dispatch to them. All helpers share one BridgeContext whose engine wraps
 * that context. Each public method first checks isInitialized, so with a null context the manager
 * stays inert, logs a warning and dispatchCall returns CallResult.empty().
 */
package unnamed;

import android.jsc.JSContext;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class JsManager{

    private String TAG = getClass().getSimpleName();
    /**
     * Set only after every helper is built, so a true value means none of them is null.
     */
    private boolean inited = false;

    public EventDispatcher eventDispatcher;
    public ModuleRegistry moduleBridge;
    private LifecycleHooks hooks;
    private HybridBridge hybridBridge;

    public JsManager(JSContext context){
        initManagers(context);
    }

    private void initManagers(JSContext context){
        if(context == null) return;
        BridgeContext ctx = new BridgeContext();
        JsNativeBridge holder = new JsNativeBridge(context);
        ctx.engine = holder;
        moduleBridge = new ModuleRegistry(ctx);
        hooks = new LifecycleHooks(ctx);
        hybridBridge = new HybridBridge(ctx);
        eventDispatcher = new EventDispatcher(ctx);
        inited = true;
    }

    public void onEnter(){
        if(isInitialized() && hooks.enterHook != null){
            hooks.enterHook.call();
        }
    }

    /**
     * The leave event is dispatched only when a leave hook exists, and only after that hook has
     * run.
     */
    public void onLeave(){
        if(isInitialized() && hooks.leaveHook != null){
            hooks.leaveHook.call();
            if(isInitialized()){
                eventDispatcher.dispatchLeave();
            }
        }
    }

    public void registerJsModules(List<ModuleBinding> modules){
        if(isInitialized()){
            moduleBridge.registerModules(modules);
        }
    }

    public void addHybridModules(List<ModuleBinding> modules){
        if(isInitialized()){
            hybridBridge.registerHybridModules(modules);
        }
    }

    public void sendEnvironment(Map<String, List<String>> environment){
        if(isInitialized()){
            moduleBridge.setEnvironment(environment);
        }
    }

    public CallResult dispatchCall(String module, String method, Object args, ErrorCallback onError){
        if(isInitialized()){
            return eventDispatcher.dispatch(module, method, args, onError);
        }else{
            return CallResult.empty();
        }
    }

    private boolean isInitialized(){
        if(inited){
            return true;
        }else{
            Log.w(TAG, "please call initManager() first!");
            return false;
        }
    }

}
