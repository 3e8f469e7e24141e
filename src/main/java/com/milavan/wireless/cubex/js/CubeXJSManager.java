/*
 * Connects DinamicX card rendering to a per-scene JavaScript runtime loaded through Bifrost.
 * reInitJs builds a loader from a remote URL, a local file name and a resource config; its
 * init-complete callback drains queued calls and reports the result. Java events (taps, value
 * changes, scrolls, lifecycle, activity results) become module method calls through sendToJS,
 * which queues them while no bridge exists. JS calls back through the @JSEvent methods, which
 * forward to listeners or redraw widgets from saved DXRuntimeContexts. EventBus delivers debug
 * reload pushes, protocol results and render errors; destroy(true) only drops the bridge for a
 * reload, destroy(false) releases everything.
 */
package com.milavan.wireless.cubex.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.components.bifrost.core.Bifrost;
import com.milavan.wireless.components.bifrost.core.BifrostBuilder;
import com.milavan.wireless.components.bifrost.core.handler.BifrostDownloadErrorHandler;
import com.milavan.wireless.components.bifrost.debug.WebSocketSendBase;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.js.base.BaseDXJSManager;
import com.milavan.wireless.cubex.js.exception.CubeXJsExceptionHandler;
import com.milavan.wireless.cubex.js.monitor.JsNodeTimeRecord;
import com.milavan.wireless.cubex.js.monitor.OnDownLoadStatusListener;
import com.milavan.wireless.cubex.utils.CubeXDataManager2;
import com.milavan.wireless.packagelist.SceneParams;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.jetbrains.annotations.Nullable;

import unnamed.CubeXJsDefaultPlugin;
import unnamed.CubeXRenderEvent;
import unnamed.ExceptionHandlerRegistry;
import unnamed.ViewRenderErrorEvent;

/**
 * @Description: DX模板 JS 桥梁管理层. 所有的事件给 JS或者js给 Java 都要注册
 */
@Keep
public class CubeXJSManager extends BaseDXJSManager implements BifrostDownloadErrorHandler, CubeXJSName,
        CubeXJsExceptionHandler.OnJsExecuteException, IMTOPDataObject {


    /**
     * Scope passed to every BifrostBuilder that reInitJs creates.
     */
    public static final String CUBEX_JS_SCOPE_NAME = "CubexJsScope";

    private static final String TAG = "CubeXJSManager";

    private ICubxFragmentCallListener mICubxFragmentCallListener;
    private ICubeXJSDataChange mICubeXJSDataChange;

    /**
     * Starts false, so scroll events are dropped, not queued, until JS calls
     * registerListScrollEvent.
     */
    private boolean ableSendListScrollEvent;

    //用来 holder dxRuntimeContext . 在需要给JS传回事件用
    private final HashMap<String, DXRuntimeContext> dxRuntimeContentMap = new HashMap<String, DXRuntimeContext>();

    /**
     * Shared monitoring map: "module" and "isDevelop" are written once, while "source" is replaced
     * on every generateMonitorParams call.
     */
    private final ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();

    /**
     * Lets retryDownloadJs rebuild with the same config; reInitJs overwrites it only with a
     * non-null item.
     */
    private CNResourceConfigItem currentConfigItem;

    //cubex scene ，现在默认每个业务都是独立的 scene
    private final String mSceneName;

    /**
     * Becomes null in destroy(false), after which reInitJs returns at once, so a fully destroyed
     * manager cannot load again.
     */
    private Context mContext;

    /**
     * Main args handed to Bifrost; reInitJs keeps the previous map when given null, and debug
     * pushes merge their params into it.
     */
    private HashMap<String, Object> mArgs;

    private ExceptionHandlerRegistry mBifrostExceptionDispatcher;
    private CubeXJsExceptionHandler mCubeXJsExceptionHandler;
    private OnDownLoadStatusListener mOnDownLoadStatusListener;

    //试试次数
    public AtomicInteger mRetryCount = new AtomicInteger(3);

    /**
     * Last loaded sources, "" meaning none. They feed noNeedReInit, retryDownloadJs and the
     * "source" monitor entry; they are never set to null, which matters because generateSource
     * puts them into a ConcurrentHashMap.
     */
    private String currentLoadJsUrl = "";
    private String currentLocalJsName = "";

    /**
     * Wall-clock time of the last accepted debug push, used for the 1000 ms throttle.
     */
    private long lastUpdateTime = 0;

    /**
     * Set by a debug push so the reloaded script receives onResume once its init completes.
     */
    private boolean needMakeUpForResume;
    /**
     * Set as soon as a loader is being built, before init completes, and not cleared by destroy.
     */
    private boolean hasLoadJsFile;

    private boolean haveGenerateTrackParams = false;

    //监控上报
    private final JsNodeTimeRecord mDxJsNodeTimeRecord;

    //js 初始化完成之前发给 js 的事件先放入队列，初始化完成后再执行
    private final ConcurrentLinkedQueue<Runnable> waitJsInitCompleteRunQueue = new ConcurrentLinkedQueue<Runnable>();

    /**
     * Null before the first reInitJs and after any destroy; while null, sendToJS queues instead of
     * calling.
     */
    private Bifrost jsBridge;

    /**
     * True once a load has been started, not once it has finished.
     */
    public boolean hasLoadJs() {
        return hasLoadJsFile;
    }

    /**
     * Registers this manager for the DX engine that renders its cards, so their event handlers
     * reach it by the engine id.
     */
    public void setEngineId(long engineId) {
        CubeXJSEngines.register(engineId, this);
    }

    /**
     * Either source matching is enough, and empty values never match. Example: last URL "a.js"; a
     * call with "a.js" and a new local name still returns true.
     */
    private boolean noNeedReInit(String remoteUrl, String localJsName) {
        if (!TextUtils.isEmpty(remoteUrl) && TextUtils.equals(remoteUrl, currentLoadJsUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(localJsName) && TextUtils.equals(localJsName, currentLocalJsName)) {
            return true;
        }
        return false;
    }


    /**
     * Returns early without a context or with an unchanged source. Otherwise it records the load
     * start, drops the old bridge, picks the sources, and builds a new loader whose callback
     * finishes the load.
     */
    public void reInitJs(String remoteUrl, String localJsName, HashMap<String, Object> args, CNResourceConfigItem resourceConfigItem, Boolean isHttpsReq) {
        if (mContext == null) {
            return;
        }

        if (noNeedReInit(remoteUrl, localJsName)) {
            ServiceLocator.companion.getLog().i(TAG, "same with last  ignore this ");
            return;
        }
        if (args != null) {
            mArgs = args;
        }

        recordJsWillLoad();
        // Reload teardown keeps EventBus registration, listeners and queued calls, but drops the
        // old bridge and saved card contexts.
        destroy(true);
        // The debug push passes true here; retryDownloadJs passes false.
        if (isHttpsReq && AppUtils.isDebugMode) {
            //如果当前是debug 包 . 这里走debug http 请求
            remoteUrl = remoteUrl + "?__nc__=true&__ft__=js&__md__=cubex_" + mSceneName;
            localJsName = "";
            resourceConfigItem = null;
        }

        // Empty inputs leave the previous values in place rather than clearing them.
        if (!TextUtils.isEmpty((CharSequence) remoteUrl)) {
            currentLoadJsUrl = remoteUrl;
        }

        if (!TextUtils.isEmpty((CharSequence) localJsName)) {
            currentLocalJsName = localJsName;
        }

        if (resourceConfigItem != null) {
            currentConfigItem = resourceConfigItem;
        }

        MilavanLog.i(TAG, String.format("当前加载 remoteUrl : %s localJs:%s, resourceCenter:%s",
                remoteUrl,
                localJsName,
                JSON.toJSONString(resourceConfigItem)));


        BifrostBuilder bifrostBuilder = new BifrostBuilder(CUBEX_JS_SCOPE_NAME);
        //设置远端的地址
        bifrostBuilder.setJsUrl(remoteUrl);
        //设置本地的地址
        bifrostBuilder.setLocalUrl(localJsName);
        //设置资源拉取的配置类
        bifrostBuilder.setResourceConfig(resourceConfigItem);
        //设置传递事件的能力
        bifrostBuilder.setBusinessEventReceiver2(this);
        //设置我需要支持的插件能力
        bifrostBuilder.getHybridManagers().add(new CubeXJsDefaultPlugin());
        //设置异常监听(控制台 的异常监控)
        mBifrostExceptionDispatcher = bifrostBuilder.getExceptionHandler().addExceptionHandler(mCubeXJsExceptionHandler);
        // Registers onDownloadErrorHandler for failed downloads; the dispatcher is kept so
        // destroy(false) can remove both handlers.
        mBifrostExceptionDispatcher.addDownloadErrorHandler(this);
        hasLoadJsFile = true;

        // Captures the possibly suffixed URL for the debug toast.
        final String finalRemoteUrl = remoteUrl;

        // Queued calls run before status is reported and before the make-up onResume, so earlier
        // events reach JS first.
        bifrostBuilder.getOnInitComplete().add(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                runAfterInit();
                callBackJsStatus(true);
                MilavanLog.i(TAG, mSceneName + "  initCompleteHandler called");
                recordJsDidLoad(true, "");
                // Cleared before onResumed so a repeated init-complete does not resume twice.
                if (needMakeUpForResume) {
                    needMakeUpForResume = false;
                    onResumed();
                }
                showUpdateTip(finalRemoteUrl, true);
                return null;
            }
        });
        // Uses the field, so the previous args apply when the caller passed null.
        bifrostBuilder.setMainArgs(this.mArgs);

        // Until this assignment, sendToJS keeps queueing.
        jsBridge = bifrostBuilder.createLoader(mContext);

    }

    /**
     * Reports the will-load event and, when a time record exists, the elapsed time since its
     * startTime.
     */
    private void recordJsWillLoad() {
        MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "js_will_load", generateMonitorParams(), getTrackSceneName(), "", "");
        if (mDxJsNodeTimeRecord != null)
            mDxJsNodeTimeRecord.jsWillLoadCost = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.startTime;
    }

    //在拿到 initComplete 回调后触发
    private void runAfterInit() {
        // Drains in FIFO order; poll can still return null if another thread emptied the queue
        // after peek, hence the check. Runnables added during the drain also run.
        while (waitJsInitCompleteRunQueue.peek() != null) {
            Runnable tempRun = waitJsInitCompleteRunQueue.poll();
            if (tempRun != null) {
                tempRun.run();
            }
        }
    }

    /**
     * debug 包下提示当前加载或更新的 js 地址
     */
    private void showUpdateTip(final String url, final boolean success) {
        // Debug builds only; the toast is posted to the UI thread.
        if (!AppUtils.isDebugMode())
            return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String tip = url;
        UIThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String showTip = "";
                if (success) {
                    showTip = "下载js链接成功:" + tip;
                } else {
                    showTip = "接收js更新:" + tip;

                }
                ToastUtil.show(mContext, showTip, Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Does nothing once destroy(false) has nulled the listener.
     */
    private void callBackProtocolStatus(boolean success) {
        if (mOnDownLoadStatusListener != null) {
            mOnDownLoadStatusListener.onProtocolDownloadResult(success);
        }
    }

    //js download result
    private void callBackJsStatus(boolean success) {
        if (mOnDownLoadStatusListener != null) {
            mOnDownLoadStatusListener.onJsDownloadResult(success);
        }
    }

    /**
     * @param param ws 推送过来的 js 更新数据
     */
    public void onEvent(final SceneParams param) {
        // Handles debug pushes that carry a new remote JS URL in bizId for this scene (type 2),
        // then reloads with merged debug params.
        if (!AppUtils.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(param.bizId)) {
            return;
        }
        if (param.type == 2 && param.sceneName.equals(mSceneName)) {
            // Example: pushes at 0 ms and 600 ms, so the second is ignored; one at 1200 ms is
            // accepted.
            if (System.currentTimeMillis() - lastUpdateTime > 1000) {
                MilavanLog.d(TAG, "ws 链接更新" + param.bizId);
                lastUpdateTime = System.currentTimeMillis();
                String remoteUrl = param.bizId;
                destroy(true);
                //这里 debug 直接刷起来
                if (mArgs == null) {
                    mArgs = new HashMap<>();
                }
                if (param.debugParams != null) {
                    Iterator<String> keys = param.debugParams.keySet().iterator();
                    while (keys.hasNext()) {
                        String tempKey = keys.next();
                        Object valueObject = param.debugParams.get(tempKey);
                        mArgs.put(tempKey, valueObject);
                    }
                }
                // Set before reInitJs so the new bridge's init-complete replays onResume.
                needMakeUpForResume = true;
                // A null local name and config make the remote URL the only source, and true adds
                // the debug query.
                reInitJs(remoteUrl, null, mArgs, null, true);
            }
        }
    }

    /**
     * Never null: a null or empty scene name becomes "".
     */
    private String getTrackSceneName() {
        if (TextUtils.isEmpty(mSceneName))
            return "";
        return mSceneName;
    }

    /**
     * Only prepares state; no JS loads until reInitJs. The retry count comes from config with
     * default "3", and a parse error or a value of 0 or below keeps 3 (e.g. "5" sets 5, "abc"
     * keeps 3).
     */
    public CubeXJSManager(Activity context, HashMap<String, Object> args, String sceneName, JsNodeTimeRecord dxJsNodeTimeRecord, OnDownLoadStatusListener listener) {
        String retryCount = OrangeConfigManager.getInstance().getConfig("dxjs", "retry_download_js_count", "3");
        try {
            int mRetryCountInt = Integer.parseInt(retryCount);
            if (mRetryCountInt > 0) {
                mRetryCount.set(mRetryCountInt);
            }
        } catch (NumberFormatException e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/js/CubeXJSManager", "", "<init>", 0);
            e.printStackTrace();
            MilavanLog.e(TAG, "parse config error");
        }

        mDxJsNodeTimeRecord = dxJsNodeTimeRecord;
        // greenrobot EventBus throws when an object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSceneName = sceneName;
        mContext = context;
        mArgs = args;
        mOnDownLoadStatusListener = listener;
        mCubeXJsExceptionHandler = new CubeXJsExceptionHandler(this, mSceneName);

    }

    @Override
    public void fireItemEvent(@NonNull String event, DXRuntimeContext dxRuntimeContext) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("eventParams", event);
        if (dxRuntimeContext != null) {
            // Keyed by template name, so a later card of the same template replaces the earlier
            // context.
            dxRuntimeContentMap.put(dxRuntimeContext.getDxTemplateItem().name, dxRuntimeContext);
        }
        sendToJS("ggJsEvent", params);
    }

    @Override
    public void fireTemplateEvent(@NonNull Object eventInfo, @Nullable DXRuntimeContext dxRuntimeContext) {
        // Unlike the other fire methods, no context is saved here.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("events", eventInfo);
        sendToJS("ggOnTapEvent", params);
    }

    @Override
    public void fireOnChangeEvent(@NonNull Object value, @NonNull String eventName, @NonNull DXRuntimeContext dxRuntimeContext) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("onEventChange", value);
        params.put("eventName", eventName);
        // The context is dereferenced without a null check, so callers must pass one.
        dxRuntimeContentMap.put(dxRuntimeContext.getDxTemplateItem().name, dxRuntimeContext);
        sendToJS("ggJsOnChangeEvent", params);
    }

    /**
     * Dropped, not queued, while JS has not registered for scrolling.
     */
    public void fireOnListScrollEvent(int dx, int dy) {
        if (!ableSendListScrollEvent)
            return;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dx", dx);
        params.put("dy", dy);
        sendToJS("ggJsOnListScrollEvent", params);
    }

    /**
     * js 注册后才会把列表滚动事件发给 js
     */
    @JSEvent
    public void registerListScrollEvent(String params) {
        // The params string is ignored.
        ableSendListScrollEvent = true;
    }

    @JSEvent
    public void unregisterListScrollEvent(String params) {
        ableSendListScrollEvent = false;
    }

    @JSEvent
    public void setListBackground(String params) {

        if (mICubxFragmentCallListener == null) {
            return;
        }
        // Runs on the calling thread; parse failure gives null and nothing is forwarded.
        JSONObject paramObject = BifrostJsonUtil.parseJsonObject(params);
        if (paramObject == null) {
            return;
        }
        mICubxFragmentCallListener.setCubexJsListBackground(paramObject);
    }

    @JSEvent
    public void scrollToBottom(String params) {

        MilavanLog.i(TAG, "scrollToBottom Callback from JS");
        // The listener is checked inside the runnable, so a removal before the UI thread runs is
        // honored.
        UIThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mICubxFragmentCallListener == null) {
                    return;
                }
                mICubxFragmentCallListener.scrollToBottom();
            }
        });
    }

    @JSEvent
    public void refreshDX(String params) {
        // Needs both names and a context saved by fireItemEvent or fireOnChangeEvent since the
        // last destroy; otherwise nothing happens.
        RefreshDxParam request = BifrostJsonUtil.parseObject(params, RefreshDxParam.class);
        if (request == null || TextUtils.isEmpty(request.dxTemplateName) || TextUtils.isEmpty(request.widgetNodeId))
            return;
        DXRuntimeContext dxRuntimeContext = dxRuntimeContentMap.get(request.dxTemplateName);
        if (dxRuntimeContext == null)
            return;
        DXWidgetNode dxWidgetNode = dxRuntimeContext.aMR().LK(request.widgetNodeId);
        if (dxWidgetNode != null) {
            dxWidgetNode.bvz();
            dxWidgetNode.hM(dxRuntimeContext.getContext());
        }

    }

    @JSEvent
    public void onDataChange(final String params) {
        if (mICubeXJSDataChange == null) {
            return;
        }
        try {

            // Parsing happens on the calling thread; delivery goes to the UI thread.
            final BaseJsDataResponse response = BifrostJsonUtil.parseObject(params, BaseJsDataResponse.class);
            if (response == null) {
                return;
            }
            UIThreadUtil.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (AppUtils.isDebugMode) {
                        MilavanLog.i(TAG, "onDataChange:" + JSON.toJSONString(response, true));
                    }
                    mICubeXJSDataChange.onDataChange(response);
                }
            });
        } catch (Throwable throwable) {
            // Only parse errors land here; exceptions thrown later inside the listener on the UI
            // thread are not caught by this block.
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/cubex/js/CubeXJSManager", "", "onDataChange", 0);
            MilavanLog.e(TAG, "onDataChange e=" + throwable.getMessage());
            // Debug builds rethrow after logging; other builds swallow the error.
            if (AppUtils.isDebug()) {
                throw throwable;
            }
        }
    }

    /**
     * Records the load outcome and, when a time record exists, the elapsed time since start.
     */
    private void recordJsDidLoad(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            //如果成功
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "js_did_load_success", generateMonitorParams(), getTrackSceneName(), "", "");
        } else {
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "js_did_load_fail", generateMonitorParams(), getTrackSceneName(), "", "");
        }
        if (mDxJsNodeTimeRecord != null)
            mDxJsNodeTimeRecord.jsDidLoadCost = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.startTime;
    }


    public void onRefresh() {
        // Lifecycle calls like this one are queued while the bridge is missing.
        sendToJS("onRefresh");
    }

    /**
     * 在容器 onResume 的时候触发
     */
    public void onResumed() {
        sendToJS("onResume");
    }

    public void onPaused() {
        sendToJS("onPause");
    }

    private void sendToJS(String methodName) {
        sendToJS(methodName, null);
    }

    /**
     * 这里要加一个缓存的触发队列 。不然可能回调触发时太早
     *
     * @param methodName  js 方法名
     * @param inputParams 传给 js 的参数
     */
    private void sendToJS(final String methodName, Map<String, Object> inputParams) {

        // A null map becomes an empty one, so JS always receives a parameter object.
        final Map<String, Object> inputParam = inputParams == null ? new HashMap<String, Object>() : inputParams;

        // Decided at call time. Queued runnables survive destroy(true), so they later run against
        // the reloaded bridge; the inner null check skips them if no bridge exists at run time.
        if (jsBridge != null) {
            realSend(methodName, inputParam);
        } else {
            waitJsInitCompleteRunQueue.offer(new Runnable() {

                @Override
                public void run() {
                    if (jsBridge == null) {
                        return;
                    }
                    realSend(methodName, inputParam);
                }
            });
        }

    }

    private void realSend(final String methodName, Map<String, Object> inputParams) {
        MilavanLog.i(TAG, "sendToJS with param scene : " + mSceneName + " method : " + methodName + "  params:" + JSON.toJSONString(inputParams));
        // The scene name is the JS module name; the call runs on Bifrost's UI executor and its
        // callback only logs.
        jsBridge.callModuleMethod(mSceneName, methodName, inputParams, new Function1<String, Unit>() {

            @Override
            public Unit invoke(String s) {
                MilavanLog.i(TAG, "sendToJS invoke  ：" + methodName);
                return null;
            }
        }, Bifrost.Companion.getUiExecutor());
    }

    /**
     * 当页面的 onActivityResult 收到后，给 js 一个通知事件
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data 的固定格式 {"resultData" : "你好"}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the "resultData" string extra is forwarded; it stays "" when the intent or its
        // extras are null.
        Map<String, Object> params = new HashMap<String, Object>();
        String resultData = "";
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                resultData = bundle.getString("resultData");
            }
        }

        params.put("resultData", resultData);
        sendToJS("onActivityResult", params);
    }

    /**
     * 如果是重载不要取消订阅
     */
    public void destroy(Boolean isReload) {

        // If no bridge exists, onDestroy is queued and then cleared below, so it is never
        // delivered.
        if (!isReload) {
            sendToJS("onDestroy");

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // A null context blocks any later reInitJs.
            mContext = null;
            if (mOnDownLoadStatusListener != null) {
                mOnDownLoadStatusListener = null;
            }
            if (mCubeXJsExceptionHandler != null) {
                if (mBifrostExceptionDispatcher != null) {
                    mBifrostExceptionDispatcher.removeExceptionHandler(mCubeXJsExceptionHandler);
                    mBifrostExceptionDispatcher.removeDownloadErrorHandler(this);
                    mBifrostExceptionDispatcher = null;
                }
                mCubeXJsExceptionHandler.destroy();
                mCubeXJsExceptionHandler = null;
            }
            waitJsInitCompleteRunQueue.clear();
        }
        // Both modes destroy the bridge; sendToJS queues again until a new one is created.
        if (jsBridge != null) {
            jsBridge.destroy();
            MilavanLog.i(TAG, "destroy jsBridge " + mSceneName);
            jsBridge = null;
        }

        // After this, refreshDX finds nothing until new card events save contexts.
        dxRuntimeContentMap.clear();
    }

    /**
     * 判断通知结果
     *
     * @param event 协议下载的结果
     */
    public void onEvent(CubeXRenderEvent event) {
        // Compared with getTrackSceneName, so a null scene matches an event whose name is "".
        if (!TextUtils.equals(event.sceneName, getTrackSceneName()))
            return;
        if (event.isSuccess) {
            //下载 success
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "configuration_did_download_success", generateMonitorParams(), getTrackSceneName(), "", "");
            callBackProtocolStatus(true);
        } else {
            callBackProtocolStatus(false);
            MilavanLog.e(TAG, "net get protocol error");
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "configuration_did_download_fail", generateMonitorParams(), getTrackSceneName(), event.errorCode, event.errorMsg);
        }
        if (mDxJsNodeTimeRecord != null)
            mDxJsNodeTimeRecord.protocolDownloadCost = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.startTime;
    }


    /**
     * 监控上报的结构
     */
    public ConcurrentHashMap<String, Object> generateMonitorParams() {

        // isDevelop is true in debug builds or in any stage other than ONLINE.
        try {
            //只生成一次
            if (!haveGenerateTrackParams) {
                params.put("module", getTrackSceneName());
                boolean isDevelop = AppUtils.isDebugMode || MilavanApplication.getInstance().getStage() != Stage.ONLINE;
                params.put("isDevelop", String.valueOf(isDevelop));
                haveGenerateTrackParams = true;
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/cubex/js/CubeXJSManager", "", "generateMonitorParams", 0);
            e.printStackTrace();
        }
        ConcurrentHashMap<String, String> sourceMap = new ConcurrentHashMap<>();
        generateSource(sourceMap);
        // A fresh map each call, so "source" reflects the current sources.
        params.put("source", sourceMap);
        // The shared map is returned, not a copy. Keys a caller puts into it also appear in
        // later reports.
        return params;
    }

    private void generateSource(ConcurrentHashMap<String, String> sourceMapParams) {
        sourceMapParams.put("local", currentLocalJsName);
        sourceMapParams.put("remote", currentLoadJsUrl);
    }

    public void setICubeXJSDataChange(ICubeXJSDataChange dataChange) {
        this.mICubeXJSDataChange = dataChange;
    }

    public void setICubxFragmentCallListener(ICubxFragmentCallListener listener) {
        this.mICubxFragmentCallListener = listener;
    }

    public void removeICubxFragmentCallListener() {
        mICubxFragmentCallListener = null;
    }


    /**
     * Reports the error under its type name; in a debug environment it is also posted on EventBus
     * as a printLog message with level 4.
     */
    @Override
    public void onException(String error, CubeXJsExceptionHandler.JS_ERROR_TYPE type) {

        //记录监控
        MonitorManager.getInstance().recordFailureWithArg("CN_CubeXJS", "js_exception",
                type.name(), error, generateMonitorParams(), getTrackSceneName());

        //如果 debug 就发出去通知对方, 对方觉得有这个需要可以捕捉
        if (ServiceLocator.companion.getEnv().isDebug()) {
            WebSocketSendBase log = new WebSocketSendBase();
            log.type = "printLog";
            WebSocketLogInfo wsLog = new WebSocketLogInfo();
            wsLog.transformLogContent(error);
            wsLog.level = 4;
            log.data = wsLog;
            EventBus.getDefault().post(log);
        }
    }


    /**
     * view 渲染出错的回调
     *
     * @param viewErrorChildren 出错的 view 信息
     */
    public void onEvent(ViewRenderErrorEvent viewErrorChildren) {

        //找到当前 scene 的组件列表，匹配到出错的 view 才上报
        List<Children> childrenList = CubeXDataManager2.getChildrenList(mSceneName);
        // Reports at the first matching component and returns; each non-matching child checked
        // before the match logs a line. Example: children [A, B], name "B" logs for A, then
        // reports.
        if (childrenList != null && childrenList.size() > 0) {
            for (Children childItem : childrenList) {
                if (TextUtils.equals(childItem.getComponentType(), viewErrorChildren.name)) {
                    // A copy, so "template" is not added to the shared params map.
                    ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>(generateMonitorParams());
                    params.put("template", JSON.toJSONString(viewErrorChildren));
                    MonitorManager.getInstance().recordFailureWithArg("CN_CubeXJS", "view_render_error",
                            "", "view is null", params, getTrackSceneName());
                    return;
                }
                ServiceLocator.companion.getLog().i(TAG, "not found view name:" + viewErrorChildren.name);
            }
        }

    }

    /**
     * 对 js 的下载出错的时候处理的方式
     */
    public void retryDownloadJs() {
        // Sources are cleared first so noNeedReInit does not reject the same source; false avoids
        // the debug query. An empty URL means no retry, even if a local name exists.
        if (!StringUtil.isEmpty(currentLoadJsUrl)) {
            String retryUrl = currentLoadJsUrl;
            String retryLocalName = currentLocalJsName;
            currentLoadJsUrl = "";
            currentLocalJsName = "";
            reInitJs(retryUrl, retryLocalName, mArgs, currentConfigItem, false);
        }
    }

    /**
     * bifrost 重试下载 js 仍失败后的回调
     *
     * @param msg 错误信息
     */
    @Override
    public void onDownloadErrorHandler(@Nullable String msg) {
        // Called through the handler registered in reInitJs; it records the failure and reports
        // false to the listener without retrying.
        MilavanLog.e(TAG, "js download error after retry download , callback show error button");
        recordJsDidLoad(false, msg);
        callBackJsStatus(false);
    }

}
