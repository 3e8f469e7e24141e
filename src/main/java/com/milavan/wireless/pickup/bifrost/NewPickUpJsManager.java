/*
 * Connects a native pickup page to a Bifrost JavaScript runtime. It either takes over a runtime
 * that PickUpJsCache has already prepared under the will-open id, or builds a new one from
 * resource config. Native actions are sent to JS module methods, and JS callbacks become presenter
 * calls on the UI thread. Page data reaches onPickUpPageDataChange from JS, from the cache, or
 * from a PickUpJsEvent on EventBus, and is parsed into one of two page models by its style field.
 * The constructor registers with EventBus and starts a data timeout; destroy(false) undoes both,
 * while destroy(true) drops only the runtime so reInitJS and onForceRefresh can rebuild it.
 */
package com.milavan.wireless.pickup.bifrost;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.commonlibrary.js.pickup.PickUpDataEvent;
import com.milavan.commonlibrary.js.pickup.PickUpJsCache;
import com.milavan.commonlibrary.js.pickup.PickUpJsEvent;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.bifrost.core.Bifrost;
import com.milavan.wireless.components.bifrost.core.BifrostBuilder;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.cubex.js.CubeXJSName;
import com.milavan.wireless.cubex.js.base.BaseDXJSManager;
import com.milavan.wireless.data.dynamic.dx.StationExposureHelper;
import com.milavan.wireless.packagelist.SceneParams;
import com.milavan.wireless.pickup.entity.page.BasePickUpPageData;
import com.milavan.wireless.pickup.entity.page.NewPickUpPageData;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;
import com.milavan.wireless.pickup.mvvm.PickUpNativeMonitor;
import com.milavan.wireless.pickup.view.present.INewBasePickUp;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.toast.CoreBizMonitorMgr;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import unnamed.BifrostHybridHolder;
import unnamed.ReplayUtils;
import unnamed.StatisticsTracker;

@Keep
public class NewPickUpJsManager extends BaseDXJSManager implements ConfigRefreshListener, CubeXJSName {
    /**
     * When this is set, every method and runnable hands its call and arguments to ipc$dispatch and
     * skips its own body; otherwise the body runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "NewPickUpJsManager";
    /**
     * Set through hasCache(boolean) and read only in onPickUpPageDataChange, where debug replay
     * mode with a cached page skips JS data.
     */
    private boolean hasCache;
    /**
     * Construction time. initComplete reports enterTime minus startInitTime as aheadTime.
     */
    private final long enterTime;
    /**
     * Becomes true once initJS takes the cache path, even when the cache holds no runtime yet.
     * destroy, reInitJS and onForceRefresh use it to pick between the cache and a local build.
     */
    private boolean useAheadJsBridge = false;
    /**
     * The 5000 ms default is kept only when the config service has no pickup_js_data_timeout
     * value.
     */
    private long timeoutMillis = 5000;
    /**
     * Atomic because onPickUpPageDataChange may run off the main thread (it posts rendering to the
     * UI thread), while the timeout runnable reads it on the main looper.
     */
    private final AtomicBoolean jsHasData = new AtomicBoolean(false);

    /**
     * Held weakly so this manager does not keep the activity alive. destroy(false) sets the
     * reference itself to null.
     */
    private WeakReference<Activity> mContextWeakReference;
    /**
     * Either built here by initJS or borrowed from PickUpJsCache through setBifrost. While it is
     * null, calls sent to JS are dropped.
     */
    private Bifrost mBifrost;

    private final BifrostStatusListener mBifrostListener;
    private INewBasePickUp mPresenter;

    /**
     * Key into PickUpJsCache; when it is empty the cache path is never used.
     */
    private final String mWillOpenUniqueId;

    /**
     * Main-looper handler, used only to schedule and cancel the one-shot timeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once, timeoutMillis after construction. It logs and reports a monitor point only if no
     * page data has arrived by then; destroy(false) cancels it.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            } else if (!jsHasData.get()) {
                ServiceLocator.instance.getLogService().i(TAG, "js data time out ");
                PickUpNativeMonitor.reportJsMonitor("jsDataTimeOut", "js data time out ");
            }
        }
    };
    /**
     * Base for the reported init cost. It comes from the cache's recorded start time in the
     * constructor, or is overwritten with the current time when initJS builds locally.
     */
    private long startInitTime;
    private final String mSceneName;

    /**
     * Selects the PickupSitePage scope and turns off every PickUpJsCache and EventBus data path.
     */
    private final boolean isV3;

    /**
     * Older entry point, equivalent to passing isV3 = false.
     */
    public NewPickUpJsManager(Activity activity, String sceneName, BifrostStatusListener listener, INewBasePickUp presenter, String willOpenUniqueId) {
        this(activity, sceneName, listener, presenter, willOpenUniqueId, false);
    }

    public NewPickUpJsManager(Activity activity, String sceneName, BifrostStatusListener listener, INewBasePickUp presenter, String willOpenUniqueId, boolean isV3) {
        this.isV3 = isV3;
        enterTime = System.currentTimeMillis();
        // Guarded so a second registration of the same instance is never attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mWillOpenUniqueId = willOpenUniqueId;
        if (!TextUtils.isEmpty(mWillOpenUniqueId)) {
            // Only a positive recorded start time is adopted; otherwise startInitTime stays 0
            // until initJS sets it.
            long startTime = PickUpJsCache.Companion.getInstance().getStartTime(mWillOpenUniqueId);
            if (startTime > 0) {
                this.startInitTime = startTime;
            }
        }

        // Read once here, so a later config change does not affect the timer that is already
        // scheduled.
        timeoutMillis = ServiceLocator.instance.getConfigService().getLong("js_pickup_configuration", "pickup_js_data_timeout", timeoutMillis);


        // The timer counts from construction, not from initJS, so slow runtime loading eats into
        // the same budget.
        mHandler.postDelayed(timeoutRunnable, timeoutMillis);

        mSceneName = sceneName;
        mContextWeakReference = new WeakReference<>(activity);

        mBifrostListener = listener;
        mPresenter = presenter;
    }

    /**
     * Scope used for preset and load config, for the builder, and for registering and removing the
     * force-refresh listener; it must match in both places.
     */
    public String getScopeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("65839250", new Object[]{this});
        } else if (isV3) {
            return "PickupSitePage";
        } else {
            return "PickupPage";
        }
    }

    /**
     * Builds or adopts the runtime with default config first, then registers for force refresh so
     * onForceRefresh can rebuild it.
     */
    public void startInitJs(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32886254", new Object[]{this, activity});
            return;
        }
        initJS("", false);

        ServiceLocator.instance.getResourceService().addForceRefreshListener(getScopeName(), activity, this);
    }

    public void hasCache(boolean hasCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27fee725", new Object[]{this, new Boolean(hasCache)});
            return;
        }
        this.hasCache = hasCache;
    }

    /**
     * Wraps the raw item event string as {eventParams: ...} and sends it to the ggJsEvent method
     * of the scene's module.
     */
    @Override
    public void fireItemEvent(@NonNull String eventParams, @NonNull DXRuntimeContext dxElement) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d1ebd73", new Object[]{this, eventParams, dxElement});
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("eventParams", eventParams);
        sendToJsAfterInit(mSceneName, "ggJsEvent", params);
    }

    /**
     * Sends the new value and the event name to ggJsOnChangeEvent on the scene's module.
     */
    @Override
    public void fireOnChangeEvent(@NonNull Object value, @NonNull String eventName, @NonNull DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e4cd0173", new Object[]{this, value, eventName, context});
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("onEventChange", value);
        params.put("eventName", eventName);
        sendToJsAfterInit(mSceneName, "ggJsOnChangeEvent", params);
    }

    /**
     * Sends at once; nothing is queued. If mBifrost is null, the call is only logged and lost.
     */
    private void sendToJsAfterInit(String module, String method, HashMap<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ae27618", new Object[]{this, module, method, params});
            return;
        }
        MilavanLog.d(TAG, String.format("sendToJS method %s ,module %s ,param:%s", method, module, JSON.toJSONString(params)));
        if (mBifrost != null) {
            // A null params map, as refreshData passes, is replaced with an empty map. The JS
            // result is ignored.
            mBifrost.callModuleMethod(module, method, params == null ? new HashMap<String, Object>() : params, result -> {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    return (Unit) ipChange1.ipc$dispatch("c238d29f", new Object[]{result});
                }
                return Unit.INSTANCE;
            }, Bifrost.Companion.getDefaultCallOption());
        } else {
            MilavanLog.e("NewPickUpFragmentTag", "mBifrost is null");
        }
    }

    /**
     * Always targets the PickupPage module with the payload under the key events; dxElement is not
     * used.
     */
    @Override
    public void fireTemplateEvent(@NonNull Object data, @Nullable DXRuntimeContext dxElement) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("77cf97e", new Object[]{this, data, dxElement});
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("events", data);
        sendToJsAfterInit("PickupPage", "ggOnTapEvent", params);
    }

    /**
     * Convenience overload for callers that have no DX context.
     */
    public void fireTemplateEvent(@NonNull Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("587078cd", new Object[]{this, data});
            return;
        }
        fireTemplateEvent(data, null);
    }

    /**
     * Tells the dataSource JS module that a screenshot was taken, with empty params.
     */
    public void userDidTakeScreenShot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0f05348", new Object[]{this});
            return;
        }
        MilavanLog.i(TAG, "userDidTakeScreenShot");
        HashMap<String, Object> params = new HashMap<>();
        sendToJsAfterInit("dataSource", "userDidTakeScreenshot", params);
    }

    /**
     * Signal that the cache has finished initializing a runtime. Only the event whose id matches
     * mWillOpenUniqueId is used: the runtime is adopted and init is reported with source
     * waitAhead. V3 ignores it.
     */
    public void onEvent(PickUpDataEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f647d9b3", new Object[]{this, event});
            return;
        }
        if (!isV3) {
            if (TextUtils.equals(event.getUniqueId(), mWillOpenUniqueId)) {
                setBifrost(PickUpJsCache.Companion.getInstance().getBifrost(mWillOpenUniqueId));
                initComplete("waitAhead");
            }
        }
    }

    /**
     * Ignored in V3. Attaches the current activity, which may already be gone, as the runtime's
     * container context.
     */
    private void setBifrost(Bifrost bifrost) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cdb913d", new Object[]{this, bifrost});
            return;
        }
        if (isV3) return;
        mBifrost = bifrost;
        mBifrost.setContainerContext(mContextWeakReference.get());
    }

    /**
     * Two routes: take over a runtime from PickUpJsCache, or build one here. A non-empty configUrl
     * overrides the script URL and skips the resource config, and isShowToast shows a download
     * toast once init completes.
     */
    private void initJS(String configUrl, boolean isShowToast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b353cbea", new Object[]{this, configUrl, new Boolean(isShowToast)});
            return;
        }

        if (mContextWeakReference.get() == null) {
            return;
        }

        // Returns even when the cache has no runtime yet; in that case the runtime arrives later
        // through a PickUpDataEvent.
        if (!isV3 && PickUpJsCache.Companion.getInstance().isAheadEnabled()
                && !TextUtils.isEmpty(mWillOpenUniqueId)) {
            useAheadJsBridge = true;
            Bifrost bifrost = PickUpJsCache.Companion.getInstance().getBifrost(mWillOpenUniqueId);
            if (bifrost != null) {
                setBifrost(bifrost);
                // Replays page data the cache already holds, so the page can render without
                // waiting for JS to send it again.
                String cacheData = PickUpJsCache.Companion.getInstance().getPageData(mWillOpenUniqueId);
                if (!TextUtils.isEmpty(cacheData)) {
                    onPickUpPageDataChange(cacheData);
                }
                // If the cached runtime is already initialized, completion is reported now;
                // otherwise onEvent(PickUpDataEvent) reports it.
                if (PickUpJsCache.Companion.getInstance().isInitComplete(mWillOpenUniqueId)) {
                    initComplete("ahead");
                }
            }
            return;
        }

        ServiceLocator.instance.getLogService().i(TAG, "init set start time");
        // Overwrites any cached start time, so the cost measures this local build only.
        startInitTime = System.currentTimeMillis();
        String scopeName = getScopeName();
        // The URL is chosen in priority order: the stored new_pick_up_js value, then the load
        // config if its resource is ready (which replaces the local path as well), then an
        // explicit configUrl. For example, with configUrl empty and a ready load config, the load
        // config's URL and path are used.
        String configJsUrl = SharedPreUtils.getInstance().getStringStorage("new_pick_up_js");
        // The preset config supplies a default local script path for when no ready load config
        // exists.
        CNResourceConfigItem presetConfig = ServiceLocator.instance.getResourceService().getPresetConfig(scopeName);
        String localPath = "";
        if (presetConfig != null && !TextUtils.isEmpty(presetConfig.getJsLocalPath())) {
            localPath = presetConfig.getJsLocalPath();
        }

        Activity activity = mContextWeakReference.get();
        CNResourceConfigItem loadConfig = ServiceLocator.instance.getResourceService().getLoadConfigSync(scopeName, activity);
        if (loadConfig != null && loadConfig.isResourceReady()) {
            configJsUrl = loadConfig.getJsUrl();
            localPath = loadConfig.getJsLocalPath();
        }

        if (!TextUtils.isEmpty(configUrl)) {
            configJsUrl = configUrl;
        }

        BifrostBuilder builder = new BifrostBuilder(scopeName);
        builder.setLocalUrl(localPath);
        builder.setJsUrl(configJsUrl);
        // Resource config is attached only for config-driven loads, so an explicit debug URL is
        // loaded on its own.
        if (TextUtils.isEmpty(configUrl)) {
            builder.setResourceConfig(loadConfig);
        }

        builder.setBusinessEventReceiver(this);
        // Adds the page's own bridge manager, then the shared hybrid manager if one is available.
        builder.getHybridManagers().add(new NewPickUpBridgeManager());

        BifrostHybridManager hybridManager = BifrostHybridHolder.instance.getManager();
        if (hybridManager != null) {
            builder.getHybridManagers().add(hybridManager);
        }

        // Runs when the runtime finishes loading. It logs the cost, shows the download toast if
        // one was requested, and reports completion with source normal.
        builder.getOnInitComplete().add((Function0<Unit>) () -> {
            IpChange ipChange1 = $ipChange;
            if (ipChange1 != null && ipChange1 instanceof IpChange) {
                return (Unit) ipChange1.ipc$dispatch("325a4f3", new Object[]{this, new Boolean(isShowToast), configUrl});
            }
            MilavanLog.i(TAG, "jsManager init  complete cost:" + (System.currentTimeMillis() - startInitTime));
            if (isShowToast) {
                showUpdateTip(configUrl, true);
            }
            initComplete("normal");
            return null;
        });

        // Assigned after the completion callback has been registered on the builder.
        mBifrost = builder.createLoader(mContextWeakReference.get());
    }

    /**
     * Reports init timing and then tells the listener. It always passes success as true. For
     * example, on the local path with enterTime 10,000, startInitTime 10,020 and a current time of
     * 10,450, cost is 430 and aheadTime is -20. On the cache path, startInitTime is usually
     * earlier than enterTime, so aheadTime is positive.
     */
    private void initComplete(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("692a803a", new Object[]{this, source});
            return;
        }
        long currentTime = System.currentTimeMillis();
        long cost = currentTime - startInitTime;
        long aheadTime = enterTime - startInitTime;
        MilavanLog.i("NewPickUpFragmentTag", "initComplete cost:" + cost + " aheadTime:" + aheadTime + " useAheadJsBridge:" + useAheadJsBridge + " source:" + source);
        HashMap<String, String> props = new HashMap<>();
        props.put("cost", String.valueOf(cost));
        props.put("aheadTime", String.valueOf(aheadTime));
        props.put("ahead", String.valueOf(useAheadJsBridge));
        props.put("source", source);
        StatisticsTracker.sendEvent19999("Page_CNpickpackage", "js_init_cost", props);
        if (mBifrostListener != null) {
            mBifrostListener.initComplete(true);
        }
    }

    /**
     * JS may call this off the UI thread, so the presenter call is posted. The presenter is
     * checked inside the runnable because destroy can clear it before the runnable runs.
     */
    @JSEvent
    public void onTopFloatingDismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4c96f55", new Object[]{this});
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else if (mPresenter != null) {
                    mPresenter.onTopFloatingDismiss();
                }
            }

        });
    }

    /**
     * Single entry point for page data from JS, from the cache replay, and from PickUpJsEvent.
     */
    @JSEvent
    public void onPickUpPageDataChange(final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ae195b5", new Object[]{this, data});
            return;
        }
        // Marked before parsing, so the timeout stays silent even if this payload fails to parse.
        jsHasData.set(true);
        CoreBizMonitorMgr.INSTANCE.doDataRefresh(2L);

        MilavanLog.d(TAG, data);

        // In debug replay mode with a cached page already shown, live JS data is ignored.
        if (AppUtils.isDebug() && ReplayUtils.instance.isReplaySpEnabled() && hasCache) return;

        // Style "1" selects PickUpPageData; any other value selects NewPickUpPageData. For
        // example, {"data":{"style":"2"}} gives NewPickUpPageData, while {"data":{}} defaults to
        // "1" and gives PickUpPageData.
        String style = getStyle(data);

        final BasePickUpPageData pickUpPageData;

        if (TextUtils.equals(String.valueOf(1), style)) {
            pickUpPageData = BifrostJsonUtil.parseObject(data, PickUpPageData.class);
        } else {
            pickUpPageData = BifrostJsonUtil.parseObject(data, NewPickUpPageData.class);
        }

        // The presenter is checked again on the UI thread because destroy may clear it between
        // posting and running.
        if (pickUpPageData != null && mPresenter != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if (mPresenter != null) {
                        mPresenter.renderPickUpPage(pickUpPageData);
                    } else if (AppUtils.isDebugMode) {
                        ToastUtil.showDebugToast(MilavanApplication.getInstance(), "初始化失败，稍等呢");
                    }
                }

            });

        } else {
            // A failed parse or a missing presenter only produces a debug-mode toast; nothing is
            // rendered.
            if (AppUtils.isDebugMode) {
                ToastUtil.showDebugToast(MilavanApplication.getInstance(), "js数据为null，大概率解析失败");
            }
        }
    }

    /**
     * Expects the JSON shape {"data":{"data":[...]}} and records each element. On any failure the
     * rest is skipped and a warning is logged, but items recorded before the failure stay
     * recorded.
     */
    @JSEvent
    public void onStationExposure(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab55b40d", new Object[]{this, json});
            return;
        }
        try {
            JSONArray exposureItems = JSON.parseObject(json).getJSONObject("data").getJSONArray("data");
            for (int i = 0; i < exposureItems.size(); i++) {
                StationExposureHelper.INSTANCE.recordExposure(exposureItems.get(i));
            }
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/pickup/bifrost/NewPickUpJsManager", "", "onStationExposure", 0);
            MilavanLog.w(TAG, "onStationExposure error");
        }
        MilavanLog.i("PickUpPageV3DataTrack", "JsManager: onStationExposure");
    }

    /**
     * Second delivery route for page data, over EventBus; V3 ignores it.
     */
    public void onEvent(PickUpJsEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f649ab2f", new Object[]{this, event});
            return;
        }
        if (isV3) return;
        onPickUpPageDataChange(event.data);
    }

    /**
     * Returns data.style, defaulting to "1" when the style is absent or the data object is
     * missing. Those failures are caught and reported. Malformed JSON, however, fails in
     * parseObject outside the try and propagates to the caller.
     */
    private String getStyle(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ce4815d4", new Object[]{this, data});
        }
        String style;
        JSONObject json = JSON.parseObject(data);
        style = String.valueOf(1);
        try {
            style = json.getJSONObject("data").getString("style");
            if (style == null) {
                style = String.valueOf(1);
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/pickup/bifrost/NewPickUpJsManager", "", "getStyle", 0);
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "getStyleError", e, new HashMap<String, String>());
            MilavanLog.e(TAG, "get style error :" + e.getMessage());
        }
        return style;
    }

    /**
     * Tells JS which spot the user selected, by list index and unique id, through
     * syncSelectedSpot.
     */
    public void pickUpStationSelectSync(int index, String uniqueId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75613a77", new Object[]{this, new Integer(index), uniqueId});
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("id", uniqueId);
        MilavanLog.i(TAG, "sync select " + JSON.toJSONString(params));
        sendToJsAfterInit("PickupPage", "syncSelectedSpot", params);
        MilavanLog.i("PickUpPageV3DataTrack", "JsManager: pickUpStationSelectSync: " + index + " uniqueId:" + uniqueId);
    }

    /**
     * Asks the PickupPage module to run openYTMiniList, with no params.
     */
    public void pickUpOpenYtMini() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81ec0d3f", new Object[]{this});
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        sendToJsAfterInit("PickupPage", "openYTMiniList", params);
    }

    /**
     * Sends nativeReady to JS. The preselectSpot entry is added only when a param is given, so a
     * null param sends an empty map.
     */
    public void queryPickUpData(PickUpOuterParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad9cdd17", new Object[]{this, param});
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (param != null) {
            params.put("preselectSpot", param);
        }
        ServiceLocator.instance.getLogService().i("NewPickUpFragmentTag", "queryPickUpData " + JSON.toJSONString(params));
        sendToJsAfterInit("PickupPage", "nativeReady", params);
    }

    /**
     * Asks JS to reload page data; the null params become an empty map in sendToJsAfterInit.
     */
    public void refreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("baf67b2c", new Object[]{this});
            return;
        }
        sendToJsAfterInit("PickupPage", "refresh", null);
    }

    /**
     * Parses on the calling thread, then shows the popup on the UI thread if a presenter is still
     * attached.
     */
    @JSEvent
    public void packageAgentRetrieve(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8ed69c0c", new Object[]{this, data});
            return;
        }
        final PackageAgentRetrieveDTO dto = BifrostJsonUtil.parseObject(data, PackageAgentRetrieveDTO.class);
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else if (mPresenter != null) {
                    mPresenter.showPopWindow(dto);
                }
            }
        });
    }

    /**
     * With reInit true, only the runtime and its cache entry are released. EventBus registration,
     * the timeout, the refresh listener, the presenter and the activity reference are kept so the
     * manager can rebuild. With reInit false, everything is torn down.
     */
    public void destroy(boolean reInit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aecf0b73", new Object[]{this, new Boolean(reInit)});
            return;
        }

        // Releases the cache entry for this id as well, since the cache path shares that runtime.
        if (useAheadJsBridge && !TextUtils.isEmpty(mWillOpenUniqueId)) {
            PickUpJsCache.Companion.getInstance().destroy(mWillOpenUniqueId);
        }

        if (mBifrost != null) {
            mBifrost.destroy();
            mBifrost = null;
        }
        if (!reInit) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }


            mHandler.removeCallbacks(timeoutRunnable);

            // Must run before the weak reference is nulled below, because it reads the activity
            // from it.
            ServiceLocator.instance.getResourceService().removeForceRefreshListener(getScopeName(), mContextWeakReference.get(), this);

            if (mPresenter != null) {
                mPresenter = null;
            }

            if (mContextWeakReference != null) {
                mContextWeakReference = null;
            }
        }

    }

    /**
     * Debug hook that works only in debug mode. A type-1 SceneParams with a non-empty bizId
     * reloads JS from that bizId as a URL, and its debug flag decides whether a download toast
     * follows.
     */
    public void onEvent(SceneParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca21c2e3", new Object[]{this, params});
            return;
        }
        if (!AppUtils.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(params.bizId)) {
            return;
        }

        if (params.type == 1) {

            reInitJS(params.bizId, params.debug);

        }
    }

    /**
     * Drops the current runtime, shows a received-update toast, then rebuilds through the cache or
     * locally using the given URL.
     */
    private void reInitJS(String jsUrl, boolean isToastShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d201e77", new Object[]{this, jsUrl, new Boolean(isToastShow)});
            return;
        }
        // 先销毁
        destroy(true);

        showUpdateTip(jsUrl, false);

        if (useAheadJsBridge && !TextUtils.isEmpty(mWillOpenUniqueId)) {
            PickUpJsCache.Companion.getInstance().reload(mContextWeakReference.get(), mWillOpenUniqueId, jsUrl);
        } else {
            initJS(jsUrl, isToastShow);
        }
    }

    /**
     * The toast text is the URL plus a suffix chosen by isDownload. It is skipped when the
     * activity is gone or the reference has been cleared.
     */
    private void showUpdateTip(String configUrl, final boolean isDownload) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d25322e", new Object[]{this, configUrl, new Boolean(isDownload)});
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    String toast = configUrl + (isDownload ? "取件页JS下载成功" : "取件页接收到js更新");
                    Context context = mContextWeakReference != null ? mContextWeakReference.get() : null;
                    if (context != null) {
                        ToastUtil.show(context, toast);
                    }
                }
            }

        });
    }


    /**
     * Triggered when the resource service pushes new config for this scope. The runtime is rebuilt
     * with an empty URL so the latest load config is read again; itemData itself is not used.
     */
    @Override
    public void onForceRefresh(@NonNull CNResourceConfigItem itemData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fd6c084", new Object[]{this, itemData});
            return;
        }
        // 先销毁
        destroy(true);

        if (useAheadJsBridge && !TextUtils.isEmpty(mWillOpenUniqueId)) {
            PickUpJsCache.Companion.getInstance().reload(mContextWeakReference.get(), mWillOpenUniqueId, "");
        } else {
            initJS("", false);
        }
    }

    /**
     * Told once per completed init, always with success set to true.
     */
    public interface BifrostStatusListener {
        void initComplete(boolean success);
    }


}
