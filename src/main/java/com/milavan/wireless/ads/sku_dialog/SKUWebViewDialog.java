/*
 * Shows a web page in an expanded bottom-sheet dialog, built from a URL and an optional script
 * passed as fragment arguments. onCreate rewrites and security-checks the URL, refreshes login
 * cookies and sets up the webview, reusing the base dialog's mWebView when one exists.
 * onCreateView then loads the URL, or for a preloaded page only syncs its hash, and initViews
 * attaches the webview. The client event from getWebViewClientEvent decides which navigations load
 * and calls onSkuShow after each page finish. Performance stages collect in a
 * CNHybridPerformanceModule tagged on the webview and are reported in onDestroy, before the
 * webview is destroyed.
 */
package com.milavan.wireless.ads.sku_dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ali.user.open.ucc.UccCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.milavan.wireless.ads.sku.SKUUCWebViewClient;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.ads.utils.NewDetailNavigationBar;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitor;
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
import com.milavan.wireless.constants.FlagConstants;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.base.ErrorViewHelper;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IWebPageLoadingCallback;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;
import com.milavan.wireless.mvp.activities.base.WebViewAPMTools;
import com.milavan.wireless.mvp.activities.helper.JumpOutSchemeList;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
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

import unnamed.WebPerfMonitorBase;
import unnamed.StatisticsTracker;

/**
 * Fragment lifecycle drives setup: onCreate prepares currentUrl and the webview, onCreateView
 * loads the page once and caches mRootView, onStart sizes the sheet, and onDestroy tears the
 * webview down. The IBaseWebviewInterface methods let bridge code read the URL, page input and
 * content view, show or hide the progress bar and register back-press interception.
 */
public class SKUWebViewDialog extends SKUWebViewBaseDialog implements IBaseWebviewInterface{
    private FrameLayout mPtrFrameLayout;
    private EmptyResultView errorView;
    private ErrorViewHelper mErrorViewHelper;
    private static final String TAG = "CNContainer." + SKUWebViewDialog.class.getName();
    /**
     * Set by initWebView from the base dialog's mWebView or a new getWebView(); it stays null
     * until then and is nulled again in onDestroy, so every user checks it first.
     */
    public WVUCWebView mWVUCWebView;
    public RelativeLayout mBrowserFragmentLayout;
    private ViewGroup mFragmentLayout;
    private View mRootView;
    private boolean isGoBackFinish = false;
    private String mInput = "";
    /**
     * Starts as the URL argument and is rewritten in onCreate (https upgrade, start-time
     * parameter) before it is loaded; later reloads, back-press whitelisting and the progress-bar
     * setting all read this rewritten value.
     */
    public String currentUrl = "";
    private ProgressBar mProgressLoadingView;
    private SKUDialogUCWebViewClient baseWVWebViewClient;
    /**
     * When true, back() sends a cnBack event to the page instead of running the normal back
     * handling; it is set from the page through setNativeGoBackCatcher.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;
    public static final String FROM_TAB = "from_tab";
    private static final String INPUT_PARAM = "input";
    private boolean mFromTab;
    private UCWebViewClientEvent mUCWebViewClientEvent;
    /**
     * Set when the page opens a file chooser; onDestroy uses it to clear the skip-ad flags that
     * were raised at that moment.
     */
    private boolean mHasOpenFileChooser;
    private String spmCnt = "", spmName = "";
    /**
     * Result of the URL security check in onCreate; when false, onCreate stops before initWebView
     * and onCreateView returns no view.
     */
    private boolean mUrlSecurityStatus = true;
    /**
     * Timing for one page open: begun in onCreate with the raw URL argument, fed the init time and
     * overridden URLs, ended when load progress reaches 100 and closed in onDestroy.
     */
    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();

    // 是否开启了apm高精度埋点，目前用在webview 页面加载期间
    private boolean enableItraceHigh = false;

    // 点击SKU的时候，SKU需要执行的js
    private String mEvaluateSKUJavaScriptStr = "";

    /**
     * Returns null for a null or empty url, so callers must check the result before showing it.
     * The script string is stored as given and later passed to onSkuShow after each page finish.
     */
    public static SKUWebViewDialog newInstance(String url, String evaluateSkuJavaScriptStr) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        SKUWebViewDialog SKUWebViewDialog = new SKUWebViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SKUWebViewDialog.URL, url);
        bundle.putString(SKUWebViewDialog.EVALUATE_SKU_JAVA_SCRIPT, evaluateSkuJavaScriptStr);
        SKUWebViewDialog.setArguments(bundle);
        return SKUWebViewDialog;
    }

    /**
     * Without the script argument onCreate reads an empty string, so no onSkuShow call is made
     * when pages finish.
     */
    public static SKUWebViewDialog newInstance(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        SKUWebViewDialog SKUWebViewDialog = new SKUWebViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SKUWebViewDialog.URL, url);
        SKUWebViewDialog.setArguments(bundle);
        return SKUWebViewDialog;
    }


    private static final String MULTI_TERMINAL_TAG = "CNContainer.SKUWebViewDialog";

    /**
     * onCreate calls this ahead of super.onCreate, so both init jobs are started before the base
     * dialog's own onCreate runs.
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
        // The isRegistered check keeps a second onCreate on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle args = getArguments();
        // Without arguments there is no URL to show, so the whole host activity is finished rather
        // than only the dialog.
        if (args == null) {
            getActivity().finish();
            return;
        }
        currentUrl = args.getString(URL, "");

        mEvaluateSKUJavaScriptStr = args.getString(EVALUATE_SKU_JAVA_SCRIPT, "");
        // The flag is read from remote config as a string and counts as on only for exactly
        // "true"; any other value, including the default, leaves it false.
        String enableApmTraceStr = OrangeConfigManager.getInstance().getConfig("home", "enable_itrace_bid_high", "false");
        enableItraceHigh = TextUtils.equals(enableApmTraceStr, "true");

        // APM timing starts with the URL as passed in, before the https upgrade and the start-time
        // parameter change currentUrl.
        webViewAPMTools.begin(currentUrl);
        Stage currentStage = MilavanApplication.getInstance().getStage();
        // Only the online stage upgrades http links; other stages keep the scheme as given.
        if (Stage.ONLINE == currentStage) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }

        // 配置中的页面追加启动时间，用于H5开屏时长统计
        final boolean needAddStartTime = needAddStartTime(currentUrl);
        // Example: a configured page URL ending in "?a=1" becomes "?a=1&g_start_time=" followed by
        // the current epoch milliseconds; Uri.Builder picks "?" or "&" itself and encodes the
        // value.
        if(needAddStartTime) {
            currentUrl = Uri.parse(currentUrl).buildUpon().appendQueryParameter("g_start_time", String.valueOf(System.currentTimeMillis())).build().toString();
        }

        // The check runs on the final URL, added parameter included. Returning here skips the
        // cookie refresh, the input and tab arguments and initWebView, leaving mWVUCWebView null.
        mUrlSecurityStatus = URLUtils.checkUrlSecurity(currentUrl, null, getActivity(), true);
        if(!mUrlSecurityStatus) {
            MilavanLog.i(MULTI_TERMINAL_TAG, "url is not security");
            return;
        }
        refreshCookie();
        mInput = args.getString(INPUT_PARAM);
        mFromTab = args.getBoolean(FROM_TAB);
        // initWebView may run again later from the trust-login callbacks in initViews, but those
        // only act while mWVUCWebView is still null.
        initWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet is re-expanded and resized whenever the dialog becomes
        // visible again.
        setPeekHeight();
    }

    private void setPeekHeight() {
        try {
            // 获取到SKUDialog的实例
            Dialog dialog = getDialog();
            // Before the dialog window exists there is nothing to size, so the method returns and
            // the sheet keeps its default behaviour.
            if(dialog == null || dialog.getWindow() == null){
                return;
            }
            View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);

            view.setBackgroundResource(R.drawable.bg_package_remark_dialog);
            // 获取BottomSheetDialogFragment的最外层布局(R.id.design_bottom_sheet)，设置一个默认高度：屏幕高度减去50dp
            int state = BottomSheetBehavior.STATE_EXPANDED;
            // Example: with a 2000 px screen height and 50 dp converting to 150 px, the sheet
            // height and its peek height both become 1850 px.
            int height = ServiceLocator.instance.getDevice2().getHeightPixel();
            height -= ServiceLocator.instance.getDevice2().dp2px(50.0f);
            int peekHeight = height;
            view.getLayoutParams().height = height;
            // 获取到behavior对象
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            // 设置打开就展开
            behavior.setState(state);
            // 设置默认高度
            behavior.setPeekHeight(peekHeight);
            // 是否可以隐藏
            behavior.setSkipCollapsed(true);
            // Skipping the collapsed state and disallowing hide keep the sheet fully expanded: a
            // downward drag neither stops at a peek position nor hides the sheet through its
            // behaviour.
            behavior.setHideable(false);

        } catch (Throwable e) {
            // Any failure, such as the sheet view not being found, is logged and the sheet keeps
            // its default layout.
            MilavanLog.e(TAG, "setPeekHeight error", e);
        }
    }

    private int getFullScreenHeight() {
        Application application = ServiceLocator.instance.getEnv2().getApplication();
        if (NewDetailNavigationBar.Companion.hasNoNavigationBar(application)) {
            return ServiceLocator.instance.getDevice2().statusBarHeight() + ServiceLocator.instance.getDevice2().getHeightPixel();
        }

        return ServiceLocator.instance.getDevice2().statusBarHeight()
                + DensityUtil.getNavigationBarHeight(application) + ServiceLocator.instance.getDevice2().getHeightPixel();
    }

    private void refreshCookie() {
        // The first call in the process (flag false) consults remote config; after that the flag
        // stays true and each later open refreshes cookies directly.
        if (FlagConstants.ENABLED_FLAG) {
            Login.refreshCookies();
        } else {
            String afterLogin = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(afterLogin) && "true".equals(afterLogin)) {
                // Moves the recorded last cookie refresh time back by 1,900,000 ms before asking
                // for a refresh.
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
                Login.refreshCookies();
            }
            // Set even when the config value is not "true", so the config is read at most once per
            // process.
            FlagConstants.ENABLED_FLAG = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the rewritten currentUrl, not the original argument, to the pre-init manager on
        // each resume.
        PreInitManager.getInstance().webOnResume(currentUrl);
    }

    @Override
    public void onPause() {
        try {
            // If the base pause throws, the host activity is finished instead; a failure while
            // finishing is ignored, so onPause itself never throws.
            super.onPause();
        } catch (Throwable e) {
            try {
                getActivity().finish();
            } catch (Throwable e1) {

            }
        }
    }

    private boolean needAddStartTime(String currentUrl) {
        try {
            // The config value is a JSON array of URL fragments, with one entry by default.
            // Matching is a plain substring test, so a fragment matches anywhere in the URL, query
            // included.
            String urlWhiteList = OrangeConfig.getInstance().getConfig("common", "add_start_time_url", "[\"market.m.taobao.com/app/cn-yz/multi-activity/authCode.html\"]");
            if (!TextUtils.isEmpty(urlWhiteList)) {
                List<String> list = JSON.parseArray(urlWhiteList, String.class);
                if(list != null && list.size()> 0) {
                    for(String url : list) {
                        if (currentUrl.contains(url)) {
                            return true;
                        }
                    }
                }
            }
        }catch(Exception e){
            // A malformed config array is printed and treated as no match, so no start time is
            // added.
            e.printStackTrace();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the early return in onCreate: an insecure URL gets no view and nothing is
        // loaded.
        if(!mUrlSecurityStatus) {
            return null;
        }
        // A retained root view is reused as is: the page is not reloaded and the webview keeps its
        // state; only the old parent link is cut so the view can be attached again.
        if (mRootView != null) {
            //移除之前的parent view，避免不必要的问题
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // The result of getWebView() is not kept here; loading goes through mWebView from the
            // base dialog.
            getWebView();
            if (currentUrl != null && mWebView != null) {
                String pageUrl = mWebView.getCurrentUrl();
                // A current URL holding the "_cn_preload" marker means a page was already rendered
                // in advance; instead of loading again, the real URL's hash is pushed into that
                // page.
                if (!TextUtils.isEmpty(pageUrl) && pageUrl.contains("_cn_preload")) {
                    MilavanLog.i(TAG, "preinit:命中预渲染webview");
                    matchRealUrlAndPreloadUrl();
                } else {
                    UrlJumpTracker.trackJump(currentUrl, "webviewFragment");
                    mWebView.loadUrl(currentUrl);
                    MilavanLog.i(TAG, "preinit:未命中预渲染webview，加载当前要加载的真实业务url");
                }
                // The page tracker is told about currentUrl on both paths, including the preload
                // path where no new load starts.
                mWebView.pageTracker.loadUrl(currentUrl);
                MilavanLog.i(TAG, "SKUWebViewDialog加载url:" + currentUrl);
            } else {
                TaoLog.d(TAG, "image urls is null");
                MilavanLog.d(TAG, "SKUWebViewDialog加载url:image urls is null");
            }
            // The view is inflated after loading has started, and initViews then moves the
            // already-loading webview into it.
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            MilavanLog.i(TAG,"view create...");
            initViews();
        }
        return mRootView;
    }

    /**
     * Acts only when the webview shows a preloaded page and both URLs have the same hash page
     * according to PreInitUtils; otherwise the preloaded page is left as it is.
     */
    private void matchRealUrlAndPreloadUrl() {
        if (mWebView == null || TextUtils.isEmpty(mWebView.getCurrentUrl())) {
            return;
        }

        String preLoadUrl = mWebView.getCurrentUrl();
        if (!preLoadUrl.contains("_cn_preload")) {
            return;
        }

        MilavanLog.i(TAG, "preinit:start match real url and preload url");

        String YYJsonUrl = this.currentUrl;

        String preloadUrlHashPage = PreInitUtils.obtainUrlHashPage(preLoadUrl);
        String yyJSonUrlHashPage = PreInitUtils.obtainUrlHashPage(YYJsonUrl);

        boolean isEqualsHash = TextUtils.equals(preloadUrlHashPage, yyJSonUrlHashPage);
        if (isEqualsHash) {

            MilavanLog.i(TAG, "preinit:hash equals,postmsg to web");
            String hashValue = PreInitUtils.obtainUrlHashPart(YYJsonUrl);
            if (TextUtils.isEmpty(hashValue)) {
                hashValue = "";
            }
            // JSON.toJSONString turns the hash part into a quoted, escaped JavaScript string
            // literal that stays valid even when it contains quotes. Example: a hash part "#/list"
            // gives history.pushState({},``,"#/list").
            String evaluateJavaStr = String.format("history.pushState({},``,%s)", JSON.toJSONString(hashValue));

            // After the URL change the page is notified twice, once by window.postMessage and once
            // by the bridge event, both named searchUpdate.
            mWebView.evaluateJavascript(evaluateJavaStr);
            String postMessageJavaStr = "window.postMessage('searchUpdate', '*')";
            mWebView.evaluateJavascript(postMessageJavaStr);
            WVCallBackContext.fireEvent(mWebView, "searchUpdate", "{}");
        }
    }

    /**
     * Reports each page start with host and full URL; an empty URL is skipped, and parse or
     * tracking failures are only logged.
     */
    private void buryUrl(String currentH5Page) {
        if (TextUtils.isEmpty(currentH5Page)) {
            return;
        }
        try {
            Map<String, String> paramMap = new HashMap<>();

            Uri uri = Uri.parse(currentH5Page);
            paramMap.put("host", uri.getHost());
            paramMap.put("url", currentH5Page);

            StatisticsTracker.ctrlClick("Page_CNWebView", "webview_should_start_request", paramMap);

        } catch (Exception e) {
            Log.d(TAG, "buryUrl: exception:" + e.getMessage());
        }
    }

    /**
     * initViews expects the ids webview_fragment_layout, browser_fragment_layout, ptr_frame_layout
     * and webview_progress_bar in this layout.
     */
    public int getLayoutResId() {
        return R.layout.dialog_sku_webview_fragment;
    }

    /**
     * Moves the webview into the browser layout after clearing it. A trust-login outcome,
     * success, failure or return, runs initWebView only when no webview has been set up yet.
     */
    private void initViews() {
        mFragmentLayout = (ViewGroup) mRootView.findViewById(R.id.webview_fragment_layout);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (FrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);
        mProgressLoadingView = (ProgressBar) mRootView.findViewById(R.id.webview_progress_bar);
        // Clearing the layout first keeps exactly one webview in it.
        if (mWVUCWebView != null) {
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
        }

        // The error view is created here but only shown by loadErrorView, which builds its helper
        // on first use.
        errorView = new EmptyResultView(getActivity());

        DetailRedirectUtils.INSTANCE.trustLogin(getActivity(), new DetailRedirectUtils.TrustLoginReturnCallBack() {
            @Override
            public void onSuccess(String s, Map map) {
                if (mWVUCWebView == null) {
                    initWebView();
                }
            }

            @Override
            public void onFail(String s, int i, String s1) {
                if (mWVUCWebView == null) {
                    initWebView();
                }
            }

            @Override
            public void onTrustLoginReturn(boolean b) {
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
     * Runs from onCreate, or from a trust-login outcome in initViews when no webview has been set
     * up yet. It builds a new client, injects globals, appends the UA suffix and registers a
     * performance monitor. The init time is recorded only when no webview existed before the call.
     */
    public void initWebView() {
        //[[ H5详情页性能统计
        CNHybridPerformanceModule performanceModule = new CNHybridPerformanceModule();
        // The native init window runs from here to the end of this method; both stamps are stored
        // on the module tagged to the webview and reported from onDestroy.
        performanceModule.stages.nativeInitStart = System.currentTimeMillis();
        // A new client is built on every call, replacing any earlier one held in
        // baseWVWebViewClient.
        baseWVWebViewClient = new SKUDialogUCWebViewClient(this);

        SKUUCWebViewClient.WebViewClientEvent webViewClientEvent = getWebViewClientEvent();
        if (webViewClientEvent != null) {
            baseWVWebViewClient.setEventListener(webViewClientEvent);
        }

        long start = 0;
        if (mWVUCWebView == null) {
            start = System.currentTimeMillis();
        }
        // 预渲染有网页
        mWVUCWebView = mWebView;

        // 预渲染没有网页的时候，直接使用getWebView新建一个
        if (mWVUCWebView == null) {
            MilavanLog.i(TAG,"preinit: pre webview is null,new web");
            // Reached only when the base dialog holds no webview; getWebView() supplies one.
            mWVUCWebView = getWebView();
        }

        // 注册全局字段，可以在JS中使用
        injectGlobal();

        // The performance module travels as a view tag, so the monitor, the timing callback and
        // onDestroy can all find it from the webview alone.
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, performanceModule);
        WVUCWebView webView = mWVUCWebView;
        WVPageTracker pageTracker = webView.pageTracker;
        // H5Performance and the first timing read run only when the webview has a page tracker.
        if (pageTracker != null) {
            H5Performance h5Performance = new H5Performance(webView);
            pageTracker.initStart(h5Performance, webView);
            pageTracker.onPageReceivedPerformanceTiming(webView);
        }
        // The registered monitor holds the webview weakly, so registering it does not by itself
        // keep the webview alive.
        WVMonitorService.registerPerformanceMonitor(new WebViewPerformanceMonitor(webView));

        if (start != 0) {
            long time = System.currentTimeMillis() - start;
            webViewAPMTools.recordWebViewInitTime(time);
        }
        // 自定义ucextension，注册
        UCExtension ucExtension = mWVUCWebView.getUCExtension();
        // The extension client and WPK bid are set only when the UC extension is available; the
        // bid is a fixed name when WpkInitJob reports it enabled and empty otherwise.
        if (ucExtension != null) {
            ucExtension.setClient(new SKUUCExtensionClient(this, mWVUCWebView));
            WebSettings settings = mWVUCWebView.getSettings();
            if (WpkInitJob.wpkEnabled) {
                settings.setLowPriWpkBid("milavan_app_h5");
            } else {
                settings.setLowPriWpkBid("");
            }
        }
        // 强制开启zip降级逻辑
        WVCommonConfig.commonConfig.needZipDegrade = true;
        // 关闭保存密码功能
        mWVUCWebView.getSettings().setSavePassword(false);

        // 可调试包开启远程debugger
        ApplicationInfo info = ServiceLocator.instance.getEnv2().getApplication().getApplicationInfo();
        // Remote content debugging is switched on only for debuggable builds and only on API 19
        // and above, where the method exists.
        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        setWebViewClient(baseWVWebViewClient);
        setWebchormeClient(new ProgressChromeClient());

        // The end stamp closes the native init window begun at the top; loads started later by
        // onCreateView fall outside it.
        performanceModule.stages.nativeInitEnd = System.currentTimeMillis();
        //]]
    }
    /**
     * Builds window.__gg_environment__ as a JavaScript object literal and passes it to
     * injectJsEarly. Every value, numbers included, is written as a quoted string, and key order
     * follows the HashMap.
     */
    private void injectGlobal() {
        if(mWVUCWebView == null) {
            return;
        }

        StringBuilder globalSB = new StringBuilder();
        globalSB.append("window.__gg_environment__={");

        // The score defaults to 60 when none is stored. Up to 75 gives level 3, 76 to 90 gives 2,
        // 91 to 100 gives 1 and above 100 gives 0; so the default 60 gives 3 and 85 gives 2.
        int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        int deviceLevel = 1;
        if (deviceScore <= 75){
            deviceLevel = 3;
        }else if(deviceScore <= 90){
            deviceLevel = 2;
        }else if(deviceScore <= 100){
            deviceLevel = 1;
        }else{
            deviceLevel = 0;
        }

        String networkType = NetworkTypeUtils.getNetworkType();
        String phoneType = Build.MODEL;
        String osVersion = RomUtils.getAndroidVersionName();

        Map<String,Object> global = new HashMap<>();
        global.put("osType","Android");
        global.put("deviceLevel",deviceLevel);
        global.put("deviceScore",deviceScore);
        global.put("deviceModel",phoneType);
        global.put("networkType",networkType);
        global.put("bizVersion", SharedPreUtils.getInstance().getCurrentEditionVersion());
        global.put("osVersion",osVersion);

        // Example output: {"osType":"Android","deviceLevel":"3",...}, with each pair followed by a
        // comma until the trim below.
        for (String key:global.keySet()){
            globalSB.append("\"");
            globalSB.append(key);
            globalSB.append("\"");
            globalSB.append(":");
            globalSB.append("\"");
            globalSB.append(global.get(key));
            globalSB.append("\"");
            globalSB.append(",");
        }
        // The map always has entries, so a trailing comma exists and lastIndexOf removes exactly
        // that one; commas inside values stay untouched.
        if(globalSB.toString().contains(",")) {
            globalSB.deleteCharAt(globalSB.lastIndexOf(","));
        }
        globalSB.append("}");
        String globalJS = globalSB.toString();
        mWVUCWebView.injectJsEarly(globalJS);

        String ua = mWVUCWebView.getUserAgentString();
        // The " A2U/x" suffix is added to whatever agent string the webview currently has.
        ua = ua + " A2U/x";
        mWVUCWebView.setUserAgentString(ua);
    }

    /**
     * Both loaders do nothing before initWebView or after onDestroy, while mWVUCWebView is null.
     */
    public void preloadSKUUrl(String url) {
        if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    @Deprecated
    private void removeReferrer() {
        String referrerStr = "?referrer";
        Log.i(TAG, "BEFORE, currentUrl: " + currentUrl);
        MilavanLog.i(TAG, "BEFORE, currentUrl: " + currentUrl);
        if (!TextUtils.isEmpty(currentUrl)) {

            int pos = currentUrl.indexOf(referrerStr);
            if (pos == -1) {
                referrerStr = "&referrer";
                pos = currentUrl.indexOf(referrerStr);
            }

            if (pos == -1) {
                return;
            }

            int nextPos = currentUrl.indexOf("&", pos + 1);
            if (nextPos == -1) {
                currentUrl = currentUrl.substring(0, pos);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(currentUrl.substring(0, pos));
                if (referrerStr.equals("?referrer")) {
                    builder.append("?");
                }
                builder.append(currentUrl.substring(nextPos));
                currentUrl = builder.toString();
            }
        }
        Log.i(TAG, "AFTER, currentUrl: " + currentUrl);
        MilavanLog.i(TAG, "AFTER, currentUrl: " + currentUrl);

    }

    @Override
    public void loginSuccess() {
        // The URL is checked again at login time; the page reloads only when the webview exists
        // and the check passes.
        boolean urlSecurity = URLUtils.checkUrlSecurity(currentUrl, null, getActivity(), true);
        if (mWVUCWebView != null) {
            if (urlSecurity) {
                mWVUCWebView.loadUrl(currentUrl);
            }
        }
    }

    @Override
    public void loginFailure() {

    }

    /**
     * Forwards webview performance callbacks into the webview's page tracker and, on page finish,
     * into the tagged performance module.
     */
    public static class WebViewPerformanceMonitor extends WebPerfMonitorBase {
        /**
         * A weak reference, so the monitor does not keep the webview in memory; every callback
         * does nothing once it has been collected.
         */
        private WeakReference<WVUCWebView> webViewRef;

        public WebViewPerformanceMonitor(WVUCWebView webView) {
            webViewRef = new WeakReference<>(webView);
        }

        @Override
        public void didPageFinishLoadAtTime(final String url, long timeStamp) {
            WVUCWebView webView = webViewRef.get();
            if (webView != null && webView.pageTracker != null) {
                // The tracker is destroyed before the timing read, which then fills the
                // performance module through the view tag rather than the tracker.
                webView.pageTracker.destroy();
                onPageReceivedPerformanceTiming(webView);
            }
        }

        @Override
        public void didResourceStartLoadAtTime(String url, long timeStamp) {
            WVUCWebView mWVUCWebView = webViewRef.get();
            if (mWVUCWebView != null && mWVUCWebView.pageTracker != null) {
                mWVUCWebView.pageTracker.onResourceStarted(url);
            }
        }

        @Override
        public void didResourceFinishLoadAtTime(String url, long timeStamp, String mimeType, long contentLength) {
            WVUCWebView mWVUCWebView = webViewRef.get();
            if (mWVUCWebView != null && mWVUCWebView.pageTracker != null) {
                // A finished resource is reported with status value 2, the same value
                // didGetResourceStatusCode uses for errorCode 0.
                mWVUCWebView.pageTracker.onResourceFinished(url, 0);
                mWVUCWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
            }
        }

        @Override
        public void didGetResourceStatusCode(String url, int errorCode, int httpStatusCode, Map<String, String> responseHeaders, WVPerformanceMonitorInterface.NetStat netStat) {
            WVUCWebView mWVUCWebView = webViewRef.get();
            if (mWVUCWebView != null && mWVUCWebView.pageTracker != null) {
                // errorCode 0 maps to 2, as for a finished resource; any other error code is
                // passed on unchanged.
                if (errorCode == 0) {
                    mWVUCWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                } else {
                    mWVUCWebView.pageTracker.onResourceReceivedStatusCode(url, null, errorCode);
                }
            }
        }

        public void onPageReceivedPerformanceTiming(final IWVWebView webView) {
            // 通过执行js获取页面的performance.timing
            String js = "(function(performance){var timing=performance&&performance.timing;return timing&&JSON.stringify({navigationStart:timing.navigationStart,fetchStart:timing.fetchStart,responseEnd:timing.responseEnd,domContentLoadedEventStart:timing.domContentLoadedEventStart,loadEventStart:timing.loadEventStart,loadEventEnd:timing.loadEventEnd,domainLookupEnd:timing.domainLookupEnd,domainLookupStart:timing.domainLookupStart,connectEnd:timing.connectEnd,connectStart:timing.connectStart,requestStart:timing.requestStart,domComplete:timing.domComplete,domLoading:timing.domLoading,domInteractive:timing.domInteractive,domContentLoadedEventEnd:timing.domContentLoadedEventEnd,domContentLoadedEventStart:timing.domContentLoadedEventStart})})(window.performance)";
            // The script returns the performance.timing fields as a JSON string, or a falsy value
            // when the page has no timing object.
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String jsBack) {
                    // An empty result becomes "{}", which parses to an object where every optLong
                    // read below gives 0.
                    if (TextUtils.isEmpty(jsBack)) {
                        jsBack = "{}";
                    }

                    // evaluateJavascript hands back the string JSON-encoded. Example:
                    // "\"{\\\"fetchStart\\\":5}\"" loses its outer quotes here and its backslashes
                    // in the replace below, leaving {"fetchStart":5}, so stages.fetchStart becomes
                    // 5.
                    if (jsBack.startsWith("\"") && jsBack.endsWith("\"")) {
                        jsBack = jsBack.substring(1, jsBack.length() - 1);
                    }

                    try {
                        // Only a UC WebView carrying a CNHybridPerformanceModule tag is updated;
                        // any other view or tag leaves nothing recorded.
                        if (webView instanceof WebView) {
                            WebView wv = (WebView) webView;
                            Object performanceTag = wv.getTag(R.id.webviewPerformanceTag);
                            if (performanceTag instanceof CNHybridPerformanceModule) {
                                org.json.JSONObject performance = new org.json.JSONObject(jsBack.replace("\\", ""));
                                // Fields missing from the JSON read as 0, and the stage values are
                                // overwritten on each page finish.
                                long navigationStart = performance.optLong("navigationStart");
                                long fetchStart = performance.optLong("fetchStart");
                                long requestStart = performance.optLong("requestStart");
                                long responseEnd = performance.optLong("responseEnd");
                                long domContentLoadedEventStart = performance.optLong("domContentLoadedEventStart");
                                long domContentLoadedEventEnd = performance.optLong("domContentLoadedEventEnd");
                                long loadEventStart = performance.optLong("loadEventStart");
                                long loadEventEnd = performance.optLong("loadEventEnd");
                                long domainLookupEnd = performance.optLong("domainLookupEnd");
                                long domainLookUpStart = performance.optLong("domainLookupStart");
                                long connectEnd = performance.optLong("connectEnd");
                                long connectStart = performance.optLong("connectStart");
                                long domLoading = performance.optLong("domLoading");
                                long domComplete = performance.optLong("domComplete");

                                CNHybridPerformanceModule performanceTagModule = (CNHybridPerformanceModule) performanceTag;
                                performanceTagModule.stages.navigationStart = navigationStart;
                                performanceTagModule.stages.fetchStart = fetchStart;
                                performanceTagModule.stages.requestStart = requestStart;
                                performanceTagModule.stages.responseEnd = responseEnd;
                                performanceTagModule.stages.domContentLoadedEventStart = domContentLoadedEventStart;
                                performanceTagModule.stages.domContentLoadedEventEnd = domContentLoadedEventEnd;
                                performanceTagModule.stages.loadEventStart = loadEventStart;
                                performanceTagModule.stages.loadEventEnd = loadEventEnd;
                                performanceTagModule.stages.domainLookUpStart = domainLookUpStart;
                                performanceTagModule.stages.domainLookUpEnd = domainLookupEnd;
                                performanceTagModule.stages.connectStart = connectStart;
                                performanceTagModule.stages.connectEnd = connectEnd;
                                performanceTagModule.stages.domLoading = domLoading;
                                performanceTagModule.stages.domComplete = domComplete;
                            }
                        }
                    } catch (JSONException exception) {
                        // A result that is still not JSON after the rewriting is logged, and no
                        // stage is changed.
                        MilavanLog.i(TAG, "evaluate js parse json error:" + exception.getMessage());
                    }
                }});
        }

    }


    @Override
    public void showDialog() {
        // A showProgress=false query parameter on currentUrl keeps the bar hidden. Opaque URIs,
        // such as a mailto: one, skip the check because Uri.getQueryParameter throws for them.
        if (!TextUtils.isEmpty(currentUrl)) {
            Uri uri = Uri.parse(currentUrl);
            if (!uri.isOpaque()) {
                String progress = uri.getQueryParameter("showProgress");
                if (!TextUtils.isEmpty(progress) && "false".equals(progress)) {
                    return;
                }
            }
        }
        // Visibility changes only while the host activity is alive and only from the opposite
        // state, so repeated calls change nothing.
        if (mProgressLoadingView != null
                && getActivity() != null
                && !getActivity().isFinishing()
                && mProgressLoadingView.getVisibility() == View.GONE) {
            mProgressLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDialog() {
        if (mProgressLoadingView != null
                && getActivity() != null
                && !getActivity().isFinishing()
                && mProgressLoadingView.getVisibility() == View.VISIBLE) {
            mProgressLoadingView.setVisibility(View.GONE);
        }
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

    /**
     * Statistics are read first, while the webview is still alive, because
     * handleStatisticPerformance ignores a destroyed webview.
     */
    @Override
    public void onDestroy() {
        handleStatisticPerformance();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (baseWVWebViewClient != null) {
            baseWVWebViewClient.release();
        }
        // The webview is hidden, emptied and detached before destroy, and the field is then nulled
        // so later callbacks and loaders skip it.
        if (mWVUCWebView != null) {
            mWVUCWebView.setVisibility(View.GONE);
            mWVUCWebView.removeAllViews();
            if (mWVUCWebView.getParent() != null) {
                ((ViewGroup) mWVUCWebView.getParent()).removeView(mWVUCWebView);
            }
            mWVUCWebView.destroy();
            mWVUCWebView = null;
        }

        super.onDestroy();
        if (mProgressLoadingView != null) {
            mProgressLoadingView.setVisibility(View.GONE);
        }
        // The client's login handler is reset after super.onDestroy, separately from the release
        // above.
        if (baseWVWebViewClient != null) {
            baseWVWebViewClient.resetLoginHandler();
        }

        // Clears the skip-ad flags raised in onShowFileChooser, only when a chooser was opened
        // from this dialog.
        if (mHasOpenFileChooser) {
            mHasOpenFileChooser = false;
            LaunchUtils.isSkipAd = false;
            ScreenReceiver.getInstance().setSkipAd(false);
        }

        webViewAPMTools.onDestory();
    }

    /**
     * Reports the tagged module together with a prefetch report; nothing is sent when the webview
     * is gone, destroyed or lacks the tag.
     */
    private void handleStatisticPerformance() {
        if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
            Object performanceTagObj = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
            if (performanceTagObj == null || !(performanceTagObj instanceof CNHybridPerformanceModule)) {
                return;
            }
            CNHybridPerformanceModule performanceModule = (CNHybridPerformanceModule) performanceTagObj;
            MilavanLog.i(MULTI_TERMINAL_TAG, "handleStatisticPerformance: "+JSON.toJSONString(performanceModule));
            H5PerformanceMonitor.handleStatisticData(performanceModule);
            PrefetchMonitor.getInstance().report();
        }
    }

    @Override
    public void loadErrorView() {
        if (errorView != null) {
            // The helper is built once, bound to the webview present at that moment, and later
            // calls reuse it.
            if (mErrorViewHelper == null) {
                mErrorViewHelper = new ErrorViewHelper(errorView, mWVUCWebView, null);
            }
            mErrorViewHelper.showErrorView();

            // The same error view is also handed to the webview's UI model when it has one.
            if (mWVUCWebView !=null && mWVUCWebView.getWvUIModel() != null) {
                mWVUCWebView.getWvUIModel().setErrorView(errorView);
            }
        }
    }

    /**
     * Builds a new event object on every call; initWebView attaches it to each new client.
     */
    public SKUUCWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        SKUUCWebViewClient.WebViewClientEvent webViewClientEvent = new SKUUCWebViewClient.WebViewClientEvent() {
            @Override
            public boolean onShouldOverrideUrlLoading(final WebView ucWebView, String url) {
                // Returning true stops the webview from loading url and returning false lets it
                // load. The checks run in order and the first match decides.
                webViewAPMTools.recordOverrideUrl(url);
                MilavanLog.i(MULTI_TERMINAL_TAG, "onShouldOverrideUrlLoading url:" + url);
                final WVUCWebView wvucWebView = (WVUCWebView)ucWebView;
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.shouldOverrideUrlLoading(wvucWebView, url);
                }

                // URLs failing isSafeOuterUrl are blocked outright and never reach the later
                // checks.
                if (!URLUtils.isSafeOuterUrl(url)) {
                    return true;
                }

                // Native-schema URLs never load in the webview: they go to the message page, the
                // router, an external app or tryInvokeApp, and any exception still returns true.
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        if (url.startsWith("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                            return startWXMessage(url);
                        }
                        // A switch on a String compares the whole URL with equals, so a URL that
                        // only starts with a case value falls to the default branch and goes to
                        // tryInvokeApp.
                        switch (url) {
                            case "guoguo://":
                                Router.from(getActivity()).toUri(url);
                                return true;
                            case "https://im.m.taobao.com/ww/ad_ww_dialog.htm":
                                return startWXMessage(url);
                            case "alipays://platformapi/startapp":
                                startAlipayApp(url);
                                return true;
                            default:
                                Uri uri = Uri.parse(url);
                                tryInvokeApp(uri);
                                return true;
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "onShouldOverrideUrlLoading: error：" + e.getMessage());
                        return true;
                    }
                }

                boolean jumpOut = false;
                // Jumping out needs both a prefix match against JumpOutSchemeList and the remote
                // switch equal to "true"; if starting the activity fails, the checks continue
                // below.
                String online = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                String[] jumpOutSchemes = JumpOutSchemeList.getSchemes();
                for (String jumpOutScheme : jumpOutSchemes) {
                    if (url.startsWith(jumpOutScheme)) {
                        jumpOut = true;
                        break;
                    }
                }
                if (jumpOut && online.equals("true")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(276824064);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                    }
                }

                //如果跳转登录，使用信任登录
                try {
                    // Login hosts go through trust login and the navigation is blocked; on success
                    // the webview refreshes, on failure it goes back or closes, and each result is
                    // reported to AppMonitor with currentUrl.
                    URI uri = new URI(url);
                    String host = uri.getHost();
                    if (WVUtils.isLoginUrl(host)) {
                        CnmSsoLogin.trustLoginToTaobao(getActivity(), new UccCallback() {
                            @Override
                            public void onSuccess(String accountId, Map sessionParams) {
                                wvucWebView.refresh();
                                MilavanLog.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + wvucWebView.getUrl());
                                JSONObject pageMap = new JSONObject();
                                pageMap.put("url", currentUrl);
                                com.alibaba.mtl.appmonitor.AppMonitor.Alarm
                                        .commitSuccess("cn_account_h5", "redirect_login", pageMap.toJSONString());
                            }

                            @Override
                            public void onFail(String userId, int errorCode, String errorMessage) {
                                webViewBackOrFinish();
                                MilavanLog.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + wvucWebView.getUrl());

                                JSONObject pageMap = new JSONObject();
                                pageMap.put("url", currentUrl);
                                com.alibaba.mtl.appmonitor.AppMonitor.Alarm
                                        .commitFail("cn_account_h5", "redirect_login", pageMap.toJSONString(), errorCode + "", errorMessage);
                            }
                        });
                        return true;
                    }
                } catch (URISyntaxException e) {
                    // A URL that java.net.URI cannot parse is offered to an external app and then
                    // still goes through the security check below.
                    e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(276824064);
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // Last step: a URL passing checkUrlSecurity loads in the webview (false), and one
                // failing it is blocked (true).
                boolean urlSecurity = URLUtils.checkUrlSecurity(url, null, getActivity(), true);
                return !urlSecurity;
            }

            @Override
            public void onPageStarted(WebView arg0, String currentH5Page, Bitmap favicon) {
                // Resets the error helper's page state first, when loadErrorView has built one.
                if (mErrorViewHelper != null) {
                    mErrorViewHelper.onPageStarted();
                }

                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageStarted url=" + currentH5Page);
                MilavanLog.i("Router", "currentH5Page=" + currentH5Page);

                WVUCWebView wvucWebView = (WVUCWebView)arg0;
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.onPageStarted(wvucWebView, currentH5Page);
                }
                buryUrl(currentH5Page);

                // Feed-detail monitoring gets stage value 1 here, 2 on page finish, and 3 with the
                // error code and description on a load error.
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(currentH5Page, 1,
                        null, null);
            }

            @Override
            public void onReceivedError(WebView arg0, int errorCode, String description, String failingUrl) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedError errorCode=" + errorCode + "description=" + description + "failingUrl=" + failingUrl);
                WVUCWebView wvucWebView = (WVUCWebView)arg0;
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.onPageReceivedError(wvucWebView, description, errorCode);
                }
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("url", failingUrl);
                paramMap.put("errorCode", String.valueOf(errorCode));
                paramMap.put("errorMessage", description);
                // Every load error is also tracked as h5_load_failed with the failing URL, code
                // and message.
                StatisticsTracker.ctrlClick("Page_CNWebView", "h5_load_failed", paramMap);
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(failingUrl, 3,
                        String.valueOf(errorCode), description);
            }

            @Override
            public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedSslError error=" + arg2.toString());
            }

            @Override
            public void onPageFinished(WebView arg0, String arg1) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageFinished url=" + arg1);
                WVUCWebView wvucWebView = (WVUCWebView)arg0;
                if (wvucWebView != null && wvucWebView.pageTracker != null) {
                    wvucWebView.pageTracker.onPageFinished(wvucWebView, arg1);
                }

                // An externally set listener and an activity implementing IWebPageLoadingCallback
                // both hear about each finished page.
                if (null != mUCWebViewClientEvent) {
                    mUCWebViewClientEvent.onInnerPageLoaded(arg0, arg1);
                }

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof IWebPageLoadingCallback) {
                    ((IWebPageLoadingCallback) activity).onPageLoadingFinish(arg1);
                }

                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(arg1, 2,
                        null, null);

                if (mErrorViewHelper != null) {
                    mErrorViewHelper.onPageFinished();
                }
                // 存在需要执行的SKU脚本时，在UI线程调用页面的onSkuShow
                if (!TextUtils.isEmpty(mEvaluateSKUJavaScriptStr)) {
                    // Runs after every page finish, later navigations included, while the script
                    // argument is non-empty. Example: a script of {"id":1} yields
                    // onSkuShow({"id":1}); the webview is checked again on the UI thread because
                    // it may be destroyed by then.
                    ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                        @Override
                        public void run() {
                            String evaluateSkuJavaScriptStr = "onSkuShow(" + mEvaluateSKUJavaScriptStr+ ')';

                            if (mWVUCWebView != null) {
                                mWVUCWebView.evaluateJavascript(evaluateSkuJavaScriptStr);
                            }
                        }
                    });
                }
            }
        };
        return webViewClientEvent;
    }

    /**
     * Does nothing for a null URI or one without a scheme; a missing handler app or any other
     * start failure is only logged.
     */
    private void tryInvokeApp(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Whitelisted schemes start with FLAG_ACTIVITY_NEW_TASK alone; all others use the
            // fixed flag value shared with the jump-out branch.
            if (invokeInNewTaskWhiteList(uri.getScheme())) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(276824064);
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.d(TAG, "tryInvokeApp: error：" + e.getMessage());
        }
    }

    /**
     * The remote config is a JSON array of scheme names, with one entry by default. Unparseable
     * config gives an empty list and a null parse result returns false, so both mean no
     * whitelisting; matching is exact and case-sensitive.
     */
    private boolean invokeInNewTaskWhiteList(String scheme) {
        String listJson = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        List<String> list = null;
        try {
            list = JSON.parseArray(listJson, String.class);
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        if (list == null) {
            return false;
        }
        return list.contains(scheme);
    }

    /**
     * Opens the URL with ACTION_VIEW and no extra flags; when no app handles it, the failure is
     * only logged.
     */
    private void startAlipayApp(String currentH5Page) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentH5Page));
            startActivity(intent);
        } catch (Exception exception) {
            MilavanLog.e("guoguowebview", "not found alipay activity");
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean enable, String callback) {
        // The callback string is only stored; back() decides by the enable flag alone.
        this.nativeGoBackCatcher = enable;
        this.nativeGoBackCatcherContext = callback;
    }

    /**
     * Whichever branch runs, the JS bridge is enabled again afterwards, including when the page
     * was asked to handle the back press.
     */
    private void back() {
        if (nativeGoBackCatcher) {
            Map<String, Object> successMap = new HashMap<>();
            // The cnBack event carries a success payload with an empty result map built by
            // CNWXBaseCallBack.
            String sendJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, successMap, null, true, null));
            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", sendJson);
        } else {
            onNormalBackPressed();
        }

        handleWVJsBridge();
    }

    public void onNormalBackPressed() {
        // For whitelisted URLs the page may take over back: JavaScript is enabled and
        // _windvane_backControl is called if defined. The answer arrives asynchronously; "true",
        // plain or JSON-quoted, sends wvBackClickEvent, and anything else falls back to the
        // default handling.
        if (URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback<String> valueCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (("true".equals(value) || "\"true\"".equals(value)) && mWVUCWebView != null) {
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView, "wvBackClickEvent", null);
                    } else {
                        defaultNormalBackPressed();
                    }
                }
            };
            String javascript = "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()";
            mWVUCWebView.evaluateJavascript(javascript, valueCallback);

        } else {
            defaultNormalBackPressed();
        }
    }

    /**
     * The go-back-finish flag wins first, then a missing or destroyed webview stops everything,
     * then the base onBackPressed gets a chance; only if it does not handle the press is
     * JavaScript switched off and the host activity finished.
     */
    private void defaultNormalBackPressed() {
        if (interceptBackPressed()) {
            return;
        }
        if(getWebView() == null || getWebView().isDestroied()) {
            return;
        }
        boolean handledByLeave = onBackPressed();
        if (!handledByLeave) {

            if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
                mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                mWVUCWebView.clearFocus();
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * Used when trust login fails: steps back in the webview history if it can, otherwise disables
     * JavaScript and finishes the host activity.
     */
    private void webViewBackOrFinish() {
        if (getWebView() == null || getWebView().isDestroied()) {
            return;
        }

        if (getWebView() != null && getWebView().canGoBack()) {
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

    /**
     * When isGoBackFinish is set, back finishes the host activity at once.
     */
    private boolean interceptBackPressed() {
        if (isGoBackFinish) {
            getActivity().finish();
            return true;
        } else {
            return false;
        }
    }

    private void handleWVJsBridge() {
        WVJsBridge.getInstance().setEnabled(true);
    }

    /**
     * Builds the message-page route from the query string. Example: "?to_user=X&k=v&flag" puts k=v
     * and flag="" into the map and the decoded to_user into userNick; without a non-empty to_user,
     * or without any query, it returns false.
     */
    private boolean startWXMessage(String currentH5Md) {
        if (!TextUtils.isEmpty(currentH5Md)) {
            if (currentH5Md.contains("?")) {
                // Only the first "?" splits; everything after it, including any fragment, is
                // treated as parameters.
                int index = currentH5Md.indexOf("?");
                if (index >= 0) {
                    String paramsString = currentH5Md.substring(index + 1);
                    if (!TextUtils.isEmpty(paramsString)) {
                        String[] params = paramsString.split("&");
                        if (params.length > 0) {
                            Bundle bundle = new Bundle();
                            SerializableMap serializableMap = new SerializableMap();
                            Map<String, String> map = new HashMap<>();
                            boolean toUserExist = false;
                            for (String param : params) {
                                // String.split drops trailing empty parts, so "k=" has length 1
                                // and maps to "", while "k=a=b" keeps only "a" as the value.
                                String[] p = param.split("=");
                                if (p.length > 0) {
                                    if (p.length == 1) {
                                        // no value for this param
                                        map.put(p[0], "");
                                    } else if (p[0].equals("to_user") && !TextUtils.isEmpty(p[1])) {
                                        toUserExist = true;
                                        // The to_user value is Base64 without line wraps and its
                                        // bytes are read as GBK text; an unsupported charset makes
                                        // the whole call return false.
                                        byte[] nick = Base64.decode(p[1], Base64.NO_WRAP);
                                        try {
                                            bundle.putString("userNick", new String(nick, "GBK"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                            return false;
                                        }
                                    } else {
                                        map.put(p[0], p[1]);
                                    }
                                }
                            }
                            if (!toUserExist) {
                                Log.e(TAG, "No user passed from FBT.");
                                return false;
                            }
                            serializableMap.setMap(map);
                            bundle.putSerializable("EServiceParam", serializableMap);
                            // The remaining parameters travel to the router as a SerializableMap
                            // under EServiceParam, next to userNick.
                            Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/wx_message");
                            return true;
                        }
                    }
                }
            }
        }
        Log.w(TAG, "No WangXin page started.");
        return false;
    }

    public void setUCWebViewClientEvent(UCWebViewClientEvent browserClientEvent) {
        this.mUCWebViewClientEvent = browserClientEvent;
    }

    /**
     * EventBus delivers ActionExecuteEvent here while registered, from onCreate to onDestroy. Only
     * the one event name tested below is forwarded to the page under the same name, with its
     * params merged into a success payload; other names and all errors are ignored.
     */
    public void onEvent(ActionExecuteEvent event) {
        try {
            if (event == null || TextUtils.isEmpty(event.eventName)) {
                return;
            }
            if (mWebView != null && "bind_Kuaishou".equals(event.eventName)) {
                Map<String, Object> successMap = new HashMap<>();
                if (event.eventParam != null && !event.eventParam.isEmpty()) {
                    successMap.putAll(event.eventParam);
                }
                String sendJson = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, successMap, null, true, null));
                WVCallBackContext.fireEvent(mWebView, "bind_Kuaishou", sendJson);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here; other keys return false and are left to the
        // caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public void setSpmCnt(String spmname, String spmcnt) {
        this.spmCnt = spmcnt;
        this.spmName = spmname;
        // Page name and spm page are updated independently, each only when its value is non-empty.
        // Example: spmcnt "12345" is tracked as "a312p.12345".
        if (!TextUtils.isEmpty(this.spmName)) {
            StatisticsTracker.updatePageName(this, spmname);
        }

        if (!TextUtils.isEmpty(spmcnt)) {
            // 统一加上a312p.前缀
            StatisticsTracker.updateSpmPage(this, "a312p." + spmcnt);
        }
    }

    @Override
    public void setAliasName(String aliasName) {
        PageStackManager.getInstance().updatePageName(aliasName, getActivity());
    }

    @Override
    public View getBrowserContentView() {
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    public void showDialog(Context context) {
        // Contexts that are not a FragmentActivity are ignored, so nothing is shown.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        this.show(fragmentManager, TAG);
    }

    public void hideSKUDialog() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where a plain dismiss would throw.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void measureEndRender() {
    }

    @Override
    public void setComeBackHandler(boolean canBack, String canBackHandler) {

    }

    @Override
    public void setComeBackHandlerCallback(String comeBackHandlerCallback) {

    }

    @Override
    public void setComeBackHandlerId(String comeBackHandlerId) {

    }

    @Override
    public void setNativeGoBackCatcherCallback(String nativeGoBackCatcherCallback) {

    }

    @Override
    public void setNativeGoBackCatcherId(String nativeGoBackCatcherId) {

    }

    @Override
    public void setPullDownRefresh(boolean isEnable) {

    }


    /**
     * Mirrors load progress into the progress bar and ends the APM timing; it is an inner class
     * because it reads the dialog's bar, APM tools and file-chooser flag.
     */
    public class ProgressChromeClient extends WVUCWebChromeClient {
        public ProgressChromeClient(Context context) {
            super(context);
        }

        public ProgressChromeClient() {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar only advances while showDialog has made it visible; after hideDialog it
            // receives no updates.
            if (mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setProgress(newProgress);
            }
            if (webViewAPMTools != null) {
                // Progress of 100 ends the timing; any later load that reaches 100 calls end again
                // on the same tools.
                if (newProgress >= 100) {
                    webViewAPMTools.end();
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            // Raises the skip-ad flags while a file chooser is open; onDestroy clears them through
            // mHasOpenFileChooser.
            ScreenReceiver.getInstance().setSkipAd(true);
            mHasOpenFileChooser = true;
            LaunchUtils.isSkipAd = true;
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

}
