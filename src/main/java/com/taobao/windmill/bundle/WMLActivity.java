/*
 * Hosts a mini-program container. onCreate parses the launch intent into an app code, applies any
 * downgrade configuration, then builds a launcher that runs five named jobs (Package, AppConfig,
 * Runtime, PluginJs, AppJs) and reacts to their results through listener fields. Those listeners
 * fill shared state (app info, bundle reader, manifest, page router, runtime instance) that the
 * container-context getters expose to pages and modules. Launch failures show an error view or
 * redirect to a downgrade URL, and lifecycle callbacks are forwarded to the runtime instance's
 * lifecycle and its app show/hide events.
 */
package com.taobao.windmill.bundle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.WMLMultiProcessUtils;
import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.BaseActivity;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.launcher.AppDowngradeConfig;
import com.taobao.windmill.bundle.container.launcher.jobs.AppConfigJob;
import com.taobao.windmill.bundle.container.launcher.jobs.AppInstanceJob;
import com.taobao.windmill.bundle.container.launcher.jobs.AppJsJob;
import com.taobao.windmill.bundle.container.launcher.jobs.PackageJob;
import com.taobao.windmill.bundle.container.launcher.jobs.PluginJsJob;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLFragment;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.bundle.debug.ReloadReceiver;
import com.taobao.windmill.bundle.debug.RemoteDebugReceiver;
import com.taobao.windmill.container.R;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceRegistry;
import unnamed.ServiceLocator2;
import unnamed.GlobalContext;
import unnamed.PageNameHolder;
import unnamed.ApiInterceptor;
import unnamed.AppStorage;
import unnamed.ServiceContainer;
import unnamed.RuntimeModule;
import unnamed.ApiPermissionUtils;
import unnamed.ContainerContext;
import unnamed.ContainerPage;
import unnamed.NavBar;
import unnamed.AppCodeParser;
import unnamed.AppLauncher;
import unnamed.JobResult;
import unnamed.JobError;
import unnamed.LaunchErrorListener;
import unnamed.JobListener;
import unnamed.RenderPrebuilder;
import unnamed.PageRouter;
import unnamed.BackHandler;
import unnamed.BundleReader;
import unnamed.DeviceUtil;
import unnamed.ActivityHelper;
import unnamed.LauncherReporter;
import unnamed.AppTimingLogger;
import unnamed.GlobalEvent;
import unnamed.AppCache;
import unnamed.RuntimeErrorListener;
import unnamed.ErrorViewFactory;
import unnamed.MtopResponseWrapper;
import unnamed.LicenseService;
import unnamed.MiniProgramNavigationService;
import unnamed.FootPrintService;

/**
 * 容器的上下文.
 *
 */

public class WMLActivity extends BaseActivity implements PageNameHolder, ContainerContext, ContainerPage {

    private static final String TAG = WMLActivity.class.getSimpleName();

    /**
     * Extra data from an activity result with request code 12131 and RESULT_OK; when set,
     * getLaunchParams sends it as extraData in place of the launch intent's own extra.
     */
    private Serializable activityResultExtras;
    /**
     * Parsed launch descriptor; stays null only when parsing fails in onCreate, and getAppCode
     * substitutes an empty model in that case.
     */
    private AppCodeModel mAppCode;
    /**
     * Built by the AppConfig listener against the manifest, or with a null manifest on the error
     * paths; while null, back presses fall through to the default behaviour.
     */
    private PageRouter mWMLRouter;
    private BundleReader mFileLoader;
    private WMLAppManifest mWMLAppManifest;
    private AppInfoModel mAppInfo;
    private AppLauncher mLauncher;
    /**
     * Set by the Runtime listener and again by the AppJs listener; null until the Runtime job
     * succeeds, so each lifecycle forward below checks it first.
     */
    private AppInstance mRuntimeInstance;
    /**
     * Created in onCreate before any validation, so getAppPerfInitTime and addPerLog work even on
     * failed launches; reloadCurrentApp hands the launcher a fresh storage but leaves this field
     * on the first launch's data.
     */
    private AppStorage mPerfLog;
    private AppTimingLogger mTimingLogger;
    private String mAppId;

    /**
     * elapsedRealtime captured in onResume; zero means no resume is pending, and onPause reports
     * the difference and resets it to zero.
     */
    private long mPageDuration;
    private boolean destoryed = false; // 销毁flag

    /**
     * Enter/exit animation pair chosen in onAppOpen; finish uses the second element as the closing
     * animation.
     */
    private Pair<Integer, Integer> mPendingTransition;

    /**
     * Both debug receivers are registered only in debug builds after AppJs succeeds, and are
     * unregistered in onDestroy or before being re-registered.
     */
    private BroadcastReceiver mReloadReceiver;//debug reload receiver
    private BroadcastReceiver mRemoteDebugReceiver;// remote debug reload receiver
    /**
     * Loading bar shown during launch; faded out and set to GONE by hideProgress.
     */
    private WMLNavBar mLoadingView;
    /**
     * These maps start null and are created on the first put, so every getter returns null for any
     * key before that; drawer and action-sheet maps are replaced whole rather than merged.
     */
    private Map<String, Object> mMemoryStorage;
    private Map<String, Object> mLocalStorage;
    private Map<String, Object> mDrawerInfo;
    private Map<String, Object> mActionSheetMenu;
    private Map<String, ShareInfoModel> mShareInfoMap;

    /**
     * 是否小程序可用，如果缺失配置或者获取小程序异常，则不可用
     */
    private boolean mValid = true;

    /**
     * Only written and read through setRecentlyInit and isRecentlyInit.
     */
    private boolean mRecentlyInit = false;//Activity 是 最近启动的

    /**
     * Set in onStop only when a runtime exists, so onStart sends onAppShow only after a matching
     * onAppHide.
     */
    private boolean isAppHidden = false;//应用是否已切到后台(onStop())

    /**
     * Cache key from the latest job result (success or failure); onDestroy passes it with the app
     * id to release cached responses.
     */
    private String mCurrentCacheKey;
    /**
     * Taken from the app code at create or reload; the Package job's name updates only the loading
     * bar title, not this field.
     */
    private String mAppName;

    /**
     * Receives a failure from any launch job and either redirects to a downgrade URL or shows an
     * error view inside this activity.
     */
    private LaunchErrorListener mLaunchErrorListener = new LaunchErrorListener() {
        @Override
        public void onLaunchError(String key, JobResult currentResult, JobError error) {
            // A finishing activity has no screen to show an error on, so the failure is dropped.
            if (isFinishing()) {
                return;
            }

            // Marks the app unusable; the AppJs listener sets it back to true on a later
            // successful launch, such as after reloadCurrentApp.
            mValid = false;

            hideProgress();

            // Kept so onDestroy can still release responses cached under this key after a failed
            // launch.
            mCurrentCacheKey = currentResult.cacheKey;

            // A downgrade URL takes priority over the error view: navigation starts first and
            // finish is posted 500 ms later instead of being called immediately.
            if (error.downgradeInfo != null && !TextUtils.isEmpty(error.downgradeInfo.downgradeUrl)) {
                onStartActivityByUrl(error.downgradeInfo.downgradeUrl);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            } else {
                // The failure can arrive before AppConfig produced app info, so a minimal model is
                // built from the app code, giving getAppInfo an id, frame type, name and logo; a
                // router with a null manifest is then created for the error view.
                if (mAppInfo == null) {
                    mAppInfo = new AppInfoModel();
                    mAppInfo.appInfo = new AppInfoModel.InfoModel();
                    mAppInfo.appInfo.appId = mAppCode.getAppId();
                    mAppInfo.appInfo.frameTempType = FrameType.getTypeName(mAppCode.getFrameTempType());
                    mAppInfo.appInfo.appName = mAppCode.getAppName();
                    mAppInfo.appInfo.appLogo = mAppCode.getAppLogo();
                }

                //构造PageRouter
                mWMLRouter = new PageRouter(WMLActivity.this, null);

                // Error texts, code, message and logo come straight from the job error.
                ErrorViewFactory.ErrorInfo errorInfo = new ErrorViewFactory.ErrorInfo(error.errorInfo, error.errorSubInfo,
                        error.errorCode, error.errorMsg, error.errorLogo);

                // A retry/jump button appears only when the downgrade info asks for one and
                // supplies its text and URL.
                if (error.downgradeInfo != null && error.downgradeInfo.needButton) {
                    errorInfo.buttonText = error.downgradeInfo.buttonText;
                    errorInfo.buttonUrl = error.downgradeInfo.buttonUrl;
                }

                ServiceLocator2.getService(ErrorViewFactory.class).show(WMLActivity.this, WMLActivity.this, errorInfo);
            }
        }
    };


    /**
     * onJobEvent refreshes the loading bar with the name and logo reported by the Package job,
     * which can differ from those parsed from the intent.
     */
    private JobListener mPackageJobListener =new JobListener(){
        @Override
        public void onJobEvent(String key, JobResult currentResult) {
            if (isFinishing()) {
                return;
            }
            String appName = currentResult.appName;
            String appLogo = currentResult.appLogo;
            mLoadingView.setTitle(appName);
            mLoadingView.setLogo(appLogo);
        }

        @Override
        public void onJobSuccess(JobResult result) {
            mCurrentCacheKey = result.cacheKey;
        }
    };

    /**
     * Stores app info, bundle reader and manifest, then builds the router against the manifest and
     * starts it at the app code's start path and query; results arriving once the activity is
     * finishing or destroyed are ignored.
     */
    private JobListener mAppConfigJonListener = new JobListener() {
        @Override
        public void onJobEvent(String key, JobResult currentResult) {
        }

        @Override
        public void onJobSuccess(JobResult result) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            mAppInfo = result.appInfoModel;
            mFileLoader = result.bundleReader;
            mWMLAppManifest = result.manifest;
            mWMLRouter = new PageRouter(WMLActivity.this, mWMLAppManifest);
            mWMLRouter.start(mAppCode.startPath, mAppCode.query);
        }
    };

    /**
     * Records the instance as soon as the Runtime job succeeds, so lifecycle forwarding works
     * before the app script finishes loading.
     */
    private JobListener mRuntimeJobListener =new JobListener(){
        @Override
        public void onJobEvent(String key, JobResult currentResult) {
        }

        @Override
        public void onJobSuccess(JobResult result) {
            mRuntimeInstance = result.appInstance;
        }
    };

    /**
     * Final launch stage: installs API interception and error reporting on the runtime, registers
     * the runtime module, hides the loading bar and records launch success.
     */
    private JobListener mAppJsJobListener =new JobListener(){
        @Override
        public void onJobEvent(String key, JobResult currentResult) {
        }

        @Override
        public void onJobSuccess(JobResult result) {
            // A result that arrives too late is logged as FAIL_CANCELED to both launch loggers and
            // not applied.
            if (isFinishing() || isDestroyed()) {
                LauncherReporter.perfLogger.logLaunch(WMLActivity.this, WMLActivity.this, mPerfLog, result.storageType,
                        "FAIL_CANCELED", "");
                LauncherReporter.launchLogger.logLaunchResult(WMLActivity.this, "FAIL_CANCELED", "");
                return;
            }
            if (!TextUtils.isEmpty(getAppId())) {
                AppCache.getInstance().init(getApplicationContext(), getAppId());
            }
            mAppInfo = result.appInfoModel;
            mRuntimeInstance = result.appInstance;

            // License checks apply only when app info has a non-empty appKey and licenseEnable is
            // true.
            boolean useLicense = getAppInfo() != null && getAppInfo().appInfo != null &&
                    !TextUtils.isEmpty(getAppInfo().appInfo.appKey) && getAppInfo().appInfo.licenseEnable;

            ApiInterceptor interceptor = null;

            // If the license service is not registered, the interceptor stays null and the wrapper
            // below allows every call.
            if (useLicense) {
                LicenseService licenseService = ServiceContainer.getInstance().getService(LicenseService.class);
                if (licenseService != null) {
                    licenseService.setLicense(getAppInfo().appInfo.appKey, getAppInfo().licenses);
                    interceptor = licenseService.createInterceptor();
                }
            }

            // Copied into finals so the anonymous interceptor can capture them.
            final boolean needAuth = useLicense;
            final ApiInterceptor finalInterceptor = interceptor;
            // Each API call is allowed by default; only a call whose module is not public, with
            // licensing required and a license interceptor present, is delegated to that
            // interceptor, which then decides the result.
            mRuntimeInstance.setApiInterceptor(new ApiInterceptor() {
                @Override
                public Result intercept(Context context, String runtimeId, String module, String apiName,
                                        String params) {
                    //want to skip all public api
                    String key = module + "." + apiName;
                    Log.d("APICall", "api:" + key + " call");
                    Result result = new Result();
                    result.allowed = true;
                    if (!ApiPermissionUtils.isPublicApi(module) && needAuth && finalInterceptor != null) {
                        Log.d("APICall", "api:" + key + " call,将执行鉴权");
                        // The appKey is passed where the runtime id would go, so license checks
                        // are keyed by the app rather than the runtime.
                        result = finalInterceptor.intercept(context, getAppInfo().appInfo.appKey, module, apiName, params);
                    }
                    return result;
                }
            });

            // Script errors are always logged as worker render failures against the app id; debug
            // builds also show them in a long toast.
            mRuntimeInstance.setErrorCallback(new RuntimeErrorListener.Callback() {
                @Override
                public void onException(String errorCode, String errorMsg, final String exception) {
                    if (DeviceUtil.isDebug()) {
                        Toast.makeText(WMLActivity.this, "errorCode:" + errorCode + ",function:" + errorMsg
                                + ", exception:" + exception, Toast.LENGTH_LONG).show();
                    }
                    WMLLogUtils.RenderLogger.logWorkerRenderFail(getAppCode().getAppId(), errorCode,
                            "function:" + errorMsg + ", exception:" + exception);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    if (DeviceUtil.isDebug()) {
                        Toast.makeText(WMLActivity.this, "errorCode:" + errorCode + ",errorMsg:" + errorMsg, Toast
                                .LENGTH_LONG).show();
                    }
                    WMLLogUtils.RenderLogger.logWorkerRenderFail(getAppCode().getAppId(), errorCode, errorMsg);
                }
            });

            // The same module type is registered on the runtime and, when it exists, on the app
            // cache, both reading files through the bundle reader set by AppConfig.
            mRuntimeInstance.registerModule(new RuntimeModule(WMLActivity.this, mFileLoader));
            if (AppCache.getInstance() != null){
                AppCache.getInstance().registerModule(new RuntimeModule(WMLActivity.this, mFileLoader));
            }
            // When the launcher manages its own loading view, hiding is left to it; otherwise the
            // loading bar fades out here.
            if (!result.useLauncherLoading) {
                hideProgress();
            }
            addFootPrint(mAppId);
            LauncherReporter.perfLogger.logLaunch(WMLActivity.this, WMLActivity.this, mPerfLog, result.storageType,
                    "SUCCESS", null);
            WMLLogUtils.PackageLogger.logLauncherSuccess(mAppId);

            // Any earlier receivers are unregistered first because reloadCurrentApp reuses this
            // listener, so a second success would otherwise leave duplicate registrations bound to
            // a destroyed instance id.
            if (DeviceUtil.isDebug() && mRuntimeInstance != null) {
                if (mReloadReceiver != null) {
                    LocalBroadcastManager.getInstance(WMLActivity.this).unregisterReceiver(mReloadReceiver);
                }
                if (mRemoteDebugReceiver != null) {
                    LocalBroadcastManager.getInstance(WMLActivity.this).unregisterReceiver(mRemoteDebugReceiver);
                }
                mReloadReceiver = new ReloadReceiver(mRuntimeInstance.getInstanceId(), mAppCode.orgUrl, WMLActivity.this);
                mRemoteDebugReceiver = new RemoteDebugReceiver(mRuntimeInstance.getInstanceId(), mAppCode.orgUrl, WMLActivity.this);
                LocalBroadcastManager.getInstance(WMLActivity.this).registerReceiver(mReloadReceiver, new IntentFilter("debug" +
                        "_windmill_reload"));
                LocalBroadcastManager.getInstance(WMLActivity.this).registerReceiver(mRemoteDebugReceiver, new IntentFilter("remote" +
                        "_debug_windmill"));
            }

            // Restores validity after a previous failure, for example when a reload succeeds.
            mValid = true;
        }

    };

    /**
     * Posted by onRenderSuccess with a 3-second delay; it hides the loading bar only if still
     * visible, and hideProgress removes it once the fade completes.
     */
    private Runnable mAutoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                hideProgress();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reporting and the global context are set up before any validation, so even early
        // failures below are reported.
        LauncherReporter.beginLaunch(this);
        LauncherReporter.register(this);
        LauncherReporter.perfLogger.init(this);
        GlobalContext.initContext(this);
        mPerfLog = new AppStorage();
        mTimingLogger = new AppTimingLogger(3, "AppLaunch");
        Intent intent = getIntent();
        // Without an intent or an initialized service container nothing can launch, so the
        // activity closes at once; debug builds show a toast first.
        if (intent == null || !ServiceContainer.isInited()) {
            if (DeviceUtil.isDebug()) {
                Toast.makeText(this, "启动异常，未初始化或参数不正确", Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }
        ActivityHelper.prepare(this, true);
        // Parses the app code and also applies the opening transition animation.
        mAppCode = onAppOpen(intent);
        // A parse failure still inflates the main layout and creates a router with a null manifest
        // so the error view has a page to sit in, then reports BAD_APP_CODE and marks the app
        // invalid without starting a launcher.
        if (mAppCode == null) {
            setContentView(R.layout.wml_activity_main);
            //构造PageRouter
            mWMLRouter = new PageRouter(WMLActivity.this, null);

            ErrorViewFactory.ErrorInfo errorInfo = new ErrorViewFactory.ErrorInfo(getResources()
                    .getString(R.string.wml_default_error_title), "一定是哪里出了问题，再试试",
                    WMLError.ErrorType.BAD_APP_CODE.errorCode, WMLError.ErrorType.BAD_APP_CODE.errorMsg, null);
            ServiceLocator2.getService(ErrorViewFactory.class).show(WMLActivity.this, WMLActivity.this, errorInfo);
            WMLLogUtils.InitializerLogger.fail(intent.getStringExtra("appCode"));
            // The failure is reported against the orgUrl extra, or the intent's data string when
            // that extra is empty.
            String orgUrl = intent.getStringExtra("orgUrl");
            LauncherReporter.launchLogger.logFailure(TextUtils.isEmpty(orgUrl) ? intent.getDataString() : orgUrl,
                    WMLError.ErrorType.BAD_APP_CODE.errorCode, WMLError.ErrorType.BAD_APP_CODE.errorMsg);
            mValid = false;
            return;
        }

        mTimingLogger.putTag("wmlId", mAppCode.getAppId());
        mTimingLogger.putTag("appCode", mAppCode.appCode);

        // needNav and needModify are checked independently: a matching downgrade URL redirects and
        // ends onCreate, otherwise the app code may still be replaced before launch.
        AppDowngradeConfig appDowngradeConfig = new AppDowngradeConfig();
        if (appDowngradeConfig.needNav()) {
            String downgradeUrl = appDowngradeConfig.findDowngradeUrl(mAppCode.getAppId());
            // Same redirect-then-finish-after-500-ms pattern as the launch error listener; no
            // launcher is built in this case.
            if (!TextUtils.isEmpty(downgradeUrl)) {
                onStartActivityByUrl(downgradeUrl);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                mValid = false;
                return;
            }
        }
        if (appDowngradeConfig.needModify()) {
            AppCodeModel newAppCodeModel = appDowngradeConfig.modifyAppCode(mAppCode);
            // A null result from modifyAppCode keeps the original app code.
            if (newAppCodeModel != null) {
                mAppCode = newAppCodeModel;
            }
        }

        WMLLogUtils.InitializerLogger.logAppCodeSuccess(mAppCode);

        // Read after any downgrade modification so the app id matches the app code that is
        // actually launched.
        mAppId = mAppCode.getAppId();

        if (WMLMultiProcessUtils.isMultiProcess()) {
            WMLRuntimeLogUtils.runtimeLogger.logEvent(mAppId,
                    "WINDMILL_MULTI_PROCESS_START", "multi process start");
        }

        if (mPerfLog != null) {
            mPerfLog.mark("runtimeReady");//runtime init
        }

        if (mTimingLogger != null) {
            mTimingLogger.addSplit("appCodeComplete");
        }

        //构建启动器
        mLauncher = new AppLauncher.Builder(this, this)
                .addJob("Package", PackageJob.class)
                .addJob("AppConfig", AppConfigJob.class)
                .addJob("Runtime", AppInstanceJob.class)
                .addJob("PluginJs", PluginJsJob.class)
                .addJob("AppJs", AppJsJob.class)
                .addListener("Package", mPackageJobListener)
                .addListener("AppConfig", mAppConfigJonListener)
                .addListener("Runtime", mRuntimeJobListener)
                .addListener("AppJs", mAppJsJobListener)
                .setErrorListener(mLaunchErrorListener)
                .build();
        // Jobs are registered in the order listed and listeners are keyed by job name; PluginJs
        // runs without a listener here. The launch starts before the layout and loading bar are
        // set up below.
        mLauncher.launch(mAppCode, mPerfLog, mTimingLogger);

        //初始化FrameLayout
        setContentView(R.layout.wml_activity_main);
        mLoadingView = findViewById(R.id.appLoading);
        // The loading bar is configured for the app's frame type and given the tab page container.
        mLoadingView.setUp(mAppCode.getFrameTempType(), findViewById(R.id.wml_tab_page_container));
        mLoadingView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WMLActivity.this.finish();
            }
        });
        // PubArea frames get a white loading background.
        if (mAppCode.getFrameTempType() == FrameType.Type.PubArea) {
            mLoadingView.setBackgroundColor(DeviceUtil.parseColor("#ffffff"));
        }
        ServiceLocator2.getService(ErrorViewFactory.class).attach(mLoadingView, this);
        // Initial name, logo and title come from the intent's app code; the Package job may
        // replace the title and logo later.
        mAppName = mAppCode.getAppName();
        mLoadingView.setLogo(mAppCode.getAppLogo());
        mLoadingView.setTitle(mAppCode.getAppName());
    }

    /**
     * Skips the superclass call, so no instance state, including fragment state, is written to the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Records a visit for the app id only when a footprint service is registered.
     */
    private void addFootPrint(String appId) {
        FootPrintService footPrintService = ServiceContainer.getInstance().getService(FootPrintService.class);
        if (footPrintService != null) {
            footPrintService.record(appId);
        }
    }

    /**
     * The current fragment gets first refusal when it implements BackHandler: onBack returning
     * false makes the router pop a page; with no router, the default back behaviour applies.
     */
    @Override
    public void onBackPressed() {
        if (mWMLRouter != null) {
            Fragment currentFragment = mWMLRouter.getCurrentFragment();
            if (currentFragment instanceof BackHandler) {
                BackHandler backHandler = (BackHandler) currentFragment;
                if (!backHandler.onBack()) {
                    mWMLRouter.navigateBack();
                }
            } else {
                mWMLRouter.navigateBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The superclass call is wrapped so that the cleanup below still runs if it throws.
        try {
            super.onDestroy();
        } catch (Exception e) {
            // 将可能的没有view的crash消化掉
            Log.e(TAG,"try to fix no view crash",e);
        }
        // The launcher is stopped first, then the runtime is told of the destroy, cached responses
        // for the app id and cache key are released, and only then is the runtime itself
        // destroyed.
        if (mLauncher != null) {
            mLauncher.destroy();
        }
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onActivityDestroy();
        }
        MtopResponseWrapper mtopResponseWrapper= ServiceContainer.getInstance().getService(MtopResponseWrapper.class);
        if (mtopResponseWrapper != null && mAppCode != null) {
            mtopResponseWrapper.release(mAppCode.getAppId(), mCurrentCacheKey);
        }
        if (mRuntimeInstance != null) {
            mRuntimeInstance.destroy();
        }
        // Clears the app cache's temporary area.
        if (AppCache.getInstance() != null){
            AppCache.getInstance().clearCache("tmp");
        }
        destoryed = true;
        if (mReloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadReceiver);
        }
        if (mRemoteDebugReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRemoteDebugReceiver);
        }

        // Prepares a render for whatever activity is now on top; failures are only logged so
        // destruction is not interrupted.
        try {
            RenderPrebuilder.getInstance().preBuildRender(ServiceContainer.getInstance().getTopActivity());
        } catch (Exception e) {
            Log.e(TAG,"onDestroy preBuildRender",e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onActivityStart();
        }
        // Sends the app-show event only when onStop previously sent app-hide with a runtime
        // present.
        if (mRuntimeInstance != null && isAppHidden) {
            isAppHidden = false;
            mRuntimeInstance.getAppEventDispatcher().onAppShow(getLaunchParams());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onActivityStop();
        }
        // App-hide carries the same launch parameters as app-show.
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getAppEventDispatcher().onAppHide(getLaunchParams());
            isAppHidden = true;
        }
    }

    /**
     * 获取应用相关的信息，用于通知JS
     */
    private JSONObject getLaunchParams() {
        JSONObject jsonObject = new JSONObject();
        if (getAppCode() != null && !TextUtils.isEmpty(getAppCode().query)){
            jsonObject.put("query",getAppCode().query);
        }
        if (getAppCode() != null && !TextUtils.isEmpty(getAppCode().startPath)){
            jsonObject.put("path",getAppCode().startPath);
        }
        if (getAppCode() != null && !TextUtils.isEmpty(getAppCode().orgUrl)){
            jsonObject.put("url",getAppCode().orgUrl);
        }
        if (getAppInfo() != null && getAppInfo().appInfo !=null && !TextUtils.isEmpty(getAppInfo().appInfo.schemaData)){
            jsonObject.put("schemeData",getAppInfo().appInfo.schemaData);
        }
        // The intent's extraData is used unless an activity result supplied one, which wins; both
        // are read only when the launch intent has an extras bundle. Example: intent extra A, then
        // a 12131 result carrying B, gives extraData B.
        Serializable serializable = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("_wml_extra_data")) {
                serializable = bundle.getSerializable("_wml_extra_data");
            }
            if (activityResultExtras != null) {
                serializable = activityResultExtras;
            }
        }
        if (serializable != null) {
            jsonObject.put("extraData", serializable);
        }
        return jsonObject;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored, so getIntent and getLaunchParams keep using the original
        // launch intent.
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the service container's current activity and starts timing
        // the visible page.
        ServiceContainer.getInstance().setActivity(this);
        mPageDuration = SystemClock.elapsedRealtime();
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LauncherReporter.pause(this);
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onActivityPause();
        }
        // Reports time since the last resume; for example a resume at 10,000 ms and a pause at
        // 12,500 ms reports 2,500 ms. The zero check skips reporting when no resume was recorded.
        if (mPageDuration > 0) {
            LauncherReporter.perfLogger.logPageDuration(this, SystemClock.elapsedRealtime() - mPageDuration);
        }
        mPageDuration = 0L;
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so older devices always report false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && super.isDestroyed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 12131 with RESULT_OK stores extras for later launch parameters; every
        // result is still forwarded to the current fragment and the runtime.
        if (requestCode == 12131 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                activityResultExtras = bundle.getSerializable("_wml_extra_data");
            }
        }

        if (mWMLRouter != null && mWMLRouter.getCurrentFragment() != null) {
            mWMLRouter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current WMLFragment sees each touch event before normal dispatch; the return value
        // still comes from the superclass, so the fragment never consumes it.
        if (mWMLRouter != null && mWMLRouter.getCurrentFragment() != null) {
            Fragment fragment = mWMLRouter.getCurrentFragment();
            if (fragment instanceof WMLFragment) {
                ((WMLFragment)fragment).receiveTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRuntimeInstance != null) {
            mRuntimeInstance.getActivityLifecycle().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public WMLAppManifest getManifest() {
        return mWMLAppManifest;
    }

    @Override
    public PageRouter getRouter() {
        return mWMLRouter;
    }

    @Override
    public void sendGlobalEvent(GlobalEvent event) {
        if(getRuntimeInstance() != null) {
            getRuntimeInstance().sendGlobalEvent(event);
        }
    }

    @Override
    public AppLauncher getAppLauncher() {
        return mLauncher;
    }

    @Override
    public AppInstance getRuntimeInstance() {
        return mRuntimeInstance;
    }


    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public BundleReader getFileLoader() {
        return mFileLoader;
    }

    /**
     * Never returns null: an empty model stands in when parsing failed.
     */
    @Override
    public AppCodeModel getAppCode() {
        return mAppCode == null?new AppCodeModel():mAppCode;
    }

    @Override
    public AppInfoModel getAppInfo() {
        return mAppInfo;
    }

    /**
     * Requires the router to exist; returns null when the current fragment is not a
     * WMLBaseFragment.
     */
    @Override
    public NavBar getCurrentNavBar() {
        Fragment fragment = mWMLRouter.getCurrentFragment();
        if (fragment instanceof WMLBaseFragment) {
            return ((WMLBaseFragment)fragment).getNavBar();
        }
        return null;
    }


    /**
     * Marks the stage and returns the shared storage, which is null only if onCreate has not run.
     */
    @Override
    public AppStorage addPerLog(String stat) {
        if (mPerfLog != null) {
            mPerfLog.mark(stat);
        }
        return mPerfLog;
    }

    /**
     * Joins a fixed base, the app id and the path with slashes and no encoding; for app id "a1"
     * and path "pages/index.js" the result ends in "a1/pages/index.js".
     */
    @Override
    public String buildBundleUrl(String path) {
        return "https://bundles.example/" + mAppId + "/" + path;
    }

    /**
     * Memory and local storage are both plain maps held by this activity, so their contents last
     * only as long as this instance.
     */
    @Override
    public void putMemoryStorage(String k, Object v) {
        if(mMemoryStorage == null) {
            mMemoryStorage = new HashMap<>();
        }
        mMemoryStorage.put(k, v);
    }

    @Override
    public Object getMemoryStorage(String k) {
        return mMemoryStorage == null ? null : mMemoryStorage.get(k);
    }

    @Override
    public void putLocalStorage(String k, Object v) {
        if(mLocalStorage == null) {
            mLocalStorage = new HashMap<>();
        }
        mLocalStorage.put(k, v);
    }

    @Override
    public Object getLocalStorage(String k) {
        return mLocalStorage == null ? null : mLocalStorage.get(k);
    }

    @Override
    public void setDrawerInfo(Map<String, Object> drawerInfos) {
        mDrawerInfo = drawerInfos;
    }

    @Override
    public Map<String, Object> getDrawerInfo() {
        return mDrawerInfo;
    }

    @Override
    public void setActionSheet(Map<String, Object> actionSheetMap) {
        this.mActionSheetMenu = actionSheetMap;
    }

    @Override
    public Map<String, Object> getActionSheet() {
        return this.mActionSheetMenu;
    }

    @Override
    public ShareInfoModel getShareInfo(String id) {
        return findShareInfo(id);
    }

    public String getBundleUrl(String path) {
        return buildBundleUrl(path);
    }



    /**
     * A second share info with the same id replaces the first.
     */
    @Override
    public void addShareInfo(String id, ShareInfoModel shareInfo) {
        if (mShareInfoMap == null) {
            mShareInfoMap = new HashMap<>();
        }
        mShareInfoMap.put(id, shareInfo);
    }

    public ShareInfoModel findShareInfo(String id) {
        return mShareInfoMap == null ? null : mShareInfoMap.get(id);
    }

    /**
     * Requires the router to exist.
     */
    public int getBackStackCount() {
        return mWMLRouter.getBackStackCount();
    }

    @Override
    public long getAppPerfInitTime() {
        return mPerfLog.getInitTime();
    }

    @Override
    public void setAppValid(boolean valid) {
        mValid = valid;
    }

    /**
     * Returns true once the URL is handed to the navigation service; false only when that service
     * is not registered.
     */
    public boolean onStartActivityByUrl(String url) {
        boolean isStarted = false;
        MiniProgramNavigationService miniProgramNavigationService = ServiceContainer.getInstance().getService(MiniProgramNavigationService.class);
        if (miniProgramNavigationService != null) {
            miniProgramNavigationService.navigate(this, url);
            isStarted = true;
        }
        return isStarted;
    }

    /**
     * Primary frame types open with a slide-up animation; a _wml_push_in flag on getIntent
     * overrides that with a push animation. The enter animation is applied now and the pair is
     * kept so finish can play the matching exit.
     */
    public AppCodeModel onAppOpen(Intent intent) {
        AppCodeModel appCode = AppCodeParser.parse(intent);
        if (appCode != null && FrameType.isPrimary(appCode.getFrameTempType())) {
            mPendingTransition = new Pair<>(R.anim.wml_pri_enter_up_in, R.anim.wml_pri_exit_down_out);
            overridePendingTransition(mPendingTransition.first, R.anim.wml_pri_enter_scale);
        }

        if (getIntent() != null && getIntent().getBooleanExtra("_wml_push_in", false)) {
            mPendingTransition = new Pair<>(R.anim.wml_push_left_in, R.anim.wml_push_right_out);
            overridePendingTransition(mPendingTransition.first, R.anim.wml_pri_enter_scale);
        }

        return appCode;
    }

    public boolean onBackToExternalPage(String url) {
        return true;
    }

    public void onPopToHome() {

    }

    public void setTaskDescription(String logoUrl, Bitmap bitmap) {
    }

    /**
     * Rebuilds the launch in place: refreshes the loading bar, stops the old launcher, resets the
     * router and destroys the runtime before running the same jobs and listeners again. A fresh
     * storage and timing logger go to the launcher, while mPerfLog and mTimingLogger keep the
     * first launch's data; mRuntimeInstance still refers to the destroyed instance until the
     * Runtime job replaces it.
     */
    public void reloadCurrentApp() {
        if (getRouter() == null || getAppCode() == null) {
            finish();
            return;
        }
        if (mLoadingView != null) {
            mAppName = mAppCode.getAppName();
            mLoadingView.setLogo(getAppCode().getAppLogo());
            mLoadingView.setTitle(getAppCode().getAppName());
        }
        if (mLauncher != null) {
            mLauncher.destroy();
        }
        getRouter().reset();
        if (mRuntimeInstance != null) {
            mRuntimeInstance.destroy();
        }

        mLauncher = new AppLauncher.Builder(this, this)
                .addJob("Package", PackageJob.class)
                .addJob("AppConfig", AppConfigJob.class)
                .addJob("Runtime", AppInstanceJob.class)
                .addJob("PluginJs", PluginJsJob.class)
                .addJob("AppJs", AppJsJob.class)
                .addListener("Package", mPackageJobListener)
                .addListener("AppConfig", mAppConfigJonListener)
                .addListener("Runtime", mRuntimeJobListener)
                .addListener("AppJs", mAppJsJobListener)
                .setErrorListener(mLaunchErrorListener)
                .build();
        mLauncher.launch(mAppCode, new AppStorage(), new AppTimingLogger(3, "AppLaunch"));
    }


    public void setRecentlyInit(boolean is) {
        mRecentlyInit = is;
    }

    public boolean isRecentlyInit() {
        return mRecentlyInit;
    }

    public boolean isValid() {
        return mValid;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the stored exit animation only when onAppOpen chose one.
        if (mPendingTransition != null) {
            overridePendingTransition(R.anim.wml_pri_exit_scale, mPendingTransition.second);
        }
        // The runtime is destroyed 2 seconds after finish; the delayed task reads the field when
        // it runs, and onDestroy also destroys the runtime.
        if (mRuntimeInstance != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRuntimeInstance != null) {
                        mRuntimeInstance.destroy();
                    }
                }
            }, 2000);

        }

    }

    /**
     * Forwarded only when the current fragment keeps its own page name; otherwise the call has no
     * effect.
     */
    @Override
    public void updatePageName(String pageName) {
        if (getRouter() != null) {
            if (getRouter().getCurrentFragment() instanceof PageNameHolder) {
                ((PageNameHolder)(getRouter().getCurrentFragment())).updatePageName(pageName);
            }
        }

    }

    /**
     * Falls back to "Page_MiniApp" when there is no router or the current fragment keeps no page
     * name.
     */
    @Override
    public String getPageName() {
        if (getRouter() != null) {
            if (getRouter().getCurrentFragment() instanceof PageNameHolder) {
                return ((PageNameHolder)(getRouter().getCurrentFragment())).getPageName();
            }
        }
        return "Page_MiniApp";
    }

    /**
     * Schedules the auto-hide 3 seconds later so the loading bar is removed even if nothing else
     * hides it.
     */
    @Override
    public void onRenderSuccess() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.postDelayed(mAutoHideRunnable, 3000L);
        }
    }

    /**
     * Visibility is checked on the calling thread; the fade then runs on the view's queue, taking
     * alpha from 1 to 0 over 300 ms with deceleration, and at the end cancels any pending
     * auto-hide and sets the view to GONE.
     */
    @Override
    public void hideProgress() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.post(new Runnable() {
                @Override
                public void run() {
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLoadingView, "alpha", 1.0f, 0.0f);
                    animator.setDuration(300L);
                    set.play(animator);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mLoadingView.removeCallbacks(mAutoHideRunnable);
                            mLoadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    set.start();
                }
            });
        }
    }

    public String getAppName() {
        return mAppName;
    }

    /**
     * Logger from onCreate, tagged with wmlId and appCode; reloadCurrentApp does not replace it.
     */
    public AppTimingLogger getTimingLogger() {
        return mTimingLogger;
    }
}
