/*
 * Runs one native game runtime per app id and bridges it to Android. The constructor builds the
 * watchdog, loading proxy, debug helper and GL thread proxy. createView must run before the GL
 * thread starts, because onGLThreadStart reads the JSI helper and view it creates. On GL thread
 * start the runtime either redirects to an error page when the app is on the service-interruption
 * list, or creates the native runtime, waits briefly for parsed resources, injects the startup
 * params and runs the framework script. Later frame, touch, lifecycle and message calls forward
 * the native handle in mCRuntime until disposeRuntime frees it and sets it back to 0.
 */
package com.alipay.mobile.paladin.core.main;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Surface;
import android.view.ViewGroup;

import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.IPldRuntimeNotify;
import com.alipay.mobile.paladin.core.PaladinGameConfig;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.cimp.Messenger;
import com.alipay.mobile.paladin.core.jsevent.interceptor.JsApiRecorder;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.main.jsi.JsiHelper;
import com.alipay.mobile.paladin.core.main.thread.IGLThreadProxy;
import com.alipay.mobile.paladin.core.main.view.PaladinLoadingViewProxy;
import com.alipay.mobile.paladin.core.main.view.PaladinView;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.watcher.PaladinDebugViewHelper;
import com.alipay.mobile.paladin.core.watcher.RenderWatchDogMonitor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Keep
public class PaladinRuntime {

    private static final String TAG = "PaladinRuntime";
    /**
     * Static, so shared by all runtimes, and keyed by app id: registering again for the same id
     * replaces the earlier listener. Weak references do not keep listeners alive, and a collected
     * listener's entry then yields null.
     */
    private static Map<String, WeakReference<IPldRuntimeNotify>> sRuntimeNotifies = new ConcurrentHashMap<String, WeakReference<IPldRuntimeNotify>>();
    /**
     * Created with this runtime, passed to native code inside CRuntimeOption, marked ready only
     * after the native handle exists, and used by dispatchMessage to reach JS.
     */
    private Messenger messenger;
    //JSI 帮助类
    private JsiHelper mJsiHelper;
    //dispose时用于等待解锁的mutex
    private final Object mRuntimeMutex = new Object();
    //是否已经加锁
    private boolean mRuntimeLocked = false;
    /**
     * May arrive late through setPaladinGameConfig, or be replaced by a default in
     * checkGameConfigReady when it is still null after the wait.
     */
    private PaladinGameConfig mPaladinGameConfig;
    /*Native runtime指针*/
    private long mCRuntime;
    /**
     * Created only on the first createView call; later calls return the same view.
     */
    private PaladinView mPaladinView;
    //加载view代理
    private PaladinLoadingViewProxy mLoadingViewProxy;
    //渲染线程的代理
    private BaseGLThreadProxy mGLThreadProxy;
    //appId用于区分app
    private String mAppId;

    /**
     * Released once by setPackageResParsed; createNativeRuntime waits on it for at most 4 seconds
     * before reading the game config.
     */
    private volatile CountDownLatch mResParsedLatch = new CountDownLatch(1);
    /**
     * Once true, checkGameConfigReady skips the latch entirely.
     */
    private volatile boolean mResParsed = false;
    /**
     * Cleared on the first rendered frame after a draw call is reported, so the first-screen
     * handling does not repeat.
     */
    private volatile boolean mIsFirstScreen = true;
    /*是否已经执行过首次的drawCall*/
    private volatile boolean mFirstDrawCallInvoked;

    private PaladinDebugViewHelper mDebugViewHelper;
    private RenderWatchDogMonitor mRenderWatchDog;
    private JSONObject startupParams;

    /**
     * Registers the loading proxy and debug helper as watchdog listeners and names the GL thread
     * "PALThread_" plus the app id; no native runtime exists until the GL thread starts.
     */
    public PaladinRuntime(String appId) {
        this.mAppId = appId;
        messenger = new Messenger(PaladinRuntime.this);
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_CREATE") + appId);
        mRenderWatchDog = new RenderWatchDogMonitor(appId, PaladinRuntime.this);
        mLoadingViewProxy = new PaladinLoadingViewProxy(PaladinRuntime.this);
        mDebugViewHelper = new PaladinDebugViewHelper(appId);
        mRenderWatchDog.registerWatchDogListener(mLoadingViewProxy);
        mRenderWatchDog.registerWatchDogListener(mDebugViewHelper);
        mGLThreadProxy = new BaseGLThreadProxy(this, "PALThread_" + appId);
    }

    public PaladinView getView() {
        return mPaladinView;
    }

    public IGLThreadProxy getGLThreadProxy() {
        return mGLThreadProxy;
    }

    public void setStartupParams(JSONObject startupParams) {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_SET_START_PARAMS"));
        this.startupParams = startupParams;
    }

    public PaladinGameConfig getPaladinGameConfig() {
        return mPaladinGameConfig;
    }

    public void setPaladinGameConfig(PaladinGameConfig gameConfig) {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_SET_GAME_CONFIG"));
        this.mPaladinGameConfig = gameConfig;
    }

    /**
     * Extra calls are harmless, because countDown on a latch already at zero has no effect.
     */
    public void setPackageResParsed() {
        mResParsedLatch.countDown();
        mResParsed = true;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Returns 0 before the native runtime is created, when creation was skipped, and after
     * disposeRuntime.
     */
    public long getCRuntime() {
        return mCRuntime;
    }

    /**
     * 加锁
     */
    public void lockCRuntime() {
        // Only sets the flag and blocks no caller here; disposeRuntime is the method that checks
        // it and waits.
        synchronized (mRuntimeMutex) {
            mRuntimeLocked = true;
        }
    }

    /**
     * 去锁,唤醒所有等待的线程
     */
    public void unlockCRuntime() {
        synchronized (mRuntimeMutex) {
            mRuntimeLocked = false;
            mRuntimeMutex.notifyAll();
        }
    }

    /**
     * 监听渲染线程的启动
     */
    public void onGLThreadStart() {
        //命中服务中断名单时，拦截GL线程启动时的createNativeRuntime方法
        if (shouldInterceptEngineStart(getAppId())) {
            // Returns before both creation and boot, so mCRuntime stays 0.
            interceptEngineStart();
            return;
        }

        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("GLTREHAD_ON_START"));
        // A single start time feeds both stubs. The first covers native creation only; the second
        // runs from the same start to the end of boot. For example, 120 ms of creation and 80 ms
        // of boot report 120 and 200.
        long createNativeRuntimeStart = SystemClock.elapsedRealtime();
        //创建C++内的JSI环境
        createNativeRuntime(mJsiHelper.jsiId());
        long createNativeRuntimeFinished = SystemClock.elapsedRealtime();
        PaladinEventLogger.stubApply(mAppId, PaladinTrackerId.Stub_CREATE_NATIVE_RUNTIME,
                createNativeRuntimeFinished - createNativeRuntimeStart, createNativeRuntimeFinished);
        //去读取代码资源，请js端执行
        boot();
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_BOOT_END"));
        long bootFinished = SystemClock.elapsedRealtime();
        PaladinEventLogger.stubApply(mAppId, PaladinTrackerId.Stub_PALADINX_LOADED,
                bootFinished - createNativeRuntimeStart, bootFinished);
    }

    /**
     * JNI调用，创建C++内的JSI环境
     */
    private native long _createNativeRuntime(String appId, String runtimeName, long jsiPtr,
                                             int width, int height, JSONObject option);

    private void createNativeRuntime(long jsiId) {

        // Without a surface this returns before the config check and the native call, leaving
        // mCRuntime at 0.
        if (mPaladinView.getHolder().getSurface() == null) {
            PaladinLogger.e("createNativeRuntime error, surface is null");
            return;
        }

        CRuntimeOption option = new CRuntimeOption.Builder()
                .setSurface(mPaladinView.getHolder().getSurface())
                .setMessenger(messenger)
                .build();
        //确认gameConfig是否已准备就绪
        checkGameConfigReady();
        // Example: a landscape config with a view reporting 1080 by 1920 passes 1920 wide and 1080
        // high to native code; a portrait config with the same view passes the values unchanged.
        int viewWidth = mPaladinView.getViewWidth(), viewHeight = mPaladinView.getViewHeight();
        if (null != mPaladinGameConfig) {
            // setup runs on every creation, before the orientation is read from getParam.
            mPaladinGameConfig.setup();
            boolean landscape = mPaladinGameConfig.getParam().mOrientation == PaladinGameConfig.PaladinGameConfigParam.ScreenOrientation.LANDSCAPE;
            if ((landscape && viewHeight > viewWidth) || (!landscape && viewWidth > viewHeight)) {
                //横屏时宽应大于高，竖屏时高应大于宽，否则交换宽高
                int realHeight = viewWidth;
                viewWidth = viewHeight;
                viewHeight = realHeight;
            }
        } else {
            PaladinLogger.e("gameConfig is null maybe landscape failed");
        }
        // The returned handle is stored and passed to every later native call on this runtime.
        mCRuntime = _createNativeRuntime(mAppId, mJsiHelper.name(), jsiId, viewWidth,
                viewHeight, option);
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_NATIVE_CREATED") + mCRuntime);

        messenger.ready();
        /* 当JSI环境的GLContext创建后，立即注入全局变量以及小程序入参。 */
        String startParams = preProcessStartParams(this.startupParams);
        // Runs the params script with an empty path and so bypasses runScript's emptiness check.
        // Because onGLThreadStart calls boot afterwards, window.startupParams exists before
        // buildin.js runs.
        _runScript(mCRuntime, "", startParams);
    }

    /**
     * JNI调用、加载模块
     */
    private native void _runScript(long cRuntime, String path, String source);

    /**
     * 模块执行，根据module的path或资源串直接执行JS脚本
     *
     * @param path   请填写module的path标识，如没有可为空
     * @param source 请填写JS资源正文
     */
    public void runScript(String path, String source) {
        // Rejects the call only when both are empty; a path with an empty source still reaches
        // native code.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(source)) {
            PaladinLogger.e("run script error: source is null");
            return;
        }
        _runScript(mCRuntime, path, source);
    }

    /**
     * 监听GLThread的每一帧渲染
     */
    public void onNativeRenderFrame() {
        /* 交给渲染线程去渲染Runtime */
        _nativeRender(mCRuntime);
        // Needs both flags: frames rendered before notifyFirstDrawCall leave mIsFirstScreen set,
        // so the first-screen handling waits for the first frame after a draw call.
        if (mIsFirstScreen && mFirstDrawCallInvoked) {
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_FIRST_DRAWCALL"));
            mLoadingViewProxy.firstScreenMaybeBlack();
            mIsFirstScreen = false;
        }

        // Every rendered frame is reported to the watchdog after the native render returns.
        if (mRenderWatchDog != null) {
            // 监听到渲染一帧：
            mRenderWatchDog.drawFrameWatch();
        }
    }

    /**
     * JNI调用，渲染一帧
     */
    private native void _nativeRender(long cRuntime);

    /**
     * Dispose NativeRuntime环境
     */
    public void disposeRuntime() {
        // While lockCRuntime is in effect, waits for unlockCRuntime's notifyAll before freeing the
        // native runtime. An interrupt is logged and waiting continues until unlocked.
        synchronized (mRuntimeMutex) {
            // A loop rather than a single wait, so the flag is rechecked after every wake-up,
            // including spurious ones and interrupts.
            while (mRuntimeLocked) {
                try {
                    mRuntimeMutex.wait();
                } catch (InterruptedException e) {
                    PaladinLogger.e("disposeRuntime " + e.getMessage());
                }
            }
            // The handle is freed and zeroed while the mutex is held, so a lockCRuntime call
            // issued during disposal takes effect only after the handle is already 0.
            _disposeNativeRuntime(mCRuntime);
            // A zero handle makes onTouches ignore later touches.
            mCRuntime = 0;
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_NATIVE_DESTROYED"));
        }
    }

    /**
     * JNI调用、销毁C环境
     */
    private native void _disposeNativeRuntime(long cRuntime);

    public void queueEvent(Runnable runnable) {
        if (null != mGLThreadProxy) {
            // After onDestroy has cleared the proxy, the runnable is dropped without any notice.
            mGLThreadProxy.queueMessage(runnable);
        }
    }

    public RenderWatchDogMonitor getRenderWatchDog() {
        return mRenderWatchDog;
    }

    private native void _nativeRuntimeOnResume(long mCRuntime);

    private native void _nativeRuntimeOnPause(long mCRuntime);

    private native void _forceGC(long mCRuntime);

    public native void _resizeSurface(long mCRuntime, int width, int height);

    public native void _recreateEGLSurface(long mCRuntime, Surface surface);

    public native void _destroyEGLSurface(long mCRuntime);

    public void forceGC() {
        _forceGC(mCRuntime);
    }


    /**
     * Replaces mJsiHelper on every call, but keeps the first view. This must happen before the GL
     * thread starts, because onGLThreadStart reads both.
     */
    public PaladinView createView(Context context) {
        //初始化Debug View
        mDebugViewHelper.initView(context);
        //初始化内存监控
        mRenderWatchDog.initMemoryMonitor(context);
        //初始化JsiHelper
        mJsiHelper = new JsiHelper(context, mGLThreadProxy, mAppId);
        //初始化paladinView
        if (null == mPaladinView) {
            mPaladinView = new PaladinView(context, mGLThreadProxy);
        }
        PaladinLogger.d("RUNTIME_CREATE_VIEW");
        return mPaladinView;
    }


    public ViewGroup getDebugView() {
        // Returns null unless the helper exists and reports a debug build.
        return (null != mDebugViewHelper)
                && mDebugViewHelper.isApkInDebug() ? mDebugViewHelper.getView() : null;
    }

    /**
     * Resumes in the reverse order of onPause: native first, then the GL thread, then the
     * watchdog.
     */
    public void onResume() {
        _nativeRuntimeOnResume(mCRuntime);
        if (null != mGLThreadProxy) {
            mGLThreadProxy.onResume();
        }
        if (null != mRenderWatchDog) {
            mRenderWatchDog.onResume();
        }
    }

    public void onTouches(int action, int[] ids, float[] xs, float[] ys) {
        if (mCRuntime == 0) { // 如果没有C环境，则不处理后续
            return;
        }
        _onTouches(mCRuntime, action, ids, xs, ys);
    }

    private native void _onTouches(long cRuntime, int action, int[] ids, float[] xs, float[] ys);

    public void onPause() {
        //暂停渲染监控
        if (null != mRenderWatchDog) {
            mRenderWatchDog.onPause();
        }
        /* 在_nativeRuntimeOnPause之前暂停GL线程 */
        if (null != mGLThreadProxy) {
            mGLThreadProxy.onPause();
        }
        _nativeRuntimeOnPause(mCRuntime);
    }

    /**
     * Does not free the native runtime; disposeRuntime does that separately. Nulling the proxy
     * turns later queueEvent calls into no-ops and makes getGLThreadHistory return an empty
     * string.
     */
    public void onDestroy() {
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_DESTROY"));
        if (null != mRenderWatchDog) {
            mRenderWatchDog.onDestroy();
        }
        if (null != mGLThreadProxy) {
            mGLThreadProxy.onDestroy();
            mGLThreadProxy = null;
        }
        if (null != mJsiHelper) {
            mJsiHelper.destroy();
        }
    }

    public String getGLThreadHistory() {
        return null != mGLThreadProxy ? mGLThreadProxy.getThreadHistory() : "";
    }

    /**
     * 向JSI发送消息
     */
    public void dispatchMessage(String event, JSONObject data) {
        // Foreground audio state is recorded under "playing_audio", keyed by "audioPlayerID",
        // before the event is forwarded. Play reads the nested "data" object, while pause, stop
        // and ended pass the whole payload. Every event, audio or not, is then sent to JS.
        if ("onForegroundAudioPlay".equals(event)) {
            JSONObject realData = (JSONObject) data.get("data");
            JsApiRecorder.add(getAppId(), "playing_audio", realData, "audioPlayerID");
        } else if ("onForegroundAudioPause".equals(event) || "onForegroundAudioStop".equals(event) || "onForegroundAudioEnded".equals(event)) {
            JsApiRecorder.delete(getAppId(), "playing_audio", data, "audioPlayerID");
        }
        messenger.sendMessageToJs(event, data);
    }

    /**
     * The flag is read on the next onNativeRenderFrame call. The listener is looked up by this
     * runtime's app id and is skipped when none was registered or it has been collected.
     */
    public void notifyFirstDrawCall() {
        this.mFirstDrawCallInvoked = true;
        WeakReference<IPldRuntimeNotify> notifyRef = sRuntimeNotifies.get(mAppId);
        IPldRuntimeNotify notify = null != notifyRef ? notifyRef.get() : null;
        if (null != notify) {
            notify.onFirstDrawCall();
        }
    }

    public static void registerRuntimeNotify(String appId, IPldRuntimeNotify pldRuntimeNotify) {
        // An empty app id or a null listener is ignored without any error.
        if (!TextUtils.isEmpty(appId) && null != pldRuntimeNotify) {
            WeakReference<IPldRuntimeNotify> notify = new WeakReference<IPldRuntimeNotify>(pldRuntimeNotify);
            sRuntimeNotifies.put(appId, notify);
        }
    }

    private void checkGameConfigReady() {
        if (!mResParsed) {
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_CHECK_GAMECONFIG") + "is not ready");
            long checkStart = SystemClock.elapsedRealtime();
            try {
                // The boolean result of await is ignored, so a timeout continues the same way as a
                // release. Resources parsed after 1.5 s resume the thread at about 1.5 s;
                // resources that never arrive resume it after 4 s.
                mResParsedLatch.await(4, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                PaladinLogger.e(TAG, "checkGameConfigReady..e" + e);
            }
            // The fallback config is built from this runtime, so after a wait createNativeRuntime
            // always has a non-null config to set up.
            if (null == getPaladinGameConfig()) {
                PaladinLogger.e(TAG, "checkGameConfigReady..may be extension point error");
                setPaladinGameConfig(new PaladinGameConfig(this));
            }
            // The wait cost is logged at error level even when the latch was released in time.
            PaladinLogger.e(TAG, "checkGameConfigReady..wait cost:" + (SystemClock.elapsedRealtime() - checkStart));
        } else {
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("RUNTIME_CHECK_GAMECONFIG") + "is ready");
        }
    }

    /**
     * 重新Load一个Runtime需要的资源
     */
    private void boot() {
        // The framework source comes from PaladinKit's init config and runs under the path
        // buildin.js, after the startup params script.
        runScript("buildin.js", PaladinKit.getInitConfig().getFrameworkResource());
    }

    private String preProcessStartParams(JSONObject startParams) {
        /** 处理非StartParams入参 */
        if (startParams.containsKey("logging_info_of_refer_tiny_app")) {
            startParams.remove("logging_info_of_refer_tiny_app");
        }
        if (startParams.containsKey("current_logging_info")) {
            startParams.remove("current_logging_info");
        }

        /** 将入参序列化后的JSON文本整体编码为JS字符串字面量，交给JSON.parse原样还原 */
        String newStartParams = JSON.toJSONString(startParams.toJSONString())
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        // Example: params {"a":"x"} serialize to {"a":"x"}, which is encoded again as the quoted
        // literal "{\"a\":\"x\"}", and JSON.parse restores the object. U+2028 and U+2029 are
        // escaped because older JavaScript engines treat them as line terminators inside string
        // literals. If parsing throws, window.startupParams becomes an empty object.
        String preExecuteScript = "try{ " +
                "window.startupParams = JSON.parse(" + newStartParams + ");" +
                " } catch (e) { console.log(e); " +
                "window.startupParams = {} " +
                "};";

        PaladinLogger.d("create native runtime startParams" + preExecuteScript);
        return preExecuteScript;
    }


    /**
     * 拦截方法，
     * GLThread启动时不创建native runtime，转而打开错误页并关闭当前应用
     */
    private void interceptEngineStart() {
        PaladinLogger.d("intercept engineStart to error page...");

        // Builds a startApp bridge call that opens the error page with this app id in its query
        // and asks the engine to close the current app.
        NativeCallContext.Builder builder = NativeCallContext.newBuilder("startApp");
        JSONObject engineParam = new JSONObject();
        JSONObject pageParams = new JSONObject();
        pageParams.put("url", "https://render.example/p/s/tinyapperror/index?errorCode=3001&appId=" + getAppId());
        engineParam.put("appId", "ERROR_PAGE_APP_ID");
        engineParam.put("param", pageParams);
        engineParam.put("closeCurrentApp", true);
        // The engine is found by the "PALADIN" type and this app id; its top render and that
        // render's page become the call's render and sender.
        RVEngine engine = EngineStack.getInstance().getByInstanceId("PALADIN", mAppId);

        Render render = engine.getTopRender();
        // method params
        builder.params = engineParam;
        // render and node props
        builder.render = render;
        // sender
        builder.node = render.getPage();
        // The callback only logs the result; nothing in this runtime changes based on it.
        engine.getBridge().sendToNative(builder.build(), new SendToNativeCallback() {
            @Override
            public void onCallback(JSONObject result, boolean keepCallback) {
                PaladinLogger.d("intercept success :" + result.toJSONString());
            }
        }, false);
    }

    /**
     * 是否拦截整个Engine的启动
     */
    private boolean shouldInterceptEngineStart(String appId) {
        List<String> ids = PaladinAppConfig.getInstance().getServiceInterruptionList();
        // An entry "all" interrupts every app; any other entry must exactly match the app id.
        return ids.contains("all") || ids.contains(appId);
    }
}
