/*
 * Hosts an H5 page in a WindVane UC web view inside a fragment. It also routes the page's
 * navigations to native apps, login or external viewers, and reports load performance. onCreate
 * reads and rewrites the URL from the arguments, checks it against URL security, refreshes cookies
 * and builds the web view through initWebView. onCreateView then either reuses a preloaded page or
 * loads the URL, and inflates the layout around the web view. The WebViewClientEvent from
 * getWebViewClientEvent makes the routing decisions, and back presses go through a native catcher
 * flag or a page-side back hook before history or finishing the activity. Timings collect in a
 * CNHybridPerformanceModule tagged on the web view, which onDestroy reports before tearing the
 * view down.
 */
package com.milavan.wireless.ads.sku;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.urljump.UrlJumpTracker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.ScreenReceiver;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.components.hybrid.windvane.module.H5Performance;
import com.milavan.wireless.components.hybrid.windvane.monitor.H5PerformanceMonitor;
import com.milavan.wireless.components.hybrid.windvane.preload.PreInitManager;
import com.milavan.wireless.components.hybrid.windvane.preload.PreInitUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.WpkInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WvPreInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitor;
import com.milavan.wireless.constants.FlagConstants;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.base.ErrorViewHelper;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IWebPageLoadingCallback;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;
import com.milavan.wireless.mvp.activities.base.WebViewAPMTools;
import com.milavan.wireless.mvp.activities.helper.UrlDownloadWhiteListHelper;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.LaunchUtils;
import com.milavan.wireless.utils.RomUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.webview.event.ActionExecuteEvent;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.orange.OrangeConfig;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.StatisticsTracker;
import unnamed.WebPerfMonitorBase;

@TryCatchMonitor(moduleName = "AdsBusiness")
public class SKUUCWebViewFragment extends WVUCWebViewFragment implements IBaseWebviewInterface {
    private static final String TAG = "CNContainer." + SKUUCWebViewFragment.class.getName();
    /**
     * Argument key whose string value is kept in mInput and later returned by getPageInput.
     */
    private static final String INPUT_PARAM = "input";

    /**
     * Container that initViews clears and fills with the web view; getBrowserContentView exposes
     * it to callers.
     */
    public RelativeLayout mBrowserFragmentLayout;

    /**
     * Load timer: begin() runs in onCreate with the URL as passed in, before any https or
     * start-time rewrite, and end() runs when progress reaches 100. It also records init duration
     * and overridden URLs, and is torn down in onDestroy.
     */
    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();

    private EmptyResultView errorView;
    private View mSpaceView;
    private FrameLayout mPtrFrameLayout;

    private ViewGroup mFragmentLayout;
    private View mRootView;
    private ErrorViewHelper mErrorViewHelper;

    /**
     * The web view this fragment drives. initWebView takes it from the inherited mWebView, which
     * may be a preloaded instance, and onDestroy sets it back to null. Most public methods do
     * nothing while it is null.
     */
    public WVUCWebView mWVUCWebView;
    private SKUUCWebViewClient baseWVWebViewClient;
    /**
     * Starts empty and is set from the arguments in onCreate, possibly rewritten there. It is
     * reused for loads, security re-checks, the back-press white list and monitoring payloads.
     */
    public String currentUrl = "";
    private UCWebViewClientEvent mUCWebViewClientEvent;

    /**
     * Read only by interceptBackPressed; when true, a back press finishes the activity before any
     * web history is consulted.
     */
    private boolean isGoBackFinish = false;
    private String mInput = "";

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment from
     * saved state.
     */
    public SKUUCWebViewFragment() {

    }

    /**
     * Passes the activity on to the WindVane base fragment; lint is suppressed because re-creation
     * ignores non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public SKUUCWebViewFragment(Activity activity) {
        super(activity);
    }

    private static final String MULTI_TERMINAL_TAG = "CNContainer.SKUUCWebViewFragment";
    public static final String FROM_TAB = "from_tab";
    private boolean mFromTab;

    /**
     * onCreate calls this first, ahead of super.onCreate, so the pre-init and hybrid-registration
     * jobs have been started before the base fragment's own creation runs.
     */
    private void checkAndInitWV() {
        MilavanLog.i(TAG, "lazyInit H5容器被打开，触发主动初始化wv");
        new WvPreInitJob().execute("");
        new WVHybridRegisterJob().execute("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        checkAndInitWV();
        super.onCreate(savedInstanceState);
        // The guard keeps repeated onCreate calls from registering twice, which the greenrobot
        // EventBus rejects with an exception; onDestroy mirrors it with a guarded unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // Without arguments there is no URL to show, so the host activity is finished and nothing
        // further is set up.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        currentUrl = bundle.getString(URL, "");
        // Only the exact string "true" from the remote config enables this; any other value,
        // including the default, leaves it false.
        enableItraceHigh = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "enable_itrace_bid_high", "false"), "true");
        webViewAPMTools.begin(currentUrl);
        // In the online stage, plain http links are converted to https before any other rewrite or
        // check.
        if (Stage.ONLINE == MilavanApplication.getInstance().getStage()) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }
        // For URLs matching the configured list, the current time in milliseconds is appended as a
        // query parameter. For example, ".../authCode.html?a=1" becomes
        // ".../authCode.html?a=1&g_start_time=<millis>".
        if (needAddStartTime(currentUrl)) {
            currentUrl = Uri.parse(currentUrl).buildUpon().appendQueryParameter("g_start_time", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        // A rejected URL stops creation here: no cookie refresh and no web view init happen, and
        // onCreateView later returns null because this flag stays false.
        mUrlSecurityStatus = URLUtils.checkUrlSecurity(currentUrl, null, getActivity(), true);
        if (!mUrlSecurityStatus) {
            MilavanLog.i(MULTI_TERMINAL_TAG,"url is not security");
            return;
        }
        // Cookies are refreshed before initWebView and before onCreateView loads the page, so the
        // first request carries the refreshed login cookies.
        refreshCookie();
        mInput = bundle.getString(INPUT_PARAM);
        mFromTab = bundle.getBoolean(FROM_TAB);
        initWebView();
    }

    /**
     * The first call in the process, while the static flag is still false, reads a remote switch.
     * If the switch is on, it back-dates the last refresh time by 1,900,000 ms (about 31.7
     * minutes) and then refreshes. The flag is set either way, so every later call refreshes
     * directly without back-dating.
     */
    private void refreshCookie() {
        if (FlagConstants.ENABLED_FLAG) {
            Login.refreshCookies();
        } else {
            String configs = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(configs) && "true".equals(configs)) {
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
                Login.refreshCookies();
            }
            FlagConstants.ENABLED_FLAG = true;//之后直接刷新cookie，不再重置上次刷新时间
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the preload manager which URL is now on screen each time the fragment resumes.
        PreInitManager.getInstance().webOnResume(currentUrl);
    }

    @Override
    public void onPause() {
        // If the base onPause throws, the error is reported and the activity is finished. A
        // failure of finish() itself is caught too, so onPause never propagates an exception.
        try {
            super.onPause();
        } catch (Throwable e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "onPause", 0);
            try {
                getActivity().finish();
            } catch (Throwable t) {
                TryCatchExceptionHandler.process(t, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "onPause", 0);
            }
        }
    }

    private boolean needAddStartTime(String currentUrl) {
        try {
            String value = OrangeConfig.getInstance().getConfig("common", "add_start_time_url", "[\"market.m.taobao.com/app/cn-yz/multi-activity/authCode.html\"]");
            if (!TextUtils.isEmpty(value)) {
                List<String> urls = JSON.parseArray(value, String.class);
                if (urls != null && urls.size() > 0) {
                    for (String url: urls) {
                        if (currentUrl.contains(url)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "needAddStartTime", 0);
            e.printStackTrace();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate rejected the URL, so no view is created.
        if (!mUrlSecurityStatus) {
            return null;
        }
        // On a re-created view, the retained root is detached from its old parent before being
        // returned again, because adding a view that already has a parent throws
        // IllegalStateException.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // Called for its effect of making the base class's mWebView available before it is
            // inspected below.
            getWebView();
            if (currentUrl != null && null != mWebView) {
                String webViewUrl = mWebView.getCurrentUrl();
                // A current URL carrying the "_cn_preload" marker means a preloaded page is being
                // reused. That page is updated in place instead of reloading the real URL.
                if (!TextUtils.isEmpty(webViewUrl) && webViewUrl.contains("_cn_preload")) {
                    MilavanLog.i(TAG, "preinit:命中预渲染webview");
                    matchRealUrlAndPreloadUrl();
                }else{
                    UrlJumpTracker.track(this.currentUrl, "webviewFragment");
                    mWebView.loadUrl(currentUrl);
                    MilavanLog.i(TAG, "preinit:未命中预渲染webview，加载当前要加载的真实业务url");
                }
                // The page tracker is told the real business URL in both branches, so timing is
                // attributed to it even when a preloaded page was reused.
                mWebView.pageTracker.loadUrl(currentUrl);
                MilavanLog.i(TAG,"SKUUCWebViewFragment加载url:" + currentUrl);

            } else {
                TaoLog.d(TAG, "image urls is null");
                MilavanLog.d(TAG, "SKUUCWebViewFragment加载url:image urls is null");
            }
            // The layout is inflated only on the first call; later calls return the retained
            // mRootView.
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            MilavanLog.i(TAG,"view create...");
            initViews();
        }
        return mRootView;
    }

    /**
     * Compares the hash-page part of the preloaded URL with that of the real URL. If they are
     * equal, the page receives the real URL's hash part through history.pushState, followed by a
     * "searchUpdate" message both as window.postMessage and as a WindVane event. If they differ,
     * the preloaded page is left as it is.
     */
    private void matchRealUrlAndPreloadUrl() {
        if ((mWebView == null) || (TextUtils.isEmpty(mWebView.getCurrentUrl()))) {
            return;
        }
        String currentWebUrl = mWebView.getCurrentUrl();
        if (!currentWebUrl.contains("_cn_preload")) {
            return;
        }
        MilavanLog.i(TAG, "preinit:start match real url and preload url");
        String realUrl = this.currentUrl;
        String preloadHashPage = PreInitUtils.obtainUrlHashPage(currentWebUrl);
        String realUrlHashPage = PreInitUtils.obtainUrlHashPage(realUrl);
        if (TextUtils.equals(preloadHashPage, realUrlHashPage)) {
            MilavanLog.i(TAG, "preinit:hash equals,postmsg to web");
            //参数hash相同没有变更后，不执行redirect
            String realUrlHash = PreInitUtils.obtainUrlHashPart(realUrl);
            // A missing hash part becomes "", so pushState always receives a string argument.
            if (TextUtils.isEmpty(realUrlHash)) {
                realUrlHash = "";
            }
            // JSON.toJSONString quotes and escapes the hash, so "#/a?b=1" becomes
            // history.pushState({},``,"#/a?b=1").
            mWebView.evaluateJavascript(String.format("history.pushState({},``,%s)", JSON.toJSONString(realUrlHash)));
            mWebView.evaluateJavascript("window.postMessage('searchUpdate', '*')");
            WVCallBackContext.fireEvent(mWebView, "searchUpdate", "{}");
        }
    }

    /**
     * Sends the host and full URL as a tracking event; onPageStarted calls it for every page
     * start. Parse errors are reported and swallowed.
     */
    private void buryUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            HashMap<String, String> map = new HashMap<>();
            map.put("host", uri.getHost());
            map.put("url", url);
            StatisticsTracker.ctrlClick("Page_CNWebView", "webview_should_start_request", map);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "buryUrl", 0);
            Log.d(TAG, "buryUrl: exception:" + e.getMessage());
        }
    }

    /**
     * Layout inflated in onCreateView; a subclass can override it, but the layout must contain the
     * view ids that initViews looks up.
     */
    public int getLayoutResId() {
        return R.layout.sku_webview_fragment;
    }

    private boolean enableItraceHigh = false;
    /**
     * Defaults to true so that onCreateView proceeds unless onCreate explicitly rejected the URL.
     */
    private boolean mUrlSecurityStatus = true;

    /**
     * Binds the layout views and moves the web view into the browser container. It makes the cover
     * view swallow taps and creates the error view. It then starts a trust login whose three
     * callbacks all rebuild the web view, but only when none exists at that point.
     */
    private void initViews() {
        mFragmentLayout = (ViewGroup) mRootView.findViewById(R.id.webview_fragment_layout);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (FrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);
        mSpaceView = mRootView.findViewById(R.id.sku_cover);
        if (null != mWVUCWebView) {
            // Clearing first keeps the web view as the container's only child when views are
            // rebuilt.
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
        }

        // 拦截遮罩上的点击
        mSpaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        errorView = new EmptyResultView(getActivity());

        // In the normal path onCreate has already run initWebView, so these callbacks only act if
        // mWVUCWebView is null when the trust login returns.
        DetailRedirectUtils.INSTANCE.trustLogin(getActivity(), new DetailRedirectUtils.TrustLoginReturnCallBack() {
            @Override
            public void onSuccess(String param, Map attributes) {
                if (mWVUCWebView == null) {
                    initWebView();
                }
            }

            @Override
            public void onFail(String params, int code, String message) {
                if (mWVUCWebView == null) {
                    initWebView();
                }
            }

            @Override
            public void onTrustLoginReturn(boolean loginSuccess) {
                if (mWVUCWebView == null) {
                    initWebView();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the web view setup in a fixed order: start timestamp, client with listener, web view
     * instance, early-injected globals, performance tag and tracker, monitor registration, UC
     * extension client, settings, and finally the clients and end timestamp. In the onCreate path
     * this finishes before onCreateView issues the first loadUrl.
     */
    public void initWebView() {
        CNHybridPerformanceModule module = new CNHybridPerformanceModule();
        module.stages.nativeInitStart = System.currentTimeMillis();
        baseWVWebViewClient = new SKUUCWebViewClient(this);
        SKUUCWebViewClient.WebViewClientEvent webViewClientEvent = getWebViewClientEvent();
        if (webViewClientEvent != null) {
            baseWVWebViewClient.setEventListener(webViewClientEvent);
        }
        // startTime stays 0 when a web view already existed before this call, which skips the
        // init-duration record below.
        long startTime = 0;
        if (mWVUCWebView == null) {
            startTime = System.currentTimeMillis();
        }
        // Prefers the inherited mWebView, which may be a preloaded instance, and falls back to
        // getWebView() only when it is null.
        mWVUCWebView = mWebView;
        if (mWVUCWebView == null) {
            MilavanLog.i(TAG, "preinit: pre webview is null,new web");
            mWVUCWebView = getWebView();
        }
        // Runs before the performance tag is set and before any load, so the injected globals are
        // registered ahead of the first page script.
        injectGlobal();
        // This tag is the shared performance record: PageTimingMonitor fills in page timings, and
        // handleStatisticPerformance reads and reports it in onDestroy.
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, module);
        WVPageTracker pageTracker = mWVUCWebView.pageTracker;
        if (pageTracker != null) {
            H5Performance h5Performance = new H5Performance(mWVUCWebView);
            pageTracker.initStart(h5Performance, mWVUCWebView);
            pageTracker.onPageReceivedPerformanceTiming(mWVUCWebView);
        }
        // Each call registers a fresh monitor. The monitor holds the web view only through a
        // WeakReference, so the registration does not keep a destroyed view reachable.
        WVMonitorService.registerPerformanceMonitor(new PageTimingMonitor(mWVUCWebView));
        if (startTime != 0) {
            long cost = System.currentTimeMillis() - startTime;
            webViewAPMTools.recordInitDuration(cost);
        }
        UCExtension extension = mWVUCWebView.getUCExtension();
        if (extension != null) {
            extension.setClient(new SkuWebViewClient(this, mWVUCWebView));
            WebSettings webSettings = mWVUCWebView.getSettings();
            // The low-priority bid is set to a fixed value when the static WPK flag is on and to
            // "" otherwise; both happen only when the UC extension is available.
            if (WpkInitJob.wpkEnabled) {
                webSettings.setLowPriWpkBid("YOUR_WPK_BID");
            } else {
                webSettings.setLowPriWpkBid("");
            }
        }
        // commonConfig is a static instance, so this setting applies to every WindVane container
        // in the process, not just this fragment.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVUCWebView.getSettings().setSavePassword(false);
        // Remote content debugging is enabled only when the application's FLAG_DEBUGGABLE bit is
        // set and the device runs API 19 or later, where the static setter exists.
        if ((ServiceLocator.instance.getEnv2().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                && Build.VERSION.SDK_INT >= 19) {
            WVUCWebView.setWebContentsDebuggingEnabled(true);
        }
        setWebViewClient(baseWVWebViewClient);
        setWebchormeClient(new FileChooserChromeClient());
        module.stages.nativeInitEnd = System.currentTimeMillis();
    }

    /**
     * Builds a script of the form window.__gg_environment__={"key":"value",...} from seven device
     * attributes and injects it early. Every value is quoted as a string, so deviceScore 60
     * becomes "60". HashMap iteration decides the key order. It then appends " A2U/x" to the web
     * view's current user agent.
     */
    private void injectGlobal() {
        if (mWVUCWebView == null) {
            return;
        }
        StringBuilder js = new StringBuilder("window.__gg_environment__");
        js.append("=");
        js.append("{");
        // The stored score maps to a level: above 100 gives 0, 91–100 gives 1, 76–90 gives 2, and
        // 75 or below gives 3. For example, 95 gives 1, and the default 60 gives 3.
        int oldDeviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        int deviceLevel;
        if (oldDeviceScore > 75) {
            if (oldDeviceScore > 90) {
                if (oldDeviceScore > 100) {
                    deviceLevel = 0;
                } else {
                    deviceLevel = 1;
                }
            } else {
                deviceLevel = 2;
            }
        } else {
            deviceLevel = 3;
        }
        String networkType = NetworkTypeUtils.getNetworkType();
        String brand = Build.MODEL;
        String version = RomUtils.getAndroidVersionName();
        Map<String, Object> attr = new HashMap<>();
        attr.put("osType", "Android");
        attr.put("deviceLevel", deviceLevel);
        attr.put("deviceScore", oldDeviceScore);
        attr.put("deviceModel", brand);
        attr.put("networkType", networkType);
        attr.put("bizVersion", SharedPreUtils.getInstance().getCurrentEditionVersion());
        attr.put("osVersion", version);
        for (String key : attr.keySet()) {
            js.append("\"");
            js.append(key);
            js.append("\"");
            js.append(":");
            js.append("\"");
            js.append(attr.get(key));
            js.append("\"");
            js.append(",");
        }
        // The map always holds seven entries, so there is always a trailing comma after the last
        // pair; lastIndexOf removes that one and leaves commas inside values alone.
        if (js.toString().contains(",")) {
            js.deleteCharAt(js.lastIndexOf(","));
        }
        js.append("}");
        mWVUCWebView.injectJsEarly(js.toString());
        String orignUserAgentStr = mWVUCWebView.getUserAgentString();
        String userAgentStr = orignUserAgentStr + " A2U/x";
        mWVUCWebView.setUserAgentString(userAgentStr);
    }

    /**
     * Posts to the UI thread because the web view must be driven from it. The parameters are
     * spliced raw into the call, so the caller must pass a valid JavaScript expression; '{"id":1}'
     * yields onSkuShow({"id":1}). The null check runs inside the task because the view may be
     * destroyed before the task executes.
     */
    public void evaluateSKUJavaScript(String params) {
        ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                String script = "onSkuShow(" + params + ")";
                if (mWVUCWebView != null) {
                    mWVUCWebView.evaluateJavascript(script);
                }
            }
        });
    }

    /**
     * Loads the given URL into the current web view without any security check or tracking, and
     * does nothing when there is no web view.
     */
    public void preloadSKUUrl(String preloadUrl) {
        if (null != mWVUCWebView) {
            mWVUCWebView.loadUrl(preloadUrl);
        }
    }

    /**
     * Same behaviour as preloadSKUUrl: a direct load into the existing web view, silently skipped
     * when it is null.
     */
    public void loadUrl(String url) {
        if (null != mWVUCWebView) {
            mWVUCWebView.loadUrl(url);
        }
    }

    /**
     * url中的referrer参数前面带有?referrer或者&referrer,这样对前端H5来说参数是不对的，需要去掉
     */
    @Deprecated
    private void removeReferrer() {
        Log.i(TAG, "BEFORE, currentUrl: " + currentUrl);
        MilavanLog.i(TAG,"BEFORE, currentUrl: " + currentUrl);
        if (!TextUtils.isEmpty(currentUrl)) {
            String tempReferrerPrefix = "?referrer";
            int index = currentUrl.indexOf(tempReferrerPrefix);
            /**如果一个链接中有referrer参数的话,前缀是?referrer或者&referrer*/
            if (index == -1) {
                tempReferrerPrefix = "&referrer";
                index = currentUrl.indexOf(tempReferrerPrefix);
            }
            if (index == -1) {
                return;
            }
            //referrer参数可能在中间,所以查找其后的下一个参数
            int nextParamIndex = currentUrl.indexOf("&", index + 1);
            if (nextParamIndex == -1) {
                currentUrl = currentUrl.substring(0, index);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(currentUrl.substring(0, index));
                if ("?referrer".equals(tempReferrerPrefix)) {
                    builder.append("?");
                }
                builder.append(currentUrl.substring(nextParamIndex));
                currentUrl = builder.toString();
            }
        }
        Log.i(TAG, "AFTER, currentUrl: " + currentUrl);
        MilavanLog.i(TAG,"AFTER, currentUrl: " + currentUrl);
    }

    @Override
    public void loginSuccess() {
        // Re-runs the security check before reloading the original URL after login; a rejected URL
        // leaves the page as it is.
        boolean status = URLUtils.checkUrlSecurity(currentUrl, null, getActivity(), true);
        if(null != mWVUCWebView && status) {
            mWVUCWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void loginFailure() {

    }

    @Override
    public void showDialog() {
        if (!TextUtils.isEmpty(currentUrl)) {
            Uri uri = Uri.parse(currentUrl);
            if (!uri.isOpaque()) {
                String showMyDialog = uri.getQueryParameter("showProgress");
                if (!TextUtils.isEmpty(showMyDialog) && "false".equals(showMyDialog)) {
                }
            }
        }
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void addShoppingCartSuccess() {

    }

    @Override
    public TitleBarView getTitleBarView() {
        return null;
    }

    @Override
    public void hideLeftButton() {
    }

    @Override
    public void onDestroy() {
        handleStatisticPerformance();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (baseWVWebViewClient != null) {
            baseWVWebViewClient.release();
        }
        if (mWVUCWebView != null) {
            // Detaching from the parent before destroy() keeps a destroyed web view from staying
            // in the layout.
            mWVUCWebView.setVisibility(View.GONE);
            mWVUCWebView.removeAllViews();
            if (mWVUCWebView.getParent() != null) {
                ((ViewGroup) mWVUCWebView.getParent()).removeView(mWVUCWebView);
            }
            mWVUCWebView.destroy();
            mWVUCWebView = null;
        }
        super.onDestroy();
        if (baseWVWebViewClient != null) {
            baseWVWebViewClient.releaseLoginHandler();
        }
        // Undoes the global flags that onShowFileChooser set, but only if a chooser was opened
        // during this fragment's life.
        if (mHasOpenFileChooser) {
            mHasOpenFileChooser = false;
            LaunchUtils.isSkipAd = false;
            ScreenReceiver.getInstance().setEnabled(false);
        }
        webViewAPMTools.onDestory();
    }

    /**
     * Reports the CNHybridPerformanceModule tagged on the web view, logging it as JSON first, and
     * triggers the prefetch report. It returns early if the view is gone or destroyed, or if the
     * tag is missing or of another type.
     */
    private void handleStatisticPerformance() {
        if (mWVUCWebView == null || mWVUCWebView.isDestroied()) {
            return;
        }
        Object tag = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
        if (tag == null) {
            return;
        }
        if (!(tag instanceof CNHybridPerformanceModule)) {
            return;
        }
        CNHybridPerformanceModule cnHybridPerformanceModule = (CNHybridPerformanceModule) tag;
        MilavanLog.i(MULTI_TERMINAL_TAG, "handleStatisticPerformance: " + JSON.toJSONString(cnHybridPerformanceModule));
        H5PerformanceMonitor.handleStatisticData(cnHybridPerformanceModule);
        PrefetchMonitor.getInstance().report();
    }

    @Override
    public void measureEndRender() {

    }

    @Override
    public void setNativeGoBackCatcher(boolean enabled, String id) {
        // While enabled, a back press fires a "cnBack" event to the page instead of running native
        // back handling; the id is only stored.
        nativeGoBackCatcher = enabled;
        nativeGoBackCatcherContext = id;
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {

    }

    @Override
    public void setNativeGoBackCatcherId(String id) {

    }

    /**
     * Creates the error helper once, bound to the web view present at that first call, then shows
     * the error view. The error view is also handed to the web view's UI model when one exists.
     */
    @Override
    public void loadErrorView() {
        if (errorView != null) {
            if (mErrorViewHelper == null) {
                mErrorViewHelper = new ErrorViewHelper(errorView, mWVUCWebView, null);
            }
            mErrorViewHelper.showErrorView();
            if (mWVUCWebView != null && mWVUCWebView.getWvUIModel() != null) {
                mWVUCWebView.getWvUIModel().setErrorView(errorView);
            }
        }
    }

    @Override
    public void setPullDownRefresh(boolean enabled) {

    }


    @Override
    public void setComeBackHandler(boolean hasListener, String callback) {

    }

    @Override
    public void setComeBackHandlerCallback(String callback) {

    }

    @Override
    public void setComeBackHandlerId(String id) {

    }

    /**
     * Returns a new listener on each call. It closes over the fragment's fields, so it reads
     * currentUrl and the helpers as they are when each callback runs.
     */
    public SKUUCWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        return new SKUUCWebViewClient.WebViewClientEvent() {
            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
                webViewAPMTools.recordUrlOverride(url);
                MilavanLog.i(MULTI_TERMINAL_TAG, "onShouldOverrideUrlLoading url:" + url);
                WVUCWebView wvUCWebView = (WVUCWebView) webView;
                if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                    wvUCWebView.pageTracker.shouldOverrideUrlLoading(wvUCWebView, url);
                }
                if (!URLUtils.isSafeOuterUrl(url)) {
                    return true;
                }
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        // The prefix test catches this URL with any query string attached.
                        // startWXMessage's result becomes the override result, so a parse failure
                        // (false) lets the web view load the URL itself.
                        if (url.startsWith("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                            return startWXMessage(url);
                        }
                        switch (url) {
                            case "alipays://platformapi/startapp":
                                startAlipayApp(url);
                                return true;
                            case "https://im.m.taobao.com/ww/ad_ww_dialog.htm":
                                return startWXMessage(url);
                            case "guoguo://":
                                Router.from(getActivity()).toUri(url);
                                return true;
                            default:
                                break;
                        }
                        Uri uri = Uri.parse(url);
                        tryInvokeApp(uri);
                        return true;
                    } catch (Exception e) {
                        Log.d(TAG, "onShouldOverrideUrlLoading: error：" + e.getMessage());
                        return true;
                    }
                } else {
                    // Opening outside the app needs both a white-list prefix match and the remote
                    // switch set to "true", which is its default.
                    String configs = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                    boolean jumpOutDownload = false;
                    for (String str : UrlDownloadWhiteListHelper.getWhiteList()) {
                        if (url.startsWith(str)) {
                            jumpOutDownload = true;
                            break;
                        }
                    }
                    if (jumpOutDownload && configs.equals("true")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            return true;
                        } catch (Exception ignored) {
                        }
                    }
                    try {
                        URI uri = new URI(url);
                        // Hosts recognised as login pages are replaced by a native SSO login.
                        // Success refreshes this web view; failure goes back in history or closes
                        // the page. Both outcomes report an alarm carrying currentUrl.
                        if (WVUtils.isLoginUrl(uri.getHost())) {
                            CnmSsoLogin.trustLoginToTaobao(getActivity(), new UccCallback() {
                                @Override
                                public void onSuccess(String s, Map map) {
                                    wvUCWebView.refresh();
                                    MilavanLog.i(TAG,"onShouldOverrideUrlLoading onSuccess: " + wvUCWebView.getUrl());
                                    JSONObject params = new JSONObject();
                                    params.put("url", currentUrl);
                                    AppMonitor.Alarm.commitSuccess("cn_account_h5", "redirect_login", params.toJSONString());
                                }

                                @Override
                                public void onFail(String s, int i, String s1) {
                                    webViewBackOrFinish();
                                    MilavanLog.i(TAG,"onShouldOverrideUrlLoading onSuccess: " + wvUCWebView.getUrl());
                                    JSONObject params = new JSONObject();
                                    params.put("url", currentUrl);
                                    AppMonitor.Alarm.commitFail("cn_account_h5", "redirect_login", params.toJSONString(), "" + i, s1);
                                }
                            });

                            return true;
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Final decision for URLs not handled above: load them only if the security check
                // passes, and block them otherwise.
                return !URLUtils.checkUrlSecurity(url, null, getActivity(), true);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Clearing the error state at each page start keeps an earlier failure from
                // staying on screen for a new load.
                if (mErrorViewHelper != null) {
                    mErrorViewHelper.resetErrorState();
                }
                MilavanLog.i(MULTI_TERMINAL_TAG,"onPageStarted url=" + url);
                MilavanLog.i("Router", "currentH5Page=" + url);
                /*
                  跟踪性能加载状态
                 */
                WVUCWebView wvUCWebView = (WVUCWebView) webView;
                if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                    wvUCWebView.pageTracker.onPageStarted(wvUCWebView, url);
                }
                buryUrl(url);
                // The feed detail monitor receives 1 here, 2 from onPageFinished and 3 from
                // onReceivedError, together with the URL and any error details.
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 1, null, null);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each load failure is logged, forwarded to the page tracker, and sent as a
                // tracking event with the URL, code and message.
                MilavanLog.i(MULTI_TERMINAL_TAG,"onReceivedError errorCode=" + errorCode + "description=" + description + "failingUrl=" + failingUrl);
                WVUCWebView wvUCWebView = (WVUCWebView) view;
                if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                    wvUCWebView.pageTracker.onPageReceivedError(wvUCWebView, description, errorCode);
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("url", failingUrl);
                map.put("errorCode", String.valueOf(errorCode));
                map.put("errorMessage", description);
                StatisticsTracker.ctrlClick("Page_CNWebView", "h5_load_failed", map);
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(failingUrl, 3, String.valueOf(errorCode), description);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                MilavanLog.i(MULTI_TERMINAL_TAG,"onPageFinished url=" + url);
                WVUCWebView wvUCWebView = (WVUCWebView) webView;
                if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                    wvUCWebView.pageTracker.onPageFinished(wvUCWebView, url);
                }
                if (mUCWebViewClientEvent != null) {
                    mUCWebViewClientEvent.onInnerPageLoaded(webView, url);
                }
                FragmentActivity activity = getActivity();
                if (activity != null && (activity instanceof IWebPageLoadingCallback)) {
                    IWebPageLoadingCallback loadingCallback = (IWebPageLoadingCallback) activity;
                    loadingCallback.onPageLoadingFinish(url);
                }
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 2, null, null);
                if (mErrorViewHelper != null) {
                    mErrorViewHelper.onPageLoaded();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                MilavanLog.i(MULTI_TERMINAL_TAG,"onReceivedSslError error=" + sslError.toString());
            }
        };
    }

    /**
     * Opens the URI in whatever app handles its scheme; a missing or empty scheme does nothing.
     * White-listed schemes start in a new task that stays visible in recents, and all others are
     * also excluded from recents. A missing handler is reported and swallowed.
     */
    private void tryInvokeApp(Uri uri) {
        try {
            if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (invokeInNewTaskWhiteList(uri.getScheme())) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            startActivity(intent);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "tryInvokeApp", 0);
            Log.d(TAG, "tryInvokeApp: error：" + e.getMessage());
        }
    }

    /**
     * Parses the remote JSON array of schemes; its default has one entry. A parse failure keeps
     * the empty list and a null result returns false. Matching is an exact, case-sensitive
     * contains(), so "Taobaolite" would not match "taobaolite".
     */
    private boolean invokeInNewTaskWhiteList(String scheme) {
        String whiteList = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        List<String> whiteListMesses = new ArrayList<>();
        try {
            whiteListMesses = JSON.parseArray(whiteList, String.class);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "invokeInNewTaskWhiteList", 0);
        }
        if (whiteListMesses == null) {
            return false;
        }
        return whiteListMesses.contains(scheme);
    }

    /**
     * Launched from the fragment's activity without extra flags; if no activity handles the URL,
     * the exception is reported and logged.
     */
    private void startAlipayApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "startAlipayApp", 0);
            MilavanLog.e("guoguowebview", "not found alipay activity");
        }
    }

    /**
     * Set through setNativeGoBackCatcher; back() reads the flag to decide between firing "cnBack"
     * to the page and native handling.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    /**
     * Either sends a success-shaped "cnBack" event to the page or runs the normal back path. The
     * WindVane JS bridge is then re-enabled in both cases.
     */
    private void back() {
        if (nativeGoBackCatcher) {
            HashMap<String, Object> options = new HashMap<>();
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, options, null, true, null));
            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", result);
        } else {
            onNormalBackPressed();
        }
        handleWVJsBridge();
    }

    /**
     * For white-listed URLs, JavaScript is enabled and the page's _windvane_backControl hook is
     * asked first. A result of true, raw or JSON-quoted as evaluateJavascript returns strings,
     * posts "wvBackClickEvent" so the page handles back. Any other result, or a URL outside the
     * list, takes the default path.
     */
    public void onNormalBackPressed() {
        if (URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback valueCallback =
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (("true".equals(value)
                                    || "\"true\"".equals(value)) && mWVUCWebView != null) {
                                // fire event
                                WVStandardEventCenter.postNotificationToJS(
                                        mWVUCWebView,
                                        "wvBackClickEvent",
                                        null);
                            } else {
                                defaultNormalBackPressed();
                            }
                        }
                    };
            mWVUCWebView.evaluateJavascript(
                    "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()",
                    valueCallback);
        } else {
            defaultNormalBackPressed();
        }
    }

    /**
     * Set by onShowFileChooser so that onDestroy knows to reset the global flags it changed.
     */
    private boolean mHasOpenFileChooser;

    /**
     * If interceptBackPressed did not finish the page, and a live web view exists whose base
     * onBackPressed reports nothing to go back to, JavaScript is disabled, focus cleared and the
     * activity finished. A missing or destroyed web view makes the press do nothing.
     */
    private void defaultNormalBackPressed() {
        if (!interceptBackPressed()) {
            if ((getWebView() != null) && (!getWebView().isDestroied())) {
                if (!onBackPressed()) {
                    if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
                        mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                        mWVUCWebView.clearFocus();
                    }

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * Used when SSO login fails: goes back one history step if possible, otherwise disables
     * JavaScript and finishes the activity. It acts only while the web view is alive.
     */
    private void webViewBackOrFinish() {
        if ((getWebView() != null) && (!getWebView().isDestroied())) {
            if ((getWebView() != null) && (getWebView().canGoBack())) {
                getWebView().goBack();
            } else {
                if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
                    mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                    mWVUCWebView.clearFocus();
                }

                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }
    }

    private boolean interceptBackPressed() {
        if (isGoBackFinish) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    private void handleWVJsBridge() {
        WVJsBridge.getInstance().setEnabled(true);
    }

    /**
     * Parses the query after the first '?' into key/value pairs. A key without '=' maps to "", and
     * a lone "=" splits to an empty array and is skipped. "to_user" is Base64-decoded and read as
     * GBK into "userNick". For example, "?to_user=<b64>&a=1&b" yields userNick plus {a:"1", b:""}.
     * It routes to the message page only when to_user was present.
     */
    private boolean startWXMessage(String url) {
        boolean startTaoBao = false;
        if (TextUtils.isEmpty(url) || !url.contains("?")) {
            Log.w(TAG, "No WangXin page started.");
            return startTaoBao;
        }
        int index = url.indexOf("?");
        if (index < 0) {
            Log.w(TAG, "No WangXin page started.");
            return startTaoBao;
        }
        String param = url.substring(index + 1);
        if (TextUtils.isEmpty(param)) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        String[] tempParams = param.split("&");
        if (tempParams.length <= 0) {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
        Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> eParams = new HashMap<>();
        boolean hasToUser = false;
        for (String tempParam : tempParams) {
            String[] keyValue = tempParam.split("=");
            if (keyValue.length <= 0) {
                continue;
            }
            if (keyValue.length == 1) {
                eParams.put(keyValue[0], "");
            } else if (keyValue[0].equals("to_user") && !TextUtils.isEmpty(keyValue[1])) {
                // Malformed Base64 throws IllegalArgumentException, which is not caught here;
                // onShouldOverrideUrlLoading's catch absorbs it and returns true.
                byte[] nickName = Base64.decode(keyValue[1], Base64.NO_WRAP);
                try {
                    bundle.putString("userNick", new String(nickName, "GBK"));
                } catch (UnsupportedEncodingException e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "startWXMessage", 0);
                    e.printStackTrace();
                    return false;
                }
                hasToUser = true;
            } else {
                eParams.put(keyValue[0], keyValue[1]);
            }
        }
        if (!hasToUser) {
            Log.e(TAG, "No user passed from FBT.");
            return false;
        }
        serializableMap.setMap(eParams);
        bundle.putSerializable("EServiceParam", serializableMap);
        Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/wx_message");
        startTaoBao = true;
        return startTaoBao;
    }

    /**
     * Chrome client installed by initWebView. As an inner class it writes the fragment's APM tools
     * and file-chooser flag directly.
     */
    public class FileChooserChromeClient extends WVUCWebChromeClient {
        public FileChooserChromeClient(Context context) {
            super(context);
        }

        public FileChooserChromeClient() {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // end() runs on every progress callback at or above 100, so it may be called more than
            // once per load.
            if (webViewAPMTools != null && newProgress >= 100) {
                webViewAPMTools.end();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            // Opening a chooser enables the screen receiver and sets the skip-ad flag globally;
            // onDestroy resets both when mHasOpenFileChooser is set.
            ScreenReceiver.getInstance().setEnabled(true);
            mHasOpenFileChooser = true;
            LaunchUtils.isSkipAd = true;
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    public void setUCWebViewClientEvent(UCWebViewClientEvent mUCWebViewClientEvent) {
        this.mUCWebViewClientEvent = mUCWebViewClientEvent;
    }

    /**
     * EventBus delivers ActionExecuteEvent here by the greenrobot onEvent naming convention. Only
     * the one event name checked below is forwarded to the page, with the event's parameters
     * merged into a success callback option. It uses the inherited mWebView, and every error is
     * reported and swallowed.
     */
    public void onEvent(ActionExecuteEvent event) {
        try {
            if (event == null || TextUtils.isEmpty(event.eventName)) {
                return;
            }
            if (mWebView != null) {
                if ("bind_Kuaishou".equals(event.eventName)) {
                    Map<String, Object> options = new HashMap<>();
                    if (event.eventParam != null && !event.eventParam.isEmpty()) {
                        options.putAll(event.eventParam);
                    }
                    String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, options, null, true, null));
                    WVCallBackContext.fireEvent(mWebView, "bind_Kuaishou", result);

                }
            }
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/ads/sku/SKUUCWebViewFragment", "", "onEvent", 0);
            throwable.printStackTrace();
        }
    }

    private String spmCnt = "";
    private String spmName = "";

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    /**
     * Stores both values and pushes each non-empty one to the tracker; the spm value gets a fixed
     * prefix, so "123" is sent as "a312p.123".
     */
    @Override
    public void setSpmCnt(String pageName, String spmCnt) {
        this.spmCnt = spmCnt;
        this.spmName = pageName;
        if (!TextUtils.isEmpty(this.spmName)) {
            StatisticsTracker.updatePageName(this, pageName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            StatisticsTracker.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public void setAliasName(String alias) {
        PageStackManager.getInstance().updatePageName(alias, getActivity());
    }

    @Override
    public View getBrowserContentView() {
        return mBrowserFragmentLayout;
    }

    /**
     * Receives WindVane resource and page timing callbacks and forwards them to the web view's
     * page tracker. It reaches the view through a WeakReference, so every callback does nothing
     * once the view has been collected.
     */
    public static class PageTimingMonitor extends WebPerfMonitorBase {

        private WeakReference<WVUCWebView> webViewRef;

        public PageTimingMonitor(WVUCWebView webView) {
            this.webViewRef = new WeakReference<>(webView);
        }

        @Override
        public void didPageFinishLoadAtTime(String url, long time) {
            WVUCWebView webView = webViewRef.get();
            if (webView != null) {
                if (webView.pageTracker != null) {
                    webView.pageTracker.destroy();
                    onPageReceivedPerformanceTiming(webView);
                }
            }
        }

        /**
         * 跟踪性能状态
         */
        @Override
        public void didResourceStartLoadAtTime(String url, long time) {
            WVUCWebView wvUCWebView = webViewRef.get();
            if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                wvUCWebView.pageTracker.onResourceStarted(url);
            }
        }

        @Override
        public void didResourceFinishLoadAtTime(String url, long time, String mimeType, long dataLength) {
            WVUCWebView wvUCWebView = webViewRef.get();
            if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                wvUCWebView.pageTracker.onResourceFinished(url, 0);
                wvUCWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
            }
        }

        @Override
        public void didGetResourceStatusCode(String url, int resourceType, int statusCode, Map<String, String> header, WVPerformanceMonitorInterface.NetStat ns) {

            WVUCWebView wvUCWebView = webViewRef.get();
            if ((wvUCWebView != null) && (wvUCWebView.pageTracker != null)) {
                // A zero status code is replaced by the fixed value 2; every other code is
                // forwarded unchanged.
                if (statusCode == 0) {
                    wvUCWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                } else {
                    wvUCWebView.pageTracker.onResourceReceivedStatusCode(url, null, statusCode);
                }
            }
        }

        /**
         * Runs a script that returns window.performance.timing as a JSON string, then copies its
         * fields into the CNHybridPerformanceModule tagged on the view. The write is skipped when
         * the view is not a WebView or carries no such tag.
         */
        public void onPageReceivedPerformanceTiming(final IWVWebView webView) {
            String js = "(function(performance){var timing=performance&&performance.timing;return timing&&JSON.stringify({navigationStart:timing.navigationStart,fetchStart:timing.fetchStart,responseEnd:timing.responseEnd,domContentLoadedEventStart:timing.domContentLoadedEventStart,loadEventStart:timing.loadEventStart,loadEventEnd:timing.loadEventEnd,domainLookupEnd:timing.domainLookupEnd,domainLookupStart:timing.domainLookupStart,connectEnd:timing.connectEnd,connectStart:timing.connectStart,requestStart:timing.requestStart,domComplete:timing.domComplete,domLoading:timing.domLoading,domInteractive:timing.domInteractive,domContentLoadedEventEnd:timing.domContentLoadedEventEnd,domContentLoadedEventStart:timing.domContentLoadedEventStart})})(window.performance)";
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String pt) {
                    // An empty result becomes "{}", which leaves every stage at 0.
                    if (TextUtils.isEmpty(pt)) {

                        pt = "{}";
                    }
                    // evaluateJavascript delivers a string result JSON-encoded, so the outer
                    // quotes are stripped here and the escaping backslashes are removed before
                    // parsing. For example, "{\"fetchStart\":5}" wrapped in quotes becomes
                    // {"fetchStart":5}.
                    if (pt.startsWith("\"") && pt.endsWith("\"")) {
                        pt = pt.substring(1, pt.length() - 1);
                    }
                    long navigationStart = 0, fetchStart = 0, requestStart = 0, responseEnd = 0, domContentLoadedEventStart = 0, domContentLoadedEventEnd = 0, loadEventStart = 0,
                            loadEventEnd = 0;
                    long domainLookupStart = 0;
                    long domainLookupEnd  = 0;
                    long connectStart = 0;
                    long connectEnd = 0;
                    long domLoading = 0;
                    long domComplete = 0;
                    try {
                        if (!(webView instanceof WebView)) {
                            return;
                        }
                        Object tag = ((WebView) webView).getTag(R.id.webviewPerformanceTag);
                        if (!(tag instanceof CNHybridPerformanceModule)) {
                            return;
                        }
                        // optLong gives 0 for any missing key. A result that is not an object,
                        // such as "null", throws JSONException, which is only logged and leaves
                        // the module unchanged.
                        org.json.JSONObject pJson = new org.json.JSONObject(pt.replace("\\", ""));
                        navigationStart = pJson.optLong("navigationStart");
                        fetchStart = pJson.optLong("fetchStart");
                        requestStart = pJson.optLong("requestStart");
                        responseEnd = pJson.optLong("responseEnd");
                        domContentLoadedEventStart = pJson.optLong("domContentLoadedEventStart");
                        domContentLoadedEventEnd = pJson.optLong("domContentLoadedEventEnd");
                        loadEventStart = pJson.optLong("loadEventStart");
                        loadEventEnd = pJson.optLong("loadEventEnd");
                        domainLookupEnd = pJson.optLong("domainLookupEnd");
                        domainLookupStart = pJson.optLong("domainLookupStart");
                        connectEnd = pJson.optLong("connectEnd");
                        connectStart = pJson.optLong("connectStart");
                        domLoading = pJson.optLong("domLoading");
                        domComplete = pJson.optLong("domComplete");
                        CNHybridPerformanceModule performanceModule = (CNHybridPerformanceModule) tag;
                        performanceModule.stages.navigationStart = navigationStart;
                        performanceModule.stages.fetchStart = fetchStart;
                        performanceModule.stages.requestStart = requestStart;
                        performanceModule.stages.responseEnd = responseEnd;
                        performanceModule.stages.domContentLoadedEventStart = domContentLoadedEventStart;
                        performanceModule.stages.domContentLoadedEventEnd = domContentLoadedEventEnd;
                        performanceModule.stages.loadEventStart = loadEventStart;
                        performanceModule.stages.loadEventEnd = loadEventEnd;
                        performanceModule.stages.domainLookUpStart = domainLookupStart;
                        performanceModule.stages.domainLookUpEnd = domainLookupEnd;
                        performanceModule.stages.connectStart = connectStart;
                        performanceModule.stages.connectEnd = connectEnd;
                        performanceModule.stages.domLoading = domLoading;
                        performanceModule.stages.domComplete = domComplete;
                    } catch (JSONException e) {
                        MilavanLog.i(TAG, "evaluate js parse json error:" + e.getMessage());
                    }
                }
            });
        }
    }
}
