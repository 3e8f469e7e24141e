/*
 * Runs a JavaScript engine that produces the home page package list, action bar, task area and
 * related widgets, and carries data both ways between that engine and the native views. The
 * constructor calls init, which picks a script from an explicit URL, a cached URL or the resource
 * center, loads it through DownloadManager, and builds the bridge. Native actions become
 * asynchronous calls on named JS modules, queued through executeTask until the bridge can take
 * them. Methods marked @JSEvent receive JSON strings from the script, parse them, and hand the
 * results to whichever views were attached through the setters, usually on the UI thread. The
 * destroyed flag is set by destroy and cleared by init, and it gates both directions; a forced
 * refresh or a debug reload runs destroy followed by init to swap in a new script.
 */
package com.milavan.wireless.packagelist.manager;

import com.milavan.wireless.mvp.model.PackageImportEvent;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.annotation.JSEvent;
import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.bifrost.jsbridge.downLoadManager.DownloadManager;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.cdss.utils.LogUtils2;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ConfigRefreshListener;
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.components.bifrost.manager.BFInstanceManager;
import com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.packagelist.manager.ReInitJSBroadCast;
import com.milavan.wireless.components.event.HomeJsLogEvent;
import com.milavan.wireless.components.event.RefreshHeaderEvent;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.elder.IElderPackageListView;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.homepage.entity.KingKongSwitchV9Model;
import com.milavan.wireless.homepage.util.PkgMirrorInfo;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.manager.HomepageDxJsName;
import com.milavan.wireless.homepage.view.widget.ClipBoardMailNoDialogContorller;
import com.milavan.wireless.homepage.view.widget.ClipboardMailNoDialogControllerV2;
import com.milavan.wireless.homepage.view.widget.ClipboardMultiSearchDialogController;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.homepage.view.widget.home_tab_v9.HomeTabSwitchEvent;
import com.milavan.wireless.newpackagelist.entity.NewPackageNotificationDTO;
import com.milavan.wireless.packagelist.entity.NotMyPackageDTO;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.RefreshTaskInfoModel;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.event.PackageDataProviderEvent;
import com.milavan.wireless.packagelist.event.PickupYtOnlyEvent;
import com.milavan.wireless.packagelist.preLoad.HomepagePackageListPreloadDataCallBack;
import com.milavan.wireless.packagelist.util.AdCostOptSwitch;
import com.milavan.wireless.packagelist.util.PackageListMonitor;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.NotMyPackageDialog;
import com.milavan.wireless.packagelist.view.fragment.PackageDataExpandDialog;
import com.milavan.wireless.shop.task.guide.GuideText;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.JSLogFromat;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.toast.CoreBizMonitorMgr;
import com.milavan.wireless.widget.util.WidgetUpdater;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.milavan.wireless.components.bifrost.MainJsPackage;
import com.milavan.wireless.elder.manager.PackageListJsManagerForElder;
import unnamed.ErrorReporter;
import unnamed.JsExceptionHandler;
import com.milavan.wireless.packagelist.jspackage.PackageListJsPackage;
import unnamed.BifrostPerformanceMonitor;
import unnamed.ReplayUtils;
import unnamed.RequestArgs;
import unnamed.StatisticsTracker;

@Keep
public class PackageListJsManager extends BaseBifrostJSManager implements ReInitJSBroadCast.IBroadcastReceiveListener, HomepageDxJsName, PackageListJsName, IMTOPDataObject {

    /**
     * 首页的type，新版请求列表的入参
     */
    public static final String MyPackageList = "0";
    public static final String PackageAttention = "2";
    public static final String ElderPackageList = "3";
    /**
     * The elder value "3" and the home page value "1" are what queryHomeActionBarDataDataSource
     * sends as packageListType; getPackageListSource passes whatever source string its caller
     * supplies.
     */
    public static final String HomePagePackageList = "1";

    /**
     * One of these strings is stored in packageListVersion and written into the bridge's main args
     * under "packageVersion" when the bridge is built.
     */
    public static final String PACKAGE_LIST_VERSION_OLD = "old";
    public static final String PACKAGE_LIST_VERSION_FY25 = "fy25";
    public static final String PACKAGE_LIST_VERSION_FY25_V2 = "fy25_v2";
    public static final String PACKAGE_LIST_VERSION_V9 = "v9";
    @Keep
    public static final String JSKEY = "";
    private static final String TAG = "PackageListJsManager";
    /**
     * Static, so every instance shares one cached answer; null means the config has not been read
     * yet, and destroy resets it to null so the next read fetches the config again.
     */
    private static Boolean mOpenPerformancePageLoad;
    /**
     * view中可以修改的参数
     */
    private Map<String, Object> mArgs;
    /**
     * The container context; init needs it to be an Activity before it will use the resource
     * center or register the force refresh listener.
     */
    private Context mContext;
    private IPackageListView mPackageListView;
    private IHomeTaskView mHomeTaskView;
    private IHomeActionBarView mActionBarView;
    private IHomePageView mHomePageView;
    private PackageListJsManagerForElder mPkgListJsMgrForElder;
    private HomepagePackageListPreloadDataCallBack mPreloadDataCallBack;

    /**
     * True when the last list shown came from a snapshot; refreshPackageList uses it to keep a
     * loading placeholder from replacing snapshot content.
     */
    private boolean isLastRenderIsSnapShot = false;

    /**
     * 是否是V900
     */
    private final boolean isV900;

    /* 包裹列表版本，作为packageVersion传给js */
    private final String packageListVersion;


    /**
     * 首页使用所在的作用域名称
     */
    private static final String HOME_PAGE_SCOPE_NAME = "HomePage";
    /**
     * Chosen by getJsScopeName; the same scope name keys the preset config, the load config and
     * the force refresh listener, so all three must agree.
     */
    private static final String HOME_PAGE_V900_SCOPE_NAME = "HomePageV900";
    /**
     * Key under which the built bridge is registered with BFInstanceManager and later removed;
     * setting it to null skips both steps.
     */
    private BFInstanceManager.BF_INSTANCE_TYPE instanceType = BFInstanceManager.BF_INSTANCE_TYPE.HOMEPAGE;

    /**
     * 配置项，是否开启首页使用资源中心
     */
    private boolean homePageUseResourceCenter = true;
    /**
     * Exists only in debug mode; destroy unregisters it and nulls it, which is why each reload
     * path calls initReceiver before init.
     */
    private ReInitJSBroadCast debugBroadCast;
    /**
     * Resource center config loaded by the last init, or null when the resource center was not
     * used; getPackageListDxProtocol and the init-complete step report read it.
     */
    private CNResourceConfigItem mLoadConfigSync;
    /**
     * Read inside the download callback, so onDebugJSReceive sets it before calling init for the
     * new script to run with the debug config and the JSC engine.
     */
    private boolean enableJSDebug = false;
    /**
     * 强制刷新的回调
     */
    private ConfigRefreshListener forceRefreshListener = new ConfigRefreshListener() {
        @Override
        public void onForceRefresh(@NonNull CNResourceConfigItem config) {
            // The resource center pushed a new config, so the whole bridge is torn down and
            // rebuilt; destroy drops the debug receiver, and initReceiver restores it before the
            // reload.
            MilavanLog.i(TAG, "record resource center force refresh homePage");
            destroy();
            initReceiver();
            //强制刷新，url也设置为空，优先使用资源中心
            init("");
        }
    };
    /**
     * Passed to every bridge this instance builds; it is created once in the constructor and kept
     * across reloads.
     */
    private BifrostPerformanceMonitor jsMonitor;
    /**
     * A new handler is made on each init, bound to the resource config when one is ready, and
     * unregistered by destroy through unRegisterExceptionHandler.
     */
    private JsExceptionHandler exceptionHandler;
    /**
     * Incoming list data is posted through this instance with a timeout of 0, so
     * refreshPackageList runs from the poster instead of inside the JS event call.
     */
    private final MainThreadDelayPoster mPackageListRefresh = MainThreadDelayPoster.createWithTimeout(0);
    /**
     * Built with a timeout of 100; packageListDataChange posts a summary log through it on each
     * data change.
     */
    private final MainThreadDelayPoster logDebounce = MainThreadDelayPoster.createWithTimeout(100);
    /**
     * Atomic because it is read from bridge and download callbacks that may run on other threads
     * than the one calling destroy or init.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Context handed to the bridge's hybrid modules and used to show the package list dialog; it
     * is applied to the bridge either when set after init completes or inside the init-complete
     * handler.
     */
    private Context mHybridModuleContext;

    /**
     * 传递是否是V900
     *
     * @param context
     * @param args
     * @param isV900
     */
    public PackageListJsManager(Context context, Map<String, Object> args, boolean isV900, String packageListVersion) {
        // Both final fields and the other fields are assigned before init runs at the end of the
        // constructor, because init and its callbacks read mContext, mArgs, isV900 and
        // packageListVersion.
        this.isV900 = isV900;
        this.packageListVersion = packageListVersion;
        // Any config value other than the exact string "true" turns the resource center path off
        // for this instance; the default is "true".
        homePageUseResourceCenter = TextUtils.equals(OrangeConfigManager.getInstance().getConfig(
                "common", "home_page_use_resource_center", "true"), "true");
        PackageListMonitor.getInstance().markStartInitJs();
        mContext = context;
        mArgs = args;
        // mArgs receives engineType, isV9 and packageVersion later in the download callback, so
        // the caller's map must accept put.
        jsMonitor = new BifrostPerformanceMonitor("packageJsThread", new HashMap<String, String>());
        // The debug receiver exists only in debug builds; it lets onDebugJSReceive reload a script
        // pushed from outside.
        if (AppUtils.isDebugMode()) {
            debugBroadCast = new ReInitJSBroadCast();
            debugBroadCast.registerListener(this);
        }
        // The empty URL means init takes the cached URL or the resource center script, not an
        // explicit download.
        init("");
    }

    /**
     * Defaults to the non-V900 flag and the "old" list version.
     */
    public PackageListJsManager(Context context, Map<String, Object> args) {
        this(context, args, false, PACKAGE_LIST_VERSION_OLD);
    }

    /**
     * 设置bifrost实例类型
     *
     * @param instanceType
     */
    public void setInstanceType(BFInstanceManager.BF_INSTANCE_TYPE instanceType) {
        // Takes effect only at the next bridge registration or removal, since the value is read in
        // the download callback and in destroy.
        this.instanceType = instanceType;
    }

    /**
     * True as soon as one item has a normal package type, either the 5.0 or the 9.0 ETA variant;
     * null or empty lists give false. For example, items of types LOADING and NORMAL_PACKAGE_5_0
     * give true at the second item, while a list of only loading items gives false.
     */
    public static boolean hasPackageData(List<PackageNativeDataItem> itemList) {
        if (itemList == null || itemList.size() <= 0) {
            return false;
        }

        for (PackageNativeDataItem item : itemList) {
            PackageListType type = PackageListType.get(item.type);
            if (type == PackageListType.NORMAL_PACKAGE_5_0_TYPE
                    || type == PackageListType.PACKAGE_NORMAL_ETA_9_0_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含loading态的条目
     *
     * @param itemList
     * @return
     */
    public static boolean isPackageLoadType(List<PackageNativeDataItem> itemList) {
        // Same scan as hasPackageData but for the loading type; refreshPackageList uses it to tell
        // a loading placeholder from real content.
        if (itemList == null || itemList.size() <= 0) {
            return false;
        }

        for (PackageNativeDataItem item : itemList) {
            PackageListType type = PackageListType.get(item.type);
            if (type == PackageListType.LOADING_5_0_TYPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化长辈关怀版逻辑
     */
    public void initForElder() {
        // Without this call mPkgListJsMgrForElder stays null, so setElderPackageList does nothing,
        // packageListDataChange never hands data to the elder path, and onDebugJSReceive ignores
        // reloads in elder mode.
        mPkgListJsMgrForElder = new PackageListJsManagerForElder();
    }


    /**
     * The context is always stored; it is pushed to the bridge now only if the bridge is already
     * built and initialised, otherwise the init-complete handler applies it later.
     */
    public void setJsBridgeContext(Context context) {
        mHybridModuleContext = context;
        // Before init completes, the stored context is picked up by the init-complete handler
        // instead, which also requires it to be an Activity.
        if (this.jsBridge != null && initBifrostComplete) {
            MilavanLog.i(TAG, "在首页渲染的地方设置了jsBridge hybrid的context");
            this.jsBridge.setHybridModuleContext(context);
        }
    }

    /**
     * 设置包裹列表展示view对象
     *
     * @param packageListView
     */
    public void setPackageListView(IPackageListView packageListView) {
        mPackageListView = packageListView;
    }

    public void setElderPackageList(IElderPackageListView mElderView) {
        if (null != mPkgListJsMgrForElder) {
            mPkgListJsMgrForElder.setElderPackageListView(mElderView);
        }
    }

    /**
     * 设置首页actionBar对象
     *
     * @param actionBarView
     */
    public void setActionBarView(IHomeActionBarView actionBarView) {
        this.mActionBarView = actionBarView;
    }

    /**
     * 设置首页任务区对象
     *
     * @param homeTaskView
     */
    public void setHomeTaskView(IHomeTaskView homeTaskView) {
        mHomeTaskView = homeTaskView;
    }


    /**
     * 设置首页view对象
     *
     * @param homePageView
     */
    public void setHomePageView(IHomePageView homePageView) {
        mHomePageView = homePageView;
    }

    private String getJsScopeName() {
        // The remote switch takes priority: with its default "true" the V900 scope is returned
        // whatever isV900 is, and only when the switch is set to anything else does isV900 choose
        // between the two scopes.
        boolean use = TextUtils.equals("true", ServiceLocator.instance.getConfig3().getString("home", "useV900HomeJS", "true"));
        return use ? HOME_PAGE_V900_SCOPE_NAME : (isV900 ? HOME_PAGE_V900_SCOPE_NAME : HOME_PAGE_SCOPE_NAME);
    }

    /**
     * Source priority is the explicit url, then the cached URL, then a ready resource center
     * config, with the preset bundled path as the local fallback. For example, with url "", no
     * cached URL and a ready non-preset config, the config's local path becomes the bundle and its
     * online URL the download URL.
     */
    public void init(final String url) {
        MilavanLog.i(TAG, "JS_BRIDGE=== init：" + this);
        // Guarded because init runs again after destroy on reload paths; destroy unregisters, and
        // registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh handler is created for each init so a reload does not carry the previous config
        // binding or URL.
        exceptionHandler = new JsExceptionHandler(mContext);
        // Cleared before any callback can fire, so the download and init-complete callbacks of
        // this run are not discarded as stale.
        destroyed.set(false);
        try {
            //使用资源中心载入本地js和配置
            String scopeName = getJsScopeName();
            // A cached URL set elsewhere overrides the resource center, because the resource
            // center branch below runs only when jsUrl is still empty.
            String jsUrl = SharedPreUtils.getInstance().getStringStorage(SharedPreUtils.CACHED_HOMEPAGE_NEW_PACKAGE_LIST_URL_CONFIG);
            MilavanLog.i(TAG, "获取到js链接：" + (TextUtils.isEmpty(jsUrl) ? "本地js" : jsUrl));

            // An explicit URL, from a debug push, wins over the cached one, and in debug mode a
            // toast announces it.
            if (!TextUtils.isEmpty(url)) {
                jsUrl = url;
                showUpdateTip(url, false);
            }
            // The preset config gives the bundled script path used when nothing newer is ready; a
            // missing preset leaves the path null and, in debug mode, shows a toast.
            CNResourceConfigItem presetConfig = ServiceLocator.instance.getResource2().getPresetConfig(scopeName);
            String bundledJsPath = presetConfig != null ? presetConfig.getJsLocalPath() : null;

            if (AppUtils.isDebugMode && TextUtils.isEmpty(bundledJsPath)) {
                ToastUtil.show(mContext, "首页JS未预置，请预置");
            }

            // The resource center is consulted only for an Activity context, with the switch on
            // and no URL chosen yet, so a debug or cached URL always bypasses it.
            if (mContext != null && mContext instanceof Activity && homePageUseResourceCenter && TextUtils.isEmpty(jsUrl)) {
                mLoadConfigSync = ServiceLocator.instance.getResource2().getLoadConfigSync(scopeName, (Activity) mContext);
                // The config replaces the bundled path only when its resources are ready and its
                // local path is non-empty; otherwise the preset path and the empty URL stay.
                if (mLoadConfigSync != null && mLoadConfigSync.isResourceReady() && !TextUtils.isEmpty(mLoadConfigSync.getJsLocalPath())) {
                    bundledJsPath = mLoadConfigSync.getJsLocalPath();
                    String onlineUrl = mLoadConfigSync.getJsUrl();
                    // A preset config's script is already local, so the download URL is cleared; a
                    // non-preset config keeps its online URL.
                    jsUrl = mLoadConfigSync.isPreset() ? "" : onlineUrl;
                    //绑定逻辑
                    exceptionHandler.bindConfig(mLoadConfigSync);
                }
                //强刷监听器，并监听资源中心发来的资源中心刷新事件
                ServiceLocator.instance.getResource2().addForceRefreshListener(scopeName, (Activity) mContext, forceRefreshListener);
            }

            // Records the URL finally chosen, which may be empty, so error reports can name the
            // script source.
            exceptionHandler.setUrl(jsUrl);

            MilavanLog.i(TAG, "JS_BRIDGE=== start download");
            final String localJsPath = bundledJsPath;
            // The callback can arrive after destroy or after a newer init, so it checks the
            // destroyed flag before building anything.
            DownloadManager.downloadJSBundle(mContext, jsUrl, localJsPath, new DownloadManager.LoadJsFileResultListener() {
                @Override
                public void downloadCompleteHandler(boolean isSuccess, final String filePath, String downloadUrl) {
                    MilavanLog.i(TAG, "JS_BRIDGE=== download complete：" + PackageListJsManager.this + ", " + isSuccess);
                    Log.i("JS_TraceInfo", "js download success");
                    // A failed download returns with no bridge built; the error detail, if any,
                    // arrives through downloadDetailErrorMsgHandler below.
                    if (!isSuccess) {
                        return;
                    }

                    // A destroy between starting the download and its completion leaves destroyed
                    // true, and building a bridge then would leak an engine nobody owns.
                    if (PackageListJsManager.this.destroyed.get()) {
                        MilavanLog.i(TAG, "JS_BRIDGE=== download complete is destroyed");
                        return;
                    }

                    PackageListMonitor.getInstance().markJsFileLoaded();

                    if (AppUtils.isDebugMode) {
                        SharedPreUtils.getInstance().saveStorage("homepage_package_list_url_cache",
                                downloadUrl + "\n" + "内置js:" + localJsPath);
                    }

                    // The application context keeps the engine from holding the Activity; the
                    // Activity reaches the bridge only through setContainerContext and the hybrid
                    // context.
                    JSBridge.Builder builder = new JSBridge.Builder(mContext.getApplicationContext());
                    if (enableJSDebug) {
                        JSBridge.Builder.ContextDebugConfig debugConfig = new JSBridge.Builder.ContextDebugConfig();
                        debugConfig.openDebug = true;
                        builder.setDebugConfig(debugConfig);
                    }
                    // The JSC engine is forced when debugging is on, overriding the engine chosen
                    // by JSBridgeBifrostUtils.
                    JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
                    if (enableJSDebug) {
                        jsEngineType = JSBridge.JSEngineType.JSC;
                    }
                    MilavanLog.i("JSBridgeBifrostUtils", "PackageList, getJSEngineType" + jsEngineType);
                    exceptionHandler.setJsEngineType(jsEngineType);
                    MilavanLog.i("JSBridgeBifrostUtils", "PackageList, final jsEngineType" + jsEngineType);

                    // These three keys are added to the caller's map before it is passed as the
                    // business main args, so the script sees the engine name, the V9 flag and the
                    // list version at start.
                    mArgs.put("engineType", jsEngineType.name());
                    mArgs.put("isV9", isV900);
                    mArgs.put("packageVersion", packageListVersion);

                    // Two hybrid packages are added, and this instance is the business event
                    // receiver, so @JSEvent methods here are what the script calls.
                    jsBridge = builder.setBifrostMonitorHelper(jsMonitor).
                            setExceptionHandler(exceptionHandler)
                            .setSoPath(JSBridgeBifrostUtils.getLibwebviewucSoPath(), JSBridgeBifrostUtils.getLibJsiSoPath())
                            .setJSFile(filePath).setJSEngineType(jsEngineType).setJsThreadName(
                                    "packageJsThread")
                            .addHybridManager(new MainJsPackage())
                            .addHybridManager(new PackageListJsPackage())
                            .setBusinessEventReceiver(PackageListJsManager.this)
                            .setLogHandler(new JSBridge.Builder.LogHandler() {
                                @Override
                                public void logHandler(ContextLog contextLog) {
                                    JSLogFromat.printLog(contextLog, TAG);
                                    if (AppUtils.isDebugMode) {
                                        EventBus.getDefault().post(new HomeJsLogEvent(contextLog));
                                    }
                                }
                            }).setInitCompleteHandler(new JSBridge.Builder.InitCompleteHandler() {
                                @Override
                                public void initCompleteHandler(boolean isSuccess) {
                                    // Initialisation can finish after destroy; returning here
                                    // keeps a dead instance from marking itself ready or draining
                                    // queued work.
                                    if (destroyed.get()) {
                                        MilavanLog.i(TAG, "JS_BRIDGE=== initCompleteHandler is destroyed");
                                        return;
                                    }

                                    // Tells the resource center that the loaded config is now in
                                    // use; without a resource center config this step is skipped.
                                    if (mLoadConfigSync != null) {
                                        ServiceLocator.instance.getResource2().reportResourceStep(mLoadConfigSync, ConfigLoadStep.CONFIG_TAKE_EFFECT, new HashMap<String, Object>());
                                    }
                                    Log.i("JS_TraceInfo", "initCompleteHandler");
                                    // The hybrid context is applied only if it is an Activity,
                                    // unlike setJsBridgeContext, which passes any context on once
                                    // init has completed.
                                    if (null != jsBridge && null != mHybridModuleContext && mHybridModuleContext instanceof Activity) {
                                        MilavanLog.i(TAG, "在jsbridge初始化完成的地方设置了context");
                                        jsBridge.setHybridModuleContext(mHybridModuleContext);
                                    }
                                    PackageListMonitor.getInstance().markJsEngineCompleted();
                                    // This flag must be set before the queue below runs, since
                                    // setJsBridgeContext also checks it to decide whether to push
                                    // a context directly.
                                    initBifrostComplete = true;
                                    showUpdateTip(url, initBifrostComplete);
                                    // Work queued with a condition of init completion runs only
                                    // here, after the engine has loaded the script.
                                    runWaitJsBridgeQueueUnderInitComplete();
                                }
                            }).setContainerContext(mContext)
                            .setBusinessMainArgs(mArgs)
                            .build();

                    Log.i("JS_TraceInfo", "js bridge init success");

                    // Registration makes the bridge findable by type elsewhere; destroy removes it
                    // under the same type and context.
                    if (instanceType != null) {
                        BFInstanceManager.getInstance().addBridgeByType(instanceType, mContext, jsBridge);
                    }
                    // Runs queued work that needs only the bridge object, which exists now even
                    // though the engine may still be initialising.
                    runWaitJsBridgeQueue();
                    MilavanLog.i(TAG, "JS_BRIDGE=== js bridge create：" + PackageListJsManager.this);
                }

                @Override
                public void downloadDetailErrorMsgHandler(String errorMsg) {
                    // Download failures are logged and recorded with the handler's extra error
                    // data; no retry happens here.
                    MilavanLog.i(TAG, "JS_BRIDGE=== download error：" + PackageListJsManager.this + ", " + errorMsg);
                    MonitorManager.getInstance().recordFailure("JS_PackageList", "javaException", "", errorMsg, exceptionHandler.getErrorExtra());
                }
            });
        } catch (Exception e) {
            // Any exception while choosing the source or starting the download is reported and
            // recorded, and the instance is left without a bridge.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "init", 0);
            MilavanLog.i(TAG, "JS_BRIDGE=== js bridge create error" + PackageListJsManager.this);
            ErrorReporter.report(mContext, "CN_JSCONTEXT_ERROR", e);
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null);
        }
    }

    /**
     * 展示远程下载的Toast提示
     *
     * @param url
     * @param initBifrostComplete
     */
    private void showUpdateTip(final String url, final boolean initBifrostComplete) {
        // Shown only in debug mode and only for an explicit URL; the default empty URL shows
        // nothing.
        if (!AppUtils.isDebugMode() || TextUtils.isEmpty(url)) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = initBifrostComplete ? "下载js链接成功:" : "接收js更新:";
                ToastUtil.show(mContext, msg + url, 0);
                if (initBifrostComplete) {
                    EventBus.getDefault().post(new HomepageRefreshEvent());
                }
            }
        });
    }

    /**
     * 当前用户截屏，通知JS层
     */
    public void userDidTakeScreenShot() {
        // Goes through executeTask, so the notice is dropped once destroyed and waits for the
        // bridge when it is not built yet.
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "userDidTakeScreenShot");
                final Map<String, Object> args = new HashMap<>();
                jsBridge.invokeJSAsyncMethod("dataSource",
                        "userDidTakeScreenshot", args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                            }
                        });
            }
        });
    }

    /**
     * 每次查询包裹列表都需要配置pageSize
     *
     * @param source 包裹数据来源标签
     */
    public void getPackageListSource(final String source, final String filterId, final Map<String, Object> conditionFilters, final String[] filterPostIds) {
        // The request start is marked at once, while the list load start is marked only when the
        // queued task actually runs.
        Log.i("JS_TraceInfo", "getPackageListSource");
        PackageListMonitor.getInstance().markStartPackageRequest();
        // Uses the level-aware queue with level 1 and the method name as its info, unlike the
        // other calls here, which use executeTask.
        executeTaskAssignLevelInfo(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i("INIT_SCHEDULER_" + TAG, "开始向js获取列表");
                PackageListMonitor.getInstance().markStartPackageListLoad();

                MilavanLog.i(TAG, "请求新版的包裹列表数据 source, filterId: " + source);
                final Map<String, Object> args = new HashMap<>();
                // pageSize is fixed at 20 per request; needLoadMore is passed as the string
                // "true", not a boolean.
                args.put("needLoadMore", "true");
                args.put("pageSize", 20);
                args.put("packageListType", source);
                // Optional keys are left out rather than sent empty: a null or empty filterId, an
                // empty filter map or an empty array adds nothing.
                if (!TextUtils.isEmpty(filterId)) {
                    args.put("filterId", filterId);
                }
                if (conditionFilters != null && !conditionFilters.isEmpty()) {
                    args.put("conditionFilters", conditionFilters);
                }
                if (filterPostIds != null && filterPostIds.length > 0) {
                    args.put("filterPostIds", filterPostIds);
                }
                Log.i(TAG, "getPackageListSource invokeJSAsyncMethod");
                Log.i("JS_TraceInfo", "getPackageListSource invokeJSAsyncMethod");
                jsBridge.invokeJSAsyncMethod("dataSource",
                        "getPackageListSource", args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, "getPackageListSource NaitveCallback");
                                Log.i("JS_TraceInfo", "getPackageListSource NaitveCallback");
                            }
                        });
            }
        }, 1, "getPackageListSource");
        // Called as soon as the task is queued, not when the JS call is made or answered.
        requestPageDataHasSend();
    }

    /**
     * Starts the multi-function icon area; refreshMultiFunctionSource below asks the same module
     * for new recommendation data.
     */
    public void getMultiFunctionSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "请求多功能icon区 source");
                Map<String, Object> args = new HashMap<>();
                jsBridge.invokeJSAsyncMethod("homeRecommendDataSource", "initDataSource",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                            }
                        });
            }
        });
    }

    /**
     * 刷新多功能 icon区波次
     */
    public void refreshMultiFunctionSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "刷新多功能icon区");
                Map<String, Object> args = new HashMap<>();
                jsBridge.invokeJSAsyncMethod("homeRecommendDataSource", "queryRecommendData",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                            }
                        });
            }
        });
    }

    /**
     * 刷新包裹列表
     */
    public void refreshPackageListSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "Refresh package list.");
                Map<String, Object> args = new HashMap<>();
                jsBridge.invokeJSAsyncMethod("dataSource", "refreshPackageInfo",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                            }
                        });
            }
        });
    }

    /**
     * Calls the bridge directly rather than through executeTask, so nothing happens when the
     * bridge is not built yet and the call is not queued.
     */
    public void searchPackageList(String listSource) {
        if (this.jsBridge != null) {
            Map<String, Object> args = new HashMap<>();
            args.put("keywords", listSource);
            args.put("sizeLimit", listSource);
            this.jsBridge.invokeJSAsyncMethod("SearchPageDataSource",
                    "queryDataSource",
                    args, new NaitveCallback() {
                        @Override
                        public void invoke(String s) {

                        }
                    });
        }
    }

    /**
     * 展示隐私协议弹窗
     *
     * @param dialogInfo
     */
    @JSEvent
    public void showPrivacyCardDialog(String dialogInfo) {
        // The dialog DTO is parsed on the calling thread; a parse that yields null drops the event
        // before any UI work.
        if (isDestroyed()) {
            return;
        }
        final PrivacyCardDialogDTO dialogDTO = BifrostJsonUtil.parse(dialogInfo, PrivacyCardDialogDTO.class);
        if (dialogDTO == null) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPackageListView != null) {
                    mPackageListView.showPrivacyCardDialog(dialogDTO);
                }
            }
        });
    }


    /**
     * The JS answer is only logged; task data reaches the view through the packageTaskDataChange
     * event.
     */
    public void getTaskDataSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "Requesting task data source");
                Map<String, Object> args = new HashMap<>();
                jsBridge.invokeJSAsyncMethod("taskDataSource", "getTaskDataSource",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }

    public void refreshTaskSource() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "Refresh task source");
                // Passes null as args, unlike the other calls, which send an empty map.
                jsBridge.invokeJSAsyncMethod("taskDataSource", "refreshTaskInfo",
                        null, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }

    /**
     * 包裹按钮点击，转发给js
     *
     * @param packageMark
     * @param buttonMark
     */
    public void packageButtonClick(final String packageMark, final String buttonMark) {
        // The same two marks are forwarded to the JS data source; the dialog shown by
        // notMyPackageNotification also routes its clicks through here.
        MilavanLog.i(TAG, "jsManager收到用户点击了按钮:" + "packageMark  " + packageMark + "buttonMark" + buttonMark + ", " + this);
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "向js执行按钮点击:" + "packageMark  " + packageMark + "buttonMark" + buttonMark);
                Map<String, Object> args = new HashMap<>();
                args.put("packageMark", packageMark);
                args.put("buttonMark", buttonMark);
                jsBridge.invokeJSAsyncMethod("dataSource", "packageButtonClick",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }

    /**
     * DX卡片事件转发给js并上报
     *
     * @param cardEvent
     */
    public void fireDxCardEvent(final String cardEvent) {
        // The event string is parsed with JSON.parse and sent to JS as the parsed object.
        MilavanLog.i(TAG, "jsManager 收到fireDxCardEvent  " + cardEvent);
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "向js执行按钮点击:" + "cardEvent  " + cardEvent);
                jsBridge.invokeJSAsyncMethod("dataSource", "dxButtonClick",
                        JSON.parse(cardEvent), new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
        // The report runs right away on the calling thread, even when the JS call is dropped
        // because the instance is destroyed.
        reportDxCardEvent(cardEvent);
    }

    /**
     * statusMap must not be null: it is read on the calling thread below, after the JS forwarding
     * has been queued.
     */
    public void syncDataStatusChange(final Map<String, String> statusMap) {
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "向js通知首页同步状态变更 " + String.valueOf(statusMap));

                jsBridge.invokeJSAsyncMethod("dataSource", "syncDoradoStatus",
                        statusMap, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
        // The widget is refreshed only when syncFinish is exactly "true"; the status value goes to
        // the ads utility on every call.
        if (TextUtils.equals("true", statusMap.get("syncFinish"))) {
            WidgetUpdater.INSTANCE.refresh(mContext);
        }
        AdsInfoUtils.INSTANCE.onPackageListSyncStateChanged(statusMap.get("status"));
    }

    private void reportDxCardEvent(String cardEvent) {
        try {
            // The event JSON is read as a flat map of strings for the tracking call; malformed or
            // non-string content throws and is caught below, so reporting never stops the click.
            Map<String, String> properties = JSON.parseObject(cardEvent, new TypeReference<HashMap<String, String>>() {});
            StatisticsTracker.ctrlClick("Page_CNHome", "dxButtonClick_handle_native_fire",
                    properties);
        } catch (Throwable e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "reportDxCardEvent", 0);
            MilavanLog.w(TAG, "reportDxCardEvent error: " + e.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null);
        }
    }

    /**
     * 向js分发包裹条目事件
     *
     * @param itemModel
     */
    public void fireItemEvent(final String itemModel) {
        // The item model string is wrapped unchanged under eventParams.
        executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> args = new HashMap<>();
                args.put("eventParams", itemModel);
                jsBridge.invokeJSAsyncMethod("dataSource", "packageItemEvent",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }

    /**
     * 多功能区按钮点击事件
     *
     * @param packageMark
     * @param buttonMark
     */
    public void multiFunctionIconClick(final String packageMark, final String buttonMark) {
        // Routed to the recommendation module, not the package list's data source.
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "icon区点击了按钮:" + "packageMark  " + packageMark + "buttonMark" + buttonMark);
                Map<String, Object> args = new HashMap<>();
                args.put("packageMark", packageMark);
                args.put("buttonMark", buttonMark);
                jsBridge.invokeJSAsyncMethod("homeRecommendDataSource", "buttonClick",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }

    /**
     * 任务区按钮点击
     * @param packageMark
     * @param buttonMark
     */
    public void taskButtonClick(final String packageMark, final String buttonMark) {
        // Routed to the task area module with the same two marks.
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "点击了按钮:" + "packageMark  " + packageMark + "buttonMark" + buttonMark);
                Map<String, Object> args = new HashMap<>();
                args.put("packageMark", packageMark);
                args.put("buttonMark", buttonMark);
                jsBridge.invokeJSAsyncMethod("taskDataSource", "taskButtonClick",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }


    /**
     * 上拉加载更多数据
     */
    public void loadMorePackageInfo() {
        // The next page arrives later through packageListDataChange; the callback here only logs.
        executeTask(new Runnable() {
            @Override
            public void run() {
                MilavanLog.i(TAG, "上拉加载包裹列表");
                Map<String, Object> args = new HashMap<>();
                jsBridge.invokeJSAsyncMethod("dataSource", "loadMorePackageInfo",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                                Log.i(TAG, s);
                            }
                        });
            }
        });
    }

    /**
     * 任务区数据改变通知
     *
     * @param content
     */
    @JSEvent
    public void packageTaskDataChange(String content) {
        // Checks run in order: destroyed, a null parse result, and then a missing task view, each
        // dropping the event.
        if (isDestroyed()) {
            return;
        }
        MilavanLog.i(TAG, "packageTaskDataChange Callback from JS.");
        final RefreshTaskInfoModel taskInfo = BifrostJsonUtil.parse(content, RefreshTaskInfoModel.class);
        if (taskInfo == null || mHomeTaskView == null) {
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread; an empty or null array is still passed to the view, and
                // the log records the login state for that case.
                mHomeTaskView.swapTaskData(taskInfo.packageDataItemArray);
                if (null == taskInfo.packageDataItemArray || 0 == taskInfo.packageDataItemArray.size()) {
                    MilavanLog.i(TAG, "通知刷新的任务区长度为0，当前登录态:" + RuntimeUtils.isLogin() + "session是否合法：" + LoginUserInfoUtils.getInstance().checkSessionValid());
                } else {
                    MilavanLog.i(TAG, "通知刷新的任务区长度为 " + taskInfo.packageDataItemArray.size());
                }
            }
        });
    }

    /**
     * Unlike the other JS events this has no destroyed check; it acts only when a list view is
     * attached, and posts through the UI handle instead of UIThreadUtil.
     */
    @JSEvent
    public void showAnchorFilterDialog(String params) {
        MilavanLog.i(TAG, "showAnchorFilterDialog" + params);
        if (mPackageListView != null) {
            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                @Override
                public void run() {
                    mPackageListView.scrollPackageAndShowFilterDialog();
                }
            });
        }
    }

    /**
     * 刷新包列表接口数据
     *
     * @param content 新版的js数据源，JSON格式
     */
    @JSEvent
    public void packageListDataChange(String content) {
        // Each step below runs in this order: gates, the preload listener, monitoring, parsing,
        // the debounced log, the elder hand-off, the snapshot, mirror info, and finally the list
        // refresh.
        if (isDestroyed()) {
            return;
        }
        // In a debug build with replay enabled, live data is ignored so replayed data is not
        // overwritten.
        if (ReplayUtils.instance.isReplaySpEnabled() && AppUtils.isDebug()) {
            return;
        }
        // The preload listener receives the raw JSON before parsing, so it sees data even when no
        // list view is attached yet.
        if (mPreloadDataCallBack != null) {
            mPreloadDataCallBack.loader(content);
        }
        CoreBizMonitorMgr.INSTANCE.doDataRefresh(1L);
        LogUtils2.info("DATA_dorado", "数据到达端 packageListDataChange");
        // A parse failure gives null; the log, the snapshot and mirror handling still run with
        // null, and only the refresh is skipped.
        final RefreshPackageListModel model = BifrostJsonUtil.parse(content, RefreshPackageListModel.class);
        logDebounce.post(new Runnable() {
            @Override
            public void run() {
                logRefreshData(model);
            }
        });
        // The elder manager can claim the data only in elder mode, and only when its handler
        // returns true; then snapshot and normal list updates are skipped.
        if (null != mPkgListJsMgrForElder && ElderOpenUtil.getInstance().isElderMode() && mPkgListJsMgrForElder.onPackageListChange(content)) {
            return;
        }
        //每次有数据通知直接替换掉这个数据
        if (mHomePageView != null) {
            // The V900 flag is stamped on the model before saving, so a snapshot later rendered
            // knows which layout version produced it.
            if (model != null) {
                model.isV900 = isV900;
            }
            mHomePageView.saveSnapShotData(content, model);
        }
        PkgMirrorInfo.handlePkgMirrorInfo(model);
        // Without a parsed model or a list view there is nothing to render, but the preload
        // listener, snapshot and mirror info have already seen the data.
        if (model == null || mPackageListView == null) {
            return;
        }

        // refreshPackageList is reached through the poster, not called inline, and rechecks
        // destroyed and the view when it runs.
        mPackageListRefresh.post(new Runnable() {
            @Override
            public void run() {
                refreshPackageList(model, false);
            }
        });
    }

    /**
     * Writes a compact summary of up to 20 non-null items. For example, an item with bizzType a,
     * type 5, tempIdV2 t1, packageMark m1 and packageData of 40 characters becomes "a,5|t1|m1|40".
     */
    private void logRefreshData(RefreshPackageListModel event) {
        if (event == null) {
            ServiceLocator.instance.getLog2().i("PackageListDataChangeLog", "event is null");
            return;
        }
        List<PackageNativeDataItem> packageDataItemArray = event.packageDataItemArray;
        if (packageDataItemArray == null || packageDataItemArray.isEmpty()) {
            ServiceLocator.instance.getLog2().i("PackageListDataChangeLog", "packageDataItemArray is null");
            return;
        }
        List<String> ret = new ArrayList<>();
        // Counts only non-null items, so null entries do not use up the limit of 20.
        int i = 0;
        for (PackageNativeDataItem item : packageDataItemArray) {
            if (item == null) {
                continue;
            }
            String itemStr = item.bizzType + "," + item.type + "|" + item.tempIdV2 + "|" + item.packageMark;
            if (item.packageData != null) {
                itemStr = itemStr + "|" + item.packageData.length();
            }

            i++;
            ret.add(itemStr);
            // Stops after the twentieth summary string, so a 50-item list logs 20 entries.
            if (i >= 20) {
                break;
            }
        }
        ServiceLocator.instance.getLog2().i("PackageListDataChangeLog", "packageDataItemArray is" + JSON.toJSONString(ret));
    }

    /**
     * Also called with isSnapUpdate true to render snapshot data, which is why the snapshot flag
     * and the loaded mark depend on it.
     */
    public void refreshPackageList(RefreshPackageListModel model, boolean isSnapUpdate) {
        if (isDestroyed()) {
            return;
        }
        if (model == null || mPackageListView == null) {
            return;
        }
        // 正在用快照渲染时，不展示loading态
        if (this.isLastRenderIsSnapShot && isPackageLoadType(model.packageDataItemArray)) {
            MilavanLog.i("INIT_SCHEDULER_jsmanager", "当前正在用快照渲染，此次loading不展示了");
            return;
        }
        // Reached only when the skip above did not apply; a skipped loading model leaves the flag
        // true, so later loading models stay hidden until real data or a new snapshot arrives.
        this.isLastRenderIsSnapShot = isSnapUpdate;
        // Filter data is swapped before the items so the list draws its filters and rows from the
        // same model.
        mPackageListView.swapFilterData(model, false);
        mPackageListView.swapData(model.packageDataItemArray, false);
        // The list end flag is the inverse of showsPullToRefresh: a model with showsPullToRefresh
        // true gives setListEnd(false).
        mPackageListView.setListEnd(!model.showsPullToRefresh);//这里要取反
        if (null == model.packageDataItemArray || 0 == model.packageDataItemArray.size()) {
            MilavanLog.i(TAG, "通知刷新的列表长度为0，当前登录态:" + RuntimeUtils.isLogin() + "session是否合法：" + LoginUserInfoUtils.getInstance().checkSessionValid());
        } else {
            MilavanLog.i(TAG, "通知刷新的列表长度为 " + model.packageDataItemArray.size());
        }
        // Only live data with at least one real package item marks the list as loaded; snapshots
        // and loading-only lists do not.
        if (!isSnapUpdate && PackageListJsManager.hasPackageData(model.packageDataItemArray)) {
            PackageListMonitor.getInstance().markPackageListLoaded();
        }
    }

    /**
     * 首页actionbar数据改变通知
     *
     * @param content 首页actionbar数据源，JSON格式
     */
    @JSEvent
    public void homeActionBarDataChange(String content) {
        // Returns after the destroyed check, before parsing; the action bar view is checked both
        // before posting and again on the UI thread.
        if (isDestroyed()) {
            return;
        }
        MilavanLog.i(TAG, "首页actionbar数据 homeActionBarDataChange:" + content);
        if (mActionBarView != null) {
            // The action bar model is the parsed packageData of the first list item, or null when
            // that is missing or fails to parse, and the null is passed on to the view.
            final HomeActionBarModel actionBarModel = getWorkedData(content, HomeActionBarModel.class);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the view can be cleared between posting and running.
                    if (mActionBarView != null) {
                        mActionBarView.actionBarDataChanged(actionBarModel);
                    }
                }
            });
        }
    }


    /**
     * 社区首页同意协议
     *
     * @param content 首页actionbar数据源，JSON格式
     */
    @JSEvent
    public void homeActionBarCommunityAgree(String content) {
        // Only broadcasts a header refresh through EventBus; the content is logged and not parsed.
        if (isDestroyed()) {
            return;
        }
        MilavanLog.i(TAG, "首页社区小区推荐 同意隐私协议 homeActionBarCommunityAgree:" + content);
        EventBus.getDefault().post(new RefreshHeaderEvent());
    }


    /**
     * A selectedIndex made only of digits becomes a tab index; a digit string too large for int,
     * such as 9999999999, makes parseInt throw, and the catch logs and records it.
     */
    @JSEvent
    public void eventV9TabClick(String content) {
        if (isDestroyed()) {
            return;
        }
        try {
            KingKongSwitchV9Model model = BifrostJsonUtil.parse(content, KingKongSwitchV9Model.class);
            if (model != null) {
                if (TextUtils.isDigitsOnly(model.selectedIndex)) {
                    EventBus.getDefault().post(new HomeTabSwitchEvent(Integer.parseInt(model.selectedIndex)));
                }
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "eventV9TabClick", 0);
            MilavanLog.e(TAG, "eventV9TabClick error:" + e.getMessage());
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null);
        }
    }

    /**
     * 首页活跃资源位数据改变通知
     *
     * @param content 首页活跃资源位数据源，JSON格式
     */
    @JSEvent
    public void homeMarketingDataChange(String content) {
        // The active resource items are parsed as a list from the first item's packageData, and
        // may be null when that is absent.
        if (isDestroyed()) {
            return;
        }
        MilavanLog.i(TAG, "首页活跃资源位更新 homeMarketingDataChange：" + content);
        if (mPackageListView != null) {
            final List<ActiveResourceDataItem> activeItems = getWorkedListData(content, ActiveResourceDataItem.class);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPackageListView != null) {
                        mPackageListView.swapActiveResourceData(activeItems);
                    }
                }
            });
        }
    }

    /**
     * 返回包裹找回悬浮弹窗数据
     */
    @JSEvent
    public void packageAgentRetrieve(final String params) {
        // Empty params are dropped; the raw string is passed to the view unparsed.
        if (isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(params) && mPackageListView != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPackageListView != null) {
                        mPackageListView.showPopupWindowPackageRetrieveView(params);
                    }
                }
            });
        }
    }


    /**
     * 新单建联通知到来
     */
    @JSEvent
    public void newPackageNotification(String params) {
        // Needs both a parsed DTO and its desItemArray; the view is checked only when the posted
        // task runs.
        if (isDestroyed()) {
            return;
        }
        final NewPackageNotificationDTO notification = BifrostJsonUtil.parse(params, NewPackageNotificationDTO.class);
        if (notification == null || notification.desItemArray == null)
            return;

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mPackageListView)
                    mPackageListView.newPackageAdd(notification.desItemArray);
            }
        });
    }

    /**
     * 非本人包裹提示
     */
    @JSEvent
    public void notMyPackageNotification(final String params) {
        // The DTO is parsed on the calling thread, and the dialog is created and shown on the UI
        // thread with the container context.
        if (isDestroyed()) {
            return;
        }
        final NotMyPackageDTO notMyPackage = BifrostJsonUtil.parse(params, NotMyPackageDTO.class);

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final NotMyPackageDialog dialog = new NotMyPackageDialog(mContext,
                        R.style.startup_banner_dialog, notMyPackage);
                dialog.setOnItemClickListener(new NotMyPackageDialog.OnNotMyPackageClickListener() {
                    @Override
                    public void onItemClick(String packageMark, String buttonMark) {
                        // A click in the dialog is forwarded like a list button click, and the
                        // dialog closes after it.
                        packageButtonClick(packageMark, buttonMark);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    /**
     * 取件tab红点改变
     */
    @JSEvent
    public void onPickupTabBadgeChanged(String params) {
        // Same replay gate as packageListDataChange, so replayed data in debug builds keeps its
        // own badge state.
        if (isDestroyed()) {
            return;
        }
        if (ReplayUtils.instance.isReplaySpEnabled() && AppUtils.isDebug()) {
            return;
        }
        JSONObject jsonObject = BifrostJsonUtil.parseJsonObject(params);
        if (jsonObject != null) {
            // The badge string goes out as given under the "retrieve" tab key, and it may be null
            // when the key is absent.
            EventBus.getDefault().post(new NavigationBarRedDotChangeEvent("retrieve", jsonObject.getString("badge")));
            MilavanLog.i(TAG, "onPickupTabBadgeChanged:" + JSON.toJSONString(jsonObject));
            // Boolean.parseBoolean yields false for a missing or non-"true" value, so only "true",
            // in any letter case, marks the yt-only state.
            EventBus.getDefault().post(new PickupYtOnlyEvent(Boolean.parseBoolean(jsonObject.getString("isYtOnly"))));
        }
    }

    /**
     * The parsed params are turned back into JSON text and wrapped as the data content of a fixed
     * business code, and the result is posted as a GuideText event on the UI thread.
     */
    @JSEvent
    public void onHomePageGuojiangTaskArrive(String params) {
        if (isDestroyed()) {
            return;
        }
        MilavanLog.d(TAG, "onHomePageGuojiangTaskArrive arrive");
        JSONObject jsonObject = BifrostJsonUtil.parseJsonObject(params);
        if (jsonObject != null) {
            JSONObject resultObject = new JSONObject();
            resultObject.put("accsBizCode", "adTaskFinish");
            resultObject.put("accsDataContent", JSON.toJSONString(jsonObject));
            final String content = JSON.toJSONString(resultObject);
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GuideText event = new GuideText(content);
                    EventBus.getDefault().post(event);
                }
            });
        }

    }

    /**
     * 包裹菜单展示
     *
     * @param params
     */
    @JSEvent
    public void menuMoreShowEvent(String params) {
        // The menu DTO is parsed on the calling thread; the view is checked on the UI thread when
        // the task runs.
        if (isDestroyed()) {
            return;
        }
        MilavanLog.d(TAG, "menuMoreShowEvent arrive");
        final PackageOptionMenuDTO menuDto = BifrostJsonUtil.parse(params, PackageOptionMenuDTO.class);
        if (menuDto != null) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPackageListView != null) {
                        mPackageListView.showPackageMenu(menuDto);
                    }
                }
            });
        }
    }

    /**
     * A missing mailNo key and an empty mailNo are both reported as EMPTY_MAIL_NO and show
     * nothing.
     */
    @JSEvent
    public void showPasteBoardMailnoDialog(String params) {
        if (isDestroyed()) {
            return;
        }
        MilavanLog.d(TAG, "showPasteBoardMailnoDialog:" + params);
        JSONObject jsonObject = BifrostJsonUtil.parseJsonObject(params);
        if (jsonObject != null && jsonObject.containsKey("mailNo")) {
            final String mailNo = jsonObject.getString("mailNo");
            if (TextUtils.isEmpty(mailNo)) {
                ClipBoardMailNoDialogContorller.getInstance().report(ClipBoardMailNoDialogContorller.ReportReason.EMPTY_MAIL_NO, null);
                return;
            }
            // The company fields are optional; getString returns null for absent keys and those
            // nulls are passed to show.
            final String cpCode = jsonObject.getString("cpCode");
            final String cpLogUrl = jsonObject.getString("cpLogUrl");
            final String cpName = jsonObject.getString("cpName");
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipBoardMailNoDialogContorller.getInstance().show(mailNo, cpCode, cpLogUrl, cpName);
                }
            });
        } else {
            ClipBoardMailNoDialogContorller.getInstance().report(ClipBoardMailNoDialogContorller.ReportReason.EMPTY_MAIL_NO, null);
        }
    }

    @JSEvent
    public void newShowClipboardMailNoDialog(String params) {
        if (isDestroyed()) {
            return;
        }
        MilavanLog.d(TAG, "newShowClipboardMailNoDialog:" + params);
        ClipboardMailNoDialogControllerV2.DialogVo dialogVo = null;
        try {
            // Reads the nested "data" object; any failure along the way leaves dialogVo null, and
            // that value still goes to showDialog.
            JSONObject dataJson = JSON.parseObject(params).getJSONObject("data");
            dialogVo = dataJson.toJavaObject(ClipboardMailNoDialogControllerV2.DialogVo.class);
            dialogVo.setRawData(dataJson);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "newShowClipboardMailNoDialog", 0);
            MilavanLog.i(TAG, "newShowClipboardMailNoDialog parse error" + e.getMessage());
        }
        // Called on the calling thread, not posted to the UI thread like the other dialogs here.
        ClipboardMailNoDialogControllerV2.INSTANCE.showDialog(dialogVo);
    }

    /**
     * Same shape as newShowClipboardMailNoDialog: a failed parse of "data" leaves the model null,
     * and it is still passed to showDialog.
     */
    @JSEvent
    public void showPasteBoardMultiSearchDialog(String params) {
        if (isDestroyed()) {
            return;
        }
        MilavanLog.d(TAG, "showPasteBoardMultiSearchDialog:" + params);
        ClipboardMultiSearchDialogController.MultiSearchDialogModel model = null;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            model = jsonObject.getJSONObject("data").toJavaObject(ClipboardMultiSearchDialogController.MultiSearchDialogModel.class);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "showPasteBoardMultiSearchDialog", 0);
            MilavanLog.i(TAG, "newShowClipboardMailNoDialog parse error" + e.getMessage());
        }
        ClipboardMultiSearchDialogController.instance.showDialog(model);
    }


    /**
     * The dialog needs the hybrid context from setJsBridgeContext; without it the event is
     * ignored, and the dialog gets this manager so it can call back into JS.
     */
    @JSEvent
    public void showPackageListDialog(final String params) {
        if (isDestroyed()) {
            return;
        }
        MilavanLog.d(TAG, "showAttentionPackageList arrive：" + params);

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHybridModuleContext != null) {
                    PackageDataExpandDialog dialog = new PackageDataExpandDialog(mHybridModuleContext, PackageListJsManager.this);
                    dialog.setData(params);
                    dialog.show();
                }
            }
        });
    }

    /**
     * 是否已经销毁
     *
     * @return true已经销毁
     */
    public boolean isDestroyed() {
        // Both conditions are needed: after destroy the flag is true and the bridge null, while
        // during a fresh init the flag is false, so calls are queued instead of dropped.
        return destroyed.get() && this.jsBridge == null;
    }

    /**
     * 销毁时的回收
     */
    public void destroy() {
        // Teardown order matters: the flag is set before the bridge is released so callbacks still
        // in flight see it and stop.
        MilavanLog.i(TAG, "JS_BRIDGE=== js bridge destroy：" + this);
        // Unregistering first stops EventBus from delivering onEvent calls into a manager that is
        // being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        destroyed.set(true);
        // Nulling the bridge makes isDestroyed true and makes any later setJsBridgeContext skip
        // the bridge.
        if (jsBridge != null) {
            jsBridge.distory();
            jsBridge = null;
        }

        // The listener is removed under the scope name recomputed now, from the same config read
        // that chose it in init.
        if (mContext != null) {
            if (homePageUseResourceCenter && (mContext instanceof Activity)) {
                //移除强制刷新监听器
                ServiceLocator.instance.getResource2().removeForceRefreshListener(getJsScopeName(), (Activity) mContext, forceRefreshListener);
            }
            if (instanceType != null) {
                BFInstanceManager.getInstance().removeBridgeByType(instanceType, mContext);
            }
        }

        // Queued tasks are discarded so they cannot run against the bridge of a later init.
        if (waitJsBridgeRunQueue != null) {
            waitJsBridgeRunQueue.clear();
        }

        if (AppUtils.isDebugMode() && debugBroadCast != null) {
            debugBroadCast.unregisterListener();
            debugBroadCast = null;
        }

        // The exception handler is unregistered last, after the bridge is gone.
        unRegisterExceptionHandler();
        // Clearing the static cache makes the next getOpenPerformancePageLoad read the config
        // again.
        mOpenPerformancePageLoad = null;
    }

    /**
     * 多功能上报曝光
     */

    public void multiFunctionItemReportExpose(final String pkg, final String bm) {
        MilavanLog.i(TAG, "HomeRecommendModel: " + pkg + "   " + bm);
        // Both marks are required; either one empty means no exposure is sent.
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(bm)) {
            return;
        }

        executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> args = new HashMap<>();
                args.put("packageMark", pkg);
                args.put("buttonMark", bm);
                jsBridge.invokeJSAsyncMethod("homeRecommendDataSource",
                        "reportExpose",
                        args, new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                            }
                        });
            }
        });
    }

    /**
     * Drops the task once destroyed, so none of the JS calls above run after teardown; before that
     * the base class decides whether to run now or queue.
     */
    @Override
    public void executeTask(Runnable task) {
        if (isDestroyed()) {
            return;
        }
        super.executeTask(task);
    }

    /**
     * Same destroyed gate for the level-aware path used by getPackageListSource.
     */
    @Override
    public void executeTaskAssignLevelInfo(final Runnable runnable, int level, String info) {
        if (isDestroyed()) {
            return;
        }
        super.executeTaskAssignLevelInfo(runnable, level, info);
    }

    public void initHomeActionBarDataSource() {
        invokeJs("HomeActionBarDataSource", "initDataSource", null, null);
    }

    /**
     * The list type sent follows the elder mode at call time: "3" in elder mode, "1" otherwise.
     */
    public void queryHomeActionBarDataDataSource() {
        Map<String, Object> args = new HashMap<>();
        args.put("packageListType", ElderOpenUtil.getInstance().isElderMode() ? ElderPackageList : HomePagePackageList);
        invokeJs("HomeActionBarDataSource", "queryDataSource", args, null);

    }

    public void actionBarActionClick(ClickActionBean clickActionBean) {
        invokeJsClick(clickActionBean, "HomeActionBarDataSource", "buttonClick");
    }

    public void initHomeMainFuncDataSource() {
        invokeJs("HomeFunctionDataSource", "initDataSource", null, null);
    }

    public void queryHomeMainFuncDataSource() {
        // The query is skipped entirely while AdCostOptSwitch is enabled;
        // initHomeMainFuncDataSource is not gated.
        if (!AdCostOptSwitch.isEnable()) {
            invokeJs("HomeFunctionDataSource", "queryDataSource", null, null);
        }
    }

    public void mainFuncActionClick(ClickActionBean clickActionBean) {
        invokeJsClick(clickActionBean, "HomeFunctionDataSource", "buttonClick");
    }

    /**
     * The JS answer comes back through the callback, is parsed, and is swapped into the list view
     * on the UI thread.
     */
    public void loadPackageCondition() {
        invokeJs("conditionFilter", "getConditionFilters", null, new NaitveCallback() {
            @Override
            public void invoke(final String s) {
                MilavanLog.d(TAG, "onConditionFilterDataChanged:" + s);
                final PackageConditionVo.PackageConditionVoModel conditionModel = BifrostJsonUtil.parse(s, PackageConditionVo.PackageConditionVoModel.class);
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPackageListView.swapConditionFilterData(conditionModel);
                    }
                });
            }
        });
    }

    /**
     * The caller's callback, if any, receives the raw JS result on the UI thread; a null callback
     * means the result is only logged.
     */
    public void calculateQueryResultCount(Map<String, Object> args, final NaitveCallback callback) {
        invokeJs("conditionFilter", "calculateQueryResultCount", args, new NaitveCallback() {
            @Override
            public void invoke(final String s) {
                MilavanLog.d(TAG, "calculateQueryResultCount result:" + s);
                if (null != callback) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke(s);
                        }
                    });
                }
            }
        });
    }

    /**
     * Null or empty condition maps are not sent to JS.
     */
    public void submitPackageCondition(Map<String, Object> args) {
        if (args != null && !args.isEmpty()) {
            invokeJs("conditionFilter", "submitConditionFilters", args, null);
        }
    }

    public void submitPackageAnchorFilter(Map<String, Object> args) {
        if (args != null && !args.isEmpty()) {
            invokeJs("conditionFilter", "submitAnchorFilters", args, null);
        }
    }

    /**
     * Invalid click beans, as judged by isValid, and empty module or method names are dropped
     * before anything is queued.
     */
    private void invokeJsClick(ClickActionBean clickActionBean, String module, String method) {
        if (clickActionBean == null || !clickActionBean.isValid() ||
                TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("packageMark", clickActionBean.packageMark);
        args.put("buttonMark", clickActionBean.buttonMark);
        invokeJs(module, method, args, null);
    }

    /**
     * Empty module or method names return before queuing; the call itself is queued through
     * executeTask, so it is dropped once destroyed.
     */
    public void invokeJs(final String module, final String method, final Map<String, Object> args, final NaitveCallback callback) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
            return;
        }
        executeTask(new Runnable() {
            @Override
            public void run() {
                // A null args map becomes an empty map and a null callback becomes a no-op, so the
                // bridge never receives null for either.
                jsBridge.invokeJSAsyncMethod(module, method, args != null ? args : new HashMap<String, Object>(),
                        callback != null ? callback : new NaitveCallback() {
                            @Override
                            public void invoke(String s) {
                            }
                        });
            }
        });
    }

    /**
     * Returns the parsed packageData of the first list item. For example, content whose first item
     * has packageData holding an action bar JSON object yields that model; a missing, empty list
     * gives null, and a parse error is recorded and gives null.
     */
    private <T> T getWorkedData(String content, Class<T> clazz) {
        RefreshPackageListModel refreshModel = BifrostJsonUtil.parse(content, RefreshPackageListModel.class);
        if (refreshModel == null || refreshModel.packageDataItemArray == null || refreshModel.packageDataItemArray.size() <= 0) {
            return null;
        }

        try {
            T result = JSON.parseObject(refreshModel.packageDataItemArray.get(0).packageData, clazz);
            return result;
        } catch (Throwable e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "getWorkedData", 0);
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null);
            return null;
        }
    }

    /**
     * Like getWorkedData, but the first item's packageData must hold a JSON array, parsed element
     * by element into the given type.
     */
    private <T> List<T> getWorkedListData(String content, Class<T> clazz) {
        RefreshPackageListModel refreshModel = BifrostJsonUtil.parse(content, RefreshPackageListModel.class);
        if (refreshModel == null || refreshModel.packageDataItemArray == null || refreshModel.packageDataItemArray.size() <= 0) {
            return null;
        }

        try {
            List<T> results = JSON.parseArray(refreshModel.packageDataItemArray.get(0).packageData, clazz);
            return results;
        } catch (Throwable e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/manager/PackageListJsManager", "", "getWorkedListData", 0);
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.QueryPackage, "PackageList", e, null);
            return null;
        }
    }

    /**
     * JS热更新接收回调
     *
     * @param newJsUrl
     * @param enableJSDebug
     */
    @Override
    public void onDebugJSReceive(String newJsUrl, boolean enableJSDebug) {
        // In elder mode only an instance with an elder manager reacts, and outside it only an
        // instance without one, so the instance matching the current mode reloads.
        if (ElderOpenUtil.getInstance().isElderMode()) {
            if (mPkgListJsMgrForElder == null) {
                return;
            }
        } else {
            if (mPkgListJsMgrForElder != null) {
                return;
            }
        }
        // Ignored outside debug mode and for an empty URL, so a release build never reloads
        // through this path.
        if (!AppUtils.isDebugMode()) {
            return;
        }

        if (TextUtils.isEmpty(newJsUrl)) {
            return;
        }
        // destroy drops the debug receiver, so initReceiver must run before init to keep receiving
        // later pushes.
        destroy();
        initReceiver();
        // Set before init because the download callback reads it to choose the debug config and
        // the JSC engine.
        this.enableJSDebug = enableJSDebug;
        init(newJsUrl);
    }

    /**
     * 启动Debug的更新
     */
    private void initReceiver() {
        // Does nothing outside debug mode or when a receiver already exists, so calling it twice
        // keeps one receiver.
        if (AppUtils.isDebugMode() && null == debugBroadCast) {
            debugBroadCast = new ReInitJSBroadCast();
            debugBroadCast.registerListener(this);
        }
    }

    /**
     * 取消监听Exception
     */
    public void unRegisterExceptionHandler() {
        // Safe to call before init has made a handler; a null handler is skipped.
        if (exceptionHandler != null) {
            exceptionHandler.unRegister();
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * Reports the shared cached flag, so every instance gives the same answer until destroy clears
     * the cache.
     */
    @Override
    public boolean openPerformancePageLoad() {
        return getOpenPerformancePageLoad();
    }

    public static Boolean getOpenPerformancePageLoad() {
        // Reads the config once and caches the result; only the exact string "true" enables it,
        // and the default is "false".
        if (null == mOpenPerformancePageLoad) {
            final String config = OrangeConfigManager.getInstance().getConfig(
                    "common", "jsbridge_task_performance_open", "false");
            Log.e(TAG, "openPerformancePageLoad: " + config);
            MilavanLog.e(TAG, "openPerformancePageLoad: " + config);
            mOpenPerformancePageLoad = "true".equals(config);
        }
        return mOpenPerformancePageLoad;
    }

    /**
     * Kept as empty methods so existing callers still compile and run.
     */
    public void getTodoListSource() {
        //直接废弃
    }

    public void callTodoItemButtonClick(String buttonMark, String data) {
        //直接废弃
    }

    public void callTodoItemExpose(String buttonMark, String data) {
        //直接废弃
    }

    /**
     * Asks the list for the temporary id of an imported package, found by its mail number and
     * company; the callback gets what the list answers.
     */
    public void getPackageTempId(PackageImportEvent event, final Callback<String> callback) {
        // A null event returns without a JS call or a callback; the callback may also be null, in
        // which case the answer is discarded.
        if (event == null) {
            return;
        }
        // The mail number and company code are sent as given, and may be null.
        Map<String, Object> args = new HashMap<>();
        args.put("mailNo", event.mailNo);
        args.put("cpCode", event.cpCode);
        invokeJs("dataSource", "getPackageTempId", args, new NaitveCallback() {
            @Override
            public void invoke(String s) {
                if (callback != null) {
                    callback.onResult(s);
                }
            }
        });
    }

    /**
     * 请求显示认证弹窗
     */
    public void requestShowAuthDialog() {
        // The JS answer only produces a debug log line.
        invokeJs("dataSource", "requestShowAuthDialog", null, new NaitveCallback() {
            @Override
            public void invoke(String s) {
                MilavanLog.d(TAG, "requestShowAuthDialog return");

            }
        });
    }

    /**
     * Kept as no-op event receivers so the script can still fire these events without effect.
     */
    @JSEvent
    public void homeFunctionDataChange(String params) {
        //直接废弃
    }

    @JSEvent
    public void packageMapDataChanged(String params) {
        //直接废弃
    }

    @JSEvent
    public void todoListDataChange(String params) {
        //直接废弃
    }

    @JSEvent
    public void searchListDataChange(String params) {
        //直接废弃
    }

    @JSEvent
    public void homeSignBannerDataChange(String params) {
        //直接废弃
    }

    @JSEvent
    public void homeRecommendDataChange(String params) {
        //直接废弃
    }

    /**
     * 返回获取的 DxProtocol 数据
     *
     * @return
     */
    public JSONObject getPackageListDxProtocol() {
        // Needs a resource center config with a protocol path; otherwise null is returned, and so
        // is the null of a JSON parse of absent text.
        if (mLoadConfigSync != null && mLoadConfigSync.getProtocolLocalPath() != null) {
            // A preset config stores its protocol among the app assets, a downloaded one in a
            // file, so the reader is chosen by isPreset.
            if (mLoadConfigSync.isPreset()) {
                return JSON.parseObject(ServiceLocator.instance.getUtils2().getStringFromAssets(mLoadConfigSync.getProtocolLocalPath()));
            } else {
                return JSON.parseObject(ServiceLocator.instance.getUtils2().getStringFromFile(mLoadConfigSync.getProtocolLocalPath()));
            }
        }
        return null;
    }

    /**
     * Delivered by EventBus while registered, from init until destroy; the carried args are
     * forwarded as a sync status change.
     */
    public void onEvent(RequestArgs requestArgs) {
        if (requestArgs != null) {
            MilavanLog.e(TAG, "PackageListSyncChangeEvent" + JSON.toJSONString(requestArgs));
            syncDataStatusChange(requestArgs.args);
        }
    }

    /**
     * Asks the JS data source to register its package data provider whenever this event is posted.
     */
    public void onEvent(PackageDataProviderEvent event) {
        invokeJs("dataSource", "registerPackageDataProvider", null, null);
    }

    /**
     * Single-method result callback used by getPackageTempId to hand back the JS answer.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * The preloading manager's listener (HomepagePackageListJsManagerHolder): hears every package
     * list the JS side sends, before any view is there.
     */
    public void setHomepagePackageListPreloadDataCallBack(HomepagePackageListPreloadDataCallBack callBack) {
        // The listener gets the raw JSON before any destroyed check in later steps, but only for
        // calls that pass the replay and destroyed gates in packageListDataChange.
        mPreloadDataCallBack = callBack;
    }

}
