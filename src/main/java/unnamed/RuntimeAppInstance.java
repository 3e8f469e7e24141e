package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLAppType;
import com.taobao.windmill.rt.runtime.WMLPageObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A mini app's runtime as the container keeps it: its type, the values put in its extras, its
 * modules, interceptor and error callback, the scripts handed to it and its pages. No JS engine
 * runs here, so scripts are kept and not run, plug-ins fail to load, and a page's renderer
 * reports that it cannot draw.
 */
public class RuntimeAppInstance implements AppInstance, TitleInstance, RuntimeInstance {

    private static final String TAG = "RuntimeAppInstance";
    public static final String NO_ENGINE = "NO_JS_ENGINE";
    private static final AtomicInteger sIds = new AtomicInteger();

    public final Map<String, Object> extras = new HashMap<>();

    private final String mInstanceId = String.valueOf(sIds.incrementAndGet());
    private final WMLAppType mType;
    private final AppStorage mStorage;
    private final PageCallback mPageCallback;
    private final unnamed.PageListener mPageListener;
    private final Map<String, String> mScripts = new LinkedHashMap<>();
    private final List<RuntimeModule> mModules = new ArrayList<>();
    private final Map<String, Renderer> mPages = new HashMap<>();
    private final Map<String, Boolean> mVisible = new HashMap<>();
    private ApiInterceptor mInterceptor;
    private RuntimeErrorListener.Callback mErrorCallback;
    private RuntimeInstance.PageListener mLoadListener;
    private boolean mStarted;
    private boolean mDestroyed;

    public RuntimeAppInstance(WMLAppType type, AppStorage storage, PageCallback pageCallback, unnamed.PageListener pageListener) {
        mType = type;
        mStorage = storage;
        mPageCallback = pageCallback;
        mPageListener = pageListener;
    }

    public WMLAppType getType() {
        return mType;
    }

    @Override
    public String getInstanceId() {
        return mInstanceId;
    }

    @Override
    public void setApiInterceptor(ApiInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    public ApiInterceptor getApiInterceptor() {
        return mInterceptor;
    }

    @Override
    public void setErrorCallback(RuntimeErrorListener.Callback callback) {
        mErrorCallback = callback;
    }

    @Override
    public void registerModule(RuntimeModule module) {
        if (module != null) {
            mModules.add(module);
        }
    }

    public List<RuntimeModule> getModules() {
        return mModules;
    }

    @Override
    public void evaluateWorker(String script, String name) {
        keep(name, script);
    }

    @Override
    public void evaluateApi(String script, String name) {
        keep(name, script);
    }

    @Override
    public void evaluateScript(String script, String name) {
        keep(name, script);
    }

    private void keep(String name, String script) {
        if (name != null && script != null) {
            mScripts.put(name, script);
        }
    }

    /** The scripts handed to the runtime, by name. */
    public Map<String, String> getScripts() {
        return mScripts;
    }

    @Override
    public void prepare() {
        if (mStorage != null) {
            mStorage.mark("runtimePrepared");
        }
    }

    @Override
    public void start() {
        mStarted = true;
        Log.w(TAG, "no JS engine: the " + mType + " runtime keeps " + mScripts.keySet() + " and runs none");
    }

    public boolean isStarted() {
        return mStarted;
    }

    @Override
    public void loadPlugin(String pluginId, String code, String bundlePath, PluginCallback callback) {
        if (callback != null) {
            callback.onFailed(NO_ENGINE, "no JS engine to run plugin " + pluginId);
        }
    }

    @Override
    public Renderer createRenderer(Context context, WMLPageObject page) {
        String pageId = mInstanceId + "_" + sIds.incrementAndGet();
        if (mPageCallback != null && page != null) {
            mPageCallback.onPageCreated(page, page.pageName, page.loadUrl, null);
        }
        return new EngineLessRenderer(pageId, context);
    }

    @Override
    public void bindRenderer(WMLPageObject page, Renderer renderer) {
        if (renderer != null) {
            mPages.put(renderer.getPageId(), renderer);
        }
    }

    @Override
    public void destroyPage(String pageId) {
        mPages.remove(pageId);
        mVisible.remove(pageId);
    }

    @Override
    public void setPageVisible(String pageId, boolean visible) {
        if (pageId != null) {
            mVisible.put(pageId, visible);
        }
    }

    @Override
    public void postMessage(String target, RenderData data) {
        Log.d(TAG, "message " + (data == null ? null : data.getEvent()) + " not delivered: no JS engine");
    }

    @Override
    public void sendGlobalEvent(GlobalEvent event) {
        Log.d(TAG, "global event " + (event == null ? null : event.name) + " not delivered: no JS engine");
    }

    /** Hears the pages that load; none does without an engine. */
    @Override
    public void setPageListener(RuntimeInstance.PageListener listener) {
        mLoadListener = listener;
    }

    @Override
    public LocalResFetcher getLocalResFetcher() {
        return null;
    }

    @Override
    public TitleListener getTitleListener() {
        return null;
    }

    private final PageLifecycle mPageLifecycle = new PageLifecycle() {
        @Override
        public void onPageLoad(String pageId, JSONObject page) {
        }

        @Override
        public void onPageShow(String pageId, JSONObject page) {
            setPageVisible(pageId, true);
        }

        @Override
        public void onPageHide(String pageId, JSONObject page) {
            setPageVisible(pageId, false);
        }

        @Override
        public void onPageDestroy(String pageId, JSONObject page) {
        }
    };

    @Override
    public PageLifecycle getPageLifecycle() {
        return mPageLifecycle;
    }

    private final ActivityLifecycle mActivityLifecycle = new ActivityLifecycle() {
        @Override
        public void onActivityStart() {
        }

        @Override
        public void onActivityResume() {
        }

        @Override
        public void onActivityPause() {
        }

        @Override
        public void onActivityStop() {
        }

        @Override
        public void onActivityDestroy() {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    };

    @Override
    public ActivityLifecycle getActivityLifecycle() {
        return mActivityLifecycle;
    }

    private final AppEventDispatcher mAppEventDispatcher = new AppEventDispatcher() {
        @Override
        public void onAppShow(JSONObject params) {
            sendGlobalEvent(new GlobalEvent("appShow", params));
        }

        @Override
        public void onAppHide(JSONObject params) {
            sendGlobalEvent(new GlobalEvent("appHide", params));
        }
    };

    @Override
    public AppEventDispatcher getAppEventDispatcher() {
        return mAppEventDispatcher;
    }

    @Override
    public AppLifecycle getAppLifecycle() {
        return null;
    }

    /**
     * The bridges (API modules) a page's script may call: the module name the script uses, to the
     * bridge's class name; a bridge is made by reflection on its first call.
     */
    private static final Map<String, String> sBridges = new HashMap<>();
    private final Map<String, JSBridge> mBridges = new HashMap<>();

    static {
        String jsbridge = "com.taobao.windmill.bundle.container.jsbridge.";
        registerBridge("Navigator", jsbridge + "Navigator");
        registerBridge("NavigatorBar", jsbridge + "NavigatorBar");
        registerBridge("Tabbar", jsbridge + "Tabbar");
        registerBridge("MemoryStorage", jsbridge + "MemoryStorage");
        registerBridge("WindmillEnv", jsbridge + "WindmillEnv");
        registerBridge("Share", jsbridge + "ShareBridge");
        registerBridge("MiniApp", jsbridge + "MiniAppBridge");
        // The gateway request logs its bridge as "sendMtop".
        registerBridge("sendMtop", "com.taobao.windmill.bundle.bridge.SendMtopBridge");
    }

    public static void registerBridge(String module, String className) {
        sBridges.put(module, className);
    }

    /**
     * A page script's call of module.apiName with its JSON params, the runtime's extras (app id
     * and key, licence switch...) going with the callback: the API interceptor decides first (a
     * refusal fails the call with its code and message); then the module's {@link JSBridgeMethod}
     * of that name gets the params and the callback, on the main thread when it asks for the UI
     * thread. An unknown module or API answers NOT_SUPPORTED.
     */
    public void callApi(Context context, String module, String apiName, String params, final BridgeCallback callback) {
        callback.setContext(context);
        callback.extras.putAll(extras);
        if (mInterceptor != null) {
            ApiInterceptor.Result result = mInterceptor.intercept(context, mInstanceId, module, apiName, params);
            if (result != null && !result.allowed) {
                Map<String, Object> error = new HashMap<>();
                error.put("errorCode", result.errorCode);
                error.put("errorMsg", result.errorMsg);
                callback.failedWithStatus(Status.NO_PERMISSION, error);
                return;
            }
        }
        final JSBridge bridge = bridge(module);
        Method found = null;
        if (bridge != null) {
            for (Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(apiName) && method.isAnnotationPresent(JSBridgeMethod.class)) {
                    found = method;
                }
            }
        }
        if (found == null) {
            callback.failedWithStatus(Status.NOT_SUPPORTED);
            return;
        }
        final Method method = found;
        final Map<String, Object> args = params == null ? new HashMap<String, Object>() : JSONObject.parseObject(params);
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(bridge, args, callback);
                } catch (Exception e) {
                    Log.e(TAG, "api call failed: " + method.getName(), e);
                    callback.error(String.valueOf(e.getCause() != null ? e.getCause() : e));
                }
            }
        };
        if (method.getAnnotation(JSBridgeMethod.class).uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(call);
        } else if (method.getAnnotation(JSBridgeMethod.class).uiThread()) {
            call.run();
        } else {
            callback.getExecutor().execute(call);
        }
    }

    private synchronized JSBridge bridge(String module) {
        JSBridge bridge = mBridges.get(module);
        String type = sBridges.get(module);
        if (bridge == null && type != null) {
            try {
                bridge = (JSBridge) Class.forName(type).newInstance();
                mBridges.put(module, bridge);
            } catch (Exception e) {
                Log.e(TAG, "cannot make the module " + module, e);
            }
        }
        return bridge;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        mPages.clear();
        mModules.clear();
        synchronized (this) {
            for (JSBridge bridge : mBridges.values()) {
                bridge.onDestroy();
            }
            mBridges.clear();
        }
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /** A page's renderer with no engine behind it: each listener added hears a render error. */
    private class EngineLessRenderer implements Renderer {
        private final String mPageId;
        private Context mContext;
        private final List<RenderListener> mListeners = new ArrayList<>();

        EngineLessRenderer(String pageId, Context context) {
            mPageId = pageId;
            mContext = context;
        }

        @Override
        public String getPageId() {
            return mPageId;
        }

        @Override
        public void setContext(Context context) {
            mContext = context;
        }

        @Override
        public View getRootView() {
            return null;
        }

        @Override
        public boolean goBack() {
            return false;
        }

        @Override
        public void setRenderListener(RenderListener listener) {
            mListeners.clear();
            addRenderListener(listener);
        }

        @Override
        public void addRenderListener(final RenderListener listener) {
            if (listener == null) {
                return;
            }
            mListeners.add(listener);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mErrorCallback != null) {
                        mErrorCallback.onError(NO_ENGINE, "no JS engine to render page " + mPageId);
                    }
                    if (mPageListener != null) {
                        mPageListener.onPageFailure("render", mPageId, NO_ENGINE, "no JS engine");
                    }
                    listener.onRenderError(mInstanceId, NO_ENGINE, "no JS engine to render page " + mPageId);
                }
            });
        }
    }
}
