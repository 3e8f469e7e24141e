/*
 * Hosts an H5 page in a WindVane UC web view inside a FrameLayout and handles its navigation,
 * loading indicator, back key and metrics. The four-argument constructor drives setup. It obtains
 * a web view when the context is a FragmentActivity. init then rewrites and checks the URL and
 * builds the clients. initView either loads the URL or adopts a preloaded page, and then inflates
 * the layout. Page callbacks reach the anonymous WebViewClientEvent, which decides whether a URL
 * opens a native screen, an external app or a login flow instead of loading. Back presses go first
 * to JS catchers, then to web history, then to finishing the activity. onDetachedFromWindow
 * releases listeners and reports performance data.
 */
package com.milavan.wireless.widget.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.urljump.UrlJumpTracker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitor;
import com.milavan.wireless.components.ScreenReceiver;
import java.lang.ref.WeakReference;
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
import unnamed.LoadingDialog;
import com.milavan.wireless.constants.FlagConstants;
import com.milavan.wireless.data.jo.SerializableMap;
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

public class CNDXWebView extends FrameLayout implements IBaseWebviewInterface {

    /**
     * Log tag built from the fully qualified class name under the "CNContainer." prefix.
     */
    private static final String TAG = "CNContainer." + CNDXWebView.class.getName();
    public RelativeLayout mBrowserFragmentLayout;
    private ProgressBar mProgressLoadingView;
    /**
     * The web view that sits in the layout and receives most calls. Once initWebView has run, it
     * is the same object as mWebView, and that object may be a preloaded instance from
     * PreInitManager. It stays null when init stops on a failed URL check.
     */
    public WVUCWebView mWVUCWebView;
    /**
     * Lazily created by getWebView, or replaced by the preloaded instance in initWebView. The back
     * helpers go through getWebView(), so they act on this reference.
     */
    private WVUCWebView mWebView = null;
    /**
     * Client passed to setWebViewClient. It is kept here so getWebView can apply it to a web view
     * created later.
     */
    private WVUCWebViewClient mWebclient = null;
    private WVUCWebChromeClient mChromeClient = null;
    /**
     * When true, interceptBackPressed finishes the activity at once instead of walking web
     * history.
     */
    private boolean isGoBackFinish = false;//默认不finish
    private String mInput = "";
    /**
     * The URL in its final form. init may rewrite it several times, and later checks, login
     * reloads and showDialog read it.
     */
    public String currentUrl = "";
    /**
     * Set through setNativeGoBackCatcher. When true, back() fires a "cnBack" event to the page
     * instead of running native back handling.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;
    public FrameLayout mPtrFrameLayout;
    private View mRootView;
    private String spmCnt = "";
    private String spmName = "";
    private boolean mPtrFrameLayoutIsOk = false;
    /**
     * Result of checkUrlSecurity on the rewritten URL. When false, init returns before building
     * clients and initView returns without inflating anything.
     */
    private boolean mUrlSecurityStatus = true;//url合法性
    private LoadingDialog mProgressDialog;
    /**
     * When true, showDialog hides the inline progress bar again right after choosing how to show
     * loading.
     */
    private boolean mHideProgressBar;
    /**
     * Set only when the context is a FragmentActivity. Intents, finish(), the loading dialog and
     * the login callbacks all use it, and most of those paths check it for null first.
     */
    private Activity activity;
    private DetailTitleBarHelper mFeedDetailSettingHelper;
    /**
     * Chooses the inline progress bar instead of the dialog, and gates referrer removal and trust
     * login. onPageStarted recomputes it for each page.
     */
    private boolean isFeedDetailPage = false;// 是否为信息流详情页
    private CNDXWebViewClient webViewClient;
    private boolean mFromTab;

    private UCWebViewClientEvent mUCWebViewClientEvent;
    private static final String NAME_REFERRER = "referrer";
    /**
     * Collects load timing for the current URL. begin is called in init, the init duration is
     * recorded once, end is called when progress reaches 100, and onDestory is called on detach.
     */
    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();
    private boolean enableItraceHigh = false;
    private EmptyResultView errorView;
    private ErrorViewHelper mErrorViewHelper;
    private static final String MULTI_TERMINAL_TAG = "CNContainer.VideoTaskFloatWebView";
    /**
     * When true, tryInvokeApp returns false without launching anything, so the URL falls through
     * to the later checks.
     */
    private boolean isCpsFeedsAds = false;
    private boolean mForbidSSR = false;
    /**
     * Set on detach. webViewBackOrFinish and payFinishAndBack then return without touching the web
     * view.
     */
    private boolean isWebViewDestroyed = false;
    private String mForceStarId;
    /**
     * Records that onShowFileChooser raised the shared file-chooser and skip-ad flags, so that
     * detach resets them only in that case.
     */
    private boolean mHasOpenFileChooser;

    /**
     * Notified with each finished page URL in onPageFinished when it is non-null.
     */
    private ITimelineKeyInfoChanged timelineKeyInfoChanged;

    // 为 true 时跳过 url 安全检测
    private boolean cnb_noCheckSafeUrl = false;


    /**
     * Compared against the exact string "true". Any other value, null included, leaves the web
     * view background unchanged.
     */
    private String backgroundTransparent;
    /**
     * Only the exact string "false" makes loadErrorView show the local error view. Every other
     * value posts a WebLoadErrorEvent instead.
     */
    private String showErrorView;
    /**
     * Read from config in init, where a missing value counts as enabled. When true, loading uses
     * the inline progress bar, as on feed detail pages.
     */
    private boolean useNewLoading;

    /**
     * This constructor only calls super. It does not run init or inflate a layout, so the view
     * stays empty until the owner sets it up.
     */
    public CNDXWebView(@NonNull Context context) {
        super(context);
    }

    /**
     * The fields are assigned before init because init reads currentUrl and initWebView reads
     * activity and backgroundTransparent. The web view is created early here so the preload check
     * in initWebView can replace it.
     */
    public CNDXWebView(@NonNull Context context, String url, String backgroundTransparent, String showErrorView) {
        super(context);
        this.backgroundTransparent = backgroundTransparent;
        this.currentUrl = url;
        this.showErrorView = showErrorView;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            getWebView();
        }
        init(context);
        initView(context);
    }

    /**
     * Runs the WindVane pre-init job and the hybrid register job each time a view is set up. The
     * log text calls this lazy init.
     */
    private void checkAndInitWV() {
        MilavanLog.i(TAG, "lazyInit H5容器被打开，触发主动初始化wv");
        (new WvPreInitJob()).execute("");
        (new WVHybridRegisterJob()).execute("");
    }

    /**
     * The order of steps matters. The SSR flag and forced star id come from the URL as passed in,
     * and the feed-detail rewrite is skipped when SSR is forbidden. The APM timer starts before
     * the https upgrade and the start-time parameter are applied. The security check then runs on
     * the final URL. An early return leaves the client, the title bar helper and the progress
     * dialog null.
     */
    private void init(Context context) {
        checkAndInitWV();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Config flags are compared as text. Only the exact value "true" enables a feature, and
        // the new loading UI defaults to on while the high bid defaults to off.
        useNewLoading = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "enable_h5_new_loading", "true"), "true");
        enableItraceHigh = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "enable_itrace_bid_high", "false"), "true");
        mForbidSSR = DetailRedirectUtils.INSTANCE.shouldForbidSsrUrl(currentUrl);
        mForceStarId = DetailRedirectUtils.INSTANCE.getForceStarId(currentUrl);
        if (!mForbidSSR) {
            currentUrl = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(currentUrl, getContext());
        }
        webViewAPMTools.begin(currentUrl);
        // Plain http links are upgraded to https only in the ONLINE stage. Other stages keep the
        // URL as given.
        if (Stage.ONLINE == MilavanApplication.getInstance().getStage()) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }
        // The timestamp is added as a query parameter, for example
        // "...authCode.html?g_start_time=1700000000000".
        if (needAddStartTime(currentUrl)) {
            // appendQueryParameter adds a parameter and does not replace one, so a URL that
            // already carries g_start_time ends up with two.
            currentUrl = Uri.parse(currentUrl).buildUpon().appendQueryParameter("g_start_time", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        // Everything after this line needs a URL that passes the check, including the cookie
        // refresh and web view setup.
        mUrlSecurityStatus = checkUrlSecurity(currentUrl);
        if (!mUrlSecurityStatus) {
            MilavanLog.i(MULTI_TERMINAL_TAG, "url is not security");
            return;
        }
        refreshCookie();

        // isFeedDetailPage must be set before removeFeedsDetailReferrer, which returns at once
        // when it is false.
        isFeedDetailPage = DetailRedirectUtils.INSTANCE.isFeedDetailPage(currentUrl);
        removeFeedsDetailReferrer(currentUrl);
        mFeedDetailSettingHelper = new DetailTitleBarHelper();
        initWebView();
        // The dialog is built even for pages that use the inline bar. showDialog and hideDialog
        // choose between the two each time.
        mProgressDialog = new LoadingDialog(activity);
    }

    /**
     * Rebuilds the query without any "referrer" parameter. getQueryParameterNames is a set and
     * getQueryParameter returns the first value, so "a?x=1&x=2&referrer=r" becomes "a?x=1".
     * Repeated parameters therefore collapse to their first value. The config switch defaults to
     * on.
     */
    private void removeFeedsDetailReferrer(String url) {
        if (!isFeedDetailPage) {
            return;
        }
        if (!ServiceLocator.instance.getConfig3().isTrue("advertise", "remove_feeds_detail_referrer", true)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        for (String parameterName : queryParameterNames) {
            if (!TextUtils.equals(NAME_REFERRER, parameterName)) {
                builder.appendQueryParameter(parameterName, uri.getQueryParameter(parameterName));
            }
        }
        currentUrl = builder.build().toString();
    }

    /**
     * ENABLED_FLAG is static and shared. The first call in the process reads config, and later
     * calls only refresh cookies.
     */
    private void refreshCookie() {
        //刷新cookie
        if (FlagConstants.ENABLED_FLAG) {
            Login.refreshCookies();
        } else {
            String afterLoginCookieRefresh = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");

            if (!TextUtils.isEmpty(afterLoginCookieRefresh) && "true".equals(afterLoginCookieRefresh)) {
                // 1,900,000 ms is about 31.7 minutes. The last refresh time is moved that far into
                // the past before refreshCookies is called.
                long bugRefreshCookieTime = System.currentTimeMillis() - 1900000L;
                LoginStatus.setLastRefreshCookieTime(bugRefreshCookieTime);
                Login.refreshCookies();
            }
            // The flag is set whether or not the config allowed the backdated refresh, so this
            // branch runs once per process.
            FlagConstants.ENABLED_FLAG = true;
        }
    }

    /**
     * The config holds a JSON array of substrings, and a URL matches if it contains any one of
     * them. An empty array or an empty config gives false. A parse error is recorded and also
     * gives false.
     */
    private boolean needAddStartTime(String url) {
        try {
            String domain = OrangeConfig.getInstance().getConfig("common", "add_start_time_url", "[\"market.m.taobao.com/app/cn-yz/multi-activity/authCode.html\"]");
            if (!TextUtils.isEmpty(domain)) {
                List<String> array = JSON.parseArray(domain, String.class);
                if (array != null && array.size() > 0) {
                    for (String data : array) {
                        if (url.contains(data)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment needAddStartTime error", e, null);
        }
        return false;
    }

    /**
     * 获取控件视图并进行相关初始化工作
     */
    private void initView(Context context) {
        if (!mUrlSecurityStatus) {
            return;
        }
        // Only a view that already has its layout is detached from its parent here. The first call
        // takes the else branch, which loads and inflates.
        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {  //如果parent已经存在则从父控件中移除
                parent.removeView(mRootView);
            }
        } else {
            getWebView();
            if (currentUrl != null && mWebView != null) {
                String loadedUrl = mWebView.getCurrentUrl();
                // A current URL that contains "_cn_preload" marks a page rendered ahead of time.
                // That page is matched against the real URL instead of being reloaded.
                if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains("_cn_preload")) {
                    MilavanLog.i(TAG, "preinit:命中预渲染webview");
                    matchRealUrlAndPreloadUrl();
                } else {
                    UrlJumpTracker.trackJump(currentUrl, "webviewFragment");
                    mWebView.loadUrl(currentUrl);
                    MilavanLog.i(TAG, "preinit:未命中预渲染webview，加载当前要加载的真实业务url");
                }
                // The page tracker is told about currentUrl in both branches, so metrics stay tied
                // to the requested URL even when a preloaded page is shown.
                mWebView.pageTracker.loadUrl(currentUrl);
                MilavanLog.i(TAG, "BaseUCWebViewFragment加载url:" + currentUrl);
            } else {
                TaoLog.d(TAG, "image urls is null");
                MilavanLog.d(TAG, "BaseUCWebViewFragment加载url:" + "image urls is null");
            }
           // Because this view is passed as the root, the layout is attached here and inflate
           // returns this view. mRootView is therefore this FrameLayout, and initViews looks up
           // the children on it.
           mRootView = LayoutInflater.from(context).inflate(R.layout.widget_cn_dx_webview_view, this);
            MilavanLog.i(TAG, "view create..." );
            initViews();
        }
    }

    /**
     * Reuses a preloaded page only when its hash page equals the real URL's hash page. In that
     * case the real hash part is pushed into history and the page is told through postMessage and
     * a WindVane event, both named "searchUpdate". When the hash pages differ, nothing is done and
     * currentUrl is not loaded here.
     */
    private void matchRealUrlAndPreloadUrl() {
        if (mWebView == null || TextUtils.isEmpty(mWebView.getCurrentUrl())) {
            return;
        }
        String loadedUrl = mWebView.getCurrentUrl();
        if (!loadedUrl.contains("_cn_preload")) {
            return;
        }
        MilavanLog.i(TAG, "preinit:start match real url and preload url");
        String realUrl = currentUrl;
        String realHashPage = PreInitUtils.obtainUrlHashPage(realUrl);
        String preloadHashPage = PreInitUtils.obtainUrlHashPage(loadedUrl);
        if(TextUtils.equals(realHashPage, preloadHashPage)){
            MilavanLog.i(TAG, "preinit:hash equals,postmsg to web");
            String hashPart = PreInitUtils.obtainUrlHashPart(realUrl);
            hashPart = TextUtils.isEmpty(hashPart)?"":hashPart;
            // JSON.toJSONString turns the hash into a quoted JS string literal, so an empty hash
            // is pushed as "".
            mWebView.evaluateJavascript(String.format("history.pushState({},``,%s)", JSON.toJSONString(hashPart)));
            mWebView.evaluateJavascript("window.postMessage('searchUpdate', '*')");
            WVCallBackContext.fireEvent(mWebView, "searchUpdate", "{}");
        }
    }

    /**
     * 记录url埋点（webview_should_start_request）
     *
     * @param url
     */
    private void buryUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            HashMap<String, String> kv = new HashMap();
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            kv.put("host", host);
            kv.put("url", url);
            StatisticsTracker.ctrlClick("Page_CNWebView", "webview_should_start_request", kv);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment buryUrl error", e, null);
        }
    }

    /**
     * Must run after the layout is inflated. The browser container is cleared so it holds only
     * mWVUCWebView.
     */
    private void initViews() {
        mProgressLoadingView = (ProgressBar) mRootView.findViewById(R.id.webview_progress_bar);
        mPtrFrameLayout = (FrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);

        if (null != mWVUCWebView) {
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
        }
        // The error view is created for every page. Only feed detail pages go on to the trust
        // login below.
        errorView = new EmptyResultView(getContext());
        if (!isFeedDetailPage) {
            return;
        }
        // A successful trust login reloads the web view so the page picks up the new login state.
        // The other callbacks do nothing.
        DetailRedirectUtils.INSTANCE.trustLogin(activity, new DetailRedirectUtils.TrustLoginReturnCallBack() {
            @Override
            public void onTrustLoginReturn(boolean isLogin) {
            }

            @Override
            public void onSuccess(String type, Map paramsMap) {
                if (null != mWVUCWebView) {
                    mWVUCWebView.refresh();
                }
            }

            @Override
            public void onFail(String type, int errorCode, String message) {
            }
        });
    }

    /**
     * 判断当前页面是否应退到后台
     */
    private boolean shouldMoveToBack() {
        Activity a = (Activity) getContext();
        return a != null && a instanceof IMoveBackStrategy
                && ((IMoveBackStrategy) a).shouldMoveBack(a);
    }

    /**
     * The performance model records native init start and end and is stored as a tag on the web
     * view. handleStatisticPerformance and WebPerformanceListener read it back later. The event
     * listener and the SSR and star-id options are set on the client before the web view is
     * chosen. The client is attached at the end.
     */
    public void initWebView() {
        CNHybridPerformanceModule model = new CNHybridPerformanceModule();
        model.stages.nativeInitStart = System.currentTimeMillis();
        webViewClient = new CNDXWebViewClient(getContext(), this, activity);
        webViewClient.setFeedDetailPage(isFeedDetailPage, currentUrl);
        if (mForbidSSR) {
            webViewClient.setForbidSSR(true);
        }
        if(!TextUtils.isEmpty(mForceStarId)) {
            webViewClient.setForceStarId(mForceStarId);
        }
        CNDXWebViewClient.WebViewClientEvent webViewClientEvent = getWebViewClientEvent();
        if (webViewClientEvent != null) {
            webViewClient.setEventListener(webViewClientEvent);
        }
        //打开webview，创建webview引擎并初始化
        long startTime = 0L;
        // startTime stays 0 unless no web view is attached yet, so the init duration is recorded
        // only in that case.
        if (null == mWVUCWebView) {
            startTime = System.currentTimeMillis();
        }
        // A preloaded web view, when there is one, takes over from the one made in the
        // constructor. The constructor's web view is destroyed so that two instances are not kept.
        WVUCWebView preWeb = PreInitManager.getInstance().getPreWeb(this.activity,getCurrentUrl());
        if (preWeb != null) {
            if (this.mWebView != null && this.mWebView != preWeb) {
                this.mWebView.destroy();
            }
            this.mWebView = preWeb;
            String loadedUrl = mWebView.getCurrentUrl();
            if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.contains("_cn_preload")) {
                MilavanLog.i(TAG, "preinit: has preload web");
            }
            // The flag is injected early for pages still to load and also evaluated at once for
            // the page already loaded.
            mWebView.injectJsEarly("javascript:window._cn_preload_active=true");
            mWebView.evaluateJavascript("javascript:window._cn_preload_active=true");
        }
        mWVUCWebView = this.mWebView;//如果没有预渲染的,则加载webview
        if (mWVUCWebView == null) {
            MilavanLog.i(TAG, "preinit: pre webview is null,new web");
            mWVUCWebView = getWebView();
        }
        // With no activity and no preloaded view there is nothing to configure. The clients and
        // trackers are then never set.
        if (mWVUCWebView == null) {
            return;
        }
        mWVUCWebView.setStatusBarImmersive(true);
        injectGlobal();
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, model);
        WVPageTracker pageTracker = mWVUCWebView.pageTracker;
        if (pageTracker != null) {
            pageTracker.initStart(new H5Performance(mWVUCWebView), mWVUCWebView);
            pageTracker.onPageReceivedPerformanceTiming(mWVUCWebView);
        }
        // A new global monitor listener is registered for this web view on each call. It holds
        // only a weak reference to the view.
        WVMonitorService.registerPerformanceMonitor(new WebPerformanceListener(mWVUCWebView));

        if (startTime != 0) {
            long duration = System.currentTimeMillis() - startTime;
            webViewAPMTools.recordInitDuration(duration);
        }
        UCExtension ucExtension = mWVUCWebView.getUCExtension();
        if (null != ucExtension) {
            ucExtension.setClient(
                    new CNDXUCClient(this, mWVUCWebView, this.activity));

            WebSettings webSettings = mWVUCWebView.getSettings();
            // A low-priority monitoring id is set only when WpkInitJob enabled it. Otherwise an
            // empty id is set.
            if (WpkInitJob.wpkEnabled) {
                webSettings.setLowPriWpkBid("milavan_app_h5");
            } else {
                webSettings.setLowPriWpkBid("");
            }
            webSettings.setMinimumFontSize(4);
        }
        // needZipDegrade is set on the shared WindVane config, so it affects every web view in the
        // process.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVUCWebView.getSettings().setSavePassword(false);
        // Remote debugging is switched on only for debuggable builds on API 19 or higher.
        if ((0 != (ServiceLocator.instance.getEnv2().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) && Build.VERSION.SDK_INT >= 19) {
            WVUCWebView.setWebContentsDebuggingEnabled(true);
        }
        // mWebView is the same object as mWVUCWebView here, so these setters attach the clients to
        // the visible web view.
        setWebViewClient(webViewClient);
        setWebchormeClient(new ProgressChromeClient());
        model.stages.nativeInitEnd = System.currentTimeMillis();
    }

    /**
     * Injects window.__gg_environment__ before page scripts run and appends " A2U/x" to the user
     * agent. Every value is written as a quoted string, for example "deviceScore":"60". Key order
     * follows the HashMap and is not fixed.
     */
    private void injectGlobal() {
        if (mWVUCWebView == null) {
            return;
        }
        StringBuilder global = new StringBuilder("window.__gg_environment__={");
        int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        int deviceLevel = 1;

        // Score to level: at most 75 gives 3, 76 to 90 gives 2, 91 to 100 keeps 1, and above 100
        // gives 0. The default score of 60 therefore gives level 3.
        if (deviceScore <= 75) {
            deviceLevel = 3;
        } else if (deviceScore <= 90) {
            deviceLevel = 2;
        } else if (deviceScore > 100) {
            deviceLevel = 0;
        }

        String networkType = NetworkTypeUtils.getNetworkType();
        String model = Build.MODEL;
        String osVersion = RomUtils.getAndroidVersionName();
        String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
        Map<String, Object> configs = new HashMap<>();
        configs.put("osType", "Android");
        configs.put("deviceLevel", deviceLevel);
        configs.put("deviceScore", deviceScore);
        configs.put("deviceModel", model);
        configs.put("networkType", networkType);
        configs.put("bizVersion", version);
        configs.put("osVersion", osVersion);
        Set<String> set = configs.keySet();
        for (String key : set) {
            global.append("\"").append(key).append("\"")
                    .append(":")
                    .append("\"").append(configs.get(key)).append("\"")
                    .append(",");
        }
        // Removes the comma after the last entry so the object literal ends with "}" and no
        // trailing comma.
        if (global.toString().contains(",")) {
            global.deleteCharAt(global.lastIndexOf(","));
        }
        global.append("}");
        mWVUCWebView.injectJsEarly(global.toString());
        String ua = mWVUCWebView.getUserAgentString() + " A2U/x";
        mWVUCWebView.setUserAgentString(ua);
    }

    @Override
    public void setPullDownRefresh(boolean enable) {
        mPtrFrameLayoutIsOk = enable;
    }

    public void loadUrl(String url) {
        if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    @Override
    public void loginSuccess() {
        // After login, currentUrl is reloaded only if it still passes the URL check.
        boolean urlSecurity = checkUrlSecurity(currentUrl);
        if (mWVUCWebView != null && urlSecurity) {
            mWVUCWebView.loadUrl(currentUrl);
        }
    }

    /**
     * cnb_noCheckSafeUrl skips the check. Otherwise URLUtils gets the hosting activity when the
     * context is one, and null when it is not.
     */
    private boolean checkUrlSecurity(String url) {
        if (cnb_noCheckSafeUrl) {
            return true;
        }
        return URLUtils.checkUrlSecurity(url, null, getContext() instanceof Activity ? (Activity) getContext() : null, true);
    }

    @Override
    public void showDialog() {
        // A "showProgress=false" query parameter suppresses loading UI for the page. Opaque URIs
        // such as "mailto:x" are skipped because Android's Uri cannot read query parameters from
        // them.
        if (!TextUtils.isEmpty(currentUrl)) {
            Uri uri = Uri.parse(currentUrl);
            if (!uri.isOpaque()) {
                String showProgressValue = uri.getQueryParameter("showProgress");
                if (!TextUtils.isEmpty(showProgressValue) && "false".equals(showProgressValue)) {
                    return;
                }
            }
        }
        // The dialog is used only for non-detail pages with the old loading UI. Otherwise the
        // inline bar is made visible, and only if it is currently GONE.
        if (!isFeedDetailPage && !useNewLoading) {
            if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
                mProgressDialog.showDialog();
            }
        } else {
            if (mProgressLoadingView != null && activity != null && !activity.isFinishing() && mProgressLoadingView.getVisibility() == View.GONE) {
                mProgressLoadingView.setVisibility(View.VISIBLE);
            }
        }

        // Runs after either branch, so when mHideProgressBar is true it overrides the bar just
        // shown.
        if (mHideProgressBar) {
            if (mProgressLoadingView != null && activity != null && !activity.isFinishing()) {
                mProgressLoadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideDialog() {
        // Mirrors showDialog's choice, so the indicator that was shown is the one that gets
        // hidden.
        if (!isFeedDetailPage && !useNewLoading) {
            if (mProgressDialog != null && activity != null && !activity.isFinishing()) {
                mProgressDialog.dismissDialog();
            }
        } else {
            if (mProgressLoadingView != null && activity != null && !activity.isFinishing() && mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the performance model from the web view's tag to H5PerformanceMonitor and then
     * triggers the prefetch report. Nothing is sent if the web view is destroyed or carries no
     * model.
     */
    private void handleStatisticPerformance() {
        if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
            Object data = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
            if (data != null && data instanceof CNHybridPerformanceModule) {
                CNHybridPerformanceModule model = (CNHybridPerformanceModule) data;
                MilavanLog.i(MULTI_TERMINAL_TAG, "handleStatisticPerformance: " + JSON.toJSONString(model));
                H5PerformanceMonitor.handleStatisticData(model);
                PrefetchMonitor.getInstance().report();
            }
        }
    }

    @Override
    public void loadErrorView() {
        // errorView is null only when initViews never ran. The helper is created once and bound to
        // the web view that exists at that moment.
        if (null != errorView && TextUtils.equals("false", showErrorView)) {
            if (null == mErrorViewHelper) {
                mErrorViewHelper = new ErrorViewHelper(errorView, mWVUCWebView, null);
            }
            mErrorViewHelper.showErrorView();
            if (null != mWVUCWebView) {
                if (mWVUCWebView.getWvUIModel() != null) {
                    mWVUCWebView.getWvUIModel().setErrorView(errorView);
                }
            }
        } else {
            EventBus.getDefault().post(new WebLoadErrorEvent());
        }
    }

    /**
     * webview系列的事件回调
     */
    public CNDXWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        return new CNDXWebViewClient.WebViewClientEvent() {
            @Override
            public boolean onShouldOverrideUrlLoading(final WebView webView, String url) {
                webViewAPMTools.recordUrlOverride(url);
                MilavanLog.i(MULTI_TERMINAL_TAG, "onShouldOverrideUrlLoading url:" + url);
                final WVUCWebView ucWebView = (WVUCWebView) webView;
                if (ucWebView != null && ucWebView.pageTracker != null) {
                    ucWebView.pageTracker.shouldOverrideUrlLoading(ucWebView, url);
                }

                // URLs that fail isSafeOuterUrl are blocked outright by the else branch.
                if (URLUtils.isSafeOuterUrl(url)) {
                    boolean appStart = false;
                    if (URLUtils.matchNativeSchema(url)) {
                        try {
                            // Chat links are matched by prefix before the exact-match switch.
                            // startWXMessage's result decides whether the web view still loads the
                            // URL.
                            if (url.startsWith("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                                return startWXMessage(url);
                            }
                            switch (url) {
                                case "guoguo://":
                                    Router.from(activity).toUri(url);
                                    return true;
                                case "alipays://platformapi/startapp"://拦截 webview 跨域调用支付宝
                                    startAlipayApp(url);
                                    return true;
                                case "https://im.m.taobao.com/ww/ad_ww_dialog.htm":
                                    //页面跳转旺旺
                                    return startWXMessage(url);
                                default:
                                    break;
                            }
                            Uri uri = Uri.parse(url);
                            // tryInvokeApp returns true unless this is a CPS feeds ad page, even
                            // when no activity could be started. Every other native-schema URL is
                            // therefore consumed here.
                            appStart = tryInvokeApp(uri);
                            if (appStart) {
                                return true;
                            }
                        } catch (Exception e) {
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment onShouldOverrideUrlLoading error", e, null);
                            // Any failure while handling a native-schema URL, such as invalid
                            // Base64 in a chat link, is recorded and the URL is still consumed.
                            return true;
                        }
                    }

                    // An external app is opened only when the URL starts with a scheme from
                    // UrlDownloadWhiteListHelper's list and the config is exactly "true". If startActivity fails,
                    // the URL continues to the login check.
                    String jumpOut = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                    boolean canJumpOut = false;
                    List<String> jumpOutWhiteList = UrlDownloadWhiteListHelper.getWhiteList();
                    for (String data : jumpOutWhiteList) {
                        if (url.startsWith(data)) {
                            canJumpOut = true;
                            break;
                        }
                    }
                    if (canJumpOut && jumpOut.equals("true")) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            activity.startActivity(intent);// 如果列表中含有此Scheme，才开启外部应用
                            return true;
                        } catch (Exception e) {
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment startActivity error", e, null);
                        }
                    }

                    try {
                        String host = null;
                        // The host comes from Android's Uri when the config switch is on, which is
                        // the default. Otherwise java.net.URI is used, and a malformed URL makes
                        // it throw URISyntaxException.
                        boolean ucTrustLogin = ServiceLocator.instance.getConfig3().isTrue("advertise", "base_uc_should_override_uri_switch", true);
                        if (ucTrustLogin) {
                            Uri uri = Uri.parse(url);
                            host = uri.getHost();
                        } else {
                            URI uri = new URI(url);
                            host = uri.getHost();
                        }
                        if (WVUtils.isLoginUrl(host)) {
                            // Login-host URLs are not loaded. A trust login runs instead, and on
                            // success the page reloads. On failure the view goes back in history
                            // or finishes the activity, and each outcome is reported to
                            // AppMonitor.
                            CnmSsoLogin.trustLoginToTaobao(activity, new UccCallback() {
                                @Override
                                public void onSuccess(String type, Map paramsMap) {
                                    ucWebView.refresh();
                                    MilavanLog.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + ucWebView.getUrl());
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("url", currentUrl);
                                    AppMonitor.Alarm.commitSuccess("cn_account_h5", "redirect_login", jsonObject.toJSONString());
                                }

                                @Override
                                public void onFail(String type, int errorCode, String message) {
                                    webViewBackOrFinish();
                                    MilavanLog.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + ucWebView.getUrl());
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("url", currentUrl);
                                    AppMonitor.Alarm.commitFail("cn_account_h5", "redirect_login", jsonObject.toJSONString(), "" + errorCode, message);
                                }
                            });
                            return true;
                        }
                    } catch (URISyntaxException e) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment URISyntaxException error", e, null);
                        // When java.net.URI cannot parse the URL, the code tries to open it
                        // externally and then continues to the final check.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            activity.startActivity(intent);
                        } catch (Exception ee) {
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment startActivity2 error", ee, null);
                        }
                    }

                    // Anything that reaches this line is loaded only if it passes
                    // checkUrlSecurity.
                    return !checkUrlSecurity(url);
                } else {//不是安全url直接拦截，不跳转。
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page clears the previous error state so a stale error view is not kept.
                if (mErrorViewHelper != null) {
                    mErrorViewHelper.resetErrorState();
                }
                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageStarted url=" + url);
                MilavanLog.i("Router", "currentH5Page=" + url);//记录当前页面路径

                // Feed detail status is recomputed for each page and passed to the client, so
                // later pages can switch loading style.
                isFeedDetailPage = DetailRedirectUtils.INSTANCE.isFeedDetailPage(url);
                webViewClient.setFeedDetailPage(isFeedDetailPage, url);
                final WVUCWebView ucWebView = (WVUCWebView) view;
                if (ucWebView != null && ucWebView.pageTracker != null) {
                    ucWebView.pageTracker.onPageStarted(ucWebView, url);
                }
                buryUrl(url);
                // The feed detail monitor gets stage 1 on page start, 2 on finish and 3 on error.
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 1, null, null);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedError errorCode=" + errorCode + "description=" + description + "failingUrl=" + failingUrl);
                final WVUCWebView ucWebView = (WVUCWebView) view;

                if (ucWebView != null && ucWebView.pageTracker != null) {
                    ucWebView.pageTracker.onPageReceivedError(ucWebView, description, errorCode);
                }

                //记录h5页面错误信息埋点
                HashMap<String, String> kv = new HashMap();
                kv.put("url", failingUrl);
                kv.put("errorCode", String.valueOf(errorCode));
                kv.put("errorMessage", description);
                StatisticsTracker.ctrlClick("Page_CNWebView", "h5_load_failed", kv);
                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(failingUrl, 3, String.valueOf(errorCode), description);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageFinished url=" + url);
                final WVUCWebView ucWebView = (WVUCWebView) view;

                if (null != ucWebView && null != ucWebView.pageTracker) {
                    ucWebView.pageTracker.onPageFinished(ucWebView, url);
                }
                final WebView webView = view;
                // The page tracker, the outer client event, the activity callback, the monitor,
                // the error helper and then the timeline listener are notified in that order.
                if (null != mUCWebViewClientEvent) {
                    mUCWebViewClientEvent.onInnerPageLoaded(webView, url);
                }
                Activity activity = CNDXWebView.this.activity;
                if (null != activity && activity instanceof IWebPageLoadingCallback) {
                    ((IWebPageLoadingCallback) activity).onPageLoadingFinish(url);
                }

                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 2, null, null);
                if (mErrorViewHelper != null) {
                    mErrorViewHelper.onPageLoaded();
                }

                //绑定时间轴相关的数据
                if (timelineKeyInfoChanged != null) {
                    timelineKeyInfoChanged.onChanged(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Only logs the SSL error.
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedSslError error=" + sslError.toString());
            }
        };
    }

    /**
     * Opens the URI with ACTION_VIEW. Schemes in the new-task list get only
     * FLAG_ACTIVITY_NEW_TASK, and others are also kept out of recents. A missing scheme or a
     * failed start is logged, and the method still returns true.
     */
    private  boolean tryInvokeApp(Uri uri) {
        if (isCpsFeedsAds) {
            return false;
        }
        //拦截特殊协议进行加载 ，跳转第三方APP

        if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                if (invokeInNewTaskWhiteList(uri.getScheme())) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                MilavanLog.e(TAG, "tryInvokeApp: error：" + e.getMessage());
            }
        }
        return true;
    }

    /**
     * The config is a JSON array of scheme names, matched exactly. A parse failure is recorded and
     * gives an empty list. A null result, or a scheme not in the list, gives false.
     */
    private  boolean invokeInNewTaskWhiteList(String scheme) {
        String config = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        List<String> array;
        try {
            array = JSON.parseArray(config, String.class);
        } catch (Exception e) {
            array = new ArrayList<>();
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment invokeInNewTaskWhiteList error", e, null);
        }
        if (array == null) {
            return false;
        }
        return array.contains(scheme);
    }


    /**
     * 拦截支付宝的跨域调用
     */
    private  void startAlipayApp(String url) {
        // Unlike tryInvokeApp, no task flags are set here. A missing target activity is only
        // recorded.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment not found alipay activity", e, null);
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean catcher, String id) {
        this.nativeGoBackCatcher = catcher;
        this.nativeGoBackCatcherContext = id;
    }


    /**
     * @param backAndMoveTask 应用退到后台
     */
    private void back(boolean backAndMoveTask) {
        if (backAndMoveTask && activity != null) {//应用退到后台
            if (activity.moveTaskToBack(true))
                return;
        }
        if (nativeGoBackCatcher) {
            Map<String, Object> map = new HashMap<>();
            // The page's "cnBack" listener gets a success callback option with an empty map, and
            // native navigation does not happen.
            final String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            //fire the native back事件处理
            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", result);
        } else {
            onNormalBackPressed();
        }
        handleWVJsBridge();
    }

    /**
     * 只关闭当前的h5页面
     */
    public void backAndClose() {
        // Never moves the task to the background. Whether the page closes depends on the catcher
        // and on web history.
        back(false);
    }

    /**
     * 返回键处理，白名单页面先交给页面 js 决定是否消费
     */
    public void onNormalBackPressed() {
        // For URLs on the back-press whitelist, the page decides through _windvane_backControl.
        // Everything else goes straight to default handling.
        if (URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback<String> value = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // evaluateJavascript returns a JSON-encoded result. A JS boolean true arrives
                    // as true and the string 'true' arrives as "true" with quotes, so both forms
                    // count as the page consuming the back press.
                    if (("true".equals(s) || "\"true\"".equals(s)) && mWVUCWebView != null) {
                        //fire the back事件处理
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView, "wvBackClickEvent", null);
                    } else {
                        // 页面不消费返回键，则继续下一步操作
                        defaultNormalBackPressed();
                    }
                }
            };
            mWVUCWebView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", value);
        } else {
            defaultNormalBackPressed();
        }
    }

    /**
     * Order of steps: the isGoBackFinish shortcut, then web history, then disabling JS and
     * clearing focus before the activity finishes.
     */
    private void defaultNormalBackPressed() {
        if (!interceptBackPressed() && getWebView() != null) {
            if (!getWebView().isDestroied() && !onBackPressed()) {
                if (null != mWVUCWebView && !mWVUCWebView.isDestroied()) {
                    mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                    mWVUCWebView.clearFocus();
                }
                if (activity != null && !activity.isFinishing())
                    activity.finish();
            }
        }
    }

    /**
     * Used when a trust login fails. It steps back in web history if it can, and otherwise stops
     * JS and finishes the activity. Nothing happens once the web view is destroyed or detached.
     */
    private void webViewBackOrFinish() {
        if (getWebView() != null) {
            if (getWebView().isDestroied() || isWebViewDestroyed) {
                return;
            }
            if (getWebView().canGoBack() && getWebView() != null) {
                try {
                    getWebView().goBack();
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment WebView 已经销毁，无法执行操作", e, null);
                }
            } else {
                if (null != mWVUCWebView && !mWVUCWebView.isDestroied()) {
                    mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                    mWVUCWebView.clearFocus();
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Steps the given web view back once unless it is destroyed or this view has been detached. A
     * failure is recorded and not rethrown.
     */
    public void payFinishAndBack(WebView webView) {
        if (webView != null) {
            if (webView.isDestroied() || isWebViewDestroyed) {
                return;
            }
            try {
                webView.goBack();
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment 支付完成返回 WebView 已经销毁，无法执行操作", e, null);
            }
        }
    }

    /**
     * Returns true after finishing the activity when isGoBackFinish is set, so the caller skips
     * history handling.
     */
    private boolean interceptBackPressed() {
        if (isGoBackFinish) {
            activity.finish();
            return true;
        }
        return false;
    }

    private void handleWVJsBridge() {
        WVJsBridge.getInstance().setEnabled(true);
    }

    /**
     * Parses the query by hand. For "?to_user=X&k=v&f", X is Base64-decoded and read as GBK into
     * "userNick", and the map {k: v, f: ""} is passed as "EServiceParam" to the chat route. Values
     * are not URL-decoded, and "k=v=w" keeps only "v". Without a non-empty to_user, or without a
     * query, the method returns false.
     */
    private boolean startWXMessage(String url) {
        int qIdx;
        String qPart;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            qIdx = url.indexOf("?");
            if (qIdx >= 0) {
                qPart = url.substring(qIdx + 1);
                if (!TextUtils.isEmpty(qPart)) {
                    String[] query = qPart.split("&");
                    if (query.length > 0) {

                        // set when a to_user parameter is present
                        boolean hasEscape = false;

                        // fill userNick[String] and paramList[] >> s_info[String, String]
                        Bundle data = new Bundle();
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, String> param = new HashMap<String, String>();

                        for (String q : query) {
                            String[] arr = q.split("=");
                            if (arr.length > 0) {
                                if (arr.length == 1) {
                                    param.put(arr[0], "");
                                } else {
                                    String key = arr[0];
                                    String val = arr[1];
                                    if (key.equals("to_user") && !TextUtils.isEmpty(val)) {
                                        hasEscape = true;

                                        // decode the toUser with Base64 and decode the
                                        // Base64 String
                                        byte[] btArray = Base64.decode(val, Base64.NO_WRAP);
                                        String utf8Val;
                                        try {
                                            utf8Val = new String(btArray, "GBK");
                                        } catch (UnsupportedEncodingException e) {
                                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment UnsupportedEncodingException", e, null);
                                            return false;
                                        }
                                        val = utf8Val;

                                        data.putString("userNick", val);
                                    } else {
                                        param.put(key, val);
                                    }
                                }
                            }
                        }
                        if (!hasEscape) {
                            Log.e(TAG, "No user passed from FBT.");
                            return false;
                        }
                        serializableMap.setMap(param);
                        data.putSerializable("EServiceParam", serializableMap);

                        Router.from(activity).withExtras(data).toUri("guoguo://go/wx_message");
                        return true;
                    }
                }
            }
        }
        Log.w(TAG, "No WangXin page started.");
        return false;
    }

    public void setUCWebViewClientEvent(UCWebViewClientEvent event) {
        this.mUCWebViewClientEvent = event;
    }

    /**
     * EventBus delivers ActionExecuteEvent here while the view is registered, from init until
     * detach. Only the single event name checked below is forwarded to the page, with its params
     * wrapped in a success callback option.
     */
    public void onEvent(ActionExecuteEvent actionExecuteEvent) {
        try {
            if (actionExecuteEvent == null || TextUtils.isEmpty(actionExecuteEvent.eventName)) {
                return;
            }
            if (mWebView != null && "bind_Kuaishou".equals(actionExecuteEvent.eventName)) {
                Map<String, Object> map = new HashMap<>();
                if (actionExecuteEvent.eventParam != null && !actionExecuteEvent.eventParam.isEmpty()) {
                    map.putAll(actionExecuteEvent.eventParam);
                }
                final String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                WVCallBackContext.fireEvent(mWebView, actionExecuteEvent.eventName, result);
            }
        } catch (Throwable e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment ActionExecuteEvent", e, null);
        }
    }

    /**
     * Updates the inline bar from load progress and marks file-chooser state for the rest of the
     * app.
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
            // Progress is applied only in inline mode and only while the bar is visible, so a bar
            // hidden by mHideProgressBar stays unchanged.
            if ((isFeedDetailPage || useNewLoading) && mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setProgress(newProgress);
            }
            if (webViewAPMTools != null) {
                // end may run once for each page that reaches 100, not only for the first page.
                if (newProgress >= 100) {
                    webViewAPMTools.end();
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            // These shared flags stay set until onDetachedFromWindow clears them through
            // mHasOpenFileChooser.
            ScreenReceiver.getInstance().setFileChooserOpen(true);
            mHasOpenFileChooser = true;
            LaunchUtils.isSkipAd = true;
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(shouldMoveToBack());
            return true;
        }
        return false;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public void setSpmCnt(String spmName, String spmCnt) {
        this.spmCnt = spmCnt;
        this.spmName = spmName;
        if (!TextUtils.isEmpty(this.spmName)) {
            StatisticsTracker.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            // The SPM page id is the fixed "a312p." prefix plus spmCnt, so "123" becomes
            // "a312p.123".
            StatisticsTracker.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public void setAliasName(String alias) {
        PageStackManager.getInstance().updatePageName(alias, activity);
    }

    @Override
    public View getBrowserContentView() {
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * 获取WebView对象，不存在时创建
     */
    private WVUCWebView getWebView() {
        if (mWebView == null && null != activity) {
            mWebView = new WVUCWebView(activity);
            if (TextUtils.equals("true", backgroundTransparent)) {
                mWebView.setBackgroundColor(Color.TRANSPARENT);
            }
            setWebViewClient(mWebclient);
            setWebchormeClient(mChromeClient);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(layoutParams);
        }
        return mWebView;
    }

    /**
     * A null client is ignored, so the last non-null client stays attached.
     */
    private void setWebViewClient(WVUCWebViewClient client) {
        if (client != null) {
            this.mWebclient = client;
            if (mWebView != null) {
                mWebView.setWebViewClient(mWebclient);
            }
        }
    }

    private void setWebchormeClient(WVUCWebChromeClient client) {
        if (client != null) {
            mChromeClient = client;
            if (mWebView != null) {
                mWebView.setWebChromeClient(mChromeClient);
            }
        }
    }

    /**
     * WebView 后退
     *
     * @return true - 返回上一个视图; false - original event
     */
    private boolean onBackPressed() {
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Detaching counts as the end of this view's life. The client is released, metrics are
     * reported, EventBus is unregistered and loading UI is hidden. Re-attaching does not register
     * the view again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webViewClient != null) {
            webViewClient.release();
        }
        isWebViewDestroyed = true;
        // Runs while the web view still exists, because handleStatisticPerformance skips destroyed
        // web views.
        handleStatisticPerformance();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isFeedDetailPage || useNewLoading) {
            if (mProgressLoadingView != null && mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setVisibility(View.GONE);
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismissDialog();
            }
        }
        if (webViewClient != null) {
            webViewClient.resetLoginIntercept();
        }
        if (mHasOpenFileChooser) {
            mHasOpenFileChooser = false;
            LaunchUtils.isSkipAd = false;
            ScreenReceiver.getInstance().setFileChooserOpen(false);
        }
        webViewAPMTools.onDestory();
    }

    /**
     * This method and the interface methods after it, up to setNativeGoBackCatcherId, have no
     * effect in this view. getTitleBarView returns null.
     */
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
    public void loginFailure() {

    }

    @Override
    public void measureEndRender() {

    }

    @Override
    public void setComeBackHandler(boolean enable, String id) {

    }

    @Override
    public void setComeBackHandlerCallback(String callback) {

    }

    @Override
    public void setComeBackHandlerId(String id) {

    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {

    }

    @Override
    public void setNativeGoBackCatcherId(String id) {

    }

    /**
     * Receives WindVane performance callbacks and forwards them to the web view's page tracker. It
     * holds the view weakly, so every callback does nothing once the view is collected.
     */
    public static class WebPerformanceListener extends WebPerfMonitorBase {
        private WeakReference<WVUCWebView> viewRef;

        public WebPerformanceListener(WVUCWebView view) {
            viewRef = new WeakReference<WVUCWebView>(view);
        }

        @Override
        public void didPageFinishLoadAtTime(String url, long timestamp) {
            // Destroys the page tracker and then reads the page's performance.timing into the
            // tagged model.
            WVUCWebView view = viewRef.get();
            if (view != null && view.pageTracker != null) {
                view.pageTracker.destroy();
                onPageReceivedPerformanceTiming(view);
            }
        }

        @Override
        public void didResourceStartLoadAtTime(String url, long timestamp) {
            WVUCWebView view = viewRef.get();
            if (view != null && view.pageTracker != null) {
                view.pageTracker.onResourceStarted(url);
            }
        }

        @Override
        public void didResourceFinishLoadAtTime(String url, long local, String network, long timestamp) {
            WVUCWebView view = viewRef.get();
            if (view != null && view.pageTracker != null) {
                // Finished resources are reported with 0 as the second argument and status 2.
                view.pageTracker.onResourceFinished(url, 0);
                view.pageTracker.onResourceReceivedStatusCode(url, null, 2);
            }
        }

        @Override
        public void didGetResourceStatusCode(String url, int statusCode, int resourceType, Map<String, String> headerFields, WVPerformanceMonitorInterface.NetStat netStat) {
            WVUCWebView view = viewRef.get();
            if (view != null && view.pageTracker != null) {
                // A status code of 0 is reported as 2. Every other code is passed through
                // unchanged.
                if (statusCode == 0) {
                    statusCode = 2;
                    view.pageTracker.onResourceReceivedStatusCode(url, null, statusCode);
                } else {
                    view.pageTracker.onResourceReceivedStatusCode(url, null, statusCode);
                }
            }
        }

        /**
         * The script returns performance.timing as a JSON string, or a falsy value when timing is
         * missing. The callback copies the fields into the CNHybridPerformanceModule tag and
         * leaves the model unchanged when the tag is missing.
         */
        public void onPageReceivedPerformanceTiming(IWVWebView webView) {
            String js = "(function(performance){var timing=performance&&performance.timing;return timing&&JSON.stringify({" +
                    "navigationStart:timing.navigationStart," +
                    "fetchStart:timing.fetchStart," +
                    "responseEnd:timing.responseEnd," +
                    "domContentLoadedEventStart:timing.domContentLoadedEventStart," +
                    "loadEventStart:timing.loadEventStart," +
                    "loadEventEnd:timing.loadEventEnd," +
                    "domainLookupEnd:timing.domainLookupEnd," +
                    "domainLookupStart:timing.domainLookupStart," +
                    "connectEnd:timing.connectEnd," +
                    "connectStart:timing.connectStart," +
                    "requestStart:timing.requestStart," +
                    "domComplete:timing.domComplete," +
                    "domLoading:timing.domLoading," +
                    "domInteractive:timing.domInteractive," +
                    "domContentLoadedEventEnd:timing.domContentLoadedEventEnd," +
                    "domContentLoadedEventStart:timing.domContentLoadedEventStart" +
                    "})})(window.performance)";

            // 调用 js
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // An empty result becomes "{}", so every stage reads as 0 from optLong.
                    if (TextUtils.isEmpty(value)) {
                        value = "{}";
                    }
                    // A JS string comes back JSON-encoded, for example "{\"fetchStart\":5}" with
                    // outer quotes. Stripping the quotes and all backslashes gives
                    // {"fetchStart":5}.
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    try {
                        if (webView instanceof WebView) {
                            WebView sdkWebView = (WebView) webView;
                            Object data = sdkWebView.getTag(R.id.webviewPerformanceTag);
                            if (!(data instanceof CNHybridPerformanceModule)) {
                                return;
                            }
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
                            CNHybridPerformanceModule hybridPerformanceModule = (CNHybridPerformanceModule) data;
                            hybridPerformanceModule.stages.navigationStart = navigationStart;
                            hybridPerformanceModule.stages.fetchStart = fetchStart;
                            hybridPerformanceModule.stages.requestStart = requestStart;
                            hybridPerformanceModule.stages.responseEnd = responseEnd;
                            hybridPerformanceModule.stages.domContentLoadedEventStart = domContentLoadedEventStart;
                            hybridPerformanceModule.stages.domContentLoadedEventEnd = domContentLoadedEventEnd;
                            hybridPerformanceModule.stages.loadEventStart = loadEventStart;
                            hybridPerformanceModule.stages.loadEventEnd = loadEventEnd;
                            hybridPerformanceModule.stages.domainLookUpStart = domainLookupStart;
                            hybridPerformanceModule.stages.domainLookUpEnd = domainLookupEnd;
                            hybridPerformanceModule.stages.connectStart = connectStart;
                            hybridPerformanceModule.stages.connectEnd = connectEnd;
                            hybridPerformanceModule.stages.domLoading = domLoading;
                            hybridPerformanceModule.stages.domComplete = domComplete;
                        }
                    } catch (JSONException e) {
                        // Results that are not objects, such as "null", end up here and are only
                        // logged.
                        MilavanLog.i(TAG, "evaluate js parse json error:" + e.getMessage());
                    }
                }
            });
        }
    }
}
