/*
 * Builds and runs a bridge between native code and a JavaScript engine. The Builder collects a
 * Context, script text, engine type, hybrid managers, an event receiver and handlers. build()
 * returns a JSBridge at once and queues engine setup on the bridge's own work queue. Setup creates
 * a JSC or JSI context (a failed JSI init falls back to JSC, and a debug manager loaded by
 * reflection can take over), evaluates the script, then creates a JsManager and registers the
 * annotated methods that reflection finds on hybrid modules and event receivers. Callers post JS
 * calls through invokeJSAsyncMethod onto the same queue, and distory tears down the engine,
 * modules, manager and queue.
 */
package com.milavan.bifrost.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.debug.ContextDebugState;
import com.milavan.bifrost.jsbridge.debug.ContextDebugStateChangeInterface;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.jsc.JscJsContextListenerImpl;
import com.milavan.bifrost.jsbridge.jsengine.jsi.JsiJsContextListenerImpl;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.JsMethodType;
import com.milavan.bifrost.jsbridge.manager.JsManager;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.bifrost.jsbridge.thread.handler.trace.ActionDelegate;
import com.milavan.bifrost.jsbridge.thread.handler.trace.TraceIfo;
import com.milavan.bifrost.jsbridge.util.BifrostMonitorHelper;
import com.milavan.bifrost.jsbridge.util.BifrostMonitorInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *      JSBridge建造者模式
 *      您可以通过Builder方式初始化JSBridge
 */
public class JSBridge {
    /**
     * Static dispatch hook. When it holds a value, each guarded method forwards its receiver and
     * arguments to ipc$dispatch under a fixed string key and returns, skipping its own body; the
     * anonymous actions test this same field.
     */
    public transient static volatile IpChange $ipChange;

    private static final String TAG = "JSBridge";

    public static final String JSI_INIT_FAIL = "JSI_INIT_FAIL";
    public static final String JSI_DEGRADE_TO_JSC = "JSI_DEGRADE_TO_JSC";

    /**
     * 内部js引擎类型
     */
    public enum JSEngineType{
        /**
         * JSC is the default here and in the Builder. A JSI choice can still end on JSC when its
         * init listener reports failure.
         */
        JSI,JSC;

        public transient static volatile IpChange $ipChange;

        /**
         * Never succeeds: for any methodName it builds a message from the name and its hash code
         * and throws InstantReloadException.
         */
        public static Object ipc$super(JSEngineType type, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/bifrost/jsbridge/JSBridge$JSEngineType"));
        }
    }

    /**
     * 默认为JSCContext
     */
    private JSEngineType mJsEngineType = JSEngineType.JSC;

    /**
     * 接收业务提供的hybrid的列表。当JSbridge初始化成功之后将各个受托管的后hybrid者皆通知
     */
    private final List<BaseHybridModule> baseHybridModuleList = new ArrayList<>();

    /**
     *  JS上下文
     */
    private JsContextListener mJsContextListener;
    /**
     *  业务管理中心
     */
    private JsManager mJsManager;
    /**
     *      js线程
     */
    private JsBridgeWorkQueue mJsBridgeWorkQueue;

    /**
     * Outcome callback for engine setup. initJSI installs one whose onSuccess evaluates the script
     * and builds the manager, and whose onFail reruns setup with JSC on the same bridge.
     */
    public interface JsContextInitListener{
        void onSuccess();
        void onFail();
    }

    //JS事件
    public interface JsEventListener{
        /**
         * js事件
         * @param eventBody 事件内容
         */
        public void handleJsEvent(String eventBody);
    }
    /**
     * 监听者的Map集合（在mJsManager尚未创建时进行暂存），在初始化管理中心时统一注册
     */
    private  Map<String,JsEventListener> mLazyListenerEventMap = new HashMap<>();

    /**
     *  初始化
     */
    private JSBridge(){}

    /**
     * Queues a call into a JS module method on the bridge's work queue. It returns before the call
     * happens, and any result reaches the caller only through nativeCallback.
     */
    public void invokeJSAsyncMethod(final String moduleName,final String methodName,
                                    final Object param, final NaitveCallback nativeCallback){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("dd756fa7", new Object[]{this, moduleName, methodName, param, nativeCallback});
            return;
        }
        // The ActionDelegate carries trace info built from the module name, the method name and
        // the queue's thread name alongside the action.
        ActionDelegate action = new ActionDelegate(new Action() {
            @Override
            public void call() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("f5a39fe5", new Object[]{this});
                    return;
                }
                // mJsManager is read when the action runs, not when it is posted. A call posted
                // right after build() still works if setup has set the manager by then; otherwise
                // the call is only logged and nativeCallback is never invoked.
                if (mJsManager != null){
                    mJsManager.invokeJSAsyncMethod(moduleName, methodName, param, nativeCallback);
                }else {
                    Log.w(TAG,"you should call CONFIG().startApplication() first!");
                }
            }
        }, TraceIfo.createTraceInfo(moduleName,methodName,mJsBridgeWorkQueue.getJsThreadName()));

        mJsBridgeWorkQueue.async(action);
    }


    /**
     * 设置Hybrid模块的上下文
     */
    public void setHybridModuleContext(Context context){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("67c65fc", new Object[]{this, context});
            return;
        }
        // Only an Activity reaches the modules. A null Context or any other Context is ignored, as
        // is an empty module list.
        if(context == null){
            return;
        }
        if(!( context instanceof Activity)){
            return;
        }
        // The size is checked outside the lock as a quick exit. The loop runs under the lock
        // because initManager appends to the same list under it.
        if(baseHybridModuleList.size() <1 ){
            return;
        }
        synchronized (baseHybridModuleList){
            for(BaseHybridModule hybridModule : baseHybridModuleList){
                // Null entries can exist because initManager adds each manager's whole module
                // list, nulls included.
                if(hybridModule == null){
                    continue;
                }
                hybridModule.setContainerContext(context);
            }
        }
    }


    /**
     * 触发当前js引擎的回收工作
     */
    private void destroyJsContext(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("68c0c3d3", new Object[]{this});
            return;
        }
        // Garbage collection is posted to the work queue rather than run here, so it runs on the
        // queue's thread like the other engine calls.
        mJsBridgeWorkQueue.async(new Action() {
            @Override
            public void call() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("f5a39fe5", new Object[]{this});
                    return;
                }
                mJsContextListener.garbageCollect();
            }
        });
    }

    /**
     * 摧毁整个业务容器，一但执行distory，则此JsBridge实例不能继续使用
     */
    public void distory(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c1563417", new Object[]{this});
            return;
        }
        // A null listener means engine setup has not created a context, so collection and monitor
        // cleanup are both skipped.
        if(mJsContextListener != null){
            destroyJsContext();
            //移除注册的监听器
            BifrostMonitorHelper.getInstance().clearMonitorImplement(mJsContextListener.getJSThreadName());
        }
        // Modules are destroyed and the list is cleared under its lock, so setHybridModuleContext
        // cannot iterate it during teardown. The manager is destroyed inside the same block.
        synchronized (baseHybridModuleList){
            if(baseHybridModuleList.size() > 0){
                for(BaseHybridModule hybridModule : baseHybridModuleList){
                    if(hybridModule == null){
                        continue;
                    }
                    hybridModule.onDestroy();
                }
                baseHybridModuleList.clear();
            }

            if(mJsManager != null){
                mJsManager.destroy();
            }
        }
        // The work queue is torn down after destroyJsContext has posted to it and after the
        // manager is destroyed.
        if (mJsBridgeWorkQueue != null){
            mJsBridgeWorkQueue.distory();
        }

        // build() installs a listener here that clears the builder's Context references. A later
        // setOnDestroyListener call replaces that listener, and the builder then keeps them.
        if(mBuilderDestroyListener != null){
            mBuilderDestroyListener.onBuilderDestroy();
        }
    }

    /**
     * 注册一系列的监听响应js事件
     */
    private void registerLazyEventListener(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6279b6fe", new Object[]{this});
            return;
        }
        // Runs from initManager after mJsManager is set, so each registerEventListener call below
        // forwards straight to the manager. Java locks are reentrant, so the nested lock is fine.
        // The map keeps its entries after forwarding.
        synchronized (mLazyListenerEventMap){
            if(mLazyListenerEventMap.size() > 0){
                for (Map.Entry<String, JsEventListener> entry : mLazyListenerEventMap.entrySet()){
                    registerEventListener(entry.getKey(),entry.getValue());
                }
            }
        }
    }

    /**
     * 注册监听js事件
     * @param eventName 事件id
     * @param eventListener js事件
     */
    public void registerEventListener(String eventName,JsEventListener eventListener){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9f4b58b0", new Object[]{this, eventName, eventListener});
            return;
        }
        // Empty names and null listeners are dropped silently. If one name is registered twice
        // before setup, only the later listener survives, because the map replaces the earlier
        // one.
        if(TextUtils.isEmpty(eventName) || eventListener == null){
            return;
        }

        // Checking mJsManager while holding the map lock keeps this step from interleaving with
        // registerLazyEventListener, which iterates the map under the same lock.
        synchronized (mLazyListenerEventMap){
            if(mJsManager != null){
                mJsManager.addJsEventListener(eventName,eventListener);
            }else {
                mLazyListenerEventMap.put(eventName,eventListener);
            }
        }
    }

    //bifrost摧毁的时候需要回调给上层
    public interface OnBuilderDestroyListener{
        void onBuilderDestroy();
    }
    private OnBuilderDestroyListener mBuilderDestroyListener;
    /**
     * 用于通知应用层业务bifrost是否发生了摧毁行为
     */
    public void setOnDestroyListener(OnBuilderDestroyListener destroyListener){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d0106fe1", new Object[]{this, destroyListener});
            return;
        }
        // Only one listener is held, so a call here replaces the one build() installed.
        this.mBuilderDestroyListener = destroyListener;
    }


    /**
     * 创建Js引擎_容器
     */
    public static class Builder{
        public transient static volatile IpChange $ipChange;

        /**
         * 创建容器的Context
         */
        private Context context;

        /**
         * 异常处理
         */
        private ExceptionHandler exceptionHandler;
        //BifrostMonitorHelper事件监听
        private BifrostMonitorInterface monitorInterface;

        /**
         * 初始化完成回调
         */
        private InitCompleteHandler initCompleteHandler;
        private Object mEventReceiver;
        /**
         * Read when initManager runs on the work queue, not when build() returns. Managers are
         * asked for their modules in the order they were added.
         */
        private List<BifrostHybridManager> mHybridManagers = new ArrayList<>();
        /**
         * Filled by addModule during initManager, then handed to the manager with
         * registerHybridDic.
         */
        private List<JsHybridModule> hybridModuleList = new ArrayList<>();
        //事件处理
        private List<JsEventModule> eventModuleList = new ArrayList<>();
         //是否支持的事件
        private Map<String, List<String>> nativeSupportEventInfo = new HashMap<>();

        private String name;
        private String mJSFileContentString;
        private Object mBusinessMainArgs;
        /**
         * Key for every BifrostMonitorHelper call in the Builder. It also becomes the work queue's
         * thread name when non-empty.
         */
        private String mJSThreadName;
        /**
         * Set on every created module in initManager, and nulled by the destroy listener that
         * build() installs.
         */
        private Context mContainerContext;
        //log handler
        private LogHandler logHandler;
        //默认为JSC
        private JSEngineType mJSEngineType = JSEngineType.JSC;
        //so库路径
        private String libwebviewucSoPath;
        /**
         * The JSI bundle gets this path and libwebviewucSoPath only as a pair, and only when both
         * are non-empty.
         */
        private String libJsiSoPath;

        /**
         * initManager calls this with false when the manager fails its init check.
         * bifostInitCompleted calls it with true.
         */
        public interface InitCompleteHandler{
            /**
             * success 是否正常创建
             */
            void initCompleteHandler(boolean success);
        }


        /**
         * When openDebug is true, build() runs setup through initDebugManager and ignores the
         * engine type.
         */
        public static class ContextDebugConfig {
            public transient static volatile IpChange $ipChange;

            public boolean openDebug;
        }

        private ContextDebugConfig mDebugConfig;
        /**
         * Set only by initDebugManager's reflective load and passed to JsManager. It stays null on
         * the plain JSI and JSC paths.
         */
        private ContextDebugInterface contextDebugInterface;

        public interface LogHandler{
            /**
             * Log返回方式
             */
            void logHandler(ContextLog log);
        }
        /**
         * Given to the engine listener on the JSI and JSC paths and to every JsManager. The
         * context created on the debug path is not given it.
         */
        public interface ExceptionHandler{
            /**
             * java 异常捕获
             */
            void javaExceptionHandler(String e);

            /**
             * js 异常捕获
             */
            void jsExceptionHandler(String e);

            public void jsLogHandler(String log);

        }
        /**
         * Builder限制必须传context进来
         */
        public Builder(Context context){
            // Every engine setup path needs this Context. It is nulled when the bridge is
            // destroyed.
            this.context = context;
        }

        /**
         * 设置名称
         */
        public Builder setName(@Nullable String name){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("95c42fa4", new Object[]{this, name});
            }
            this.name = name;
            return this;
        }

        /**
         * 设置soPath
         */
        public Builder setSoPath(String soPath,String jsiSoPath){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("e86e0d84", new Object[]{this, soPath, jsiSoPath});
            }
            // Either value may be null or empty. initJSI uses them only when both are present.
            this.libwebviewucSoPath = soPath;
            this.libJsiSoPath = jsiSoPath;
            return this;
        }

        /**
         * 设置log输出，可通过此接口设置js日志输出
         */
        public Builder setLogHandler(@Nullable LogHandler logHandler){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("5588f3c5", new Object[]{this, logHandler});
            }
            this.logHandler = logHandler;
            return this;
        }

        /**
         * 设置异常捕获，可通过此接口设置异常日志输出
         */
        public Builder setExceptionHandler(@Nullable ExceptionHandler exceptionHandler){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("e9dc29e5", new Object[]{this, exceptionHandler});
            }
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setBifrostMonitorHelper(@Nullable BifrostMonitorInterface monitorInterface){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("b6d4cec2", new Object[]{this, monitorInterface});
            }
            this.monitorInterface = monitorInterface;
            return this;
        }

        /**
         * 设置初始化完成回调
         */
        public Builder setInitCompleteHandler(@Nullable InitCompleteHandler initCompleteHandler){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("b1f42cb9", new Object[]{this, initCompleteHandler});
            }
            this.initCompleteHandler = initCompleteHandler;
            return this;
        }

        //设置要执行的JS内容
        public Builder setJSFile(String fileContentString){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("950e99de", new Object[]{this, fileContentString});
            }
            this.mJSFileContentString = fileContentString;
            return this;
        }

        /**
         * 业务方参数，在加载业务类时传入
         */
        public Builder setBusinessMainArgs(Object mBusinessMainArgs) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("12db8d41", new Object[]{this, mBusinessMainArgs});
            }
            this.mBusinessMainArgs = mBusinessMainArgs;
            return this;
        }

        /**
         * 注册hybrid管理器，其创建的hybrid模块会暴露给js调用
         */
        public Builder addHybridManager(BifrostHybridManager hybridImp){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("7f02c11a", new Object[]{this, hybridImp});
            }
            // Managers are kept in insertion order, and their modules are registered in that
            // order.
            mHybridManagers.add(hybridImp);
            return this;
        }

        /**
         * 设置业务事件接收者，其带@JSEvent标签的方法可被JS触发
         */
        public Builder setBusinessEventReceiver(Object receiverImp){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("735f72b0", new Object[]{this, receiverImp});
            }
            this.mEventReceiver = receiverImp;
            return this;
        }

        /**
         * 设置JSBridgeContext，供注册的Hybrid使用。指定的context会自动设置给容器内的所有Hybrid里面
         */
        public Builder setContainerContext(Context containerContext){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("a0c86237", new Object[]{this, containerContext});
            }
            // Each module created during setup receives this Context. Changes after setup go
            // through JSBridge.setHybridModuleContext.
            this.mContainerContext = containerContext;
            return this;
        }
        /**
         * 设置JSBridge引擎类型，默认为JSC
         */
        public Builder setJSEngineType(JSEngineType jsEngineType){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("db191c0e", new Object[]{this, jsEngineType});
            }
            // Ignored in debug mode. JsManager receives this value even when a JSI failure falls
            // back to JSC.
            this.mJSEngineType = jsEngineType;
            return this;
        }

        /**
         * 设置调试配置
         */
        public Builder setDebugConfig(ContextDebugConfig debugConfig){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("ceae60b0", new Object[]{this, debugConfig});
            }
            this.mDebugConfig = debugConfig;
            return this;
        }

        public Builder setJsThreadName(String mJSThreadName) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Builder) $ipChange.ipc$dispatch("9db5a377", new Object[]{this, mJSThreadName});
            }
            // An empty or null name leaves the queue's own thread name in place, but the raw value
            // is still used as the monitor key.
            this.mJSThreadName = mJSThreadName;
            return this;
        }

        /**
         * JS can trigger this method because addEvent(this) scans the Builder itself. An input of
         * {"success":true,"data":{"level":2,"msg":"hi"}} yields a ContextLog with level 2 and
         * message hi.
         */
        @JSEvent
        public void bifrost_js_context_log_event(String eventInfo){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("cdf4fa4c", new Object[]{this, eventInfo});
                return;
            }
            //将js日志回调给应用层
            JSONObject valueJsonObject = JSON.parseObject(eventInfo);
            // getBooleanValue gives false when "success" is absent, so events without a true
            // success flag are dropped. So are events without a data object.
            if(valueJsonObject ==null || !valueJsonObject.getBooleanValue("success")){
                return;
            }
            JSONObject data = valueJsonObject.getJSONObject("data");
            if(data == null){
                return;
            }

            if(logHandler != null){
                ContextLog contextLog = new ContextLog();
                // fastjson returns 0 for a missing int key and null for a missing string key, so
                // partial data still produces a log. Without a logHandler the parsed data is
                // discarded.
                contextLog.level = data.getIntValue("level");
                contextLog.message = data.getString("msg");
                logHandler.logHandler(contextLog);
            }
        }

        /**
         * 创建JSBridge，并在js线程中初始化js引擎
         * return JSBridge
         */
        public JSBridge build(){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (JSBridge) $ipChange.ipc$dispatch("f810b972", new Object[]{this});
            }
            // The monitor implementation is registered and the build start is recorded before the
            // bridge exists, both keyed by the builder's thread name, which may be null.
            BifrostMonitorHelper.getInstance().setMonitorImplement(mJSThreadName,monitorInterface);
            BifrostMonitorHelper.getInstance().startJsBridgeBuild(mJSThreadName);
            final JSBridge jsBridge = new JSBridge();
            // Each bridge gets its own work queue. All later engine and manager work for the
            // bridge is posted to it.
            jsBridge.mJsBridgeWorkQueue = new JsBridgeWorkQueue();
            if (!TextUtils.isEmpty(mJSThreadName)){
                jsBridge.mJsBridgeWorkQueue.setJsThreadName(mJSThreadName);
            }
            // All engine setup happens inside this queued action, so build() returns before the
            // engine, the script or the manager exists.
            ActionDelegate action = new ActionDelegate(new Action() {
                @Override
                public void call() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("f5a39fe5", new Object[]{this});
                        return;
                    }
                    // Debug mode overrides the JSI or JSC choice completely.
                    if (null != mDebugConfig && mDebugConfig.openDebug){
                        initDebugManager(jsBridge, context);
                    }else {
                        if (mJSEngineType == JSEngineType.JSI){
                            initJSI(jsBridge, context);
                        }else {
                            initJSC(jsBridge, context);
                        }
                    }
                }
            }, TraceIfo.createTraceInfo("JSBridge","init_build",jsBridge.mJsBridgeWorkQueue.getJsThreadName()));
            jsBridge.mJsBridgeWorkQueue.async(action);

            //在JSBridge被摧毁的时候，对本context,mContainerContext置空
            jsBridge.setOnDestroyListener(new OnBuilderDestroyListener() {
                @Override
                public void onBuilderDestroy() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("75a3c125", new Object[]{this});
                        return;
                    }
                    // Clearing both fields keeps the builder from holding the Contexts after the
                    // bridge is gone.
                    mContainerContext = null;
                    context = null;
                }
            });
            return jsBridge;
        }

        /**
         * Loads a debug manager by class name and starts it with the script and a separate work
         * queue. It then waits for the manager's state callback before creating a JSC context on
         * the bridge's own queue.
         */
        public void initDebugManager(JSBridge jsBridge, Context context) {
            //初始化调试管理器
            try {
                // A missing class or a failed instantiation prints a stack trace and leaves
                // contextDebugInterface null.
                contextDebugInterface = (ContextDebugInterface) Class.forName("com.milavan.bifrost.debug.BifrostDebugManager").newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            // Without the debug class, the bridge is set up as plain JSC regardless of the
            // configured engine type.
            if (contextDebugInterface ==  null){
                //进行容错处理，防止app未引入依赖
                initJSC(jsBridge, context);
                return;
            }
            // This queue is separate from the bridge's queue. Only the debug manager receives it.
            JsBridgeWorkQueue jsBridgeWorkQueue = new JsBridgeWorkQueue();
            contextDebugInterface.start(mJSFileContentString, jsBridgeWorkQueue, new ContextDebugStateChangeInterface() {
                @Override
                public void ContextDebugStateChangeCallback(final ContextDebugState state, final String URL) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("c4fcaa93", new Object[]{this, state, URL});
                        return;
                    }
                    // State changes are re-posted to the bridge's queue, so the context is created
                    // on its thread. Any state other than init complete is ignored.
                    jsBridge.mJsBridgeWorkQueue.async(new Action() {
                        @Override
                        public void call() {
                            if (null != $ipChange && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("f5a39fe5", new Object[]{this});
                                return;
                            }
                            if (state == ContextDebugState.ContextDebugInitComplete){
                                // This path sets no exception handler on the context and records
                                // no evaluation marks with the monitor, unlike initJSC.
                                jsBridge.mJsContextListener = new JscJsContextListenerImpl();
                                jsBridge.mJsContextListener.initJsContext(context,mJSThreadName,null);
                                jsBridge.mJsContextListener.evaluateJs(mJSFileContentString);
                                initManager(jsBridge);
                                if (jsBridge.mJsManager != null && jsBridge.mJsManager.checkIsInit()) {
                                    bifostInitCompleted();
                                }
                            }
                        }
                    });
                }
            });
        }

        /**
         * Setup is split across a callback: initJsContext starts the engine, and the listener
         * decides whether to run the script or fall back to JSC.
         */
        private void initJSI(JSBridge jsBridge, Context context) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("1d1f9672", new Object[]{this, jsBridge, context});
                return;
            }
            Bundle bundle = new Bundle();
            // With either path empty, the bundle is passed with no entries.
            if (!TextUtils.isEmpty(libJsiSoPath) && !TextUtils.isEmpty(libwebviewucSoPath)){
                bundle.putString("jsiSoPath",libJsiSoPath);
                bundle.putString("jsEngineSoPath",libwebviewucSoPath);
            }
            jsBridge.mJsContextListener = new JsiJsContextListenerImpl();
            // The exception handler and init listener are attached before initJsContext, so a
            // result reported during that call is not missed.
            jsBridge.mJsContextListener.setExceptionHandler(exceptionHandler);
            jsBridge.mJsContextListener.setJsContextInitListener(new JsContextInitListener() {
                @Override
                public void onSuccess() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                        return;
                    }
                    // Script evaluation sits between monitor start and load marks, then the
                    // manager is built. Success is reported only if the manager passes its init
                    // check.
                    BifrostMonitorHelper.getInstance().startEvaluateJS(mJSThreadName);
                    jsBridge.mJsContextListener.evaluateJs(mJSFileContentString);
                    BifrostMonitorHelper.getInstance().evaluateJSLoad(mJSThreadName);

                    initManager(jsBridge);
                    if (jsBridge.mJsManager != null && jsBridge.mJsManager.checkIsInit()) {
                        bifostInitCompleted();
                    }
                }

                @Override
                public void onFail() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("cd42bfa4", new Object[]{this});
                        return;
                    }
                    // The fallback replaces mJsContextListener with a new JSC listener on the same
                    // bridge. The JSI listener is dropped without any call on it here.
                    initJSC(jsBridge, context);
                }
            });
            BifrostMonitorHelper.getInstance().jsContextStartInit(mJSThreadName);
            // The bundle carries the library paths when both were set; otherwise it is empty.
            jsBridge.mJsContextListener.initJsContext(context,mJSThreadName,bundle);
        }

        public void initJSC(JSBridge jsBridge, Context context) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("7536396c", new Object[]{this, jsBridge, context});
                return;
            }
            // Context creation, script evaluation and manager setup run in sequence on the calling
            // thread, which is the work queue's thread when reached from build().
            jsBridge.mJsContextListener = new JscJsContextListenerImpl();
            jsBridge.mJsContextListener.initJsContext(context,mJSThreadName,null);
            jsBridge.mJsContextListener.setExceptionHandler(exceptionHandler);
            BifrostMonitorHelper.getInstance().startEvaluateJS(mJSThreadName);
            jsBridge.mJsContextListener.evaluateJs(mJSFileContentString);
            BifrostMonitorHelper.getInstance().evaluateJSLoad(mJSThreadName);
            initManager(jsBridge);
            // initManager has already reported false when the check fails, so this check only
            // decides whether success is reported.
            if (jsBridge.mJsManager != null && jsBridge.mJsManager.checkIsInit()) {
                bifostInitCompleted();
            }
        }

        /**
         * Called only after the JsManager has passed checkIsInit. It notifies the builder's
         * handler and records success with the monitor.
         */
        private void bifostInitCompleted() {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("d8ff7c71", new Object[]{this});
                return;
            }
            if (initCompleteHandler != null) {
                initCompleteHandler.initCompleteHandler(true);
            }
            BifrostMonitorHelper.getInstance().bifrostInitSuccessCallback(mJSThreadName);
        }

        /**
         * Connects a ready engine to a new JsManager and registers what the builder collected. The
         * manager must exist before modules receive its event manager and before lazy listeners
         * are forwarded.
         */
        private void initManager(JSBridge jsBridge) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("8e844889", new Object[]{this, jsBridge});
                return;
            }
            // mJsManager is assigned before the check. After a failed check, invokeJSAsyncMethod
            // and registerEventListener forward to this manager instead of taking their null
            // branches.
            jsBridge.mJsManager = new JsManager(jsBridge.mJsContextListener, exceptionHandler, jsBridge.mJsBridgeWorkQueue, mJSEngineType,contextDebugInterface);
            if(!jsBridge.mJsManager.checkIsInit()){
                if (initCompleteHandler != null) {
                    initCompleteHandler.initCompleteHandler(false);
                }
                return;
            }
            BifrostMonitorHelper.getInstance().initJSManagerComplete(mJSThreadName);

            if(mHybridManagers.size() > 0){
                for (int i = 0;i < mHybridManagers.size();i ++){
                    // createHybridModules is called once per manager in each setup. A null or
                    // empty result adds nothing to the reflection tables.
                    List<BaseHybridModule> baseHybridModules = mHybridManagers.get(i).createHybridModules();
                    if(baseHybridModules != null && baseHybridModules.size()>0){
                        for(BaseHybridModule baseHybridModule : baseHybridModules){
                            if(baseHybridModule == null){
                                continue;
                            }
                            // Each module gets the manager's event manager, the bridge's queue and
                            // the container Context before addModule scans its annotated methods.
                            baseHybridModule.setEventManager(jsBridge.mJsManager.jsEventManager);
                            baseHybridModule.setJsBridgeWorkQueue(jsBridge.mJsBridgeWorkQueue);
                            baseHybridModule.setContainerContext(mContainerContext);
                            addModule(baseHybridModule);
                        }
                    }
                    // The full list, nulls included, is kept on the bridge so
                    // setHybridModuleContext and distory can reach the modules later.
                    synchronized (jsBridge.baseHybridModuleList){
                        if (baseHybridModules != null) {
                            jsBridge.baseHybridModuleList.addAll(baseHybridModules);
                        }
                    }
                }
            }
            // The Builder is scanned first, which exposes bifrost_js_context_log_event to JS. The
            // business receiver comes next and may be null, in which case addEvent skips it.
            addEvent(this);
            addEvent(mEventReceiver);

            // Listeners registered before setup are forwarded now that mJsManager is set.
            jsBridge.registerLazyEventListener();

            // The tables reach the manager before registerJsHybrid runs and before the business
            // class is loaded with mBusinessMainArgs, so business code that starts there can
            // already call every registered module.
            jsBridge.mJsManager.registerHandleJsEvent(eventModuleList);
            jsBridge.mJsManager.registerHybridDic(hybridModuleList);
            jsBridge.mJsManager.registerNaitveSupportEvent(nativeSupportEventInfo);

            jsBridge.mJsManager.registerJsHybrid();
            // 触发业务方启动
            jsBridge.mJsManager.loadBusinessClass(mBusinessMainArgs);
            BifrostMonitorHelper.getInstance().initOtherHybridManagerComplete(mJSThreadName);
            // The receiver field is cleared only after its methods are registered. Another setup
            // run on this builder would have no receiver to scan.
            mEventReceiver = null;
        }

        /**
         * 添加被JSBridge监听的方法，携带@JSEvent标签的方法将可以被JS触发
         */
        private void addEvent(Object eventObj){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("5adc365c", new Object[]{this, eventObj});
                return;
            }
            if(eventObj == null){
                return;
            }
            List<JsMethodModule> jsMethodList = new ArrayList<>();
            // getDeclaredMethods returns methods declared on the object's own class, of any
            // visibility. @JSEvent methods inherited from superclasses are not picked up.
            Method[] declaredMethods = eventObj.getClass().getDeclaredMethods();
            for(Method method : declaredMethods){
                if(method.getAnnotation(JSEvent.class) != null){
                    jsMethodList.add(new JsMethodModule(method, JsMethodType.EVENT_METHOD));
                }
            }

            if(jsMethodList.size() >0){
                // Event modules get an empty name. An object with no @JSEvent methods adds no
                // entry.
                eventModuleList.add(new JsEventModule("",eventObj,jsMethodList));
            }
        }

        /**
         * 添加hybrid类的方法（携带@JSAsyncHybrid和@JSSyncHybrid标签），将会被暴露给js调用
         */
        private void addModule(BaseHybridModule baseHybridModule){
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("d177fb1f", new Object[]{this, baseHybridModule});
                return;
            }
            if (baseHybridModule == null) {
                return;
            }
            // A method carrying @JSSyncHybrid is treated as sync even if it also carries
            // @JSAsyncHybrid. Only async methods record an executeThread.
            List<JsMethodModule> jsMethodList = new ArrayList<>();
            List<String> regList = new ArrayList<>();
            Method[] declaredMethods = baseHybridModule.getClass().getDeclaredMethods();

            for (Method method : declaredMethods) {
                if (method.getAnnotation(JSSyncHybrid.class) != null) {
                    jsMethodList.add(new JsMethodModule(method, JsMethodType.SYNC_METHOD));
                    // Support event names from all annotated methods merge into one list per
                    // module, with duplicates kept. A sync method naming a and an async method
                    // naming a and b give a, a and b, in the order getDeclaredMethods returns,
                    // which Java leaves unspecified.
                    regList.addAll(Arrays.asList(method.getAnnotation(JSSyncHybrid.class).supportEventNames()));
                } else if (method.getAnnotation(JSAsyncHybrid.class) != null) {
                    jsMethodList.add(new JsMethodModule(method, JsMethodType.ASYNC_METHOD,
                            method.getAnnotation(JSAsyncHybrid.class).executeThread()));
                    regList.addAll(Arrays.asList(method.getAnnotation(JSAsyncHybrid.class).supportEventNames()));
                }
            }

            if (jsMethodList.size() > 0) {
                // A module with no annotated methods is not exposed to JS.
                this.hybridModuleList.add(new JsHybridModule(baseHybridModule.moduleName(), baseHybridModule, jsMethodList));
            }
            if (regList.size() > 0) {
                // Keyed by moduleName. Two modules with the same name both enter hybridModuleList,
                // but here the second one's event list replaces the first.
                nativeSupportEventInfo.put(baseHybridModule.moduleName(), regList);
            }
        }

    }

}
