/*
 * Builds and owns the pickup page's JS bridge and passes data between its script and the native
 * page. The constructor creates the DX card manager and starts init, which downloads a script
 * bundle and, on success, builds a JSBridge with three hybrid packages and this object as the
 * receiver of JS events. Native actions such as button clicks, spot selection, refresh,
 * screenshots and DX card clicks go to JS through invokeJSAsyncMethod, and they are dropped while
 * the bridge is null. JS calls back through the @JSEvent methods, which parse JSON and post the
 * result to the presenter on the UI thread. A generation counter shared by init and destroy
 * discards any download that completes after a teardown or a newer init, and in debug builds an
 * EventBus event can load a different script through reInit.
 */
package com.milavan.wireless.pickup.bifrost;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.component.ComponentAction;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.bifrost.debug.WebSocketLogInfo;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.packagelist.SceneParams;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;
import com.milavan.wireless.pickup.view.present.IBasePickUp;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.toast.CoreBizMonitorMgr;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.components.bifrost.MainJsPackage;
import unnamed.TrackUtils;

/**
 * @Desc：桥接JS管理,用以管理js交互逻辑及异常处理
 * JS通过{@link JSEvent}注解的同名方法调用Native
 */
@Keep
public class PickUpJsManager implements IBifrostJsManager {
    /**
     * Static hook that most methods and callbacks here check first; while it is null, each of them
     * runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PickUpJsManager";
    /**
     * Module and point names for the success record that initMonitorTotal writes on every init
     * call.
     */
    public static final String MONITOR_MODULE = "CN_PickUpJs";
    public static final String JS_LOAD_POINT = "JS_PickLoad";
    /**
     * js的名字，不同的分支对应唯一标识
     */
    private static final String BRANCE_SUFFIX = "feat-8.7.50/enable_xiniao_pickup_code_query/0.1.41";
    @Keep
    public static final String JSKEY = "PICKUP_" + BRANCE_SUFFIX;

    private View mRootView;

    /**
     * Stays null until a script download succeeds and build() runs, and is set to null again by
     * destroy; every method that calls into JS checks it first.
     */
    private JSBridge mJsBridge;
    /**
     * Incremented by each init and each destroy; a download callback goes on only if the value it
     * captured still matches, so at most the latest init builds a bridge.
     */
    private volatile int mInitGeneration;
    /**
     * Weak handle used for the download, the bridge container and the update toast; destroy(false)
     * can set it to null, after which init cannot be called again safely.
     */
    private WeakReference<Context> mContextWeakReference;
    //告知业务方JS初始化状态
    private final BifrostStatusListener mBifrostListener;
    private final IBasePickUp mPresenter;
    /**
     * Strong reference to the same context, used for the application context in the builder and
     * for the exception toast.
     */
    private final Context mContext;
    /**
     * Debug channel used by transformToLocalServer; destroy(false) clears it.
     */
    private WebSocketHandler.OnSendToLocalServerListener mOnDebugListener;

    public PickUpJsManager(Context context, BifrostStatusListener bifrostListener, IBasePickUp presenter, WebSocketHandler.OnSendToLocalServerListener onDebugListener) {
        // The EventBus subscription is only needed so onEvent can swap scripts in debug builds;
        // release builds never register.
        if (AppUtils.isDebugMode()) {
            EventBus.getDefault().register(this);
        }
        this.mOnDebugListener = onDebugListener;
        this.mContextWeakReference = new WeakReference<Context>(context);
        this.mBifrostListener = bifrostListener;
        this.mPresenter = presenter;
        this.mContext = context;
        // The DX manager is created before init so that DX card events have a handler even before
        // the bridge exists.
        getDxManager();
        // An empty URL makes init fall back to the script name cached in preferences, with
        // debugging off.
        init("", false);
    }

    private CNDXCardManager mCNDxManager;

    /**
     * Dx回调单独管理
     */
    public CNDXCardManager getDxManager() {
        // When $ipChange is set, the call and its arguments go to ipc$dispatch and that result is
        // returned in place of the body below.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNDXCardManager) ipChange.ipc$dispatch("f89b3356", new Object[]{this});
        }

        // Created lazily on the first call and reused; destroy sets the field to null, so a later
        // call builds a fresh manager and registers the handler again.
        if (mCNDxManager == null) {
            CNDxManager.DXEventListener listener = new CNDxManager.DXEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("9b547122", new Object[]{this, event, args, dxRuntimeContext});
                        return;
                    }

                    MilavanLog.w(TAG, "CNDXCardManager handleEvent");

                    // Only the first event argument is forwarded. A null or empty array, or a null
                    // first element, is ignored, so JS gets no click.
                    if (args != null && args.length != 0 && args[0] != null) {
                        Object obj = args[0];
                        // The argument is serialized here and parsed again in fireDxCardEvent, so
                        // any object that fastjson can serialize reaches JS as plain JSON data.
                        String dataSource = JSON.toJSONString(obj);

                        //发送给JS
                        fireDxCardEvent(dataSource);
                    }
                }
            };
            mCNDxManager = new CNDXCardManager();
            // Card clicks arrive under the event name "ggCardEvent" and go through the listener
            // above to the script's dxButtonClick.
            mCNDxManager.addEventHandler("ggCardEvent", listener);
        }

        return mCNDxManager;
    }

    /**
     * 发送点击Dx卡片上的按钮的事件
     */
    public void fireDxCardEvent(String dataSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("146e61b1", new Object[]{this, dataSource});
            return;
        }

        MilavanLog.i(TAG, "jsManager 收到fireDxCardEvent  " + dataSource);

        MilavanLog.i(TAG, "向js执行按钮点击:cardEvent" + "  " + dataSource);
        // While the bridge is not built, the click is dropped without a log; the reply from JS is
        // only logged.
        if (mJsBridge != null) {
            mJsBridge.invokeJSAsyncMethod("dataSource", "dxButtonClick", JSON.parse(dataSource), new NaitveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void invoke(String jsonData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                        return;
                    }

                    Log.i(TAG, jsonData);
                }
            });
        }
    }

    /**
     * 当用户截屏后，通知js
     */
    public void userDidTakeScreenShot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f0f05348", new Object[]{this});
            return;
        }

        MilavanLog.i(TAG, "userDidTakeScreenShot");
        // The screenshot notice carries no data, so an empty map is sent to the "dataSource"
        // handler and the reply is ignored.
        Map<String, Object> parameter = new HashMap<>();
        if (mJsBridge != null) {
            mJsBridge.invokeJSAsyncMethod("dataSource", "userDidTakeScreenshot", parameter, new NaitveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void invoke(String jsonData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                        return;
                    }
                }
            });
        }
    }

    /**
     * 获取好友代领代付的头像列表
     */
    public void getCampusReplaceFriendHeadList(NaitveCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("61412f16", new Object[]{this, callback});
            return;
        }

        MilavanLog.i(TAG, "getCampusReplaceFriendHeadList");
        Map<String, Object> parameter = new HashMap<>();
        // If the bridge is missing, the caller's callback is not invoked, so a caller waiting on
        // the avatar list gets no answer.
        if (mJsBridge != null) {
            mJsBridge.invokeJSAsyncMethod("PickupPage", "getCampusReplaceFriendHeadList", parameter, new NaitveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void invoke(String jsonData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                        return;
                    }

                    // The JSON reply from JS is passed through unchanged, and a null caller
                    // callback is tolerated.
                    if (callback != null) {
                        callback.invoke(jsonData);
                    }
                }
            });
        }
    }

    /**
     * 清除好友代领代付的头像列表缓存信息
     */
    public void clearCampusReplaceFriendHeadListInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("99bec759", new Object[]{this});
            return;
        }

        MilavanLog.i(TAG, "clearCampusReplaceFriendHeadListInfo");
        Map<String, Object> parameter = new HashMap<>();
        // The clear request is fire-and-forget: an empty map goes in and the reply is discarded.
        if (mJsBridge != null) {
            mJsBridge.invokeJSAsyncMethod("PickupPage", "clearCampusReplaceFriendHeadListInfo", parameter, new NaitveCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void invoke(String jsonData) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                        return;
                    }
                }
            });
        }
    }

    /**
     * 初始化JS引擎
     *
     * @param jsUrl
     * @param debugMode 是否开启jsc 调试模式
     */
    private void init(final String jsUrl, final boolean debugMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bab2b353", new Object[]{this, jsUrl, Boolean.valueOf(debugMode)});
            return;
        }

        // If the page context has already been collected, no download starts and mBifrostListener
        // is not notified.
        if (mContextWeakReference.get() == null) {
            return;
        }
        String cacheAssetName = SharedPreUtils.getInstance().getStringStorage("pick_up_js");
        // An explicit URL wins over the cached name. For example, the constructor passes "" and so
        // loads the cached "pick_up_js" value, while a debug reInit passes the event's bizId.
        final String finalUrl = !TextUtils.isEmpty(jsUrl) ? jsUrl : cacheAssetName;
        // The params map is shared by every failure record of this init; its jsEngine entry starts
        // empty and is filled once the engine is chosen.
        final HashMap<String, String> slsParams = getSlsParams(jsUrl, "");
        initMonitorTotal();
        // The incremented value is captured for the callback. For example, init sets the counter
        // to 1 and destroy then raises it to 2, so a download finishing later sees 1 != 2 and
        // returns without building.
        final int generation = ++mInitGeneration;
        // The bundle file name sent with the download differs from JSKEY; the callback receives
        // the script text and its version.
        DownloadManager.downloadJSBundle(mContextWeakReference.get(), finalUrl, "pick_up_0.1.43" + ".js", new DownloadManager.LoadJsFileResultListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void downloadCompleteHandler(boolean success, String js, String jsVersion) {
                // A failed download only ends up in downloadDetailErrorMsgHandler if the download
                // manager calls it; here it just returns and leaves mJsBridge unchanged.
                if (!success || generation != mInitGeneration) {
                    return;
                }
                // In debug builds the loaded version is stored, and a toast names the URL when a
                // custom one was used.
                if (AppUtils.isDebugMode) {
                    SharedPreUtils.getInstance().saveStorage("pick_up_js_cache", jsVersion);
                    if (!TextUtils.isEmpty(jsUrl)) {
                        showUpdateTip(jsUrl, true);
                    }
                }

                JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                JSBridge.JSEngineType engine = JSBridgeBifrostUtils.getJSEngineType();
                // Debug mode turns on context debugging and forces the JSC engine instead of the
                // configured type.
                if (debugMode) {
                    JSBridge.Builder.ContextDebugConfig debugConfig = new JSBridge.Builder.ContextDebugConfig();
                    debugConfig.openDebug = true;
                    builder.setDebugConfig(debugConfig);
                    engine = JSBridge.JSEngineType.JSC;
                }
                // This records the engine before the check below, so the monitor params keep the
                // pre-check value even if the check changes it.
                slsParams.put("jsEngine", engine.toString());

                // The package-list hybrid manager is first requested from the home page component
                // through a component action.
                ComponentAction action = ComponentAction.Companion.obtainBuilder("HomePageComponent").
                        setActionName("getPackageListJs").
                        build();
                BifrostHybridManager packageListJs = null;
                if (action != null) {
                    packageListJs = (BifrostHybridManager) action.doAction().getDataItemWithNoKey();
                }

                // If the component gives nothing, the class is created by reflection; a failure is
                // only logged and leaves packageListJs null.
                if (packageListJs == null) {
                    try {
                        Class jsClass = Class.forName("com.milavan.wireless.packagelist.manager.PackageListJsManager");
                        packageListJs = (BifrostHybridManager) jsClass.newInstance();
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "get packageListJs error:" + e.getMessage());
                    }
                }

                // The engine in use is whatever this check returns, which may differ from the one
                // chosen above; that final value is logged and later sent with crash reports.
                engine = JSBridgeBifrostUtils.getJSEngineTypeByCheck(engine, builder, "PickUpJs");
                final JSBridge.JSEngineType finalEngineType = engine;
                Log.e("JSBridgeBifrostUtils", "PickUpJs, final jsEngineType" +  finalEngineType);
                MilavanLog.i("JSBridgeBifrostUtils", "PickUpJs, final jsEngineType" +  finalEngineType);

                mJsBridge = builder.setExceptionHandler(new JSBridge.Builder.ExceptionHandler() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void jsExceptionHandler(String s) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("9ba16ef5", new Object[]{this, s});
                            return;
                        }

                        // Script errors are recorded under "jsException" with this init's params
                        // and reported as a crash against the engine in use.
                        MonitorManager.getInstance().recordFailure("JS_PickUp", "jsException", "", s, slsParams);
                        JSBridgeBifrostUtils.reportJSCrash(finalEngineType, s);

                        MilavanLog.e(TAG, s);
                        // In debug builds the error is also shown as a toast and sent to the local
                        // debug server at level 4.
                        if (AppUtils.isDebugMode) {
                            ToastUtil.show(mContext, "取件JS异常,具体查看日志");
                            ContextLog log = new ContextLog();
                            log.level = 4;
                            log.message = s;
                            transformToLocalServer(log);
                        }
                    }

                    @Override
                    public void jsLogHandler(String s) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("e5208ee0", new Object[]{this, s});
                            return;
                        }

                        MilavanLog.i("pickUpJsThread", "jsi jsLogHandler", s);
                    }

                    @Override
                    public void javaExceptionHandler(String errorMsg) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("e78fa10e", new Object[]{this, errorMsg});
                            return;
                        }

                        MonitorManager.getInstance().recordFailure("JS_PickUp", "javaException", "", errorMsg, slsParams);
                        MilavanLog.e("pickUpJsThread", "jsi javaExceptionHandler", errorMsg);
                        // This particular error message adds a tracking hit, on top of the failure
                        // record, so engine downgrades can be counted.
                        if (errorMsg.equals("JSI_DEGRADE_TO_JSC")) {
                            TrackUtils.sendControlHit("Page_CNHome", "JSI_DEGRADE_TO_JSC");
                        }
                        if (AppUtils.isDebugMode) {
                            ContextLog log = new ContextLog();
                            log.level = 4;
                            log.message = errorMsg;
                            transformToLocalServer(log);
                        }
                    }
                }).setJSFile(js)
                        .setJSEngineType(engine)
                        .setJsThreadName("pickUpJsThread")
                        .setBusinessEventReceiver(PickUpJsManager.this)
                        .addHybridManager(new MainJsPackage())
                        .addHybridManager(packageListJs)
                        .addHybridManager(new PickUpJsPackage())
                        .setLogHandler(new JSBridge.Builder.LogHandler() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void logHandler(ContextLog log) {
                                IpChange ipChange2 = $ipChange;
                                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                                    ipChange2.ipc$dispatch("f90bc777", new Object[]{this, log});
                                    return;
                                }

                                // Every script log is printed locally; only debug builds also send
                                // it to the local server.
                                JSLogFromat.printLog(log, TAG);
                                if (AppUtils.isDebugMode) {
                                    transformToLocalServer(log);
                                }
                            }
                        }).setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void initCompleteHandler(boolean success) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("e5f24f2c", new Object[]{this, Boolean.valueOf(success)});
                            return;
                        }

                        //回调给业务方
                        if (mBifrostListener != null) {
                            mBifrostListener.initComplete(success);
                        }
                    }
                }).setContainerContext(mContextWeakReference.get())
                        .setBusinessMainArgs(null)
                        .build();
            }

            @Override
            public void downloadDetailErrorMsgHandler(String s) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("dbae5909", new Object[]{this, s});
                    return;
                }

                // Download failures are recorded under the same "jsException" point as script
                // errors, with this init's params.
                MonitorManager.getInstance().recordFailure("JS_PickUp", "jsException", "", s, slsParams);
            }
        });
    }

    /**
     * 初始化监控的埋点
     */
    private void initMonitorTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("66c66ec1", new Object[]{this});
            return;
        }

        // An empty map is enough, because the success record only counts load attempts; it is
        // written before the download and whatever its result.
        HashMap<String, String> slsParams = new HashMap<>(1);
        MonitorManager.getInstance().recordSuccess(MONITOR_MODULE, JS_LOAD_POINT, slsParams);
    }

    /**
     * 监控上报的参数
     */
    private HashMap<String, String> getSlsParams(String jsUrl, String jsEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HashMap) ipChange.ipc$dispatch("7dfefee8", new Object[]{this, jsUrl, jsEngine});
        }

        //监控
        HashMap<String, String> slsParams = new HashMap<>();
        // jsEngine starts as the argument passed in, which is "" from init, and is overwritten
        // once the engine is known.
        slsParams.put("isDebug", String.valueOf(AppUtils.isDebugMode()));
        slsParams.put("jsUrl", jsUrl);
        slsParams.put("jsEngine", jsEngine);
        return slsParams;
    }

    /**
     * 发送日志到WebSocket 调试工具的服务器
     */
    private void transformToLocalServer(ContextLog log) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("70ca6536", new Object[]{this, log});
            return;
        }

        // Without a debug listener the log is dropped; with one, it is wrapped as a "printLog"
        // message that keeps the original level.
        if (mOnDebugListener != null) {
            com.milavan.wireless.components.bifrost.debug.WebSocketSendBase logObject = new com.milavan.wireless.components.bifrost.debug.WebSocketSendBase();
            logObject.type = "printLog";

            WebSocketLogInfo logInfo = new WebSocketLogInfo();
            logInfo.transformLogContent(log.message);
            logInfo.level = log.level;

            logObject.data = logInfo;
            mOnDebugListener.send(logObject);
        }
    }


    /**
     * 接收来自js的取件页数据
     */
    @JSEvent
    public void onPickUpPageDataChange(final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8ae195b5", new Object[]{this, data});
            return;
        }

        // The data-refresh monitor is notified before parsing, so it counts every call, including
        // calls whose data fails to parse.
        CoreBizMonitorMgr.INSTANCE.doDataRefresh(2L);
        MilavanLog.d(TAG, data);
        // Parsing runs on the calling thread; if the result or the presenter is null, nothing is
        // rendered.
        final PickUpPageData pageData = BifrostJsonUtil.parse(data, PickUpPageData.class);

        if (pageData != null && mPresenter != null) {

            // Rendering is posted to the UI thread because the presenter updates views.
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    mPresenter.renderPickUpPage(pageData);
                }
            });
        }
    }

    @Override
    public void buttonClick(String moduleMark, String buttonMark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d88d7191", new Object[]{this, moduleMark, buttonMark});
            return;
        }

        // Clicks that arrive before the bridge is built, or after destroy, are dropped; the two
        // marks go to JS's buttonClick under those key names.
        if (mJsBridge == null) {
            return;
        }
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("moduleMark", moduleMark);
        parameter.put("buttonMark", buttonMark);
        mJsBridge.invokeJSAsyncMethod("PickupPage", "buttonClick", parameter, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String jsonData) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                    return;
                }
            }
        });
    }

    /**
     * 同步native所选驿站轨迹点框的index给js
     */
    public void pickUpStationSelectIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f5a68efe", new Object[]{this, Integer.valueOf(index)});
            return;
        }

        if (mJsBridge == null) {
            return;
        }
        Map<String, Object> parameter = new HashMap<>();
        // The index is sent as is, with no range check, to JS's syncSelectedSpot.
        parameter.put("index", index);
        mJsBridge.invokeJSAsyncMethod("PickupPage", "syncSelectedSpot", parameter, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String jsonData) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                    return;
                }
            }
        });
    }

    /**
     * 调起yt miniApp
     */
    public void pickUpOpenYtMini() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("81ec0d3f", new Object[]{this});
            return;
        }

        if (mJsBridge == null) {
            return;
        }
        // No data is needed; the empty map just asks JS to open the mini list.
        HashMap<String, Object> parameter = new HashMap<>();
        mJsBridge.invokeJSAsyncMethod("PickupPage", "openYTMiniList", parameter, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String jsonData) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                    return;
                }
            }
        });
    }

    /**
     * 通知js native已就绪，可带上预选的驿站参数
     */
    public void queryPickUpData(PickUpOuterParam pickUpOuterParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ad9cdd17", new Object[]{this, pickUpOuterParam});
            return;
        }

        if (mJsBridge == null) {
            return;
        }
        HashMap<String, Object> parameter = new HashMap<>();
        // With a null argument JS still gets nativeReady, but with an empty map and no preselected
        // spot.
        if (pickUpOuterParam != null) {
            parameter.put("preselectSpot", pickUpOuterParam);
        }
        mJsBridge.invokeJSAsyncMethod("PickupPage", "nativeReady", parameter, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String jsonData) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                    return;
                }
            }
        });
    }

    /**
     * 刷新JSBridge下取件页面列表的数据
     */
    public void refreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("baf67b2c", new Object[]{this});
            return;
        }

        // Unlike the other calls into JS, this one logs an error when the bridge is missing.
        if (mJsBridge == null) {
            MilavanLog.e("pick_up", "refresh data mJsBridge is null");
            return;
        }

        // Parameters are passed as null rather than an empty map, and the reply is ignored.
        mJsBridge.invokeJSAsyncMethod("PickupPage", "refresh", null, new NaitveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void invoke(String jsonData) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("2c25509", new Object[]{this, jsonData});
                }
            }
        });
    }


    /**
     * 接收来自js取件页代领代付逻辑事件
     */
    @JSEvent
    public void packageAgentRetrieve(final String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8ed69c0c", new Object[]{this, data});
            return;
        }

        // The result is passed to the presenter without a null check, whether or not parsing
        // succeeded.
        final PackageAgentRetrieveDTO agentDTO = BifrostJsonUtil.parse(data, PackageAgentRetrieveDTO.class);

        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mPresenter.showPopWindow(agentDTO);
            }
        });
    }

    public void setRootView(View rootView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3e9a75a2", new Object[]{this, rootView});
            return;
        }

        // Only stores the view.
        this.mRootView = rootView;
    }

    /**
     * @param softExit 为true时保留上下文引用、事件订阅和调试监听
     */
    public void destroy(boolean softExit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("aecf0b73", new Object[]{this, Boolean.valueOf(softExit)});
            return;
        }

        // The counter is raised before anything is released, so a download still in flight is
        // discarded when it completes instead of building a new bridge.
        mInitGeneration++;
        if (mJsBridge != null) {
            mJsBridge.distory();
            mJsBridge = null;

            // The context handle is cleared only on a full exit and only when a bridge existed; a
            // soft exit keeps it so reInit can call init again.
            if (!softExit && mContextWeakReference != null) {
                mContextWeakReference = null;
            }
        }

        // The DX engine is reset and destroyed on both exit kinds, and the field is set to null so
        // getDxManager builds a new one later.
        if (mCNDxManager != null) {
            mCNDxManager.getEngine().reset();
            mCNDxManager.getEngine().onDestroy();
            mCNDxManager = null;
        }

        // A full exit also drops the EventBus subscription and the debug listener, so debug script
        // swaps stop reaching this object.
        if (!softExit) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            if (mOnDebugListener != null) {
                mOnDebugListener = null;
            }
        }
    }

    /**
     * 调试环境下的JS替换
     */
    public void onEvent(SceneParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ca21c2e3", new Object[]{this, params});
            return;
        }

        // This is checked again here even though registration already depends on debug mode.
        if (!AppUtils.isDebugMode()) {
            return;
        }

        if (TextUtils.isEmpty(params.bizId)) {
            return;
        }

        // Only type 1 with a non-empty bizId triggers a reload; bizId is used as the script URL
        // and debug selects the JSC debug engine.
        if (params.type == 1) {
            reInit(params.bizId, params.debug);
        }
    }

    /**
     * 重新初始化JS
     */
    private void reInit(String jsUrl, boolean debugMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f89c4520", new Object[]{this, jsUrl, Boolean.valueOf(debugMode)});
            return;
        }

        // The soft destroy keeps the context and subscription that init and later events need,
        // while raising the generation so an earlier download is discarded.
        destroy(true);
        // The "update received" toast is shown before the new download starts; a second toast
        // follows in debug builds once it succeeds.
        showUpdateTip(jsUrl, false);
        init(jsUrl, debugMode);
    }

    private void showUpdateTip(final String name, final boolean isDownload) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1d25322e", new Object[]{this, name, Boolean.valueOf(isDownload)});
            return;
        }

        UIThreadUtil.runOnUiThread(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                // The message is the given name followed by the download-success text or the
                // update-received text, chosen by isDownload.
                String info = name + (isDownload ? "取件页JS下载成功" : "取件页接收到js更新");
                Context context = mContextWeakReference != null ? mContextWeakReference.get() : null;
                // The toast is skipped if the page context has been collected or released.
                if (context != null) {
                    ToastUtil.show(context, info);
                }
            }
        });
    }

    /**
     * js 端侧，长按事件弹出菜单
     */
    @JSEvent
    public void menuMoreShowEvent(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("dd96c47a", new Object[]{this, data});
            return;
        }

        MilavanLog.d(TAG, "menuMoreShowEvent arrive");
        // If the payload fails to parse, no dialog is shown; a parsed menu is posted to the UI
        // thread for the presenter.
        final PackageOptionMenuDTO menuDTO = BifrostJsonUtil.parse(data, PackageOptionMenuDTO.class);
        if (menuDTO != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    mPresenter.showBottomDialog(menuDTO);
                }
            });
        }
    }

    /**
     * Called once for each bridge build with the result from the bridge's init handler; a reInit
     * gives another call for the new script.
     */
    public interface BifrostStatusListener {
        /**
         * 初始化完成
         */
        void initComplete(boolean success);
    }
}
