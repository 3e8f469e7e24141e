/*
 * Hosts a React Native page named by the intent's url extra: onCreate picks a bundle source, and
 * render builds a ReactInstanceManager over that file and mounts its root view in the container
 * layout. Sources are tried in order: in debug builds a fresh download; otherwise a bundle path
 * listed in rn_assets_map.json under the URL's host plus path; otherwise a bundle already
 * downloaded to disk; otherwise a download whose listener renders through the main-thread Handler.
 * Load failures go to renderDownGrade, which opens a remotely configured fallback URL or shows the
 * retry button. Flags stored by the interface setters decide whether back presses, returned
 * results and stop events are sent to JS as device events instead of being handled natively.
 */
package com.milavan.wireless.components.hybrid.rn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.android.cnweexsdk.base.IRNCallBackListener;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.download.rn.RNFileDownloadListener;
import com.milavan.wireless.components.download.rn.RNFileManager;
import com.milavan.wireless.components.download.rn.RNFileUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.statistics.AppMonitorStatHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.milavan.wireless.mvp.model.impl.mtop.UploadErrorMsgApi;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.CaiCrashHandler;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.io.FileUtil;
import com.facebook.react.JSCConfig;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.taobao.orange.OrangeConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that also acts as the native side of the RN bridge interfaces: the setters store flags
 * and analytics names, and as the RN back-button handler it receives invokeDefaultOnBackPressed
 * when JS does not consume a back press.
 */
public class CNRNContainerActivity extends BaseActivity
        implements IRNCallBackListener, IBaseRNInterface, DefaultHardwareBackBtnHandler {

    /**
     * Values stored in loadType and reported as the load-type dimension in measureEndRender; each
     * names the onCreate branch that supplied the bundle.
     */
    private static final String RN_LOAD_TYPE_DOWNLOAD = "download";
    private static final String RN_LOAD_TYPE_ASSET = "asset";
    private static final String RN_LOAD_TYPE_CACHE = "cache";

    /**
     * Request code whose result onActivityResult forwards to JS as a pageResume event; results for
     * any other request code are ignored.
     */
    public static final int REQUEST_CODE = 0xa5;

    /**
     * Intent extra keys: the url extra names the RN page and also carries the title bar, status
     * bar and bundle options read through RNFileUtil; the input extra is returned unchanged by
     * getPageInput.
     */
    public static final String RN_URL = "url";
    public static final String RN_INPUT = "input";
    private static final String TAG = "ReactNative";
    /**
     * Extra key under which a returning activity puts a JSON string, which becomes the backData
     * map of pageResume events.
     */
    public static final String RESULT_DATA = "resultData";

    /**
     * Delay in milliseconds before the progress mask is hidden once a download succeeds or fails.
     */
    public static final int DISMISS_TIME_600 = 600;

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private CNWXTopBar mTopBar;
    private Button mRetryBtn;
    private Handler mHandler;
    /**
     * Taken at the start of onCreate; every load-time figure reported below is measured from it.
     */
    private long time;

    /**
     * When true, a back press is sent to JS as a cnBack event carrying the stored context, and the
     * page stays open.
     */
    private boolean mNativeGoBackCatcher = false;
    private String mNativeGoBackCatcherContext = "";

    /**
     * mComeBackHandler gates pageResume events after another activity returns, and
     * mWillDisappearCatcher gates the willDisappear event in onStop; the stored context is echoed
     * under __CN_HYBRID_RESPONSE_CONTEXT__ so JS can match the reply.
     */
    private boolean mComeBackHandler = false;
    private boolean mWillDisappearCatcher = false;
    private String mComeBackHandlerContext = "";

    /**
     * Created lazily once and reused, so every instance manager built by render gets the same
     * handler.
     */
    private NativeModuleCallExceptionHandler mNativeExceptionHandler;

    private LinearLayout mContainer;
    private LinearLayout mRootContainer;

    //页面分析上传相关
    private String spmName;
    /**
     * Set by setSpmCnt and reapplied in onResume, so analytics page names come back when the page
     * returns to the foreground.
     */
    private String spmCnt;
    private String aliasName = "";

    //埋点监控--RN加载时长分布：url和descrption
    private String rnUrl;
    /**
     * Static so the exception handler can report a URL; onResume overwrites it, so with several
     * containers open it holds the URL of the one that resumed last.
     */
    private static String rnUrlForNativeCrash;
    private String loadType;

    /**
     * Raw url extra; empty makes onCreate finish at once. rnUrl is the value after
     * RNFileUtil.parseRNUrl and is what downloads, cache paths and statistics use.
     */
    private String mUrl = "";
    private String mInput = "";
    private String mModuleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the fill-status-bar setting is in place before the base
        // activity's onCreate runs.
        setStatusBarVisibility();
        time = System.currentTimeMillis();
        // Stores the raw url extra under rnName in the perfshareinfo preferences; commit writes it
        // synchronously.
        setRNName();
        super.onCreate(savedInstanceState);
        AppMonitorStatHelper.getInstance().registerMonitor();
        setContentView(R.layout.activity_rn_container);
        // initViews must run before init, because init's setToolBarColor paints mTopBar, which
        // initViews looks up.
        initViews();
        init();
        // An absent or empty url extra leaves nothing to load, so the page closes before any
        // bundle lookup.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        this.rnUrl = RNFileUtil.parseRNUrl(mUrl);
        final Uri uri = Uri.parse(rnUrl);

        // Lookups on this map happen inside the try below, so an exception there goes to
        // renderDownGrade instead of escaping onCreate.
        final JSONObject jsonObject = JSON.parseObject(JsonSaveUtil.getJsonFromFile("rn_assets_map.json"));
        try {
            // Debug builds skip both caches: the bundle directory for this URL is wiped and a
            // fresh download starts.
            if (AppUtils.isDebugMode()) {
                this.loadType = RN_LOAD_TYPE_DOWNLOAD;
                showProgressMask(true);
                clearBundle(new File(RNFileUtil.getFileDir(rnUrl) + File.separator));
                downloadRNBundle();
            } else if (jsonObject.containsKey(uri.getHost() + uri.getPath())) {
                this.loadType = RN_LOAD_TYPE_ASSET;
                // The map value is passed directly to render as the JS bundle file path.
                final String url = jsonObject.getString(uri.getHost() + uri.getPath());
                render(url);
                AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_load_assetcache",
                        rnUrl);
                HashMap<String, String> m = new HashMap<>();
                m.put("url", rnUrl);
                m.put("download_time", String.valueOf(System.currentTimeMillis() - time));
                MilavanStatistics.ctrlClick("Page_reactnative",
                        "cache_succeed", m);
            } else {
                // Bundle left in the per-URL directory by an earlier download; while this file
                // exists no download happens, except in debug builds.
                final String path = RNFileUtil.getBundleFilePath(rnUrl);
                if (RNFileUtil.isBundleFileExist(path)) {
                    this.loadType = RN_LOAD_TYPE_CACHE;
                    render(path);
                    AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_load_downloadcache",
                            rnUrl);
                    HashMap<String, String> m = new HashMap<>();
                    m.put("url", rnUrl);
                    m.put("download_time", String.valueOf(System.currentTimeMillis() - time));
                    MilavanStatistics.ctrlClick("Page_reactnative",
                            "cache_succeed", m);
                } else {
                    this.loadType = RN_LOAD_TYPE_DOWNLOAD;
                    showProgressMask(true);
                    downloadRNBundle();
                }
            }
        } catch (Exception e) {
            // Any exception from the source selection above leads to the remote fallback page or
            // the retry button.
            renderDownGrade();
            e.printStackTrace();
        }
        setStatusBarMode();
    }

    /**
     * The value is written with commit, so it is on disk before onCreate continues.
     */
    private void setRNName() {
        String rnName = getIntent().getStringExtra(RN_URL);
        SharedPreferences sp = getSharedPreferences("perfshareinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("rnName", rnName);
        editor.commit();
        editor.clear();
    }

    /**
     * Clears translucency and asks the window to draw the system bar background, so the colour set
     * here is what the status bar shows; setToolBarColor passes the title bar colour.
     */
    public void setStatusBarColor(int statusColor) {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * A mode of white selects setActionBarMode(false), black or dark selects true, and any other
     * value, including none, leaves the mode unchanged.
     */
    private void setStatusBarMode() {
        final String mode = RNFileUtil.getStatusBarMode(mUrl);
        if ("white".equals(mode)) {
            setActionBarMode(false);
        } else if ("black".equals(mode) || "dark".equals(mode)) {
            setActionBarMode(true);
        }
    }

    /**
     * If reading or applying the colour throws, the error is only logged; the divider is hidden
     * only when both colour calls succeed, because it follows them.
     */
    private void setToolBarColor() {
        try {
            int color = RNFileUtil.getTitleBarColor(getIntent().getStringExtra(RN_URL));
            mTopBar.getMainView().setBackgroundColor(color);
            setStatusBarColor(color);
            mTopBar.setDividerVisible(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the value gone changes anything, asking the base activity to fill the status bar area;
     * any other value keeps the default.
     */
    private void setStatusBarVisibility() {
        String statusBarHidden = RNFileUtil.getStatusBarVisibility(getIntent().getStringExtra(RN_URL));
        if ("gone".equals(statusBarHidden)) {
            setNeedFillStatusBar(true);
        }
    }

    /**
     * Starts an asynchronous download of rnUrl; the listener posts render and the retry button
     * through mHandler, which runs on the main looper, so the callbacks themselves need not run on
     * the UI thread.
     */
    private void downloadRNBundle() {
        RNFileUtil.prepareDownload(this.rnUrl);
        RNFileManager.getInstance().download(rnUrl, new RNFileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Bundles of type mg are unpacked in place before rendering; other types are
                // rendered as downloaded.
                if ("mg".equals(RNFileUtil.getBundleType(rnUrl))) {
                    final String path = RNFileUtil.getBundleFilePath(rnUrl);
                    RNFileManager.unpackBundle(path);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Renders index.android.js in the URL's directory rather than the
                        // downloaded file path, so the download or unpack must leave that file
                        // there.
                        render(RNFileUtil.getFileDir(rnUrl) + "index.android.js");
                    }
                });
                // Hides the mask 600 ms later on the main thread, whether or not the posted render
                // succeeds.
                dismissProgressMask(DISMISS_TIME_600);
                AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_download", rnUrl);
                HashMap<String, String> m = new HashMap<>();
                m.put("url", rnUrl);
                // download_time counts milliseconds since onCreate began, so it includes view
                // setup as well as the transfer.
                m.put("download_time", String.valueOf(System.currentTimeMillis() - time));
                MilavanStatistics.ctrlClick("Page_reactnative", "load_succeed", m);
            }

            @Override
            public void onDownloadFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRetryBtn();
                    }
                });
                dismissProgressMask(DISMISS_TIME_600);
                AppMonitor.Alarm.commitFail("Page_guoguo_rn", "rn_download", "-1", rnUrl);
                HashMap<String, String> m = new HashMap<>();
                m.put("url", rnUrl);
                m.put("download_time", String.valueOf(System.currentTimeMillis() - time));
                MilavanStatistics.ctrlClick("Page_reactnative", "load_fail", m);
                // Runs after the retry button is posted: with a configured fallback URL the page
                // routes there and finishes, otherwise the retry button is shown.
                renderDownGrade();
            }
        });
    }

    /**
     * Returns true when the url carries no expected MD5 and false when the file hash is empty;
     * otherwise the expected value is compared with the last four characters of the file hash.
     * Example: expected 9f3c and a file hash ending in 9f3c give true. A hash shorter than four
     * characters throws inside the try and yields false.
     */
    private boolean checkMD5(String fileMD5) {
        if (TextUtils.isEmpty(RNFileUtil.getFileMD5(mUrl))) {
            return true;
        } else if (TextUtils.isEmpty(fileMD5)) {
            return false;
        } else {
            try {
                // 只比较文件 MD5 的后四位
                String subfileMD5 = fileMD5.substring(fileMD5.length() - 4, fileMD5.length());
                if (RNFileUtil.getFileMD5(mUrl).equals(subfileMD5)) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    private void showRetryBtn() {
        mRetryBtn.setVisibility(View.VISIBLE);
    }

    private void hideRetryBtn() {
        mRetryBtn.setVisibility(View.GONE);
    }

    /**
     * Falls back only for listed errors: the remote config rn_downgrade/rn_error_message holds a
     * JSON array of substrings, and the first one found inside errorMsg triggers renderDownGrade.
     * Example: an entry undefined is not matches the message TypeError: undefined is not an
     * object. An empty message, empty config or unparsable JSON leaves the page as it is.
     */
    private void tryRenderDownGrade(String errorMsg) {
        try {
            if (TextUtils.isEmpty(errorMsg)) {
                return;
            }
            final String result = OrangeConfig.getInstance().getConfig("rn_downgrade", "rn_error_message", "");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            List<String> errorMsgList = JSON.parseArray(result, String.class);
            for (String msg : errorMsgList) {
                if (errorMsg.contains(msg)) {
                    renderDownGrade();
                    return;
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Looks up a fallback page in the rn_downgrade config keyed by rnUrl with the query removed,
     * so host/page.js?a=1 is looked up as host/page.js. When one is found it routes there and
     * closes this page; otherwise it shows retry. Any exception is only logged.
     */
    private void renderDownGrade() {
        try {
            String url = OrangeConfig.getInstance().getConfig("rn_downgrade", rnUrl.split("\\?")[0], "");
            if (!TextUtils.isEmpty(url)) {
                Router.from(this).toUri(url);
                finish();
            } else {
                showRetryBtn();
            }
        } catch (Exception e) {
            MilavanLog.i("ReactNative", "get down grade rn page error");
        }
    }

    private void init() {
        // Bound to the main looper, so every Runnable posted through it runs on the UI thread.
        mHandler = new Handler(this.getMainLooper());
        mUrl = getIntent().getStringExtra(RN_URL);
        mInput = getIntent().getStringExtra(RN_INPUT);
        setToolBarColor();
    }

    private void initViews() {
        mTopBar = findViewById(R.id.rn_container_topbar);

        mTopBar.getLeftMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // Reads the url extra directly because init, which stores mUrl, runs after this method.
        boolean hideTitleBar = RNFileUtil.isTitleBarHidden(getIntent().getStringExtra(RN_URL));
        mTopBar.setVisibility(hideTitleBar ? View.GONE : View.VISIBLE);

        mRetryBtn = findViewById(R.id.retry_btn);
        // Retry always downloads again, even when the page first came from an asset or the disk
        // cache.
        mRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryToReloadBundle();
            }
        });

        mRootContainer = findViewById(R.id.rn_container_root_layout);
    }

    /**
     * Validates the file against the expected MD5 first; on failure the whole bundle directory for
     * rnUrl is deleted, so the next retry downloads afresh, and the retry button is shown.
     */
    private void render(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)
                    || !checkMD5(FileUtil.getFileMD5(new File(filePath)))) {
                clearBundle(new File(RNFileUtil.getFileDir(rnUrl) + File.separator));
                showRetryBtn();
            } else {
                mContainer = (LinearLayout) findViewById(R.id.rn_container);
                mReactRootView = new ReactRootView(this);
                // The JS main module name is the first path segment up to its first dot; for
                // host/index.bundle?v=2 the segment index.bundle gives index.
                String moduleName = Uri.parse(rnUrl).getPathSegments().get(0);

                // Each call builds a new instance manager and root view; the lifecycle methods
                // below act on whichever was built last.
                JSCConfig jscConfig = JSCConfig.EMPTY;
                mReactInstanceManager = ReactInstanceManager.builder()
                        .setApplication(getApplication())
                        .setCurrentActivity(this)
                        .setJSCConfig(jscConfig)
                        .setJSBundleFile(filePath)
                        .addPackage(new MainReactPackage())
                        .addPackage(new CNReactPackage())
                        .addPackage(new LinearGradientPackage())
                        .addPackage(new LottiePackage())
                        .setJSMainModuleName(moduleName.split("\\.")[0])
                        .setUseDeveloperSupport(AppUtils.isDebugMode())
                        .setInitialLifecycleState(LifecycleState.RESUMED)
                        .setNativeModuleCallExceptionHandler(getNativeExceptionHandler())
                        .build();
                // Starts the component named by RNFileUtil.getBundleName, which is worked out
                // separately from the main module name above.
                mReactRootView.startReactApplication(mReactInstanceManager,
                        RNFileUtil.getBundleName(rnUrl), null);
                mContainer.addView(mReactRootView);
            }
        } catch (Throwable e) {
            ExceptionReporter.report(this, "CN_EXCEPTION_ERROR", e);
            finish();
        }
    }

    /**
     * Builds a JSON report with message, stack trace, app and device fields and user id, logs and
     * uploads it, then lets tryRenderDownGrade pick a fallback from the exception text; debug
     * builds also pass it to the app crash handler.
     */
    private NativeModuleCallExceptionHandler getNativeExceptionHandler() {
        if (mNativeExceptionHandler == null) {
            mNativeExceptionHandler = new NativeModuleCallExceptionHandler() {
                @Override
                public void handleException(final Exception e) {

                    JSONObject errorMsg = new JSONObject();
                    errorMsg.put("errorMsg", e.toString());
                    errorMsg.put("stacktrace", getExceptionDetailMessage(e));
                    errorMsg.put("appVersion", AppUtils.getAppVerName(CNRNContainerActivity.this));
                    errorMsg.put("systemVersion", android.os.Build.VERSION.RELEASE);
                    errorMsg.put("appPlatform", "Android");
                    errorMsg.put("appModel", android.os.Build.MODEL);
                    errorMsg.put("udid", Build.SERIAL);
                    errorMsg.put("userid", RuntimeUtils.getInstance().getUserId());

                    // The crash alarm and LOADING URL field are added only once some container has
                    // resumed, since onResume sets the static URL.
                    if (!TextUtils.isEmpty(rnUrlForNativeCrash)) {
                        errorMsg.put("LOADING URL", rnUrlForNativeCrash);
                        AppMonitor.Alarm.commitSuccess("Page_guoguo_rn", "rn_crash", rnUrlForNativeCrash);
                    }


                    MilavanLog.e("reactnative_exception", errorMsg.toJSONString());
                    UploadErrorMsgApi.getInstance().uploadErrorMsg(errorMsg.toJSONString());

                    tryRenderDownGrade(e.toString());
                    if (AppUtils.isDebugMode()) {
                        CaiCrashHandler.getInstance().handleException(e, null);
                    }
                }
            };
        }
        return mNativeExceptionHandler;
    }

    /**
     * Captures the full printStackTrace output into an in-memory stream and decodes it with the
     * platform default charset; null gives an empty string.
     */
    public String getExceptionDetailMessage(Exception ex) {
        if (ex == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(baos);
        ex.printStackTrace(out);
        out.flush();
        String exception = new String(baos.toByteArray());
        return exception;
    }

    @Override
    protected void onResume() {
        // Reapplies the analytics names stored by setSpmCnt, resumes the RN host and records this
        // page's URL for crash reports.
        super.onResume();
        //页面分析
        if (!TextUtils.isEmpty(spmName)) {
            MilavanStatistics.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        rnUrlForNativeCrash = rnUrl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause errors are only logged so the activity lifecycle carries on.
        try {
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onHostPause(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // willDisappear is emitted only when JS registered for it and a React context exists; it
        // fires as the activity stops, after it leaves the screen.
        try {
            if (mWillDisappearCatcher
                    && mReactInstanceManager != null
                    && mReactInstanceManager.getCurrentReactContext() != null) {
                mReactInstanceManager
                        .getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("willDisappear", ProtocolHelper.getCallbackData(true, null, null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void registerWillDisappearCatcher(boolean isTrue) {
        mWillDisappearCatcher = isTrue;
    }

    /**
     * Unmounts the root view before the instance manager is told the host is gone and destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mReactRootView != null) {
                mReactRootView.unmountReactApplication();
            }
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onHostDestroy(this);
                mReactInstanceManager.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With an instance manager, back goes to RN first; RN calls invokeDefaultOnBackPressed when JS
     * does not handle it.
     */
    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * In debug builds the volume-up key opens the RN developer menu and is consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                && mReactInstanceManager != null && AppUtils.isDebugMode()) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Parses the RESULT_DATA JSON from a returning REQUEST_CODE activity into a map, wraps it with
     * the come-back context, and emits pageResume if JS registered for it. Missing data or extras
     * give an empty backData map; invalid JSON is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                String resultString = "";
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        resultString = bundle.getString(RESULT_DATA);
                    }
                }
                try {
                    WritableNativeMap params;
                    if (TextUtils.isEmpty(resultString)) {
                        params = new WritableNativeMap();
                    } else {
                        params = RNMapUtils.fromJSONObject(JSON.parseObject(resultString));
                    }
                    WritableNativeMap wm = pageAppearData(params);
                    pageAppearCallback(wm);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
        }
    }

    /**
     * Payload shape shared with OnActivityCallBack: backData holds the returned map and
     * __CN_HYBRID_RESPONSE_CONTEXT__ the context stored by setComeBackHandler.
     */
    private WritableNativeMap pageAppearData(WritableNativeMap resultParams) {
        WritableNativeMap params = new WritableNativeMap();
        params.putMap("backData", resultParams);
        params.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mComeBackHandlerContext);
        return params;
    }

    private void pageAppearCallback(WritableNativeMap params) {
        try {
            if (mComeBackHandler
                    && mReactInstanceManager != null
                    && mReactInstanceManager.getCurrentReactContext() != null) {
                mReactInstanceManager
                        .getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("pageResume", ProtocolHelper.getCallbackData(true, params, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * When JS has set a back catcher and a React context exists, only a cnBack event is sent and
     * the page stays open; otherwise the spm URL is recorded, RN or the activity handles back, and
     * finish is called whatever that handling did.
     */
    private void back() {
        //字段控制 是否由 RN 页面接管返回键
        if (mNativeGoBackCatcher && mReactInstanceManager != null
                && mReactInstanceManager.getCurrentReactContext() != null) {
            WritableNativeMap params = new WritableNativeMap();
            params.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mNativeGoBackCatcherContext);
            mReactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("cnBack", ProtocolHelper.getCallbackData(true, params, null));
        } else {
            MilavanStatistics.updateSpmUrl("a312p." + spmCnt);
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onBackPressed();
            } else {
                onBackPressed();
            }
            finish();
        }
    }

    /**
     * Renames this page in the shared page stack and keeps the name locally.
     */
    @Override
    public void setAliasName(String name) {
        PageStackManager.getInstance().updatePageName(name, this);
        this.aliasName = name;
    }

    /**
     * Calls the base implementation directly, skipping this class's onBackPressed, so a press RN
     * has already declined is not sent back to RN.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same payload as onActivityResult, delivered through the callback listener instead of a
     * request code; here the JSON is parsed only when JS registered a come-back handler and a
     * React context exists.
     */
    @Override
    public void OnActivityCallBack(Intent data) {
        String resultString = "";
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                resultString = bundle.getString(RESULT_DATA);
            }
        }
        try {
            if (mComeBackHandler
                    && mReactInstanceManager != null
                    && mReactInstanceManager.getCurrentReactContext() != null) {
                WritableNativeMap params;
                if (TextUtils.isEmpty(resultString)) {
                    params = new WritableNativeMap();
                } else {
                    params = RNMapUtils.fromJSONObject(JSON.parseObject(resultString));
                }
                WritableNativeMap finalData = new WritableNativeMap();
                finalData.putMap("backData", params);
                finalData.putString("__CN_HYBRID_RESPONSE_CONTEXT__", mComeBackHandlerContext);
                mReactInstanceManager
                        .getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("pageResume", ProtocolHelper.getCallbackData(true, finalData, null));

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

    }

    /**
     * The back key is always routed to back() and consumed, so the hardware key does not reach
     * onBackPressed through the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Posts a delayed hide on the main-thread handler, so it can be called from download callbacks
     * on any thread.
     */
    private void dismissProgressMask(long durationInMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showProgressMask(false);
            }
        }, durationInMillis);
    }

    /**
     * Deletes depth first: files, then each subdirectory, then the given path itself. A path that
     * does not exist is still passed to delete; a directory whose listing returns null is left in
     * place.
     */
    private void clearBundle(File file) {
        if (file.exists()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    if (childFile.isDirectory()) {
                        clearBundle(childFile);
                    } else {
                        childFile.delete();
                    }
                }
            } else {
                return;
            }
        }
        file.delete();
    }

    /**
     * The button is hidden before the download starts, so it cannot be tapped again meanwhile; a
     * failed download shows it again.
     */
    private void tryToReloadBundle() {
        hideRetryBtn();
        downloadRNBundle();
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public String getSpmCnt() {
        return this.spmCnt;
    }

    /**
     * Stores both names and applies them at once, and onResume applies them again later; empty
     * values are stored but not sent to statistics.
     */
    @Override
    public void setSpmCnt(String spmName, String spmCnt) {
        this.spmName = spmName;
        this.spmCnt = spmCnt;
        if (!TextUtils.isEmpty(this.spmName)) {
            MilavanStatistics.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(this.spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    /**
     * Does nothing when the top bar or its left button is absent.
     */
    @Override
    public void hideLeftButton() {
        if (mTopBar != null && mTopBar.getLeftBtn() != null) {
            mTopBar.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public String getCurrentUrl() {
        return mUrl;
    }

    /**
     * The context is echoed back with every later pageResume event until it is replaced.
     */
    @Override
    public void setComeBackHandler(boolean isTrue, String context) {
        mComeBackHandler = isTrue;
        mComeBackHandlerContext = context;
    }

    @Override
    public void setComeBackHandlerCallback(String callbackId) {

    }

    @Override
    public void setComeBackHandlerId(String requestId) {

    }

    /**
     * Turns JS back handling on or off; the context is returned in each cnBack event.
     */
    @Override
    public void setNativeGoBackCatcher(boolean isTrue, String context) {
        mNativeGoBackCatcher = isTrue;
        mNativeGoBackCatcherContext = context;
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callbackId) {

    }

    @Override
    public void setNativeGoBackCatcherId(String watchId) {

    }

    /**
     * Reports milliseconds from the start of onCreate to this call, with URL, network state and
     * load type (download, asset or cache) as dimensions, and logs the same values.
     */
    @Override
    public void measureEndRender() {
        //埋点监控--RN加载完成时长（单位：毫秒）
        long timeMillis = System.currentTimeMillis() - time;
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(AppMonitorStatHelper.pageUrlDimension, rnUrl);
        dimensionValueSet.setValue(AppMonitorStatHelper.netEnvDimension, DroidUtils.obtainNetworkState(CNRNContainerActivity.this).name());
        dimensionValueSet.setValue(AppMonitorStatHelper.loadTypeDimension, this.loadType);
        AppMonitor.Stat.commit("Page_guoguo_rn", "rn_load_time", dimensionValueSet,
                MeasureValueSet.create().setValue(AppMonitorStatHelper.rnLoadTimeMeasure, timeMillis));
        Log.e(TAG, "OnLineMonitor RNLoadTime--"
                + AppMonitorStatHelper.pageUrlDimension + "=" + rnUrl
                + AppMonitorStatHelper.netEnvDimension + "=" + DroidUtils.obtainNetworkState(CNRNContainerActivity.this).name()
                + AppMonitorStatHelper.loadTypeDimension + "=" + this.loadType
                + AppMonitorStatHelper.rnLoadTimeMeasure + "=" + timeMillis);
    }

    /**
     * Returns the root layout, or null before initViews has found it.
     */
    @Override
    public LinearLayout getBrowserContentView() {
        if (mRootContainer != null) {
            return mRootContainer;
        }
        return null;
    }

    @Override
    public CNWXTopBar getTopBar() {
        return mTopBar;
    }

    /**
     * Returns null; this activity drives loading itself, without a presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
