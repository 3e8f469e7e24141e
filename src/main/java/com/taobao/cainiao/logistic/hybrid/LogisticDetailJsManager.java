/*
 * Runs the JavaScript side of the logistics detail page. It picks a JS bundle, builds a JSBridge
 * around it, pushes package and page-protocol data into JS, and turns the events JS sends back
 * into presenter calls, EventBus posts and helper actions. The constructor starts initJsBridge at
 * once, but the bridge only exists after the bundle download completes, so every outbound call
 * goes through executeTask, which holds work in waitJsBridgeRunQueue until mJsBridge is set and
 * then drains it. A JS exception before the first data update, or a failed JSI start, switches the
 * page to native rendering through jsiDegradeToNativeOnUIThread, and the flag it sets makes later
 * generateLogisticsData calls degrade too. destroy tears down the bridge, the EventBus
 * registration and the debug service, and drops the Activity reference.
 */
package com.taobao.cainiao.logistic.hybrid;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.taobao.cainiao.JSBridgeService;
import com.taobao.cainiao.dynamic_logistic.service.DebugService;
import com.taobao.cainiao.logistic.entity.DebugUrlEvent;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.hybrid.model.JSBaseResponse;
import com.taobao.cainiao.logistic.hybrid.model.LogisticDetailJSDO;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailNoticeCardData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailTraceCardData;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel;
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticResponseProtocolModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailPreLoadManager;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailActivityPresenter;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticProtocolModuleEnum;
import com.taobao.cainiao.logistic.util.AppMonitorTools;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.LogisticDetailAppMonitorService;
import com.taobao.cainiao.util.KeyValueStore;
import com.taobao.milavan.util.NumberUtils;
import com.milavan.wireless.utils.ToastUtil;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;

import unnamed.ApplicationServiceManager;
import unnamed.EnvironmentServiceProxy;
import unnamed.GoodsCardEvent;
import unnamed.LogUtil2;
import unnamed.LogisticDetailContainer;
import unnamed.ModuleProtocolEvent;
import unnamed.NoticeCardEvent;
import unnamed.PageTimingReporter;
import unnamed.SpmTracker;
import unnamed.TraceCardEvent;

@Keep
public class LogisticDetailJsManager implements ILogisticDetailJsManager, LogisticDetailJsName, IMTOPDataObject {
    private final String TAG = getClass().getSimpleName();
    /**
     * Business type passed to LogUtil2.reportCrash when JS reports a non-empty exception; the
     * reported Exception carries "js_exception:" followed by the message.
     */
    private final String MOTU_CRASH_JS_BIZ_TYPE = "CNLD_BFF_SERVICE_ERROR";
    /**
     * When this static field holds an IpChange, the opening check in each method hands this and
     * the arguments to ipc$dispatch and returns without running the rest of the body. getSlsParams
     * instead returns whatever the dispatch returns. The same check appears in the anonymous
     * classes, where this is the inner instance.
     */
    public static transient volatile IpChange $ipChange;

    private Activity mContext;
    private JSBridge mJsBridge;
    private EventBus mEventBus;
    private DebugService mDebugService;
    /**
     * Holds tasks handed to executeTask before mJsBridge exists. The queue object is also the lock
     * shared by executeTask and the drain in downloadCompleteHandler, so a task is either queued
     * before the drain or sees the built bridge.
     */
    private Queue<Runnable> waitJsBridgeRunQueue = new LinkedBlockingQueue<>();
    /**
     * Drained in order by initCompleteHandler when the bridge reports that init is complete.
     */
    private Queue<Runnable> waitInitCompleteRunQueue = new LinkedBlockingQueue<>();
    /**
     * Set once by the constructor. When false, the resource-center config never overrides the
     * bundle URL or path, and no resource steps or errors are reported.
     */
    private final boolean logisticsDetailUseResourceCenter;
    /**
     * 当前JS运行的引擎类型
     */
    private JSBridge.JSEngineType mJsEngineType = JSBridge.JSEngineType.JSI;
    /**
     * Set by jsiDegradeToNativeOnUIThread. Being private, it is cleared nowhere, so after a
     * degrade generateLogisticsData keeps taking the native path.
     */
    private boolean mIsJsiDegradeToNative = false;
    /**
     * Becomes true when JS sends its first logisticsDataUpdate or logisticsNewDataUpdate, and is
     * reset in destroy. While it is false, a non-empty JS exception also forces the native
     * degrade; once it is true, exceptions are only reported.
     */
    private boolean mDataUpdateFirst = false;
    private LogisticDetailAppMonitorService mAppMonitorService;
    private LogisticDetailActivityPresenter mPresent;

    /**
     * jsBridge服务
     */
    private final JSBridgeService jsBridgeService;

    public static final String NATIVE_PROTOCOL_TEMPLATE_CARD_VERSION = "1.0.10";
    public static final String JS_TEMPLATE_CARD_VERSION = "1.0.9";

    /**
     * Resource-center config read synchronously in initJsBridge when no debug URL is given. A
     * later debug re-init keeps the old value. It drives the CONFIG_TAKE_EFFECT and
     * JS_EXECUTE_ERROR step reports.
     */
    private CNResourceConfigItem mLoadConfigSync;

    /**
     * Resolves the monitor, debug and JSBridge services from ApplicationServiceManager and
     * registers on the default EventBus so that onEvent(DebugUrlEvent) receives debug URLs. It
     * then starts the first bundle load with an empty URL. mDebugService.init() is called without
     * a null check, so a DebugService must be resolvable before this runs.
     */
    public LogisticDetailJsManager(Activity context, Map<String, Object> data, LogisticDetailActivityPresenter presenter,
                                   boolean logisticsDetailUseResourceCenter) {
        mAppMonitorService = (LogisticDetailAppMonitorService) ApplicationServiceManager.getInstance().findServiceByInterface(
                LogisticDetailAppMonitorService.class.getName());
        mDebugService = (DebugService) ApplicationServiceManager.getInstance().findServiceByInterface(
                DebugService.class.getName());
        this.mContext = context;
        this.mPresent = presenter;
        this.logisticsDetailUseResourceCenter = logisticsDetailUseResourceCenter;
        jsBridgeService = (JSBridgeService) ApplicationServiceManager.getInstance().findServiceByInterface(
                JSBridgeService.class.getName());
        mEventBus = EventBus.getDefault();
        // greenrobot EventBus throws when the same subscriber registers twice, and this check
        // avoids that.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
        mDebugService.init();
        // The load is asynchronous. Calls made right after construction are queued by executeTask
        // until the download callback builds the bridge.
        initJsBridge("");
    }

    /**
     * Chooses the bundle source, downloads it, and builds the bridge in the download callback.
     * Precedence, traced: start from the stored URL and the preset's local path. A non-empty url
     * replaces the URL and clears the path. Otherwise, when the resource-center config is ready
     * and the flag is on, its non-empty URL replaces the stored one, its non-empty local path
     * replaces the preset path, and a preset config empties the URL. Example: stored "S", preset
     * path "P0", config URL "C", config path "P1", preset true gives URL "" and path "P1".
     */
    public void initJsBridge(final String url) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bcd82073", new Object[]{this, url});
            return;
        }

        // An empty result means no stored override, and the log line then says the local JS is
        // used.
        String jsUrl = KeyValueStore.getInstance().getStringStorage("logistic_detail_js_url_20230916");
        LogUtil2.i("logistic_detail_tag", "获取到js链接：" + (TextUtils.isEmpty(jsUrl) ? "本地js" : jsUrl));

        // debug模式下预置资源不可用时，提示先预置
        CNResourceConfigItem item = ServiceLocator.INSTANCE.getResource2().getPresetConfig("logistics");
        // In debug builds, a missing, unready or pathless preset stops here with a toast. No
        // bridge is built on this call, so tasks from executeTask stay queued. Outside debug the
        // method continues, with an empty local path when item is null.
        if ((item == null || !item.isResourceReady() || TextUtils.isEmpty(item.getJsLocalPath())) && ServiceLocator.INSTANCE.getEnv2().isDebug()) {
            ToastUtil.show(mContext, "物流详情未预置，请先预置");
            return;
        }

        String jsLocalPath = item != null ? item.getJsLocalPath() : "";
        // 如果是debug模式，并且确定上传的链接，使用上传的链接
        if (!TextUtils.isEmpty(url)) {
            jsUrl = url;
            jsLocalPath = "";
        } else {
            // 同步获取资源中心配置
            mLoadConfigSync = ServiceLocator.INSTANCE.getResource2().getLoadConfigSync("logistics", mContext);

            // All three conditions must hold; otherwise the stored URL and the preset path stay as
            // they are.
            if (mLoadConfigSync != null && mLoadConfigSync.isResourceReady() && logisticsDetailUseResourceCenter) {
                if (!TextUtils.isEmpty(mLoadConfigSync.getJsUrl())) {
                    jsUrl = mLoadConfigSync.getJsUrl();
                }

                // 如果本地路径存在则使用本地
                if (!TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) {
                    jsLocalPath = mLoadConfigSync.getJsLocalPath();
                    // 如果是预置包，url要置空
                    if (mLoadConfigSync.isPreset()) {
                        jsUrl = "";
                    }
                }
            }
        }
        // 下载js bundle
        final String finalJsUrl = jsUrl;

        DownloadManager.downloadJSBundle(
                mContext, jsUrl, jsLocalPath, new DownloadManager.LoadJsFileResultListener() {
                    // On a failed download, or after destroy has nulled mContext, this returns
                    // without building a bridge. Otherwise it picks the engine, builds the bridge
                    // with its handlers, assigns mJsBridge and then runs every queued task under
                    // the queue lock. Because mJsBridge is assigned before the drain, executeTask
                    // stops queuing.
                    @Override
                    public void downloadCompleteHandler(boolean downloadSuccess, String jsFile, String jsPath) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("333af9b8", new Object[]{this, downloadSuccess, jsFile, jsPath});
                            return;
                        }

                        if (!downloadSuccess || mContext == null) {
                            return;
                        }

                        JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                        // Reset on each completion so that a previous run's JSC fallback does not
                        // carry over. With no JSBridgeService, the bridge is built as JSI without
                        // so paths.
                        mJsEngineType = JSBridge.JSEngineType.JSI;
                        if (jsBridgeService != null) {
                            mJsEngineType = jsBridgeService.getJSEngineType(mContext);
                            Log.i(TAG, "jsEngineType: " + mJsEngineType);

                            // So paths are only looked up for JSI; any other engine the service
                            // returns is used as is.
                            if (mJsEngineType == JSBridge.JSEngineType.JSI) {
                                final String libWebviewucSoPath = jsBridgeService.getLibWebviewucSoPath(mContext);
                                final String libJsiSoPath = jsBridgeService.getLibJsiSoPath(mContext);
                                Log.i(TAG, "libWebviewucSoPath: " + libWebviewucSoPath);
                                Log.i(TAG, "libJsiSoPath: " + libJsiSoPath);

                                // JSI needs both library paths. If either is empty the engine
                                // drops to JSC, and slsParams below records that final choice.
                                if (!TextUtils.isEmpty(libWebviewucSoPath) && !TextUtils.isEmpty(libJsiSoPath)) {
                                    builder.setSoPath(libWebviewucSoPath, libJsiSoPath);
                                } else {
                                    // JSI路径无法获取时使用JSC模式
                                    mJsEngineType = JSBridge.JSEngineType.JSC;
                                }
                            }
                        }

                        // Built after the engine is settled so that monitor reports name the
                        // engine actually used. engineType freezes that value for the handlers
                        // even if a later init changes mJsEngineType.
                        final HashMap<String, String> slsParams = getSlsParams(finalJsUrl, mJsEngineType.toString());
                        final JSBridge.JSEngineType engineType = mJsEngineType;
                        mJsBridge =
                                builder
                                        .setExceptionHandler(new JSBridge.Builder.ExceptionHandler() {
                                            // Every JS exception is monitored and logged, and the
                                            // page click "js_exception" is sent even for empty
                                            // text. A non-empty message also reports a crash and a
                                            // resource-center error, and it degrades to native
                                            // only if no data update has arrived yet.
                                            @Override
                                            public void jsExceptionHandler(String exceptionInfo) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("9ba16ef5", new Object[]{this, exceptionInfo});
                                                    return;
                                                }

                                                mAppMonitorService.jsExceptionMonitor(exceptionInfo, engineType, slsParams);
                                                LogUtil2.e("logistic_detail_tag", "exception：" + exceptionInfo);
                                                if (!TextUtils.isEmpty(exceptionInfo)) {
                                                    // Once JS has delivered data, the page keeps its
                                                    // JS-rendered content and the exception is only
                                                    // reported.
                                                    if (!mDataUpdateFirst) {
                                                        jsiDegradeToNativeOnUIThread(slsParams);
                                                    }
                                                    LogUtil2.reportCrash(mContext.getApplicationContext(), MOTU_CRASH_JS_BIZ_TYPE, new Exception("js_exception:" + exceptionInfo));
                                                    reportResourceCenterError("jsException", exceptionInfo);
                                                }
                                                SpmTracker.sendPageFieldClick("Page_CNMailDetail", "js_exception");
                                            }

                                            // Log messages from JS are written through LogUtil2 on
                                            // the UI thread.
                                            @Override
                                            public void jsLogHandler(final String logMessage) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("e5208ee0", new Object[]{this, logMessage});
                                                    return;
                                                }
                                                LogisticViewUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if ($ipChange != null && $ipChange instanceof IpChange) {
                                                            $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                                            return;
                                                        }

                                                        LogUtil2.e("logistic_detail_tag", logMessage);
                                                    }
                                                });
                                            }

                                            // Every Java-side error is monitored and reported to
                                            // the resource center. Only the exact text
                                            // "JSI_INIT_FAIL" degrades to native and sends
                                            // "js_initfail", whatever mDataUpdateFirst holds.
                                            @Override
                                            public void javaExceptionHandler(String javaExceptionInfo) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("e78fa10e", new Object[]{this, javaExceptionInfo});
                                                    return;
                                                }

                                                mAppMonitorService.javaExceptionMonitor(javaExceptionInfo, engineType, slsParams);
                                                reportResourceCenterError("javaException", javaExceptionInfo);
                                                if (TextUtils.equals(javaExceptionInfo, "JSI_INIT_FAIL")) {
                                                    LogUtil2.e("logistic_detail_tag", "initFail：" + javaExceptionInfo);
                                                    jsiDegradeToNativeOnUIThread(slsParams);
                                                    SpmTracker.sendPageFieldClick("Page_CNMailDetail", "js_initfail");
                                                }
                                                LogUtil2.e("logistic_detail_tag", "javaExceptionHandler：" + javaExceptionInfo);
                                            }
                                        })
                                        .setJSFile(jsFile).setJSEngineType(mJsEngineType)
                                        .setJsThreadName("LogisticDetailJsThread").addHybridManager(new JsNativeBridgeManager()).
                                        setBusinessEventReceiver(LogisticDetailJsManager.this).setLogHandler(new JSBridge.Builder.LogHandler() {
                                            @Override
                                            public void logHandler(ContextLog log) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("f90bc777", new Object[]{this, log});
                                                    return;
                                                }

                                                LogUtil2.i(TAG + " js log", log.message);
                                            }
                                        }).setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                                            // Runs the init-complete queue and reports
                                            // CONFIG_TAKE_EFFECT when a resource-center config is
                                            // in use. For a debug URL it also asks the presenter,
                                            // on the UI thread, to fetch the detail again so the
                                            // new bundle gets data. The boolean argument is not
                                            // checked.
                                            @Override
                                            public void initCompleteHandler(boolean b) {
                                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                                    $ipChange.ipc$dispatch("e5f24f2c", new Object[]{this, b});
                                                    return;
                                                }

                                                Log.d(TAG, "initCompleteHandler");
                                                // peek followed by poll drains tasks in FIFO order.
                                                // The null check covers another thread taking the
                                                // last item between the two calls.
                                                while (waitInitCompleteRunQueue.peek() != null) {
                                                    Runnable runnable = waitInitCompleteRunQueue.poll();
                                                    if (runnable != null) {
                                                        runnable.run();
                                                    }
                                                }

                                                if (mLoadConfigSync != null && logisticsDetailUseResourceCenter) {
                                                    ServiceLocator.INSTANCE.getResource2().reportResourceStep(mLoadConfigSync, ConfigLoadStep.CONFIG_TAKE_EFFECT, new HashMap<String, Object>());
                                                }

                                                //debug模式修改链接后重新请求数据
                                                if (!TextUtils.isEmpty(url)) {
                                                    LogisticViewUtils.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                                                $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                                                return;
                                                            }
                                                            mPresent.getOrderLogisticDetailByOrderId();
                                                        }
                                                    });
                                                }
                                            }
                                        })
                                        .setContainerContext(mContext).setBusinessMainArgs(null)
                                        .build();

                        // Runs under the same lock as executeTask, on the thread that delivers the
                        // download callback. Tasks run in the order they were queued.
                        synchronized (waitJsBridgeRunQueue) {
                            while (waitJsBridgeRunQueue.peek() != null) {
                                Runnable runnable = waitJsBridgeRunQueue.poll();
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        }
                    }

                    // Only reports the error, with an empty engine label. No bridge is built, and
                    // queued tasks remain queued.
                    @Override
                    public void downloadDetailErrorMsgHandler(String errorMsg) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("dbae5909", new Object[]{this, errorMsg});
                            return;
                        }

                        mAppMonitorService.jsExceptionMonitor(errorMsg, null, getSlsParams(finalJsUrl, ""));
                    }
                }
        );
    }


    /**
     * Sends a JS_EXECUTE_ERROR step with "type" and "reason" only when a resource-center config
     * was loaded and the flag is on. For example, the JS exception handler passes ("jsException",
     * message).
     */
    private void reportResourceCenterError(String type, String reason) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("90768d0c", new Object[]{this, type, reason});
            return;
        }

        if (mLoadConfigSync != null && logisticsDetailUseResourceCenter) {
            HashMap<String, Object> errorParam = new HashMap<>();
            errorParam.put("reason", reason);
            errorParam.put("type", type);
            ServiceLocator.INSTANCE.getResource2().reportResourceStep(mLoadConfigSync, ConfigLoadStep.JS_EXECUTE_ERROR, errorParam);
        }
    }

    /**
     * 客户端向JS推送数据
     */
    public void generateLogisticsData(final LogisticsPackageDO packageData) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("766e58c1", new Object[]{this, packageData});
            return;
        }
        PageTimingReporter.getInstance().pageInvokeJSTime(mJsEngineType.toString());

        // Checked before queuing, so a degraded page never waits for a bridge that may not come.
        if (mIsJsiDegradeToNative || packageData == null) {
            jsiDegradeToNativeOnUIThread(null);
            return;
        }
        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // The payload: businessData holds the mail number, the cp code taken from
                // brandCodeOrResCode, the trade id, the order code, templateCardVersion "1.0.9"
                // and any preload extra info. sourceData holds the whole package as nativeItem,
                // businessData, the standard card service when extPackageAttr exists, and appName.
                Log.i(TAG, "转换物流详情页面数据 source:" + packageData.toString());
                String appName = EnvironmentServiceProxy.getInstance().getContainerType().toString();

                Map businessData = new HashMap();

                businessData.put("mailNo", packageData.mailNo);
                businessData.put("cpCode", packageData.brandCodeOrResCode);
                businessData.put("tradeId", packageData.tradeId);
                businessData.put("orderCode", packageData.orderCode);
                businessData.put("templateCardVersion", JS_TEMPLATE_CARD_VERSION);
                // The preload extra info comes from the preload manager's current entry, not from
                // packageData, and is attached only when that entry has it.
                LogisticsPackageDO currentPreData = LogisticDetailPreLoadManager.getInstance().getCurrentPreData();
                if (currentPreData != null && currentPreData.preLoadExtraInfo != null) {
                    businessData.put("preLoadExtraInfo", currentPreData.preLoadExtraInfo);
                }

                Map sourceData = new HashMap();
                sourceData.put("nativeItem", packageData);
                sourceData.put("businessData", businessData);

                if (packageData.extPackageAttr != null) {
                    sourceData.put("serviceItem", packageData.extPackageAttr.STANDARD_CARD_SERVICE);
                }

                // app 层数据
                sourceData.put("appName", appName);

                // executeTask runs this task only once mJsBridge is assigned. The callback only
                // logs the reply from JS.
                mJsBridge.invokeJSAsyncMethod("dataSource", "generatelogisticsData", sourceData, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }
                        Log.i(TAG, "invoke" + s);
                    }
                });
            }
        });
    }


    /**
     * Runs the task at once on the caller's thread when the bridge exists. Otherwise it rechecks
     * under the queue lock and queues the task. The recheck covers a bridge assigned between the
     * first test and taking the lock; in that case the task runs directly after the lock is
     * released.
     */
    @Override
    public void executeTask(Runnable task) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("72b6161f", new Object[]{this, task});
            return;
        }

        if (mJsBridge != null) {
            task.run();
        } else {
            synchronized (waitJsBridgeRunQueue) {
                if (mJsBridge == null) {
                    waitJsBridgeRunQueue.offer(task);
                    return;
                }
            }
            task.run();
        }
    }


    /**
     * In degrade mode the event mark is handled natively. Otherwise it goes to JS
     * "dataSource.modelButtonClick" as {"eventMark": eventMark}, queued if the bridge is not
     * ready.
     */
    public void packageButtonClick(final String eventMark) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d400e7e1", new Object[]{this, eventMark});
            return;
        }

        if (LogisticDetailState.getInstance().isDegrade()) {
            handlerDegradeLogisticsActionEventDispatch(eventMark);
        } else {
            executeTask(new Runnable() {
                @Override
                public void run() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    Map data = new HashMap();
                    data.put("eventMark", eventMark);
                    mJsBridge.invokeJSAsyncMethod("dataSource", "modelButtonClick", data, new NaitveCallback() {
                        @Override
                        public void invoke(String s) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                                return;
                            }

                            Log.i(TAG, s);
                        }
                    });
                }
            });

        }

    }

    @Override
    public void onFireActionEvent(Object event) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("978f1572", new Object[]{this, event});
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                HashMap data = new HashMap();
                data.put("events", event);
                mJsBridge.invokeJSAsyncMethod("protocolDataSource", "onFireActionEvent", data, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }

                        Log.i(TAG, s);
                    }
                });
            }
        });
    }

    /**
     * Sends the status as "notificationStatus" to JS
     * "protocolDataSource.notifyNotificationChange", queued until the bridge exists.
     */
    public void notifyNotificationChange(final boolean result) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a1c78609", new Object[]{this, result});
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                HashMap data = new HashMap();
                data.put("notificationStatus", result);
                mJsBridge.invokeJSAsyncMethod("protocolDataSource", "notifyNotificationChange", data, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }

                        Log.i(TAG, s);
                    }
                });
            }
        });
    }

    /**
     * In degrade mode this opens url directly with the reset and login flags. Otherwise the URL
     * itself becomes the event mark for packageButtonClick, and the two flags are not used.
     */
    public void packageButtonClickDegradeOpenUrl(String url, Boolean resetPage, Boolean needLogin) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("720ebf90", new Object[]{this, url, resetPage, needLogin});
            return;
        }

        if (LogisticDetailState.getInstance().isDegrade()) {
            HybridActionHelper.openUrl(mContext, url, resetPage, needLogin);
        } else {
            packageButtonClick(url);
        }
    }

    /**
     * Only numeric marks act. A parse result of 0 (the default passed to parseInt) or a missing
     * package does nothing, "1000" runs the degrade action, and every other number is ignored.
     */
    private void handlerDegradeLogisticsActionEventDispatch(String eventMark) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("efcea848", new Object[]{this, eventMark});
            return;
        }

        int type = NumberUtils.parseInt(eventMark, 0);
        LogisticsPackageDO packageDO = LogisticDetailState.getInstance().getPackageDO();
        if (type == 0 || packageDO == null) {
            return;
        }
        switch (type) {
            case 1000:
                HybridActionHelper.handleDegradeAction(mContext, packageDO);
                break;
        }
    }

    /**
     * EventBus delivers DebugUrlEvent here because the constructor registered this instance. Only
     * in debug builds with a non-empty URL does it destroy the current bridge and reload from that
     * URL. Clearing mJsBridge first makes executeTask queue work until the new bridge is built.
     */
    public void onEvent(DebugUrlEvent event) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b528ca99", new Object[]{this, event});
            return;
        }

        if (event != null && !TextUtils.isEmpty(event.url) && ServiceLocator.INSTANCE.getEnv2().isDebug()) {
            if (mJsBridge != null) {
                mJsBridge.distory();
                mJsBridge = null;
            }

            initJsBridge(event.url);
            LogUtil2.e(TAG, "debug测试，链接是 " + event.url);
            ToastUtil.show(mContext, "debug测试，链接是 " + event.url);
        }
    }

    /**
     * Clears the bridge, unregisters from EventBus, destroys the debug service and drops mContext.
     * A download that completes afterwards sees the null context and builds nothing.
     * mDataUpdateFirst goes back to false.
     */
    public void destroy() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }

        if (mJsBridge != null) {
            mJsBridge.distory();
            mJsBridge = null;
        }
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }

        if (mDebugService != null) {
            this.mDebugService.destroy();
        }

        mContext = null;
        mDataUpdateFirst = false;
    }

    /**
     * jsi降级到Native
     */
    public void jsiDegradeToNativeOnUIThread(HashMap<String, String> slsParams) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8d1f9947", new Object[]{this, slsParams});
            return;
        }

        mIsJsiDegradeToNative = true;
        HashMap<String, String> params = new HashMap<>();
        // Package params go in first, so SLS params with the same key overwrite them.
        params.putAll(LogisticDetailState.getInstance().buildPackageParams());
        if (slsParams != null) {
            params.putAll(slsParams);
        }
        // The flag is true when no package is held, so "packageData" is "null" without a package
        // and "not" with one.
        boolean hasPackageData = LogisticDetailState.getInstance().getPackageDO() == null;
        String packageData = hasPackageData ? "null" : "not";
        params.put("packageData", packageData);

        mAppMonitorService.monitor(
                "LogisticDetailNew",
                "error",
                params,
                "jsiDegradeToNative",
                "",
                ""
        );

        LogUtil2.e("logistic_detail_tag", "jsiDegradeToNativeOnUIThread");
        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mPresent.jsiDegradeToNative();
            }
        });
    }

    /**
     * 客户端向JS推送数据
     */
    public void updateNewLogisticsData(final JSONObject pageProtocolData, final Map legoProtocolData) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("43fc77a2", new Object[]{this, pageProtocolData, legoProtocolData});
            return;
        }
        Log.i(TAG, "请求物流详情页面数据 updatelogisticsData start:");
        PageTimingReporter.getInstance().pageInvokeJSTime(mJsEngineType.toString());

        // Sets the empty-state reason. Null page data while offline gives "off_online". Null data
        // while online gives "server_error" only if no reason is set yet, so an earlier reason is
        // kept. Non-null data clears the reason to "".
        if (pageProtocolData == null) {
            if (!NetworkUtil.isConnectInternet(mContext)) {
                LogisticDetailState.getInstance().bizType = "off_online";
            } else {
                if (TextUtils.isEmpty(LogisticDetailState.getInstance().bizType)) {
                    LogisticDetailState.getInstance().bizType = "server_error";
                }
            }
        } else {
            LogisticDetailState.getInstance().bizType = "";
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                Log.i(TAG, "请求物流详情页面数据 updatelogisticsData source:" + String.valueOf(pageProtocolData));
                Map sourceData = new HashMap();

                // lpcCoreData is sent only when entry params exist and carry a non-empty value.
                if (mPresent.getEntryParams() != null && !TextUtils.isEmpty(mPresent.getEntryParams().lpcCoreData)) {
                    sourceData.put("lpcCoreData", mPresent.getEntryParams().lpcCoreData);
                }

                sourceData.put("pageProtocolMtopData", pageProtocolData);
                sourceData.put("legoProtocolData", legoProtocolData);
                // app 层数据
                sourceData.put("appName", EnvironmentServiceProxy.getInstance().getContainerType().toString());
                sourceData.put("isNewMap", "true");
                // closeStationMap carries the autoRefresh flag as text, for example "true".
                sourceData.put("closeStationMap", String.valueOf(LogisticDetailState.getInstance().autoRefresh));

                Map businessData = new HashMap();
                LogisticDetailEntryParam entry = mPresent.getEntryParams();
                if (entry != null) {
                    businessData.put("mailNo", entry.mailNo);
                    businessData.put("cpCode", entry.cpCode);
                    businessData.put("tradeId", entry.tradeId);
                    businessData.put("orderCode", entry.orderCode);
                    businessData.put("querySourceId", entry.querySourceId);
                    businessData.put("showRemarkGuide", entry.showRemarkGuide);
                }
                // bizType, queryMode and bizAdData are read when the task runs. That can be later
                // than the bizType update above if the bridge was not ready yet.
                businessData.put("emptyType", LogisticDetailState.getInstance().bizType);
                // queryMode and bizAdData are parsed into maps with JsParamParserUtils.
                // adConfigData nests the ad map under "bizAdData" inside businessData.
                businessData.put("logisticPreData", JsParamParserUtils.parseObject(LogisticDetailState.getInstance().queryMode, Map.class));
                Map adConfigData = new HashMap<String, String>();
                adConfigData.put("bizAdData", JsParamParserUtils.parseObject(LogisticDetailState.getInstance().bizAdData, Map.class));
                businessData.put("adConfigData", adConfigData);
                sourceData.put("businessData", businessData);

                mJsBridge.invokeJSAsyncMethod(
                        "protocolDataSource", "updatelogisticsData", sourceData, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                                    return;
                                }

                                Log.i(TAG, "invoke" + s);
                            }
                        }
                );
            }
        });
    }

    /**
     * Passes adData unchanged as the argument of JS "protocolDataSource.updateAdData", queued
     * until the bridge exists.
     */
    public void updateAdData(final Object adData) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ab551cb9", new Object[]{this, adData});
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mJsBridge.invokeJSAsyncMethod(
                        "protocolDataSource", "updateAdData", adData, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                                    return;
                                }

                                Log.i(TAG, "invoke" + s);
                            }
                        }
                );
            }
        });
    }

    /**
     * Logs the data as JSON, or "null", before queuing it unchanged for JS
     * "protocolDataSource.updateBirdImData".
     */
    public void updateBirdImData(final Object birdImData) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6b876b53", new Object[]{this, birdImData});
            return;
        }

        LogUtil2.i(TAG, "updateBirdImData" + (birdImData != null ? JSON.toJSONString(birdImData) : "null"));
        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mJsBridge.invokeJSAsyncMethod(
                        "protocolDataSource", "updateBirdImData", birdImData, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                                    return;
                                }

                                Log.i(TAG, "invoke" + s);
                            }
                        }
                );
            }
        });
    }

    /**
     * Calls JS "protocolDataSource.exposure" with a null argument, queued until the bridge exists.
     */
    public void exposeAdData() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ec123758", new Object[]{this});
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mJsBridge.invokeJSAsyncMethod(
                        "protocolDataSource", "exposure", null, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                if ($ipChange != null && $ipChange instanceof IpChange) {
                                    $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                                    return;
                                }

                                Log.i(TAG, "invoke" + s);
                            }
                        }
                );
            }
        });
    }

    /**
     * 监听JS新版本更新的事件。
     */
    @JSEvent
    public void logisticsNewDataUpdate(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("652d5211", new Object[]{this, data});
            return;
        }

        mDataUpdateFirst = true;
        PageTimingReporter.getInstance().pageInvokeJSCallbackTime();
        LogUtil2.i("logistic_detail_tag", "new logisticsDataUpdate：" + data);

        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                LogUtil2.e("logistic_detail_tag", "runOnUiThread：");
                handlerLogisticsNewDataUpdate(data);
            }
        });
    }

    /**
     * 监听JS新版本数据缓存的事件。
     */
    @JSEvent
    public void logisticsNewDataCache(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("82e9263c", new Object[]{this, data});
            return;
        }

        LogUtil2.i("logistic_detail_tag", "new logisticsNewDataCache：" + data);
        JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
        if (jsBaseResponse != null && !TextUtils.isEmpty(jsBaseResponse.data)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(jsBaseResponse.data);
                String pageProtocalDataStr = jsonObject.getString("pageProtocolData");
                if (!TextUtils.isEmpty(pageProtocalDataStr)) {
                    LogisticMtopUIPageProtocolModel pageProtocolData = JSON.parseObject(pageProtocalDataStr,
                            LogisticMtopUIPageProtocolModel.class);
                    LogisticDetailState.getInstance().setProtocolModel(pageProtocolData);
                }
            } catch (Exception exception) {
                TryCatchExceptionHandler.process(exception, "com/taobao/cainiao/logistic/hybrid/LogisticDetailJsManager", "",
                        "logisticsNewDataCache", 0);
                LogUtil2.e(TAG, "logisticsNewDataCache parse error is" + exception.toString());
            }
        }
    }


    /**
     * The payload is wrapped twice: the outer JSBaseResponse's data is itself a JSBaseResponse in
     * JSON, whose data is the LogisticResponseProtocolModel. An empty outer layer sends
     * "json_fail" and an empty inner layer sends "json_fail_detail"; both hand null to the
     * presenter.
     */
    private void handlerLogisticsNewDataUpdate(String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("fd367b", new Object[]{this, data});
            return;
        }

        JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
        if (jsBaseResponse == null || TextUtils.isEmpty(jsBaseResponse.data)) {
            LogUtil2.e("logistic_detail_tag", "handlerLogisticsNewDataUpdate handlerJSData：" + data);
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "json_fail");
            mPresent.handlerProtocolData(null);
            return;
        }
        JSBaseResponse jsBaseResponse1 = JsParamParserUtils.parseObject(jsBaseResponse.data, JSBaseResponse.class);
        if (jsBaseResponse1 == null || TextUtils.isEmpty(jsBaseResponse1.data)) {
            LogUtil2.e("logistic_detail_tag", "handlerLogisticsNewDataUpdate handlerJSData response：" + data);
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "json_fail_detail");
            mPresent.handlerProtocolData(null);
            return;
        }
        LogisticResponseProtocolModel jsdo = JsParamParserUtils.parseObject(jsBaseResponse1.data, LogisticResponseProtocolModel.class);
        if (mPresent != null) {
            mPresent.handlerProtocolData(jsdo);
        }

    }

    /**
     * 监听JS更新的事件。
     */
    @JSEvent
    public void logisticsDataUpdate(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f2afd997", new Object[]{this, data});
            return;
        }

        LogUtil2.i("logistic_detail_tag", "logisticsDataUpdate：" + data);
        PageTimingReporter.getInstance().pageInvokeJSCallbackTime();
        mDataUpdateFirst = true;
        AppMonitorTools.onDataRefresh();

        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                LogUtil2.e("logistic_detail_tag", "runOnUiThread：");
                handlerLogisticsDataUpdate(data);
            }
        });
    }

    /**
     * 监听JS更新的事件。
     */
    @JSEvent
    public void logisticsFloatEntryNotify(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("735b5ba3", new Object[]{this, data});
            return;
        }

        if (TextUtils.isEmpty(data) || mPresent == null) {
            return;
        }
        final JSBaseResponse floatEntryResponse = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
        if (floatEntryResponse == null) {
            return;
        }
        if (floatEntryResponse.data != null) {
            LogisticViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    mPresent.updateFloatEntry(floatEntryResponse.data);
                }
            });
        }
    }

    /**
     * 监听JS更新的事件。
     */
    @JSEvent
    public void logisticsBodyDataUpdate(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b3ccbdd9", new Object[]{this, data});
            return;
        }

        updateNewProtocolModule(data);
    }

    /**
     * 监听JS更新的事件。
     */
    @JSEvent
    public void logisticsMapDataUpdate(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("98ef5dcd", new Object[]{this, data});
            return;
        }

    }

    /**
     * 地图数据变更
     */
    @JSEvent
    public void logisticsMapLayerChange(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("144d96e9", new Object[]{this, data});
            return;
        }

        updateNewProtocolModule(data);

    }

    /**
     * Parses the envelope's data as JSON and posts a ModuleProtocolEvent with the module enum, the
     * template list and showTopAnimation. The BODY key wins over BACKGROUND when both are present.
     */
    private void updateNewProtocolModule(String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("877da36c", new Object[]{this, data});
            return;
        }

        if (TextUtils.isEmpty(data)) {
            return;
        }

        final JSBaseResponse response = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
        if (response == null || TextUtils.isEmpty(response.data)) {
            return;
        }

        List<LogisticMtopGroupTemplateModel> groupTemplateModels = null;
        boolean showTopAnimation = false;
        String type = "";
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(response.data);
            if (jsonObject.has(LogisticProtocolModuleEnum.BODY.getKey())) {
                type = LogisticProtocolModuleEnum.BODY.getKey();
            } else if (jsonObject.has(LogisticProtocolModuleEnum.BACKGROUND.getKey())) {
                type = LogisticProtocolModuleEnum.BACKGROUND.getKey();
            }
            // With neither key present, type stays "" and getString("") throws; the catch logs it
            // and nothing is posted. A key whose value is not a JSON array also fails here.
            groupTemplateModels = JSONArray.parseArray(
                    jsonObject.getString(type),
                    LogisticMtopGroupTemplateModel.class);
            // Optional; when absent it stays false.
            if (jsonObject.has("showTopAnimation")) {
                showTopAnimation = jsonObject.getBoolean("showTopAnimation");
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/taobao/cainiao/logistic/hybrid/LogisticDetailJsManager", "",
                    "updateNewProtocolModule", 0);
            LogUtil2.e("logistic_detail_tag", "logisticsBodyDataUpdate:" + e.toString());
        }

        // Posting needs both a type and a parsed list. If the list parsed but a later step threw,
        // such as a non-boolean showTopAnimation, the event is still posted with showTopAnimation
        // false.
        if (!TextUtils.isEmpty(type) && groupTemplateModels != null) {
            EventBus.getDefault().post(new ModuleProtocolEvent(LogisticProtocolModuleEnum.create(type), groupTemplateModels, showTopAnimation));
        }

    }

    /**
     * 监听JS更新的事件。
     */
    @JSEvent
    public void logisticsModelDataUpdate(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("debbb85a", new Object[]{this, data});
            return;
        }

        LogUtil2.i("logistic_detail_tag", "logisticsModelDataUpdate：" + data);
        final JSBaseResponse response = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
        if (response == null || TextUtils.isEmpty(response.data)) {
            return;
        }
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(response.data);
            String modelId = jsonObject.getString("modelId");
            String modelData = jsonObject.getString("modelData");
            if ("LogisticsDetailNoticeCardModel".equals(modelId)) {
                LogisticsDetailNoticeCardData data1 = JsParamParserUtils.parseObject(modelData, LogisticsDetailNoticeCardData.class);
                EventBus.getDefault().post(new NoticeCardEvent(data1));
            } else if ("LogisticsDetailTraceCardModel".equals(modelId)) {
                LogisticsDetailTraceCardData data2 = JsParamParserUtils.parseObject(modelData, LogisticsDetailTraceCardData.class);
                EventBus.getDefault().post(new TraceCardEvent(data2));
            } else {
                LogisticsDetailGoodsCardData data3 = JsParamParserUtils.parseObject(modelData, LogisticsDetailGoodsCardData.class);
                if (data3 != null) {
                    EventBus.getDefault().post(new GoodsCardEvent(data3));
                }
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/taobao/cainiao/logistic/hybrid/LogisticDetailJsManager", "",
                    "logisticsModelDataUpdate", 0);
            e.printStackTrace();
        }
    }

    /**
     * Same two-layer unwrap as handlerLogisticsNewDataUpdate, ending in a LogisticDetailJSDO for
     * handlerJSData. Each empty layer sends its own tracking name and passes null.
     */
    private void handlerLogisticsDataUpdate(String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6e0e5d6d", new Object[]{this, data});
            return;
        }

        JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
        if (jsBaseResponse == null || TextUtils.isEmpty(jsBaseResponse.data)) {
            LogUtil2.e("logistic_detail_tag", "handlerLogisticsDataUpdate handlerJSData：" + data);
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "json_fail");
            mPresent.handlerJSData(null);
            return;
        }
        JSBaseResponse jsBaseResponse1 = JsParamParserUtils.parseObject(jsBaseResponse.data, JSBaseResponse.class);
        if (jsBaseResponse1 == null || TextUtils.isEmpty(jsBaseResponse1.data)) {
            LogUtil2.e("logistic_detail_tag", "handlerLogisticsDataUpdate handlerJSData response：" + data);
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "json_fail_detail");
            mPresent.handlerJSData(null);
            return;
        }
        LogisticDetailJSDO jsdo = JsParamParserUtils.parseObject(jsBaseResponse1.data, LogisticDetailJSDO.class);
        if (mPresent != null) {
            mPresent.handlerJSData(jsdo);
        }

    }


    /**
     * 刷新物流详情页面数据
     */
    @JSEvent
    public void LogisticsDetailReloadData(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("4ab67f78", new Object[]{this, data});
            return;
        }

        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                handlerLogisticsDetailReloadData(data);
            }
        });

    }

    /**
     * type "1" refreshes the container now, "2" marks it to refresh on resume, and any other value
     * is ignored. A missing "type" throws JSONException, which is caught and printed.
     */
    private void handlerLogisticsDetailReloadData(String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ffa112ee", new Object[]{this, data});
            return;
        }

        try {
            JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
            if (jsBaseResponse == null || TextUtils.isEmpty(jsBaseResponse.data)) {
                return;
            }
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsBaseResponse.data);
            String type = jsonObject.getString("type");
            if (String.valueOf(1).equals(type)) {
                LogisticDetailContainer.getInstance().onRefresh();
            } else if (String.valueOf(2).equals(type)) {
                LogisticDetailContainer.getInstance().needRefreshWhenResume();
            }
        } catch (JSONException e) {
            TryCatchExceptionHandler.process(e, "com/taobao/cainiao/logistic/hybrid/LogisticDetailJsManager", "",
                    "handlerLogisticsDetailReloadData", 0);
            e.printStackTrace();
        }
    }

    /**
     * 监听js发起的动作事件
     */
    @JSEvent
    public void LogisticsActionEventDispatch(final String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1aab5dfc", new Object[]{this, data});
            return;
        }

        LogisticViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                handlerLogisticsActionEventDispatch(data);
            }
        });

    }

    /**
     * Reads the package before parsing and passes it on as it is, possibly null. actionType is
     * parsed to an int: 101 is an icon click, 103 a text copy, 104 a notice click and 2001 a
     * notice setting; other numbers and a 0 result do nothing. "modelData" must be a JSON object;
     * otherwise getJSONObject throws and the catch prints the error.
     */
    private void handlerLogisticsActionEventDispatch(String data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("88898ec6", new Object[]{this, data});
            return;
        }

        LogisticsPackageDO packageDO = LogisticDetailState.getInstance().getPackageDO();
        try {
            JSBaseResponse jsBaseResponse = JsParamParserUtils.parseObject(data, JSBaseResponse.class);
            if (jsBaseResponse == null || TextUtils.isEmpty(jsBaseResponse.data)) {
                return;
            }
            org.json.JSONObject response = new org.json.JSONObject(jsBaseResponse.data);
            String actionType = response.getString("actionType");
            org.json.JSONObject modelData = response.getJSONObject("modelData");
            int intActionType = NumberUtils.parseInt(actionType, 0);
            switch (intActionType) {
                case 101:
                    HybridActionHelper.handleCardIconClick(mContext, packageDO, modelData);
                    break;
                case 103:
                    HybridActionHelper.handleCardTextCopy(mContext, packageDO, modelData);
                    break;
                case 2001:
                    HybridActionHelper.handleNoticeSettingClick(mContext, packageDO, modelData);
                    break;
                case 104:
                    HybridActionHelper.handleNoticeClick(mContext, packageDO, modelData);
                    break;
            }

        } catch (JSONException e) {
            TryCatchExceptionHandler.process(e, "com/taobao/cainiao/logistic/hybrid/LogisticDetailJsManager", "",
                    "handlerLogisticsActionEventDispatch", 0);
            e.printStackTrace();
        }
    }

    /**
     * 上报埋点标识
     */
    @Override
    public void uploadBuryPointId(final String buryPointId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("83125561", new Object[]{this, buryPointId});
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                Map data = new HashMap();
                data.put("buryPointId", buryPointId);
                mJsBridge.invokeJSAsyncMethod("dataSource", "uploadBuryPointId", data, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }

                        Log.i(TAG, s);
                    }
                });
            }
        });
    }

    /**
     * 上报曝光埋点标识
     */
    public void uploadBuryPointIdToExpose(final String buryPointId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("49e02660", new Object[]{this, buryPointId});
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                Map data = new HashMap();
                data.put("buryPointId", buryPointId);
                mJsBridge.invokeJSAsyncMethod("dataSource", "uploadBuryPointIdToExpose", data, new NaitveCallback() {
                    @Override
                    public void invoke(String s) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("2c25509", new Object[]{this, s});
                            return;
                        }

                        Log.i(TAG, s);
                    }
                });
            }
        });
    }

    /**
     * Builds the tags attached to monitor reports: jsUrl, jsEngine (empty for download errors) and
     * isNewVersion, which is LogisticDetailState.needLoad as text. Each call returns a new map, so
     * a handler's captured copy is not affected by later calls.
     */
    private HashMap<String, String> getSlsParams(String jsUrl, String jsEngine) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (HashMap<String, String>) $ipChange.ipc$dispatch("7dfefee8", new Object[]{this, jsUrl, jsEngine});
        }

        HashMap<String, String> slsParams = new HashMap<>();
        slsParams.put("jsUrl", jsUrl);
        slsParams.put("jsEngine", jsEngine);
        slsParams.put("isNewVersion", String.valueOf(LogisticDetailState.getInstance().needLoad));
        return slsParams;
    }
}
