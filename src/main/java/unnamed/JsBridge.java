/*
 * Builds a JavaScript context, loads a script into it, registers annotated Java module methods
 * with it and then routes calls in both directions. Builder collects the settings. build returns
 * the bridge at once and posts one task to the JS work queue; that task creates the context,
 * evaluates the script, scans each module by reflection and hands the bindings and method names to
 * JsManager. callModule, callJs and destroy also post their work to that queue. If callModule's
 * task runs before the build task has set bridge, the call is only logged.
 */
package unnamed;

import android.jsc.JSContext;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.annotation.JSEvent;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridge {
    /**
     * Set by the build task; callModule checks it for null because it stays null until that task
     * has run.
     */
    private JsManager bridge;
    /**
     * Created inside the build task, so it is null until that task runs; callJs and release both
     * check for that.
     */
    public JSContext jsContext;

    /**
     * Only Builder.build creates instances.
     */
    private JsBridge(){

    }

    public static class Builder{
        private JSContext.IJSExceptionHandler exceptionHandler;
        private String scriptText;
        private URL scriptUrl;
        private InputStream scriptStream;
        /**
         * Module factories, whose modules are registered in the order the factories were added.
         */
        private final List<JsModuleFactory> mPackages = new ArrayList<JsModuleFactory>();
        /**
         * Filled by registerModule during the build task across all modules: method bindings (sync
         * and async), event bindings, and each module's event names, which are sent to the script
         * as its environment.
         */
        private List<ModuleBinding> syncMethods = new ArrayList<ModuleBinding>();
        private List<ModuleBinding> eventMethods = new ArrayList<ModuleBinding>();
        private Map<String,List<String>> methodNames = new HashMap<>();

        public Builder() {

        }

        /**
         * The handler is installed on the context before the script is evaluated, so errors raised
         * during loading already reach it.
         */
        public Builder setExceptionHandler(@Nullable JSContext.IJSExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setScript(String scriptText){
            this.scriptText = scriptText;
            return this;
        }

        public Builder addPackage(JsModuleFactory provider){
            mPackages.add(provider);
            return this;
        }

        private String errorTag;
        private Logger logger;
        private Object bridgeObject;
        private android.content.Context context;

        /** The error type the bridge's failed calls are reported under. */
        public Builder setErrorTag(String errorTag) {
            this.errorTag = errorTag;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /** The object the script calls back (its manager); the bridge keeps it while it lives. */
        public Builder setBridgeObject(Object bridgeObject) {
            this.bridgeObject = bridgeObject;
            return this;
        }

        public Builder setContext(android.content.Context context) {
            this.context = context;
            return this;
        }

        /** The script's text (already loaded), as setScript. */
        public Builder setUrl(String scriptText) {
            return setScript(scriptText);
        }

        /** The object the script calls back, as setBridgeObject. */
        public Builder setEventTarget(Object eventTarget) {
            return setBridgeObject(eventTarget);
        }

        private JsBridgeListener client;
        private Map<String, Object> args;

        /** Told when the script is loaded and when a call to it fails. */
        public Builder setClient(JsBridgeListener client) {
            this.client = client;
            return this;
        }

        /** The business arguments the script's loadBusinessClass gets once it is loaded. */
        public Builder setArgs(Map<String, Object> args) {
            this.args = args;
            return this;
        }


        /**
         * Settings are copied to the bridge now, but all work that touches the context happens
         * later in the posted task; the bridge returned here has a null jsContext until then.
         */
        public JsBridge build() {
            final JsBridge jsBridge = new JsBridge();
            jsBridge.errorTag = errorTag;
            jsBridge.logger = logger;
            jsBridge.bridgeObject = bridgeObject;
            jsBridge.context = context;
            jsBridge.client = client;

            JsTask jsTask = new JsTask() {
                @Override
                public void execute() {
                    jsBridge.jsContext = new JSContext();
                    jsBridge.jsContext.setExceptionHandler(exceptionHandler);
                    // A stream is used before a URL, and a URL before text; with none of them only
                    // a log line is written, and modules are still registered on the empty
                    // context.
                    if(scriptStream != null){
                        String scriptText = JsFileUtils.readStreamToString(scriptStream);
                        loadScript(jsBridge.jsContext,scriptText);
                    } else if(scriptUrl != null) {
                        String scriptText = JsFileUtils.downloadToString(scriptUrl);
                        loadScript(jsBridge.jsContext,scriptText);
                    } else if (!TextUtils.isEmpty(scriptText)) {
                        loadScript(jsBridge.jsContext,scriptText);
                    } else{
                        Log.i("JSBridge","build error,2.加载js文件 null");
                    }

                    // JsManager takes the context, so it is created only after the script has been
                    // loaded.
                    jsBridge.bridge = new JsManager(jsBridge.jsContext);
                    for (JsModuleFactory jsModuleProvider : mPackages) {
                        List<JsModule> jsModules = jsModuleProvider.getModules();
                        if (jsModules != null && jsModules.size() > 0) {
                            for (JsModule jsModule : jsModules) {
                                // Each module gets the manager's registry for sending events, and
                                // the builder's context, before its methods are scanned.
                                jsModule.setEventManager(jsBridge.bridge.moduleBridge);
                                jsModule.setContainerContext(jsBridge.context);
                                registerModule(jsModule);
                            }
                        }
                    }
                    // The bindings are handed over only after every factory has been scanned,
                    // because the lists collect entries from all modules.
                    jsBridge.bridge.registerJsModules(eventMethods);
                    jsBridge.bridge.addHybridModules(syncMethods);
                    jsBridge.bridge.sendEnvironment(methodNames);

                    jsBridge.bridge.onLeave();
                    jsBridge.bridge.onEnter();
                    // loadBusinessClass gets the args as one JSON string; the call is skipped when
                    // args is null or when the property's toFunction gives null.
                    if (args != null) {
                        android.jsc.JSFunction loadBusinessClass = jsBridge.jsContext.property("loadBusinessClass").toFunction();
                        if (loadBusinessClass != null) {
                            loadBusinessClass.call(null, com.alibaba.fastjson.JSON.toJSONString(args));
                        }
                    }
                    // onScriptLoaded runs on the queue only after loading and registration are
                    // done, and it receives the error tag.
                    if (client != null) {
                        client.onScriptLoaded(errorTag);
                    }
                }
            };
            JsWorkQueue.getInstance().post(jsTask);
            return jsBridge;
        }

        /**
         * getDeclaredMethods finds only methods declared on the module's own class, not inherited
         * ones. JSSyncHybrid is checked first, so a method that carries it is taken as sync
         * whatever else it carries. Async methods go into the same binding list as sync ones,
         * tagged ASYNC_METHOD. Event bindings get an empty module name, and a module with no
         * annotated methods adds nothing.
         */
        private void registerModule(JsModule jsModule) {
            if (jsModule != null){
                List<MethodEntry> syncMethods = new ArrayList<>();
                List<MethodEntry> eventMethods = new ArrayList<>();
                List<String> moduleMethodNames = new ArrayList<>();
                Class<? extends JsModule> moduleClass = jsModule.getClass();
                Method[] methods = moduleClass.getDeclaredMethods();
                for (Method method : methods) {

                    if (method.getAnnotation(JSSyncHybrid.class) != null) {
                        syncMethods.add(new MethodEntry(method, JsMethodType.SYNC_METHOD));
                        JSSyncHybrid jsSyncHybrid = method.getAnnotation(JSSyncHybrid.class);
                        moduleMethodNames.addAll(Arrays.asList(jsSyncHybrid.supportEventNames()));
                    }
                    else if (method.getAnnotation(JSAsyncHybrid.class) != null) {
                        syncMethods.add(new MethodEntry(method, JsMethodType.ASYNC_METHOD));
                        JSAsyncHybrid jsAsyncHybrid = method.getAnnotation(JSAsyncHybrid.class);
                        moduleMethodNames.addAll(Arrays.asList(jsAsyncHybrid.supportEventNames()));
                    }
                    else if (method.getAnnotation(JSEvent.class) != null) {
                        eventMethods.add(new MethodEntry(method, JsMethodType.EVENT_METHOD));
                    }
                }
                if (syncMethods.size() > 0) {
                    this.syncMethods.add(new ModuleBinding(jsModule.moduleName(), jsModule, syncMethods));
                }
                if (eventMethods.size() > 0) {
                    this.eventMethods.add(new ModuleBinding("", jsModule, eventMethods));
                }
                if (moduleMethodNames.size() > 0) {
                    // A later module with the same name replaces the event names of an earlier
                    // one.
                    this.methodNames.put(jsModule.moduleName(),moduleMethodNames);
                }
            }
        }

        private void loadScript(JSContext jsContext,String script){
            // The script always starts by declaring nativeModuleInterface as null: the declaration
            // is prefixed unless the script already begins with that exact text.
            if(script.startsWith("var nativeModuleInterface = null;")){
                jsContext.evaluateScript(script);
            }
            else{
                jsContext.evaluateScript("var nativeModuleInterface = null;" + script);
            }
        }
    }

    /**
     * dispatchCall runs on the queue; if bridge is still null there, the call is dropped with a
     * warning and errorCallback is not called.
     */
    public void callModule(final String moduleName,final String methodName, final Object params, final ErrorCallback errorCallback) {
        JsTask jsTask = new JsTask() {
            @Override
            public void execute() {
                if(bridge != null){
                    bridge.dispatchCall(moduleName,methodName,params,errorCallback);
                }
                else{
                    Log.w("JSBridge", "you should call " + "CONFIG().startApplication()" + " first!");
                }
            }
        };
        JsWorkQueue.getInstance().post(jsTask);
    }

    /**
     * After garbage-collecting the context, this disposes of the queue returned by
     * JsWorkQueue.getInstance(), the same queue that modules and every bridge here post to.
     */
    public void destroy() {
        JsWorkQueue.getInstance().post(new JsTask() {
            @Override
            public void execute() {
                if (jsContext != null) {
                    jsContext.garbageCollect();
                }
                JsWorkQueue.getInstance().dispose();
            }
        });
    }

    private String errorTag;
    private Logger logger;
    private Object bridgeObject;
    private android.content.Context context;
    private JsBridgeListener client;

    /** Ends the bridge: its context is collected and its object let go. */
    public void release() {
        bridgeObject = null;
        if (jsContext != null) {
            destroy();
        }
    }

    /**
     * Calls the script's module.method with body (as JSON text) on the JS work queue and hands what
     * it returns to callback.onResult: null when the script defines no such function or the call
     * fails (a failure is reported under the error tag).
     */
    public void callJs(final String module, final String method, final Map body, final JsCallback callback) {
        JsWorkQueue.getInstance().post(new JsTask() {
            @Override
            public void execute() {
                // result stays null unless a function is found and returns a value that is not
                // undefined.
                String result = null;
                try {
                    // The module property and its method are looked up by name on every call.
                    android.jsc.JSObject moduleObject = jsContext == null ? null : jsContext.property(module).toObject();
                    android.jsc.JSFunction function = moduleObject == null ? null : moduleObject.property(method).toFunction();
                    if (function != null) {
                        android.jsc.JSValue value = function.call(moduleObject, com.alibaba.fastjson.JSON.toJSONString(body));
                        // An undefined return becomes null; any other value is passed on in its
                        // string form.
                        result = value.isUndefined() ? null : value.toString();
                    } else if (logger != null) {
                        logger.logd("JsBridge", "no function " + module + "." + method);
                    }
                } catch (Exception e) {
                    // After an exception the error is reported and the client is told, but the
                    // callback below still runs, with result still null.
                    ErrorReporter.report(context, errorTag, e);
                    if (client != null) {
                        client.onCallFailed(module, method, e);
                    }
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    /** callJs under the name the crawler uses. */
    public void callMethod(String module, String method, Map body, JsCallback callback) {
        callJs(module, method, body, callback);
    }

}
