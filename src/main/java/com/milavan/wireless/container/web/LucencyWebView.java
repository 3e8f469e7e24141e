/*
 * Hosts a WVUCWebView inside an inflated layout and drives one H5 page through its whole life. The
 * three-argument constructor rewrites the URL, checks that it is allowed, builds or adopts a
 * preloaded web view, attaches clients and performance hooks, then loads the page. Navigation
 * requests pass through the anonymous WebViewClientEvent, which sends native schemes, download
 * links and login hosts elsewhere and lets the web view load only URLs that pass the security
 * check. Back presses go from onKeyDown through back, an optional page-side hook and
 * defaultNormalBackPressed, ending in a history step or a finished activity. Page timings gather
 * in a CNHybridPerformanceModule stored as the web view's tag, which onDetachedFromWindow reports
 * while it releases listeners.
 */
package com.milavan.wireless.container.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.extra.performance2.WVPageTracker;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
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
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.urljump.UrlJumpTracker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitor;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.event.WebLoadErrorEvent;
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
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.ErrorViewHelper;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IMoveBackStrategy;
import com.milavan.wireless.mvp.activities.base.IWebPageLoadingCallback;
import com.milavan.wireless.mvp.activities.base.UCWebViewClientEvent;
import com.milavan.wireless.mvp.activities.base.WebViewAPMTools;
import com.milavan.wireless.mvp.activities.helper.DetailTitleBarHelper;
import com.milavan.wireless.mvp.activities.helper.UrlDownloadWhiteListHelper;
import com.milavan.wireless.timeline.ITimelineKeyInfoChanged;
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
import java.util.Set;

import org.json.JSONException;

import unnamed.StatisticsTracker;
import unnamed.WebPerfMonitorBase;

public class LucencyWebView extends FrameLayout implements IBaseWebviewInterface {
    /**
     * When this holds an IpChange, each guarded method passes its receiver and arguments to
     * ipc$dispatch under a fixed key and returns that result instead of running its own body; when
     * it is null the normal code below each guard runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String MULTI_TERMINAL_TAG = "CNContainer.WebViewDialog";
    private static final String NAME_REFERRER = "referrer";
    private static final String TAG = ("CNContainer." + LucencyWebView.class.getName());
    public RelativeLayout mBrowserFragmentLayout;
    public FrameLayout mPtrFrameLayout;
    /**
     * The web view that is actually shown. initWebView points it at the same object as mWebView,
     * and initViews adds it into mBrowserFragmentLayout. Most navigation, back and reporting paths
     * read this field rather than mWebView.
     */
    public WVUCWebView mWVUCWebView;
    /**
     * Created lazily by getWebView, or replaced by a preloaded view in initWebView. After
     * initWebView it refers to the same object as mWVUCWebView. onEvent, onActivityResult and the
     * back helpers that call getWebView use this field.
     */
    private WVUCWebView mWebView = null;
    private WVUCWebViewClient mWebclient = null;
    private WVUCWebChromeClient mChromeClient = null;
    private EmptyResultView errorView;
    /**
     * Read only by loadErrorView. While it is anything other than "false", a load error is posted
     * as a WebLoadErrorEvent instead of being shown in errorView.
     */
    private String errorViewFlag = "true";
    /**
     * Read only by interceptBackPressed; while it is false, back handling does not finish the
     * activity through that path.
     */
    private boolean isGoBackFinish = false;
    private String mInput = "";
    private LucencyWebViewClient lucencyWebViewClient;
    /**
     * The URL this view loads. init rewrites it in place (SSR rewrite, https upgrade, start-time
     * parameter), so after construction it holds the final form, not the constructor argument.
     * loginSuccess, showDialog and the back white-list check all use this rewritten value.
     */
    public String currentUrl = "";
    /**
     * Set by setNativeGoBackCatcher. When true, back() sends a "cnBack" event to the page instead
     * of running the native back path.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;
    private String spmCnt = "";
    private String spmName = "";
    /**
     * Set through setHasOpenFileChooser when the chrome client opens a file chooser;
     * onDetachedFromWindow uses it to clear the skip-ad flags raised at that moment.
     */
    private boolean mHasOpenFileChooser;
    private boolean mPtrFrameLayoutIsOk = false;
    /**
     * Result of the security check in init. When false, init stops before cookies and clients are
     * set up and initView returns at once, so the view stays empty.
     */
    private boolean mUrlSecurityStatus = true;
    private DetailTitleBarHelper mFeedDetailSettingHelper;
    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();
    private int bgColor;
    private UCWebViewClientEvent mUCWebViewClientEvent;
    private Activity mActivity;
    private ErrorViewHelper mErrorViewHelper;
    private boolean enableItraceHigh = false;
    private ITimelineKeyInfoChanged timelineKeyInfoChanged;
    private boolean isCpsFeedsAds = false;
    private boolean mForbidSSR = false;
    /**
     * Set only in onDetachedFromWindow and never cleared. From then on webViewBackOrFinish and
     * payFinishAndBack do nothing, even if the view is attached again.
     */
    private boolean isWebViewDestroyed = false;
    private boolean mHideProgressBar = true;
    private boolean cnb_noCheckSafeUrl = false;//默认需要检测url安全
    private View mRootView;
    private ProgressBar mProgressLoadingView;
    /**
     * Star id read from the original URL in init, before any rewrite. When non-empty, initWebView
     * hands it to the LucencyWebViewClient.
     */
    private String mForceStarId;

    /**
     * Leaves every field at its default: no URL is prepared, no web view is built and no layout is
     * inflated, so mWVUCWebView stays null unless set from outside.
     */
    public LucencyWebView(@NonNull Context context) {
        super(context);
    }

    /**
     * bgColor and currentUrl are stored first because getWebView paints the new view with bgColor
     * and init rewrites currentUrl. mActivity is set only for a FragmentActivity context;
     * otherwise getWebView returns null here and the view depends on PreInitManager supplying a
     * preloaded web view.
     */
    public LucencyWebView(@NonNull Context context, String url, int bgColor) {
        super(context);
        this.bgColor = bgColor;
        this.currentUrl = url;
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
            getWebView();
        }
        init(context);
        initView(context);
        MilavanLog.i(MULTI_TERMINAL_TAG, "init");
    }

    /**
     * Runs WvPreInitJob and then WVHybridRegisterJob, each with an empty string argument, before
     * init reads configuration or builds the web view. It runs on every three-argument
     * construction, not only the first.
     */
    private void checkAndInitWV() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81c44e05", new Object[]{this});
            return;
        }
        MilavanLog.i(TAG, "lazyInit H5容器被打开，触发主动初始化wv");
        //主动初始化
        WvPreInitJob wvPreInitJob = new WvPreInitJob();
        wvPreInitJob.execute("");
        WVHybridRegisterJob registerJob = new WVHybridRegisterJob();
        registerJob.execute("");
    }

    /**
     * Only adds the patch guard; ipc$super sends patched calls back to the FrameLayout versions
     * through super$attachViewToParent and super$detachViewFromParent.
     */
    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b17b44d6", new Object[]{this, child, new Integer(index), params});
            return;
        }
        super.attachViewToParent(child, index, params);
    }

    @Override
    public void detachViewFromParent(View child) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5bfff7f", new Object[]{this, child});
            return;
        }
        super.detachViewFromParent(child);
    }

    /**
     * Steps run in a fixed order. webViewAPMTools.begin receives the SSR-rewritten URL but not the
     * https upgrade or the start-time parameter added after it. The security check runs on the
     * fully rewritten URL; when it fails, cookies are not refreshed and initWebView is skipped,
     * although EventBus registration has already happened and is undone only on detach.
     */
    private void init(Context context) {
        String showActionBarBidHigh;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        checkAndInitWV();
        // Guarded so a repeated call on the same instance does not register twice;
        // onDetachedFromWindow unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any config value other than the exact string "true", including null, leaves
        // enableItraceHigh false.
        showActionBarBidHigh = OrangeConfigManager.getInstance().getConfig("home", "enable_itrace_bid_high", "false");
        enableItraceHigh = TextUtils.equals(showActionBarBidHigh, "true");
        // When shouldForbidSsrUrl returns true, the feed-detail rewrite below is skipped and
        // currentUrl keeps its original form; both the flag and mForceStarId come from the URL as
        // passed in.
        mForbidSSR = DetailRedirectUtils.INSTANCE.shouldForbidSsrUrl(currentUrl);
        mForceStarId = DetailRedirectUtils.INSTANCE.getForceStarId(currentUrl);
        if (!mForbidSSR){
            currentUrl = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(currentUrl,getContext());
        }
        webViewAPMTools.begin(currentUrl);
        // Only the ONLINE stage upgrades http links to https; every other stage keeps the scheme
        // it was given.
        if (Stage.ONLINE == MilavanApplication.getInstance().getStage()) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }
        // Adds the current time in milliseconds as a query parameter. For example,
        // ".../authCode.html" becomes ".../authCode.html?g_start_time=<millis>".
        if (needAddStartTime(currentUrl)) {
            // buildUpon keeps any existing query, so a URL ending in "?a=1" becomes
            // "?a=1&g_start_time=<millis>".
            currentUrl = Uri.parse(currentUrl).buildUpon().appendQueryParameter("g_start_time", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        mUrlSecurityStatus = checkUrlSecurity(currentUrl);
        if (!mUrlSecurityStatus) {
            MilavanLog.i(MULTI_TERMINAL_TAG, "url is not security");
            return;
        }
        refreshCookie();
        mFeedDetailSettingHelper = new DetailTitleBarHelper();
        initWebView();
    }

    /**
     * FlagConstants.ENABLED_FLAG is a process-wide switch. The first view built while it is false
     * reads after_login_cookie_refresh and refreshes only when that value is exactly "true", then
     * sets the flag, so every later view refreshes cookies directly. Example: with the config at
     * "false", the first view skips the refresh but the second still calls Login.refreshCookies.
     */
    private void refreshCookie() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("705c9626", new Object[]{this});
            return;
        }
        if (FlagConstants.ENABLED_FLAG) {
            Login.refreshCookies();
        } else {
            //登录后是否刷新cookie
            String afterLoginRefreshCookies = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(afterLoginRefreshCookies) && "true".equals(afterLoginRefreshCookies)) {
                // The last refresh time is recorded as 1,900,000 ms (about 31.7 minutes) before
                // now, ahead of the refreshCookies call that follows.
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
                Login.refreshCookies();
            }
            FlagConstants.ENABLED_FLAG = true;
        }
    }

    /**
     * Reads a JSON array of substrings from config and returns true as soon as url contains one of
     * them. With the default single entry, a URL containing that whole entry, with any query after
     * it, matches; the same path on another host does not. An empty config string, an empty or
     * null list, a parse error, or a null url with a non-empty list (its NullPointerException is
     * caught) all give false, and exceptions are recorded through MonitorManager.
     */
    private boolean needAddStartTime(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ab8399f9", new Object[]{this, url})).booleanValue();
        }
        try {
            String urlRegs = OrangeConfig.getInstance().getConfig("common", "add_start_time_url", "[\"market.m.taobao.com/app/cn-yz/multi-activity/authCode.html\"]");
            if (!TextUtils.isEmpty(urlRegs)) {
                List<String> list = JSON.parseArray(urlRegs, String.class);
                if (list != null && list.size() > 0) {
                    for (String str : list) {
                        if (url.contains(str)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(
                    CNBMonitorExceptionPoint.Other,
                    "BaseUCWebViewFragment needAddStartTime error",
                    e,
                    null
            );
            return false;
        }
    }

    /**
     * Does nothing after a failed security check. On first use it starts loading before the layout
     * exists: a web view already showing a "_cn_preload" page is steered by
     * matchRealUrlAndPreloadUrl instead of reloading, otherwise currentUrl is tracked and loaded.
     * Either way pageTracker is told about currentUrl. Inflating with this as root attaches the
     * layout to this FrameLayout, and initViews then moves the web view into it. If mRootView
     * already exists, it is only detached from its parent and nothing loads.
     */
    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        if (!this.mUrlSecurityStatus) {
            return;
        }
        if (this.mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            getWebView();
            if (currentUrl != null && mWebView != null) {
                String loadUrl = this.mWebView.getCurrentUrl();
                if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("_cn_preload")) {
                    //命中预渲染webview
                    MilavanLog.i(TAG, "preinit:命中预渲染webview");
                    matchRealUrlAndPreloadUrl();
                } else {
                    UrlJumpTracker.track(this.currentUrl, "webviewFragment");
                    mWebView.loadUrl(currentUrl);
                    MilavanLog.i(TAG, "preinit:未命中预渲染webview，加载当前要加载的真实业务url");
                }
                mWebView.pageTracker.loadUrl(currentUrl);
                MilavanLog.i(TAG, "BaseUCWebViewFragment加载url:" + currentUrl);
            } else {
                // Reached when currentUrl is null or no web view could be built; the layout is
                // still inflated below, but nothing is loaded.
                TaoLog.d(TAG, "image urls is null");
                MilavanLog.d(TAG, "BaseUCWebViewFragment加载url:image urls is null");
            }
            mRootView = LayoutInflater.from(context).inflate(R.layout.widget_cn_dx_webview_view, this);
            MilavanLog.i(TAG, "view create...");
            initViews();
        }
    }

    /**
     * Steers a preloaded page toward the real URL without reloading it. PreInitUtils extracts the
     * hash page of both the preloaded URL and currentUrl; only when they are equal is the real
     * hash part pushed into the page's history and "searchUpdate" sent both as a window message
     * and as a WVCallBackContext event. A mismatch, or a current URL that is empty or lacks
     * "_cn_preload", leaves the page untouched.
     */
    private void matchRealUrlAndPreloadUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a84b1d8", new Object[]{this});
        } else if (mWebView != null && !TextUtils.isEmpty(mWebView.getCurrentUrl())) {
            String preloadUrl = mWebView.getCurrentUrl();
            if (!preloadUrl.contains("_cn_preload")) {
                return;
            }
            MilavanLog.i(TAG, "preinit:start match real url and preload url");
            String path = this.currentUrl;
            String h5PreloadPage = PreInitUtils.obtainUrlHashPage(preloadUrl);
            String bizHashPage = PreInitUtils.obtainUrlHashPage(path);
            //预渲染页面与真实业务页面一致时，把真实地址的hash推给页面
            if (TextUtils.equals(h5PreloadPage, bizHashPage)) {
                MilavanLog.i(TAG, "preinit:hash equals,postmsg to web");
                String hashPart = PreInitUtils.obtainUrlHashPart(path);
                if (TextUtils.isEmpty(hashPart)) {
                    hashPart = "";
                }
                // JSON.toJSONString turns the hash part into a quoted script string, so a hash
                // part h produces history.pushState({},``,"h"); a null or empty hash part has
                // already become "" and is pushed as an empty string.
                mWebView.evaluateJavascript(String.format("history.pushState({},``,%s)", new Object[]{JSON.toJSONString(hashPart)}));
                mWebView.evaluateJavascript("window.postMessage('searchUpdate', '*')");
                WVCallBackContext.fireEvent(mWebView, "searchUpdate", "{}");
            }
        }
    }

    /**
     * Sends a "webview_should_start_request" click event carrying the URL and its host. Empty URLs
     * are skipped, and any exception from parsing or tracking is recorded rather than thrown.
     * onPageStarted calls it for every page start.
     */
    private void buryUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8672aa06", new Object[]{this, url});
        } else if (!TextUtils.isEmpty(url)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("host", Uri.parse(url).getHost());
                map.put("url", url);
                StatisticsTracker.ctrlClick(
                        "Page_CNWebView",
                        "webview_should_start_request",
                        map
                );
            } catch (Exception e) {
                CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
                MonitorManager.getInstance().recordExceptionWithThrowable(
                        cNBMonitorExceptionPoint,
                        "BaseUCWebViewFragment buryUrl error",
                        e,
                        null
                );
            }
        }
    }

    /**
     * Needs mRootView inflated first. The browser layout is emptied before the web view is added,
     * so it keeps exactly one child, and bgColor is applied only when there is a web view.
     * errorView is created whenever this runs, so loadErrorView finds it non-null afterwards.
     */
    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }
        mProgressLoadingView = (ProgressBar) mRootView.findViewById(R.id.webview_progress_bar);
        mPtrFrameLayout = (FrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);
        if (mWVUCWebView != null) {
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
            mBrowserFragmentLayout.setBackgroundColor(bgColor);
        }
        errorView = new EmptyResultView(getContext());
    }

    /**
     * Asks the hosting context, cast to Activity, through IMoveBackStrategy; an activity that does
     * not implement it yields false, so back() skips the move-to-background attempt.
     */
    private boolean shouldMoveToBack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8fa838d1", new Object[]{this})).booleanValue();
        }
        //由页面的IMoveBackStrategy决定是否退到后台
        boolean shouldMoveBack = false;
        Activity activity = (Activity) getContext();
        if (activity != null && (activity instanceof IMoveBackStrategy)) {
            shouldMoveBack = ((IMoveBackStrategy) activity).shouldMoveBack(activity);
        }
        return shouldMoveBack;
    }

    /**
     * Records native init timing in a fresh CNHybridPerformanceModule, whose nativeInitStart and
     * nativeInitEnd bracket this method. The module is stored as the web view's tag, where
     * PerformanceMonitorListener writes page timings and handleStatisticPerformance later reads
     * them. Clients go on last through setWebViewClient and setWebchormeClient, which also store
     * them for any view getWebView builds later.
     */
    public void initWebView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("407bf8f0", new Object[]{this});
            return;
        }
        CNHybridPerformanceModule module = new CNHybridPerformanceModule();
        module.stages.nativeInitStart = System.currentTimeMillis();
        // The client is built before the web view is chosen; it receives the forced star id and
        // the callbacks from getWebViewClientEvent now, and is attached at the end.
        lucencyWebViewClient = new LucencyWebViewClient(getContext(), this, mActivity);
        if (!TextUtils.isEmpty(mForceStarId)){
            //动态blockSsr，并且把starId传递给webViewClient
            lucencyWebViewClient.setForceStarId(mForceStarId);
        }
        LucencyWebViewClient.WebViewClientEvent webViewClientEvent = getWebViewClientEvent();
        if (webViewClientEvent != null) {
            lucencyWebViewClient.setWebViewClientEvent(webViewClientEvent);
        }
        // preInitStartTime stays 0 when mWVUCWebView is already set on entry, so recordInitCost
        // below runs only when this method picks the view itself. Example: entering at t=1000 ms
        // and reaching the cost step at t=1030 ms records 30.
        long preInitStartTime = 0;
        if (mWVUCWebView == null) {
            preInitStartTime = System.currentTimeMillis();
        }
        // A preloaded view replaces the instance created in the constructor, which is destroyed.
        // Without one, mWebView is kept and getWebView below builds one only if none exists.
        WVUCWebView preWeb = PreInitManager.getInstance().getPreWeb(mActivity, getCurrentUrl());
        if (preWeb != null) {
            if (mWebView != null && mWebView != preWeb) {
                mWebView.destroy();
            }
            // From here on mWebView is the preloaded instance, so the view built in the
            // constructor is no longer referenced once destroyed above.
            mWebView = preWeb;
            String loadUrl = mWebView.getCurrentUrl();
            if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("_cn_preload")) {
                //命中预渲染webview
                MilavanLog.i(TAG, "preinit: has preload web");
            }
            // The same flag assignment goes through injectJsEarly and also straight into the
            // current page through evaluateJavascript.
            mWebView.injectJsEarly("javascript:window._cn_preload_active=true");
            mWebView.evaluateJavascript("javascript:window._cn_preload_active=true");
        }
        // After this line and the fallback below, mWVUCWebView and mWebView point to the same
        // view, because getWebView stores whatever it creates in mWebView.
        mWVUCWebView = mWebView;
        if (mWVUCWebView == null) {
            MilavanLog.i(TAG, "preinit: pre webview is null,new web");
            mWVUCWebView = getWebView();
        }
        // With no activity and no preloaded view there is nothing to configure, so the method
        // returns before the tag, trackers, clients and nativeInitEnd are set.
        if (mWVUCWebView == null) {
            return;
        }
        mWVUCWebView.setStatusBarImmersive(true);
        // injectGlobal has to follow the assignment above because it writes into mWVUCWebView.
        injectGlobal();
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, module);
        WVPageTracker pageTracker = mWVUCWebView.pageTracker;
        if (pageTracker != null) {
            pageTracker.initStart(new H5Performance(mWVUCWebView), mWVUCWebView);
            pageTracker.onPageReceivedPerformanceTiming(mWVUCWebView);
        }
        // Registers a new listener on the shared WVMonitorService each time this method runs; the
        // listener holds the view only weakly.
        WVMonitorService.registerPerformanceMonitor(new PerformanceMonitorListener(mWVUCWebView));
        //记录webview init耗时
        if (preInitStartTime != 0) {
            long nativeInitEndTime = System.currentTimeMillis() - preInitStartTime;
            webViewAPMTools.recordInitCost(nativeInitEndTime);
        }
        UCExtension ucExtension = mWVUCWebView.getUCExtension();
        if (ucExtension != null) {
            ucExtension.setClient(new CNUCWebClient(LucencyWebView.this,mWVUCWebView, mActivity));
            WebSettings webSettings = mWVUCWebView.getSettings();
            // WpkInitJob.wpkEnabled picks the low-priority WPK bid; when it is off an empty bid is
            // set. The UC client, the bid and the minimum font size are applied only when
            // getUCExtension returns non-null.
            if (WpkInitJob.wpkEnabled) {
                webSettings.setLowPriWpkBid("example_app_h5");
            } else {
                webSettings.setLowPriWpkBid("");
            }
            webSettings.setMinimumFontSize(4);
        }
        // needZipDegrade is set on the shared WVCommonConfig.commonConfig, so it applies to every
        // web view using that config, not just this one.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVUCWebView.getSettings().setSavePassword(false);
        // Web contents debugging is turned on only when bit value 2 is set in the application's
        // flags and the SDK level is at least 19.
        if ((ServiceLocator.INSTANCE.getEnvironment()
                .getApplication()
                .getApplicationInfo().flags & 2) != 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                WVUCWebView.setWebContentsDebuggingEnabled(true);
            }
        }
        setWebViewClient(lucencyWebViewClient);
        setWebchormeClient(new ProgressChromeClient());
        module.stages.nativeInitEnd = System.currentTimeMillis();
    }

    /**
     * Builds a script assigning an object literal to window.__gg_environment__, queues it with
     * injectJsEarly, then appends " A2U/x" to the user agent. Every value is written as a quoted
     * string, so a deviceLevel of 3 appears as "3", not a number, and key order follows HashMap
     * iteration. Example result:
     * window.__gg_environment__={"osType":"Android","deviceLevel":"3",...} with the final comma
     * removed before the closing brace.
     */
    private void injectGlobal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7586831b", new Object[]{this});
        } else if (mWVUCWebView != null) {
            StringBuilder sb = new StringBuilder("window.__gg_environment__={");
            Map<String, Object> constants = new HashMap<>();
            // 获取旧的deviceScore
            int oldDeviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            // 根据机型得分获取机型等级
            int deviceLevel = 1;
            // Traced: the default 60 and any score up to 75 give 3; 76 to 90 give 2; 91 to 100
            // fall through every branch and keep the initial 1; anything above 100 gives 0.
            // Example: 95 stays 1.
            if (oldDeviceScore <= 75) {
                deviceLevel = 3;
            } else if (oldDeviceScore <= 90) {
                deviceLevel = 2;
            } else if (oldDeviceScore > 100) {
                deviceLevel = 0;
            }
            String networkType = NetworkTypeUtils.getNetworkType();
            String deviceModel = Build.MODEL;
            String rom = RomUtils.getAndroidVersionName();
            constants.put("osType", "Android");
            constants.put("deviceLevel", deviceLevel);
            constants.put("deviceScore", oldDeviceScore);
            constants.put("deviceModel", deviceModel);
            constants.put("networkType", networkType);
            constants.put("bizVersion", SharedPreUtils.getInstance().getCurrentEditionVersion());
            constants.put("osVersion", rom);
            // 遍历map组装js
            Set<String> keys = constants.keySet();
            for (String key : keys) {
                sb.append("\"");
                sb.append(key);
                sb.append("\"");
                sb.append(":");
                sb.append("\"");
                sb.append(constants.get(key));
                sb.append("\"");
                sb.append(",");
            }
            // The last comma in the builder is the one appended after the final entry, so
            // lastIndexOf removes exactly that trailing comma.
            if (sb.toString().contains(",")) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            }
            sb.append("}");
            // 提前注入js，把constants的参数写到window的__gg_environment__字段中
            mWVUCWebView.injectJsEarly(sb.toString());

            // 改造UA，追加A2U标识
            String originUA = mWVUCWebView.getUserAgentString();
            // Each call appends another " A2U/x"; initWebView calls injectGlobal once per run.
            String a2uUA = originUA + " A2U/x";
            //设置UA
            mWVUCWebView.setUserAgentString(a2uUA);
        }
    }

    /**
     * Only records the flag in mPtrFrameLayoutIsOk.
     */
    @Override
    public void setPullDownRefresh(boolean isopen) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d27d06db", new Object[]{this, new Boolean(isopen)});
            return;
        }
        mPtrFrameLayoutIsOk = isopen;
    }

    /**
     * Does nothing before a web view exists. currentUrl is not updated, so loginSuccess still
     * reloads the URL prepared in init, not the one passed here.
     */
    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89757c7a", new Object[]{this, url});
        } else if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    /**
     * Runs the security check again on currentUrl instead of reusing mUrlSecurityStatus, and
     * reloads currentUrl in the shown web view only when it passes.
     */
    @Override
    public void loginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39ba37e1", new Object[]{this});
            return;
        }
        boolean isCurrentUrlSecurity = checkUrlSecurity(currentUrl);
        if (mWVUCWebView != null && isCurrentUrlSecurity) {
            this.mWVUCWebView.loadUrl(this.currentUrl);
        }
    }

    /**
     * Returns true without checking when cnb_noCheckSafeUrl is set. Otherwise it delegates to
     * URLUtils with the context as an Activity, or null when it is none.
     */
    private boolean checkUrlSecurity(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("97882fc", new Object[]{this, url})).booleanValue();
        }
        if (cnb_noCheckSafeUrl) {
            return true;
        }
        return URLUtils.checkUrlSecurity(url, null, getContext() instanceof Activity ? (Activity) getContext() : null, true);
    }

    /**
     * Hides the loading bar. A non-empty, hierarchical currentUrl with showProgress=false returns
     * first and leaves the bar as it is; opaque URIs skip the query lookup, since Android's
     * Uri.getQueryParameter throws for them. Example: "...?showProgress=false" returns early,
     * while "...?showProgress=true" or no parameter hides the bar, provided mHideProgressBar is
     * set and the activity is not finishing.
     */
    @Override
    public void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c637cac", new Object[]{this});
            return;
        }
        if (!(TextUtils.isEmpty(currentUrl) || Uri.parse(currentUrl).isOpaque())) {
            String showProgress = Uri.parse(currentUrl).getQueryParameter("showProgress");
            if (!TextUtils.isEmpty(showProgress) && "false".equals(showProgress)) {
                return;
            }
        }
        //隐藏loading
        if (mHideProgressBar && mProgressLoadingView != null && mActivity != null && !mActivity.isFinishing()) {
            mProgressLoadingView.setVisibility(GONE);
        }
    }

    /**
     * Reports the timing module that initWebView stored as the web view's tag, then commits
     * prefetch statistics. Nothing is reported when the view is missing or destroyed, or the tag
     * is not a CNHybridPerformanceModule. onDetachedFromWindow is the caller.
     */
    private void handleStatisticPerformance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39bc0b8f", new Object[]{this});
        } else if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
            Object object = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
            if (object != null && (object instanceof CNHybridPerformanceModule)) {
                CNHybridPerformanceModule model = (CNHybridPerformanceModule) object;
                com.milavan.log.MilavanLog.i(
                        "CNContainer.WebViewDialog",
                        "handleStatisticPerformance: " + JSON.toJSONString(model)
                );
                H5PerformanceMonitor.handleStatisticData(model);
                // 预取相关统计
                PrefetchMonitor.getInstance().commitStatistics();
            }
        }
    }

    /**
     * With errorView still null, or errorViewFlag anything but "false", a WebLoadErrorEvent is
     * posted for EventBus subscribers to handle. Otherwise an ErrorViewHelper is built once and
     * reused to show errorView, which is also handed to the web view's UI model. errorViewFlag
     * keeps its initial "true" in this class, so the posting branch is the one taken.
     */
    @Override
    public void loadErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e53a38e", new Object[]{this});
        } else if (errorView == null || !TextUtils.equals("false", errorViewFlag)) {
            EventBus.getDefault().post(new WebLoadErrorEvent());
        } else {
            // The helper built here is what onPageStarted and onPageFinished notify through
            // getErrorViewHelper; until it exists those calls are skipped.
            if (mErrorViewHelper == null) {
                mErrorViewHelper = new ErrorViewHelper(errorView, mWVUCWebView, null);
            }
            mErrorViewHelper.showErrorView();
            if (mWVUCWebView != null && mWVUCWebView.getWvUIModel() != null) {
                mWVUCWebView.getWvUIModel().setErrorView(errorView);
            }
        }
    }

    /**
     * Returns a new anonymous callback on each call; initWebView calls this once and hands the
     * result to LucencyWebViewClient. Its methods reach this view's private members through the
     * static helpers at the end of the class.
     */
    public LucencyWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LucencyWebViewClient.WebViewClientEvent) ipChange.ipc$dispatch("50df7ad4", new Object[]{this});
        }
        return new LucencyWebViewClient.WebViewClientEvent() {
            public static transient volatile IpChange $ipChange;

            // Returning true keeps the URL out of this web view. Checks run in order: unsafe outer
            // URLs are blocked; native schemes go to startWXMessage, startAlipayApp, the router or
            // an outside app; white-listed download prefixes open outside; login hosts start a
            // trust login; anything left loads here only if checkUrlSecurity passes. The APM
            // tracker and the page tracker see every URL first, including ones that end up
            // blocked.
            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("9a4a8256", new Object[]{this, webView, url})).booleanValue();
                }

                getWebViewApmTracker(LucencyWebView.this).recordUrl(url);
                MilavanLog.i(MULTI_TERMINAL_TAG, "onShouldOverrideUrlLoading url:" + url);
                WVUCWebView wvWebView = (WVUCWebView) webView;
                if (!(wvWebView == null || wvWebView.pageTracker == null)) {
                    wvWebView.pageTracker.shouldOverrideUrlLoading(wvWebView, url);
                }
                if (!URLUtils.isSafeOuterUrl(url)) {
                    return true;
                }
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        // A URL starting with this dialog address is handled by startWXMessage
                        // before the switch, and its result is returned directly, so false lets
                        // the web view load the URL as usual.
                        if (url.startsWith("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                            return startWXMessageFor(LucencyWebView.this, url);
                        }
                        char c = 65535;
                        int hashCode = url.hashCode();
                        if (hashCode != -1604607016) {
                            if (hashCode != -944957638) {
                                if (hashCode == 1110893531 && url.equals("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                                    c = 1;
                                }
                            } else if (url.equals("guoguo://")) {
                                c = 2;
                            }
                        } else if (url.equals("alipays://platformapi/startapp")) {
                            c = 0;
                        }
                        if (c == 0) {
                            startAlipayAppFor(LucencyWebView.this, url);
                            return true;
                        } else if (c == 1) {
                            return startWXMessageFor(LucencyWebView.this, url);
                        } else {
                            if (c == 2) {
                                Router.from(getActivity(LucencyWebView.this)).toUri(url);
                                return true;
                            }
                            // Every other native scheme goes to tryInvokeApp, which returns true
                            // unless isCpsFeedsAds is set; in that case control falls through to
                            // the download and login checks below.
                            Uri uri = Uri.parse(url);
                            if (tryInvokeAppFor(LucencyWebView.this, uri)) {
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                                cNBMonitorExceptionPoint,
                                "BaseUCWebViewFragment onShouldOverrideUrlLoading error",
                                e,
                                null
                        );
                        return true;
                    }
                }
                // A URL starting with any entry of the download white list is opened outside, unless
                // config "jump_out_download" is anything other than "true".
                String isJumpOut = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                List<String> jumpOutSchemeList = UrlDownloadWhiteListHelper.getWhiteList();
                boolean inList = false;
                // The loop keeps scanning after a hit; one matching prefix is enough to set
                // inList.
                for (String scan : jumpOutSchemeList) {
                    if (url.startsWith(scan)) {
                        inList = true;
                    }
                }
                if (inList && isJumpOut.equals("true")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(276824064);
                        getActivity(LucencyWebView.this).startActivity(intent);
                        return true;
                    } catch (Exception e2) {
                        CNBMonitorExceptionPoint cNBMonitorExceptionPoint2 = CNBMonitorExceptionPoint.Other;
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                                cNBMonitorExceptionPoint2,
                                "BaseUCWebViewFragment startActivity error",
                                e2,
                                null
                        );
                    }
                }
                // The switch (default true) selects Uri.parse, which does not throw on malformed
                // input; when it is off, java.net.URI is used and may throw the URISyntaxException
                // handled below. A null host from either parser goes to WVUtils.isLoginUrl as is.
                try {
                    boolean enable =
                            ServiceLocator.INSTANCE.getSwitchConfig().isTrue("advertise", "base_uc_should_override_uri_switch", true);
                    String host;
                    if (enable) {
                        host = Uri.parse(url).getHost();
                    } else {
                        host = new URI(url).getHost();
                    }
                    // For a login host the trust login starts and the URL is blocked. Both
                    // callbacks act on the web view that asked: success refreshes that page and
                    // commits a success alarm with currentUrl, while failure steps back or
                    // finishes through webViewBackOrFinish and commits a failure alarm carrying
                    // the error type and message.
                    if (WVUtils.isLoginUrl(host)) {
                        CnmSsoLogin.trustLoginToTaobao(getActivity(LucencyWebView.this), new UccCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(String session, Map extraInfo) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch(
                                            "b5e17230",
                                            new Object[]{this, session, extraInfo}
                                    );
                                    return;
                                }
                                wvWebView.refresh();
                                MilavanLog.i(
                                        TAG,
                                        "onShouldOverrideUrlLoading onSuccess: " + wvWebView.getUrl()
                                );
                                JSONObject logKeyObject = new JSONObject();
                                logKeyObject.put("url", LucencyWebView.this.currentUrl);
                                AppMonitor.Alarm.commitSuccess(
                                        "cn_account_h5",
                                        "redirect_login",
                                        logKeyObject.toJSONString()
                                );
                            }

                            @Override
                            public void onFail(String errorCode, int errorType, String errorMessage) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch(
                                            "b9656df",
                                            new Object[]{this, errorCode, new Integer(errorType), errorMessage}
                                    );
                                    return;
                                }
                                LucencyWebView.backOrFinishWebView(LucencyWebView.this);
                                MilavanLog.i(
                                        TAG,
                                        "onShouldOverrideUrlLoading onFail: " + wvWebView.getUrl()
                                );
                                JSONObject logKeyObject = new JSONObject();
                                logKeyObject.put("url", LucencyWebView.this.currentUrl);
                                AppMonitor.Alarm.commitFail(
                                        "cn_account_h5",
                                        "redirect_login",
                                        logKeyObject.toJSONString(),
                                        String.valueOf(errorType),
                                        errorMessage
                                );
                            }
                        });
                        return true;
                    }
                } catch (URISyntaxException e3) {
                    CNBMonitorExceptionPoint cNBMonitorExceptionPoint3 = CNBMonitorExceptionPoint.Other;
                    MonitorManager.getInstance().recordExceptionWithThrowable(
                            cNBMonitorExceptionPoint3,
                            "BaseUCWebViewFragment URISyntaxException error",
                            e3,
                            null
                    );
                    try {
                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent2.setFlags(276824064);
                        getActivity(LucencyWebView.this).startActivity(intent2);
                    } catch (Exception e4) {
                        CNBMonitorExceptionPoint cNBMonitorExceptionPoint4 = CNBMonitorExceptionPoint.Other;
                        MonitorManager.getInstance().recordExceptionWithThrowable(
                                cNBMonitorExceptionPoint4,
                                "BaseUCWebViewFragment startActivity2 error",
                                e4,
                                null
                        );
                    }
                }
                // Inverts the check: a URL that passes returns false, which lets the web view load
                // it; a failing one is blocked.
                return !checkUrlSecurityFor(LucencyWebView.this, url);
            }

            // Resets the error helper when loadErrorView has created one, then logs the URL, feeds
            // it to the page tracker and buryUrl, and reports stage 1 to the feed-detail monitor;
            // onPageFinished reports 2 and onReceivedError reports 3 to the same monitor.
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("1fdfe7e4", new Object[]{this, webView, url, bitmap});
                    return;
                }
                if (getErrorViewHelper(LucencyWebView.this) != null) {
                    getErrorViewHelper(LucencyWebView.this).onPageStarted();
                }
                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageStarted url=" + url);
                MilavanLog.i("Router", "currentH5Page=" + url);
                WVUCWebView wvWebView = (WVUCWebView) webView;
                if (!(wvWebView == null || wvWebView.pageTracker == null)) {
                    wvWebView.pageTracker.onPageStarted(wvWebView, url);
                }
                buryUrlFor(LucencyWebView.this, url);
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 1, null, null);
            }

            // Hides the current activity's progress mask, feeds the error to the page tracker and
            // sends an "h5_load_failed" event with URL, code and description. It does not call
            // loadErrorView.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch(
                            "51deb74c",
                            new Object[]{this, webView, new Integer(errorCode), description, failingUrl}
                    );
                    return;
                }
                dismissLoadingFor(LucencyWebView.this);
                MilavanLog.i(
                        MULTI_TERMINAL_TAG,
                        "onReceivedError errorCode=" + errorCode + "description=" + description + "failingUrl=" + failingUrl
                );
                WVUCWebView wvWebView = (WVUCWebView) webView;
                if (!(wvWebView == null || wvWebView.pageTracker == null)) {
                    wvWebView.pageTracker.onPageReceivedError(wvWebView, description, errorCode);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("url", failingUrl);
                map.put("errorCode", String.valueOf(errorCode));
                map.put("errorMessage", description);
                StatisticsTracker.ctrlClick(
                        "Page_CNWebView",
                        "h5_load_failed",
                        map
                );
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(failingUrl, 3, String.valueOf(errorCode), description);
            }

            // Hides the progress mask, then tells the page tracker, the UCWebViewClientEvent
            // listener, the activity when it implements IWebPageLoadingCallback, and the
            // feed-detail monitor. The timeline listener is told last, only when
            // timelineKeyInfoChanged is set; nothing in this class assigns it.
            @Override
            public void onPageFinished(WebView webView, String url) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ec29cb9d", new Object[]{this, webView, url});
                    return;
                }
                dismissLoadingFor(LucencyWebView.this);
                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageFinished url=" + url);
                WVUCWebView wvWebView = (WVUCWebView) webView;
                if (!(wvWebView == null || wvWebView.pageTracker == null)) {
                    wvWebView.pageTracker.onPageFinished(wvWebView, url);
                }
                if (getUCWebViewClientEvent(LucencyWebView.this) != null) {
                    getUCWebViewClientEvent(LucencyWebView.this).onInnerPageLoaded(webView, url);
                }
                Activity activity = getActivity(LucencyWebView.this);
                if (activity != null && (activity instanceof IWebPageLoadingCallback)) {
                    ((IWebPageLoadingCallback) activity).onPageLoadingFinish(url);
                }
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 2, null, null);
                //最后设置显示状态
                if (getErrorViewHelper(LucencyWebView.this) != null) {
                    getErrorViewHelper(LucencyWebView.this).onPageFinished();
                }
                if (getTimelineKeyInfoChanged(LucencyWebView.this) != null) {
                    getTimelineKeyInfoChanged(LucencyWebView.this).onChanged(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b4c02f82", new Object[]{this, webView, handler, error});
                    return;
                }
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedSslError error=" + error.toString());
            }
        };
    }

    /**
     * Hides the progress mask of whichever activity CurrentActivityTracker reports as current,
     * which need not be mActivity; activities that are not BaseFragmentActivity are left alone.
     */
    private void dismissLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c142d9", new Object[]{this});
            return;
        }
        Activity currentActivity = CurrentActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) currentActivity).showProgressMask(false);
        }
    }

    /**
     * Launches a VIEW intent for the URI and returns true whether or not a scheme was present or
     * the launch succeeded, so the caller treats the URL as handled. Schemes in the new-task white
     * list get a different intent flag value from all others. Only a set isCpsFeedsAds makes it
     * return false.
     */
    private boolean tryInvokeApp(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("4bc9f956", new Object[]{this, uri})).booleanValue();
        }
        if (isCpsFeedsAds) {
            return false;
        }
        if (!(uri == null || TextUtils.isEmpty(uri.getScheme()))) {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                if (invokeInNewTaskWhiteList(uri.getScheme())) {
                    intent.setFlags(268435456);
                } else {
                    intent.setFlags(276824064);
                }
                mActivity.startActivity(intent);
            } catch (Exception e) {
                MilavanLog.e(TAG, "tryInvokeApp: error：" + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Reads a JSON array of scheme names from config and matches the scheme exactly and
     * case-sensitively. Example: with the default single entry, "taobaolite" matches but
     * "TaobaoLite" does not. A parse error is recorded and treated as an empty list, and a null
     * list returns false.
     */
    private boolean invokeInNewTaskWhiteList(String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d6fda9d4", new Object[]{this, scheme})).booleanValue();
        }
        String list = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        List<String> taobaoliteApps;
        try {
            taobaoliteApps = JSON.parseArray(list, String.class);
        } catch (Exception e) {
            taobaoliteApps = new ArrayList<>();
            MonitorManager.getInstance().recordExceptionWithThrowable(
                    CNBMonitorExceptionPoint.Other,
                    "BaseUCWebViewFragment invokeInNewTaskWhiteList error",
                    e,
                    null
            );
        }
        if (taobaoliteApps == null) {
            return false;
        }
        return taobaoliteApps.contains(scheme);
    }

    /**
     * Opens the URL with a plain VIEW intent from mActivity, with no extra flags. A missing
     * handler, or a null mActivity, ends in the catch and is recorded instead of thrown.
     */
    private void startAlipayApp(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b05a06", new Object[]{this, url});
            return;
        }
        try {
            mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
            MonitorManager.getInstance().recordExceptionWithThrowable(
                    cNBMonitorExceptionPoint,
                    "BaseUCWebViewFragment not found alipay activity",
                    e,
                    null
            );
        }
    }

    /**
     * Switches back() between sending "cnBack" to the page and running the native back path.
     */
    @Override
    public void setNativeGoBackCatcher(boolean enable, String handlerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b7653697", new Object[]{this, new Boolean(enable), handlerId});
            return;
        }
        this.nativeGoBackCatcher = enable;
        this.nativeGoBackCatcherContext = handlerId;
    }

    /**
     * The short-circuit means moveTaskToBack is tried only when goHome is true and mActivity
     * exists. If it succeeds nothing else happens. Otherwise the page gets "cnBack" when a catcher
     * is set, or onNormalBackPressed runs, and in both cases the JS bridge is enabled afterwards.
     */
    private void back(boolean goHome) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cbfb2a6", new Object[]{this, new Boolean(goHome)});
            return;
        }
        if (!goHome || mActivity == null || !mActivity.moveTaskToBack(true)) {
            if (nativeGoBackCatcher) {
                HashMap<String, Object> params = new HashMap<>();
                // The payload is the success callback option built around an empty parameter map
                // and serialized with fastjson.
                String text = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
                WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", text);
            } else {
                onNormalBackPressed();
            }
            handleWVJsBridge();
        }
    }

    /**
     * Same as a handled back key press, but without the attempt to move the task to the
     * background.
     */
    public void backAndClose() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2530a4ef", new Object[]{this});
            return;
        }
        back(false);
    }

    /**
     * For URLs in the back white list the page decides first: JavaScript is turned on and
     * _windvane_backControl is called when the page defines it. A result of true, raw or
     * JSON-quoted since evaluateJavascript returns JSON, sends wvBackClickEvent so the page
     * handles back itself; any other result, including 'false' from a page without the function,
     * runs defaultNormalBackPressed. That decision arrives in the callback, after this method has
     * returned.
     */
    public void onNormalBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("62d84fbc", new Object[]{this});
        } else if (URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback<String> valueCallback = new ValueCallback<String>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onReceiveValue(String result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("138ac29e", new Object[]{this, result});
                    } else if (("true".equals(result) || "\"true\"".equals(result)) && mWVUCWebView != null) {
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView, "wvBackClickEvent", null);
                    } else {
                        defaultNormalBackPressedFor(LucencyWebView.this);
                    }
                }
            };
            String strKey = "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()";
            mWVUCWebView.evaluateJavascript(strKey, valueCallback);
        } else {
            defaultNormalBackPressed();
        }
    }

    /**
     * Tries interceptBackPressed, then one history step through onBackPressed. Only when neither
     * applies is JavaScript turned off, focus cleared and the activity finished. A null or
     * destroyed web view means nothing happens at all, and getWebView may build a fresh view here
     * when mWebView is still null and mActivity exists.
     */
    private void defaultNormalBackPressed() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (!interceptBackPressed() && getWebView() != null && !getWebView().isDestroied() && !onBackPressed()) {
                if (!(mWVUCWebView == null || mWVUCWebView.isDestroied())) {
                    mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                    mWVUCWebView.clearFocus();
                }
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        } else {
            ipChange.ipc$dispatch("59a2f89a", new Object[]{this});
        }
    }

    /**
     * Called from the trust-login failure callback. Steps back in history when possible, recording
     * any failure instead of throwing; otherwise turns JavaScript off and finishes the activity.
     * Skipped entirely once the view has been detached or the web view destroyed.
     */
    private void webViewBackOrFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4076929d", new Object[]{this});
        } else if (getWebView() != null && !getWebView().isDestroied() && !isWebViewDestroyed) {
            if (getWebView() != null && getWebView().canGoBack()) {
                try {
                    getWebView().goBack();
                } catch (Exception e) {
                    CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
                    MonitorManager.getInstance().recordExceptionWithThrowable(
                            cNBMonitorExceptionPoint,
                            "BaseUCWebViewFragment WebView 已经销毁，无法执行操作",
                            e,
                            null
                    );
                }
                return;
            }
            if (!(mWVUCWebView == null || mWVUCWebView.isDestroied())) {
                mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                mWVUCWebView.clearFocus();
            }
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    }

    /**
     * Goes back one history step in the web view passed in, which need not be this view's own.
     * Skipped after detach or destruction, and any failure is recorded rather than thrown.
     */
    public void payFinishAndBack(WebView webView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e7d61d0", new Object[]{this, webView});
        } else if (webView != null && !webView.isDestroied() && !isWebViewDestroyed) {
            try {
                webView.goBack();
            } catch (Exception e) {
                CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
                MonitorManager.getInstance().recordExceptionWithThrowable(
                        cNBMonitorExceptionPoint,
                        "BaseUCWebViewFragment 支付完成返回 WebView 已经销毁，无法执行操作",
                        e,
                        null
                );
            }
        }
    }

    /**
     * When isGoBackFinish is set, finishes the activity at once and reports the press as consumed;
     * otherwise returns false and leaves the activity alone.
     */
    private boolean interceptBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a086724", new Object[]{this})).booleanValue();
        }
        if (!isGoBackFinish) {
            return false;
        }
        mActivity.finish();
        return true;
    }

    /**
     * Enables the shared WVJsBridge singleton, which affects every web view that uses it, after
     * each back press that was not absorbed by moving the task back.
     */
    private void handleWVJsBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98076e60", new Object[]{this});
        } else {
            WVJsBridge.getInstance().setEnabled(true);
        }
    }

    private boolean startWXMessage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("acf11759", new Object[]{this, url})).booleanValue();
        } else if (!TextUtils.isEmpty(url) && url.contains("?")) {
            int posAfterQuestionMark = url.indexOf("?");
            if (posAfterQuestionMark >= 0) {
                String pramas = url.substring(posAfterQuestionMark + 1);
                if (!TextUtils.isEmpty(pramas)) {
                    String[] params = pramas.split("&");
                    if (params.length > 0) {
                        Bundle bundle = new Bundle();
                        String user;
                        SerializableMap map = new SerializableMap();
                        Map<String, String> tmp = new HashMap<>();
                        boolean hasTargetUser = false;
                        for (String param : params) {
                            // Splitting on every '=' means "a=1=2" keeps only "1", and a bare key
                            // such as "b" maps to "". An empty "to_user=" also splits to one part,
                            // so it is stored as an ordinary empty entry and does not set
                            // hasTargetUser.
                            String[] tmpParams = param.split("=");
                            if (tmpParams.length > 0) {
                                if (tmpParams.length == 1) {
                                    tmp.put(tmpParams[0], "");
                                } else if (tmpParams[0].equals("to_user") && !TextUtils.isEmpty(tmpParams[1])) {
                                    byte[] bt = Base64.decode(tmpParams[1], 2);
                                    try {
                                        // If GBK were unsupported the method returns false
                                        // straight away, dropping the parameters already
                                        // collected.
                                        user = new String(bt, "GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
                                        MonitorManager.getInstance().recordExceptionWithThrowable(
                                                cNBMonitorExceptionPoint,
                                                "BaseUCWebViewFragment UnsupportedEncodingException",
                                                e,
                                                null
                                        );
                                        return false;
                                    }
                                    bundle.putString("userNick", user);
                                    hasTargetUser = true;
                                } else {
                                    tmp.put(tmpParams[0], tmpParams[1]);
                                }
                            }
                        }
                        if (!hasTargetUser) {
                            Log.e(TAG, "No user passed from FBT.");
                            return false;
                        } else {
                            map.setMap(tmp);
                            bundle.putSerializable("EServiceParam", map);
                            Router.from(mActivity).withExtras(bundle).toUri("guoguo://go/wx_message");
                            return true;
                        }
                    }
                }
            }
            Log.w(TAG, "No WangXin page started.");
            return false;
        } else {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
    }

    /**
     * onPageFinished calls this listener's onInnerPageLoaded after its own trackers; a null event
     * leaves that step out.
     */
    public void setUCWebViewClientEvent(UCWebViewClientEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5144b544", new Object[]{this, event});
        } else {
            this.mUCWebViewClientEvent = event;
        }
    }

    /**
     * EventBus delivers ActionExecuteEvent here while this view is registered, from init until
     * onDetachedFromWindow. Only "bind_Kuaishou" is handled: its parameters, when present, are
     * copied into a success callback option and fired to the page under the same name. Null
     * events, empty names and a missing mWebView are ignored, and any Throwable is recorded, not
     * rethrown.
     */
    public void onEvent(ActionExecuteEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac7d2611", new Object[]{this, event});
            return;
        }
        try {
            if (!(event == null || TextUtils.isEmpty(event.eventName) || mWebView == null)) {
                if ("bind_Kuaishou".equals(event.eventName)) {
                    Map<String, Object> params = new HashMap<>();
                    if (!(event.eventParam == null || event.eventParam.isEmpty())) {
                        params.putAll(event.eventParam);
                    }
                    String text = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
                    WVCallBackContext.fireEvent(mWebView, "bind_Kuaishou", text);
                }
            }
        } catch (Throwable t) {
            CNBMonitorExceptionPoint cNBMonitorExceptionPoint = CNBMonitorExceptionPoint.Other;
            MonitorManager.getInstance().recordExceptionWithThrowable(
                    cNBMonitorExceptionPoint,
                    "BaseUCWebViewFragment ActionExecuteEvent",
                    t,
                    null
            );
        }
    }

    /**
     * Handles only key code 4 and always consumes it; the IMoveBackStrategy answer decides whether
     * back() first tries to move the task to the background. Every other key returns false,
     * leaving it unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cb4cc7a6", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        }
        if (keyCode != 4) {
            return false;
        }
        back(shouldMoveToBack());
        return true;
    }

    @Override
    public String getPageInput() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5d987454", new Object[]{this});
        }
        return mInput;
    }

    @Override
    public String getSpmCnt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("df3f1dca", new Object[]{this});
        }
        return spmCnt;
    }

    /**
     * Each non-empty value is passed to StatisticsTracker, and the spm value gets the "a312p."
     * prefix, so "123" is reported as "a312p.123". Empty values are stored but not reported.
     */
    @Override
    public void setSpmCnt(String pageName, String spmCntParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1093cfb6", new Object[]{this, pageName, spmCntParam});
            return;
        }
        spmCnt = spmCntParam;
        spmName = pageName;
        if (!TextUtils.isEmpty(spmName)) {
            StatisticsTracker.updatePageName(this, pageName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            StatisticsTracker.updateSpmPage(this, "a312p." + spmCntParam);
        }
    }

    @Override
    public void setAliasName(String replaceAlias) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6930888a", new Object[]{this, replaceAlias});
            return;
        }
        // Renames the entry for mActivity in PageStackManager; nothing is stored in this view.
        PageStackManager.getInstance().updatePageName(replaceAlias, mActivity);
    }

    @Override
    public View getBrowserContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("f5a92475", new Object[]{this});
        }
        // Null until initViews has run, which needs a passing security check.
        return mBrowserFragmentLayout;
    }

    /**
     * Returns the URL prepared in init, which can differ from what the web view shows after
     * in-page navigation.
     */
    @Override
    public String getCurrentUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("dad2b94d", new Object[]{this});
        }
        return currentUrl;
    }

    /**
     * Builds the web view lazily and caches it in mWebView, so later calls return the same
     * instance. Without mActivity nothing is built and null comes back every time. Clients already
     * stored in mWebclient and mChromeClient are applied to the new view; on the constructor path
     * none are stored yet and the setters skip null, so initWebView attaches them later.
     */
    private WVUCWebView getWebView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WVUCWebView) ipChange.ipc$dispatch("151ffdcd", new Object[]{this});
        }
        if (mWebView == null) {
            if (mActivity == null) {
                return null;
            }
            mWebView = new WVUCWebView(mActivity);
            mWebView.setBackgroundColor(bgColor);
            setWebViewClient(mWebclient);
            setWebchormeClient(mChromeClient);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(layoutParams);
        }
        return mWebView;
    }

    /**
     * Stores the client so a view built later by getWebView receives it, and applies it at once to
     * an existing mWebView. A null client is ignored and the previous one stays.
     */
    private void setWebViewClient(WVUCWebViewClient client) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5a058df", new Object[]{this, client});
        } else if (client != null) {
            mWebclient = client;
            if (mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    /**
     * Same rule as setWebViewClient, for the chrome client.
     */
    private void setWebchormeClient(WVUCWebChromeClient client) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3360c045", new Object[]{this, client});
        } else if (client != null) {
            mChromeClient = client;
            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    /**
     * Returns true only after taking one history step; false when there is no web view or no
     * history, which lets defaultNormalBackPressed finish the activity.
     */
    private boolean onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("88afc67", new Object[]{this})).booleanValue();
        }
        if (getWebView() == null || !getWebView().canGoBack()) {
            return false;
        }
        getWebView().goBack();
        return true;
    }


    /**
     * Like the other interface handlers down to setNativeGoBackCatcherCallback, this has nothing
     * beyond the $ipChange forward, so without a patch object the call does nothing.
     */
    @Override
    public void loginFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf0de8", new Object[]{this});
        }
    }

    @Override
    public void hideLeftButton() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd8c7002", new Object[]{this});
        }
    }

    /**
     * Returns null without a patch object; this view has no title bar of its own.
     */
    @Override
    public TitleBarView getTitleBarView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TitleBarView) ipChange.ipc$dispatch("afca1a1", new Object[]{this});
        }
        return null;
    }

    @Override
    public void hideDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79a82cb1", new Object[]{this});
        }
    }

    @Override
    public void measureEndRender() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("327e0d9a", new Object[]{this});
        }
    }

    @Override
    public void setComeBackHandler(boolean handler, String handlerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e02be91a", new Object[]{this, new Boolean(handler), handlerId});
        }
    }

    @Override
    public void setComeBackHandlerId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fe357089", new Object[]{this, id});
        }
    }

    @Override
    public void setComeBackHandlerCallback(String handler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53dde73", new Object[]{this, handler});
        }
    }

    @Override
    public void addShoppingCartSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("31760761", new Object[]{this});
        }
    }

    @Override
    public void setNativeGoBackCatcherId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e25d2ac", new Object[]{this, id});
        }
    }

    @Override
    public void setNativeGoBackCatcherCallback(String handler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf56da56", new Object[]{this, handler});
        }
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
    }

    /**
     * Teardown order: the client is released, isWebViewDestroyed then blocks the back and payment
     * helpers, and timing is reported from the web view's tag. Unregistering from EventBus stops
     * onEvent, the client is told it is detached, the skip-ad flags raised by a file chooser are
     * cleared, APM stops, and the local plugins registered for mWVUCWebView are dropped.
     */
    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        if (lucencyWebViewClient != null) {
            lucencyWebViewClient.release();
        }
        isWebViewDestroyed = true;
        handleStatisticPerformance();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (lucencyWebViewClient != null) {
            lucencyWebViewClient.onDetached();
        }
        if (mHasOpenFileChooser) {
            mHasOpenFileChooser = false;
            LaunchUtils.isSkipAd = false;
            ScreenReceiver.getInstance().setSkipAd(false);
        }
        webViewAPMTools.onDestory();
        if (mWVUCWebView != null) {
            WVPluginManager.unregisterLocalPlugins(mWVUCWebView);
        }
    }

    /**
     * Forwards results to mWebView, so the host has to route its onActivityResult here for the web
     * view to receive them; before a web view exists the call does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else if (mWebView != null) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lets a patch object reach the FrameLayout versions of the four overridden view methods: the
     * name's hash code selects the matching super$ helper with its arguments unpacked, and any
     * other name throws InstantReloadException quoting the name and its hash.
     */
    public static Object ipc$super(LucencyWebView lucencyWebView, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -1514143873:
                lucencyWebView.super$detachViewFromParent((View) objArr[0]);
                return null;
            case -1317321514:
                lucencyWebView.super$attachViewToParent((View) objArr[0], ((Number) objArr[1]).intValue(), (ViewGroup.LayoutParams) objArr[2]);
                return null;
            case 949399698:
                lucencyWebView.super$onDetachedFromWindow();
                return null;
            case 1626033557:
                lucencyWebView.super$onAttachedToWindow();
                return null;
            default:
                String format = String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/container/web/LucencyWebView"});
                throw new InstantReloadException(format);
        }
    }

    /**
     * Receives page and resource timings from WVMonitorService and forwards them to the web view's
     * pageTracker. The view is held through a WeakReference, so the registration alone does not
     * keep it reachable, and every callback does nothing once the view is gone or has no tracker.
     */
    public static class PerformanceMonitorListener extends WebPerfMonitorBase {
        public static transient volatile IpChange $ipChange;
        private WeakReference<WVUCWebView> weakWebView;

        public PerformanceMonitorListener(WVUCWebView webView) {
            this.weakWebView = new WeakReference<>(webView);
        }

        /**
         * When the page finishes, the tracker is destroyed first and only then are the
         * window.performance timings read into the view's tag.
         */
        @Override
        public void didPageFinishLoadAtTime(String url, long time) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch(
                        "f096138c",
                        new Object[]{this, url, new Long(time)}
                );
                return;
            }
            WVUCWebView webView = this.weakWebView.get();
            if (!(webView == null || webView.pageTracker == null)) {
                webView.pageTracker.destroy();
                onPageReceivedPerformanceTiming(webView);
            }
        }

        @Override
        public void didResourceStartLoadAtTime(String url, long time) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch(
                        "49316538",
                        new Object[]{this, url, new Long(time)}
                );
                return;
            }
            WVUCWebView webView = this.weakWebView.get();
            if (!(webView == null || webView.pageTracker == null)) {
                webView.pageTracker.onResourceStarted(url);
            }
        }

        /**
         * Resource completion is reported with 0 as the second tracker argument and status 2; the
         * length, type and time passed in are not forwarded.
         */
        @Override
        public void didResourceFinishLoadAtTime(String url, long length, String type, long time) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("e4363c6d", new Object[]{this, url, new Long(length), type, new Long(time)});
                return;
            }
            WVUCWebView webView = this.weakWebView.get();
            if (!(webView == null || webView.pageTracker == null)) {
                webView.pageTracker.onResourceFinished(url, 0);
                webView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
            }
        }

        /**
         * A result code of 0 is reported to the tracker as 2; every other code passes through
         * unchanged, so 404 stays 404.
         */
        @Override
        public void didGetResourceStatusCode(String url, int resultCode, int type, Map<String, String> headers, WVPerformanceMonitorInterface.NetStat netStat) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch(
                        "96c5152d",
                        new Object[]{this, url, new Integer(resultCode), new Integer(type), headers, netStat}
                );
                return;
            }
            WVUCWebView webView = this.weakWebView.get();
            if (!(webView == null || webView.pageTracker == null)) {
                if (resultCode == 0) {
                    webView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                } else {
                    webView.pageTracker.onResourceReceivedStatusCode(url, null, resultCode);
                }
            }
        }

        /**
         * Reads window.performance.timing through a script that returns it as a JSON string, then
         * copies the fields into the CNHybridPerformanceModule tag. initWebView also calls this
         * once, right after the page tracker starts.
         */
        public void onPageReceivedPerformanceTiming(final IWVWebView webView) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("54729ef6", new Object[]{this, webView});
                return;
            }
            webView.evaluateJavascript("(function(performance){var timing=performance&&performance.timing;return timing&&JSON.stringify({navigationStart:timing.navigationStart,fetchStart:timing.fetchStart,responseEnd:timing.responseEnd,domContentLoadedEventStart:timing.domContentLoadedEventStart,loadEventStart:timing.loadEventStart,loadEventEnd:timing.loadEventEnd,domainLookupEnd:timing.domainLookupEnd,domainLookupStart:timing.domainLookupStart,connectEnd:timing.connectEnd,connectStart:timing.connectStart,requestStart:timing.requestStart,domComplete:timing.domComplete,domLoading:timing.domLoading,domInteractive:timing.domInteractive,domContentLoadedEventEnd:timing.domContentLoadedEventEnd,domContentLoadedEventStart:timing.domContentLoadedEventStart})})(window.performance)", new ValueCallback<String>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onReceiveValue(String value) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("138ac29e", new Object[]{this, value});
                        return;
                    }
                    //performance参数
                    if (TextUtils.isEmpty(value)) {
                        value = "{}";
                    }
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }

                    try {
                        // Only a WebView can carry the tag; any other IWVWebView leaves the module
                        // unchanged.
                        if (!(webView instanceof WebView)) {
                            return;
                        }
                        Object tag = ((WebView) webView).getTag(R.id.webviewPerformanceTag);
                        if (tag instanceof CNHybridPerformanceModule) {
                            // Keys that are missing read as 0 through optLong. Text that still is
                            // not a JSON object throws JSONException, which is only logged, and
                            // the module keeps its earlier values.
                            org.json.JSONObject jsonObject = new org.json.JSONObject(value.replace("\\", ""));
                            long navigationStart = jsonObject.optLong("navigationStart");
                            long fetchStart = jsonObject.optLong("fetchStart");
                            long requestStart = jsonObject.optLong("requestStart");
                            long responseEnd = jsonObject.optLong("responseEnd");
                            long domContentLoadedEventStart = jsonObject.optLong("domContentLoadedEventStart");
                            long domContentLoadedEventEnd = jsonObject.optLong("domContentLoadedEventEnd");

                            long loadEventStart = jsonObject.optLong("loadEventStart");
                            long loadEventEnd = jsonObject.optLong("loadEventEnd");

                            long domainLookupEnd = jsonObject.optLong("domainLookupEnd");
                            long domainLookupStart = jsonObject.optLong("domainLookupStart");
                            long connectEnd = jsonObject.optLong("connectEnd");
                            long connectStart = jsonObject.optLong("connectStart");
                            long domLoading = jsonObject.optLong("domLoading");
                            long domComplete = jsonObject.optLong("domComplete");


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

                        }
                    } catch (JSONException e) {
                        MilavanLog.i(TAG, "evaluate js parse json error:" + e.getMessage());
                    }
                }
            });
        }

        public static Object ipc$super(PerformanceMonitorListener performanceMonitorListener, String str, Object... objArr) throws InstantReloadException {
            String format = String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/container/web/LucencyWebView$b"});
            throw new InstantReloadException(format);
        }
    }

    /**
     * The chrome client initWebView attaches: it ends the APM measurement at full progress and
     * marks a file chooser as open.
     */
    public class ProgressChromeClient extends WVUCWebChromeClient {
        public static transient volatile IpChange $ipChange;

        public ProgressChromeClient(Context context) {
            super(context);
        }

        public ProgressChromeClient() {
        }

        /**
         * The super call runs first; every report of 100 or more calls end on webViewAPMTools,
         * including repeated ones.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            IpChange ipChange = $ipChange;
            if (!(ipChange instanceof IpChange)) {
                super.onProgressChanged(webView, newProgress);
                if (getWebViewApmTracker(LucencyWebView.this) != null && newProgress >= 100) {
                    getWebViewApmTracker(LucencyWebView.this).end();
                }
            } else {
                ipChange.ipc$dispatch(
                        "a4349918",
                        new Object[]{this, webView, new Integer(newProgress)}
                );
            }
        }

        /**
         * Raises the screen-receiver and launch skip-ad flags before the chooser opens and records
         * mHasOpenFileChooser so onDetachedFromWindow can lower them again; showing the chooser is
         * left to WVUCWebChromeClient.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch(
                        "7acfd427",
                        new Object[]{this, webView, filePathCallback, fileChooserParams}
                )).booleanValue();
            }
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            //拦截广告屏幕唤醒
            ScreenReceiver.getInstance().setSkipAd(true);
            setHasOpenFileChooser(LucencyWebView.this, true);
            //拦截启动路由
            LaunchUtils.isSkipAd = true;
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /**
         * Same dispatch as the outer ipc$super, covering the two methods this chrome client
         * overrides.
         */
        public static Object ipc$super(ProgressChromeClient progressChromeClient, String str, Object... objArr) throws InstantReloadException {
            int hashCode = str.hashCode();
            if (hashCode == -1540056808) {
                progressChromeClient.super$onProgressChanged((WebView) objArr[0], ((Number) objArr[1]).intValue());
                return null;
            } else if (hashCode == 2060440615) {
                return new Boolean(progressChromeClient.super$onShowFileChooser((WebView) objArr[0], (ValueCallback) objArr[1], (WebChromeClient.FileChooserParams) objArr[2]));
            } else {
                String format = String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/container/web/LucencyWebView$a"});
                throw new InstantReloadException(format);
            }
        }

        private boolean super$onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        private void super$onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }
    }

    private void super$detachViewFromParent(View view) {
        super.detachViewFromParent(view);
    }

    private void super$attachViewToParent(View view, int i, ViewGroup.LayoutParams layoutParams) {
        super.attachViewToParent(view, i, layoutParams);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The static helpers from here on give the nested and anonymous classes access to this view's
     * private members and methods. The doubled instanceof test is one check written twice, so
     * without a patch object each helper simply reads the field or calls the private method.
     */
    public static WebViewAPMTools getWebViewApmTracker(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.webViewAPMTools : (WebViewAPMTools) ipChange.ipc$dispatch("e96a0347", new Object[]{lucencyWebView});
    }

    public static boolean tryInvokeAppFor(LucencyWebView lucencyWebView, Uri uri) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.tryInvokeApp(uri) : ((Boolean) ipChange.ipc$dispatch("d1191ac3", new Object[]{lucencyWebView, uri})).booleanValue();
    }

    public static boolean startWXMessageFor(LucencyWebView lucencyWebView, String str) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.startWXMessage(str) : ((Boolean) ipChange.ipc$dispatch("c3025356", new Object[]{lucencyWebView, str})).booleanValue();
    }

    /**
     * Sets mHasOpenFileChooser on the given view and returns the value it set.
     */
    public static boolean setHasOpenFileChooser(LucencyWebView lucencyWebView, boolean z) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            lucencyWebView.mHasOpenFileChooser = z;
            return z;
        }
        return ((Boolean) ipChange.ipc$dispatch("ee1e2850", new Object[]{lucencyWebView, new Boolean(z)})).booleanValue();
    }

    public static Activity getActivity(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.mActivity : (Activity) ipChange.ipc$dispatch("c89262a1", new Object[]{lucencyWebView});
    }

    public static void startAlipayAppFor(LucencyWebView lucencyWebView, String str) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            lucencyWebView.startAlipayApp(str);
        } else {
            ipChange.ipc$dispatch("dd734c71", new Object[]{lucencyWebView, str});
        }
    }

    /**
     * Lets the trust-login failure callback step back or finish through the private
     * webViewBackOrFinish.
     */
    public static void backOrFinishWebView(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            lucencyWebView.webViewBackOrFinish();
        } else {
            ipChange.ipc$dispatch("d88ea146", new Object[]{lucencyWebView});
        }
    }

    /**
     * Lets the override callback run the private security check that decides whether a leftover
     * URL loads.
     */
    public static boolean checkUrlSecurityFor(LucencyWebView lucencyWebView, String str) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.checkUrlSecurity(str) : ((Boolean) ipChange.ipc$dispatch("f7e44594", new Object[]{lucencyWebView, str})).booleanValue();
    }

    public static ErrorViewHelper getErrorViewHelper(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.mErrorViewHelper : (ErrorViewHelper) ipChange.ipc$dispatch("4598aa6b", new Object[]{lucencyWebView});
    }

    public static void buryUrlFor(LucencyWebView lucencyWebView, String str) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            lucencyWebView.buryUrl(str);
        } else {
            ipChange.ipc$dispatch("12553eaf", new Object[]{lucencyWebView, str});
        }
    }

    public static void dismissLoadingFor(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            lucencyWebView.dismissLoading();
        } else {
            ipChange.ipc$dispatch("dafb4704", new Object[]{lucencyWebView});
        }
    }

    public static UCWebViewClientEvent getUCWebViewClientEvent(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.mUCWebViewClientEvent : (UCWebViewClientEvent) ipChange.ipc$dispatch("f1f6d904", new Object[]{lucencyWebView});
    }

    public static ITimelineKeyInfoChanged getTimelineKeyInfoChanged(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? lucencyWebView.timelineKeyInfoChanged : (ITimelineKeyInfoChanged) ipChange.ipc$dispatch("e1677328", new Object[]{lucencyWebView});
    }

    public static void defaultNormalBackPressedFor(LucencyWebView lucencyWebView) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            lucencyWebView.defaultNormalBackPressed();
        } else {
            ipChange.ipc$dispatch("de9e3fa1", new Object[]{lucencyWebView});
        }
    }

}
