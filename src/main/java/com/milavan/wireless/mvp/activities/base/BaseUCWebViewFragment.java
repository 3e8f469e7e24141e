/*
 * Hosts an H5 page in a WindVane UC web view inside a fragment. onCreate turns the argument URL
 * into the final currentUrl, checks it and prepares the web view, preferring a preloaded one;
 * onCreateView then loads the URL or adapts the preloaded page, and inflates the layout only once.
 * A WebViewClientEvent decides which navigations stay in the page, open other apps, trigger login
 * or are blocked, and page callbacks drive title bars, progress, error view, ad reporting and
 * timing. Back presses go through back(). Timing data is shared through a
 * CNHybridPerformanceModule tagged on the web view and reported on destroy.
 */
package com.milavan.wireless.mvp.activities.base;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.milavan.commonlibrary.base.windvane.BaseUCWebViewClient;
import com.milavan.commonlibrary.base.windvane.CNUCClientImpl;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.urljump.UrlJumpTracker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.ads.view.GoodsDetailTitleBarView;
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi;
import com.milavan.wireless.cdss.comon.NetworkTypeUtils;
import com.milavan.wireless.cnprefetch.monitor.PrefetchMonitor;
import com.milavan.wireless.components.ScreenReceiver;
import java.lang.ref.WeakReference;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.components.hybrid.windvane.WebAutoLoginLoopPrevent;
import com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridH5ParamModule;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.components.hybrid.windvane.module.H5Performance;
import com.milavan.wireless.components.hybrid.windvane.monitor.H5PerformanceMonitor;
import com.milavan.wireless.components.hybrid.windvane.preload.PreInitManager;
import com.milavan.wireless.components.hybrid.windvane.preload.PreInitUtils;
import com.milavan.wireless.components.hybrid.windvane.utils.GuoguoWVConstants;
import com.milavan.wireless.components.init.Initscheduler.initjob.WpkInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVHybridRegisterJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WvPreInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.init.Stage;
import unnamed.LoadingDialog;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.constants.FlagConstants;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.helper.DetailTitleBarHelper;
import com.milavan.wireless.mvp.activities.helper.UrlDownloadWhiteListHelper;
import com.milavan.wireless.shop.task.guide.GuideConfig;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.timeline.ITimelineKeyInfoChanged;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrCNLogoFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LaunchUtils;
import com.milavan.wireless.utils.RomUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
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
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import unnamed.StatisticsTracker;
import unnamed.WebPerfMonitorBase;

/**
 * Implements IBaseWebviewInterface, so the setters and getters for title bar, dialogs, login
 * callbacks, back catcher and spm are how outside code drives this fragment.
 */
public class BaseUCWebViewFragment extends WVUCWebViewFragment implements IBaseWebviewInterface {
    private static final String TAG = "CNContainer." + BaseUCWebViewFragment.class.getName();
    private static final String MULTI_TERMINAL_TAG = "CNContainer.BaseUCWvFragment";
    public static final String FROM_TAB = "from_tab";
    private static final String HIDE_PROGRESS_BAR = "hidesProgressBar";
    private static final String INPUT_PARAM = "input";
    private static final String CAN_PULL_REFRESH = "openPullRefresh";
    private static final String GO_BACK_FINISH = "back_finish";
    private static final String NAME_REFERRER = "referrer";

    private static final String FULL_SCREEN = "fullScreen";
    private static final String STATEBAR_STYLE = "stateBarStyle";
    /**
     * Query parameter carrying URL-encoded title bar options; processTitleBarParameters falls back
     * to WEBVIEW_OPTIONS_RESERVE only when this one is absent or empty.
     */
    private static final String WEBVIEW_OPTIONS = "__webview_options__";
    private static final String WEBVIEW_OPTIONS_RESERVE = "cn_web_opts";

    /**
     * Compared exactly for fullScreen, fullScreenV2 and openPullRefresh, but case-insensitively
     * for back_finish, so "yes" works only for the latter.
     */
    private static final String SHOW_TITLEBARA_YES = "YES";

    /** 导航栏. */
    private TitleBarView mTitleBarView;

    private GoodsDetailTitleBarView mGoodsTitleBarView;

    private DetailTitleBarHelper mFeedDetailSettingHelper;

    private String spmName = "";

    private boolean isGoBackFinish = false;
    /** 小圆圈dialog. */
    private LoadingDialog mProgressDialog;
    private ProgressBar mProgressLoadingView;
    private ErrorViewHelper mErrorViewHelper;
    public PtrCNLogoFrameLayout mPtrFrameLayout;

    /** 包含导航栏的布局. */
    private RelativeLayout mRLTitleBarView;
    /** H5的根容器. */
    public RelativeLayout mBrowserFragmentLayout;
    private ViewGroup mFragmentLayout;

    private BaseUCWebViewClient baseWVWebViewClient;

    /**
     * Final page URL built in onCreate; later read by security checks, back handling, title
     * options, preload matching and loginSuccess, and returned by getCurrentUrl().
     */
    public String currentUrl = "";

    /**
     * When true, back() fires a cnBack event to the page instead of navigating; set through
     * setNativeGoBackCatcher.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;

    private String spmCnt = "";

    private String mInput = "";

    private boolean useNewLoading;

    /**
     * Per-fragment permission for pull-to-refresh, false until setPullDownRefresh(true) is called,
     * for example by the openPullRefresh=YES title option.
     */
    private boolean mPtrFrameLayoutIsOk = false;

    private EmptyResultView errorView;

    private boolean mFromTab;

    private boolean mHideProgressBar;

    /**
     * Set once in onCreate; when false, onCreate stops before web view setup and onCreateView
     * returns null, so no page is shown.
     */
    private boolean mUrlSecurityStatus = true; // url安全状态

    private boolean mHasOpenFileChooser;

    private boolean isFeedDetailPage = false;

    private boolean fromFeedsCollectionPage = false;

    private ITimelineKeyInfoChanged timelineKeyInfoChanged;

    private boolean enableItraceHigh = false;
    private boolean isCpsFeedsAds = false;

    private boolean mForbidSSR = false;

    private String mForceStarId;

    /**
     * Set at the start of onDestroy; webViewBackOrFinish and payFinishAndBack check it so no
     * navigation is attempted on a torn-down fragment.
     */
    private boolean isWebViewDestroyed = false;

    /**
     * Read from the arguments only while switchIgnoreCheckUrlSafe() is on; when true,
     * checkUrlSecurity accepts every URL.
     */
    private boolean cnb_noCheckSafeUrl = false;

    private WebViewAPMTools webViewAPMTools = new WebViewAPMTools();

    /**
     * The web view this fragment works with: either the preloaded instance handed over in
     * initWebView or the one from getWebView(); initViews places it inside mBrowserFragmentLayout.
     */
    public WVUCWebView mWVUCWebView;
    /**
     * Static and volatile, so one global switch blocks pull-to-refresh in every instance, whatever
     * mPtrFrameLayoutIsOk says.
     */
    public static volatile boolean COULD_NOT_PULL_REFRESH_FLAG = false;

    private String guideAdsFlowItemDetailHeaderInfoStr = "";

    /**
     * Null means the arguments had no cnExpandRedPacket entry, and checkReportAdSLSWhenPageFinish
     * then skips all reporting; an empty string still counts as present.
     */
    private String inExpandProgressStr = "";

    private String priceTypeStr = "";

    /**
     * Cached so a second onCreateView call reuses the same view tree and web view instead of
     * loading the page again.
     */
    private View mRootView;

    @SuppressLint("ValidFragment")
    public BaseUCWebViewFragment(Activity activity) {
        super(activity);
    }

    public BaseUCWebViewFragment() {
        super();
    }

    /**
     * Runs the web view pre-init and hybrid-register jobs with an empty argument each time a
     * fragment is created.
     */
    private void checkAndInitWV() {
        MilavanLog.i(TAG,"lazyInit H5容器被打开，触发主动初始化wv");
        new WvPreInitJob().execute("");
        new WVHybridRegisterJob().execute("");
    }


    /**
     * Remote switch with default 1, so the cnb_noCheckSafeUrl argument is honored unless the
     * config explicitly holds another integer.
     */
    private boolean switchIgnoreCheckUrlSafe() {
        //开关为1时，才允许通过参数cnb_noCheckSafeUrl跳过url安全检查
        int confValue = ServiceLocator.INSTANCE.getConfig3().getInt("common","switchIgnoreCheckUrlSafe",1);
        return confValue == 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate() so the init jobs have run by the time the base fragment's
        // own creation logic executes.
        checkAndInitWV();
        super.onCreate(savedInstanceState);

        // Registration is guarded because EventBus rejects registering the same subscriber twice;
        // onDestroy unregisters behind the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments there is no URL to show, so the hosting activity is finished and the
        // rest of setup is skipped.
        final Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        if(switchIgnoreCheckUrlSafe()) {
            cnb_noCheckSafeUrl = bundle.getBoolean("cnb_noCheckSafeUrl", false);
        }
        //使用orange配置，控制是否显示新loading， 默认为显示
        useNewLoading = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "enable_h5_new_loading", "true"), "true");
        // Start of the URL pipeline; each following step rewrites currentUrl in order, and
        // initWebView later reads the final value.
        currentUrl = bundle.getString(URL, "");

        this.closeGuoJiangTask();

        this.enableItraceHigh = TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "enable_itrace_bid_high", "false"), "true");

        // 淘宝详情页逻辑
        this.mForbidSSR = DetailRedirectUtils.INSTANCE.shouldForbidSsrUrl(currentUrl);
        this.mForceStarId = DetailRedirectUtils.INSTANCE.getForceStarId(currentUrl);
        // mForbidSSR and mForceStarId are computed from the unrewritten URL, so the rewrite never
        // changes which rule applied; forbidding SSR also skips the rewrite.
        if (!mForbidSSR) {
            currentUrl = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(currentUrl, getContext());
        }
        // APM timing starts with the URL after detail rewriting but before the https and
        // start-time changes below.
        webViewAPMTools.begin(currentUrl);

        // Only in the online stage is http forced to https; other stages keep the URL as given.
        if(MilavanApplication.getInstance().getStage()==Stage.ONLINE){
            /**
             * 线上环境强制使用 https
             * */
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }
        // For URLs matching the configured list, appends g_start_time with the current millis, so
        // ...?a=1 becomes ...?a=1&g_start_time=<now in millis>.
        if (needAddStartTime(currentUrl)) {
            currentUrl = Uri.parse(currentUrl).buildUpon().appendQueryParameter("g_start_time", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        // Checked on the fully rewritten URL; on failure no cookie refresh, web view setup or
        // loading dialog happens, and the remaining fields stay at their defaults.
        mUrlSecurityStatus = checkUrlSecurity(currentUrl);
        if (!mUrlSecurityStatus) {
            MilavanLog.i(MULTI_TERMINAL_TAG, "url is not security");
            return;
        }
        // Runs only for URLs that passed the security check.
        refreshCookie();

        isFeedDetailPage = bundle.getBoolean("is_feed_detail_page");

        fromFeedsCollectionPage = bundle.getBoolean("is_feed_collection_page");

        inExpandProgressStr = bundle.getString("cnExpandRedPacket", null);

        priceTypeStr = bundle.getString("priceType", "");
        // The header info is taken from the generic input argument only for detail pages whose URL
        // mentions guideAdsFlowItemDetailHeaderInfo.
        if (isFeedDetailPage && currentUrl.contains("guideAdsFlowItemDetailHeaderInfo")) {
            guideAdsFlowItemDetailHeaderInfoStr = bundle.getString("input");
        }

        // Must follow the isFeedDetailPage assignment, since the referrer removal does nothing for
        // other pages.
        removeFeedsDetailReferrer(currentUrl);

        mFeedDetailSettingHelper = new DetailTitleBarHelper();

        // initWebView relies on isFeedDetailPage, mForbidSSR, mForceStarId and the final
        // currentUrl, all set above.
        initWebView();
        mProgressDialog = new LoadingDialog(getActivity());
        mInput = bundle.getString(INPUT_PARAM);

        mFromTab = bundle.getBoolean(FROM_TAB);

        // Hidden either by the explicit argument or, failing that, by the URL rule in
        // GuoguoWVConstants; the URL rule is not consulted when the argument is already true.
        mHideProgressBar = bundle.getBoolean(HIDE_PROGRESS_BAR);
        if (!mHideProgressBar) {
            if (currentUrl != null) {
                mHideProgressBar = GuoguoWVConstants.needHidesProgressBar(currentUrl);
            }
        }

        // The ad-type argument is read only while the config switch is on; a true isCpsFeedsAds
        // makes tryInvokeApp decline native app launches.
        if (ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "cps_goods_launch_app", true)) {
            this.isCpsFeedsAds = TextUtils.equals("cps", bundle.getString("feeds_detail_ad_type", ""));
        }
    }

    /**
     * Rebuilds currentUrl without any referrer query parameter, for detail pages while the config
     * allows it; the url argument is parsed but the result always goes to currentUrl.
     */
    private void removeFeedsDetailReferrer(String url) {
        if (!isFeedDetailPage) {
            return ;
        }

        if (!ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "remove_feeds_detail_referrer", true)) {
            return ;
        }

        // Example: x?referrer=a&b=1 becomes x?b=1. Because names come from a set and
        // getQueryParameter returns the first value, a repeated key such as b=1&b=2 keeps only
        // b=1.
        Uri oldUri = Uri.parse(url);
        Uri.Builder newBuilder = oldUri.buildUpon().clearQuery();
        Set<String> parameterNames = oldUri.getQueryParameterNames();
        for (String item2 : parameterNames) {
            if (!TextUtils.equals(NAME_REFERRER, item2)) {
                String value = oldUri.getQueryParameter(item2);
                newBuilder.appendQueryParameter(item2, value);
            }
        }

        currentUrl = newBuilder.build().toString();
    }

    /**
     * The first call in the process, when after_login_cookie_refresh is "true", backdates the
     * last-refresh time by 1,900,000 ms (about 31.7 minutes) before refreshing cookies; every
     * later call refreshes directly.
     */
    private void refreshCookie() {
        if (!FlagConstants.ENABLED_FLAG) {
            String orangeFlag = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(orangeFlag) && "true".equals(orangeFlag)) {
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
                Login.refreshCookies();
            }

            // The static flag is set even when the config is off, so the backdating path runs at
            // most once per process.
            FlagConstants.ENABLED_FLAG = true;
        } else {
            Login.refreshCookies();
        }
    }

    /**
     * Dismisses the task guide when the current URL contains the guide's task URL; called from
     * both onCreate and onResume.
     */
    private void closeGuoJiangTask() {
        if (currentUrl.contains(GuideConfig.INSTANCE.getTaskUrl())) {
            TaskGuideManager.getInstance().dismissGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the preload manager on every resume that the page for currentUrl is active again.
        PreInitManager.getInstance().webOnResume(currentUrl);

        this.closeGuoJiangTask();
    }

    @Override
    public void onPause() {

        // If the base onPause throws, the failure is recorded and the activity is finished; a
        // failure while finishing is recorded as well, so onPause itself never throws.
        try {
            super.onPause();
        } catch (Throwable t) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment onPause error", t, null);
            try {
                getActivity().finish();
            } catch (Throwable tt) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment onPause finish error", tt, null);
            }
        }
    }

    /**
     * Returns true when url contains any entry of the configured JSON string list as a substring;
     * an empty config, an empty list or any exception all yield false.
     */
    private boolean needAddStartTime(String url) {
        try {

            String json = OrangeConfig.getInstance().getConfig("common", "add_start_time_url", "[\"market.m.taobao.com/app/cn-yz/multi-activity/authCode.html\"]");
            if (!TextUtils.isEmpty(json)) {
                // Malformed JSON throws here and lands in the catch, which records it and answers
                // false.
                List<String> urls = JSON.parseArray(json, String.class);

                if (null != urls && urls.size() > 0) {

                    for (String item : urls) {
                        if (url.contains(item)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment needAddStartTime error", e, null);
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An unsafe URL flagged in onCreate leaves the fragment with no view at all.
        if(!mUrlSecurityStatus){//不安全url不展示页面
            return null;
        }

        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned again.
        if(mRootView != null) {
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if(parent != null){
                parent.removeView(mRootView);
            }
        } else {
            // Called for its effect on mWebView; its return value is ignored here.
            getWebView();
            if (currentUrl != null && mWebView != null) {
                String currentWebUrl = mWebView.getCurrentUrl();
                // A current URL carrying the _cn_preload marker means the web view already holds a
                // preloaded page, so the real URL is matched against it instead of being loaded.
                if(!TextUtils.isEmpty(currentWebUrl) && currentWebUrl.contains("_cn_preload")){
                    MilavanLog.i(TAG,"preinit:命中预渲染webview");
                    matchRealUrlAndPreloadUrl();
                } else {
                    UrlJumpTracker.trackJump(currentUrl,"webviewFragment");
                    mWebView.loadUrl(currentUrl);
                    MilavanLog.i(TAG,"preinit:未命中预渲染webview，加载当前要加载的真实业务url");
                }
                // The page tracker is told about the real URL in both branches, even when no load
                // was issued.
                mWebView.pageTracker.loadUrl(currentUrl);

                MilavanLog.i(TAG, "BaseUCWebViewFragment加载url:" + currentUrl);
            } else {
                TaoLog.d(TAG, "image urls is null");
                MilavanLog.d(TAG, "BaseUCWebViewFragment加载url:image urls is null");
            }

            // Inflated only on the first call; initViews then moves the web view into the inflated
            // browser layout.
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            MilavanLog.i(TAG,"view create...");
            initViews();
        }

        return mRootView;
    }

    /**
     * Reuses a preloaded page for the real URL: if both resolve to the same hash page, the real
     * hash part is pushed into the page history and the page is told to update; otherwise nothing
     * is done and the preloaded content stays.
     */
    private void matchRealUrlAndPreloadUrl(){
        if(null == mWebView || TextUtils.isEmpty(mWebView.getCurrentUrl())){
            return;
        }
        String preloadWebUrl = mWebView.getCurrentUrl();
        if(!preloadWebUrl.contains("_cn_preload")){
            return;
        }

        MilavanLog.i(TAG,"preinit:start match real url and preload url");

        String realUrl = currentUrl;
        String preWebPathAndQuery = PreInitUtils.obtainUrlHashPage(preloadWebUrl);
        String realPathAndQuery = PreInitUtils.obtainUrlHashPage(realUrl);
        // Compares only the page portions from PreInitUtils, not the full URLs, so differing hash
        // parts still match.
        if(TextUtils.equals(preWebPathAndQuery,realPathAndQuery)){
            MilavanLog.i(TAG,"preinit:hash equals,postmsg to web");

            String hashPart = PreInitUtils.obtainUrlHashPart(realUrl);
            if(TextUtils.isEmpty(hashPart)){
                hashPart = "";
            }
            // JSON.toJSONString quotes and escapes the hash part, making it a valid JavaScript
            // string literal; an empty hash yields "" as the pushState URL.
            mWebView.evaluateJavascript(String.format("history.pushState({},``,%s)", JSON.toJSONString(hashPart)));

            //需要再发送一次更新
            mWebView.evaluateJavascript("window.postMessage('searchUpdate', '*')");
            // The same update is announced twice, through window.postMessage and through a
            // WindVane event, so listeners on either path are notified.
            WVCallBackContext.fireEvent(mWebView, "searchUpdate", "{}");
        }

    }

    /**
     * Tracks each page start with its host and full URL; parsing or tracking errors are recorded
     * instead of escaping into the web view callback.
     */
    private void buryUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        try{
            HashMap<String, String> params = new HashMap<>();
            Uri urlUri = Uri.parse(url);
            params.put("host", urlUri.getHost());
            params.put("url", url);
            StatisticsTracker.ctrlClick("Page_CNWebView", "webview_should_start_request", params);
        }catch (Exception e){
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment buryUrl error", e, null);
        }
    }

    public int getLayoutResId(){
        return R.layout.base_webview_fragment;
    }

    /**
     * Needs mRootView inflated; onCreateView calls it right after inflation.
     */
    private void initViews(){

        mFragmentLayout = (ViewGroup) mRootView.findViewById(R.id.webview_fragment_layout);
        mRLTitleBarView = (RelativeLayout) mRootView.findViewById(R.id.rl_webview_titleBarView);
        mTitleBarView = (TitleBarView) mRootView.findViewById(R.id.webview_titleBarView);
        mGoodsTitleBarView = (GoodsDetailTitleBarView) mRootView.findViewById(R.id.goods_detail_titleBarView);
        mProgressLoadingView = (ProgressBar) mRootView.findViewById(R.id.webview_progress_bar);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (PtrCNLogoFrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);
        // Any previous content of the browser layout is removed, leaving the web view as its only
        // child.
        if(mWVUCWebView != null){
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
        }

        setProductDetailsPageDisableLongPress();

        if (isFeedDetailPage) {
            mTitleBarView.setVisibility(View.GONE);
            mGoodsTitleBarView.setVisibility(View.VISIBLE);
        } else {
            mTitleBarView.setVisibility(View.VISIBLE);
            mGoodsTitleBarView.setVisibility(View.GONE);
        }

        errorView = new EmptyResultView(getActivity());
        setTopBarImmersion();

        // Everything below runs only for detail pages: a trust login whose success refreshes the
        // web view so the page sees the new session.
        if (!isFeedDetailPage) return ;

        DetailRedirectUtils.INSTANCE.trustLogin(getActivity(), new DetailRedirectUtils.TrustLoginReturnCallBack() {
            @Override
            public void onTrustLoginReturn(boolean trustLoginSuccess) {

            }

            @Override
            public void onSuccess(String userId, Map session) {
                if (mWVUCWebView != null) {
                    mWVUCWebView.refresh();
                }
            }

            @Override
            public void onFail(String userId, int code, String msg) {

            }
        });

    }

    /**
     * Turns off saving images on long press for detail pages by writing the web view's private
     * longPressSaveImage field through reflection.
     */
    private void setProductDetailsPageDisableLongPress() {
        if (!ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "product_detail_page_disable_long_press", true)) {
            return ;
        }

        if (!isFeedDetailPage) {
            return ;
        }

        if (mWVUCWebView == null) {
            return ;
        }

        try {

            // getDeclaredField searches only the runtime class itself; if the field is absent
            // there, the exception is logged and long-press stays as it was.
            Field field = mWVUCWebView.getClass().getDeclaredField("longPressSaveImage");
            field.setAccessible(true);
            field.set(mWVUCWebView, false);

        } catch (Exception e) {
            MilavanLog.e(TAG, "setProductDetailsPageDisableLongPress error", e);
        }

    }

    /**
     * 按参数在页面顶部加一个状态栏高度的占位View
     */
    private void setTopBarImmersion(){
        // Adds a white view as tall as the status bar at the top, only inside a
        // BaseToolBarFragmentActivity, with arguments present, outside fullScreenV2 mode, and when
        // is_need_fill_action_bar is true on KitKat or later.
        if (getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)
                || getArguments() == null) {
            return;
        }

        if (GuoguoWVConstants.isFullScreenV2(currentUrl)) {
            return ;
        }

        boolean isArgumentShowTitleBarNo = getArguments().getBoolean("is_need_fill_action_bar");
        boolean needAddStatusBarView =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isArgumentShowTitleBarNo;
        if (!needAddStatusBarView) {
            return;
        }

        try {
            View placeHolderView = new View(getActivity());
            placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight());
            // Index 0 places the placeholder above the title bar and browser content; on any
            // failure the activity's status bar tint is switched off instead.
            mFragmentLayout.addView(placeHolderView, 0, params);
        } catch (Exception exception) {
            ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.setStatusBarTintEnabled(false);
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment setTopBarImmersion error", exception, null);
        }
    }

    /**
     * Lets the host activity decide whether the back button moves the task to the background;
     * activities not implementing IMoveBackStrategy get false.
     */
    private boolean shouldMoveToBack() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof IMoveBackStrategy) {
            return ((IMoveBackStrategy)fragmentActivity).shouldMoveBack(fragmentActivity);
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments call onViewCreated only for a non-null view, so this never runs when
        // onCreateView returned null for an unsafe URL.
        initTitleBar();
        initPtrFrameLayout();
    }

    /**
     * Builds the web view client and the web view, preferring a preloaded one, and wires
     * performance tracking; the module's nativeInitStart and nativeInitEnd bracket the whole
     * method.
     */
    public void initWebView() {
        final CNHybridPerformanceModule module = new CNHybridPerformanceModule();
        module.stages.nativeInitStart = System.currentTimeMillis();

        // The client receives the detail-page, SSR and star id state before any web view is
        // obtained.
        baseWVWebViewClient = new BaseUCWebViewClient(this);
        baseWVWebViewClient.setFeedDetailPage(isFeedDetailPage, currentUrl);
        if (this.mForbidSSR) {
            baseWVWebViewClient.setForbidSSR(true);
        }
        if (!TextUtils.isEmpty(mForceStarId)) {
            baseWVWebViewClient.setForceStarId(mForceStarId);
        }
        BaseUCWebViewClient.WebViewClientEvent webViewClientEvent = getWebViewClientEvent();
        if (webViewClientEvent != null) {
            baseWVWebViewClient.setEventListener(webViewClientEvent);
        }

        // Init duration is measured only when no web view was assigned yet; otherwise st stays 0
        // and nothing is recorded.
        long st = 0;
        if(mWVUCWebView == null){
            st = System.currentTimeMillis();
        }

        // PreInitManager may hand over an already created web view for this URL; null means a new
        // one must be obtained.
        mWebView = PreInitManager.getInstance().getPreWeb(getActivity(),getCurrentUrl());
        if(mWebView != null){
            String url = mWebView.getCurrentUrl();
            if(!TextUtils.isEmpty(url) && url.contains("_cn_preload")){
                MilavanLog.i(TAG, "preinit: has preload web");
            }

            // The preload-active flag is set through both early injection and immediate evaluation
            // on the handed-over web view.
            mWebView.injectJsEarly("javascript:window._cn_preload_active=true");
            mWebView.evaluateJavascript("javascript:window._cn_preload_active=true");
        }

        mWVUCWebView = mWebView;

        // Falls back to the base fragment's getWebView() when no preloaded instance was provided.
        if(mWVUCWebView == null){
            MilavanLog.i(TAG, "preinit: pre webview is null,new web");
            mWVUCWebView = getWebView();
        }
        mWVUCWebView.setStatusBarImmersive(true);

        // Must run after mWVUCWebView is assigned; injectGlobal does nothing while it is null.
        injectGlobal();

        // This tag is the shared performance record: WebViewPerformanceMonitor fills its timing
        // stages from the page, and handleStatisticPerformance reports it on destroy.
        mWVUCWebView.setTag(R.id.webviewPerformanceTag, module);

        WVPageTracker pageTracker = mWVUCWebView.pageTracker;
        if(pageTracker != null){
            pageTracker.initStart(new H5Performance(mWVUCWebView), mWVUCWebView);
            pageTracker.onPageReceivedPerformanceTiming(mWVUCWebView);
        }
        // A new monitor is registered for each initWebView call; it holds the web view only
        // weakly.
        WVMonitorService.registerPerformanceMonitor(new WebViewPerformanceMonitor(mWVUCWebView));

        if(st != 0) {
            long et = System.currentTimeMillis() - st;

            webViewAPMTools.recordInitDuration(et);
        }

        // The UC extension, when present, receives the custom client, the low-priority bid and a
        // 4-pixel minimum font size; without it these settings are skipped.
        UCExtension ext = mWVUCWebView.getUCExtension();
        if (ext != null) {
            ext.setClient(new CNUCClientImpl(this, mWVUCWebView));

            WebSettings settings = mWVUCWebView.getSettings();
            if (WpkInitJob.wpkEnabled) {
                settings.setLowPriWpkBid("milavan_app_h5");
            } else {
                settings.setLowPriWpkBid("");
            }
            settings.setMinimumFontSize(4);
        }
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVUCWebView.getSettings().setSavePassword(false);
        Context context = ServiceLocator.INSTANCE.getEnv2().getApplication();
        // Remote debugging of web contents is enabled only for debuggable application builds on
        // KitKat or later.
        if(0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            WVUCWebView.setWebContentsDebuggingEnabled(true);
        }
        // Client and chrome client are attached last, after all settings are in place.
        setWebViewClient(baseWVWebViewClient);
        setWebchormeClient(new ProgressChromeClient());
        module.stages.nativeInitEnd = System.currentTimeMillis();
    }

    /**
     * Passes the status bar height to the page as a CSS variable in vw: height / screen width *
     * 100, so 72 px on a 1080 px wide screen gives 6.666…vw. Nothing is injected when the system
     * dimension is not found.
     */
    private void injectSafeAreaInsetTop(){
        if(mWVUCWebView != null && getContext() != null && getContext().getResources()!=null){
            int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                String script = "document.body.style.setProperty('--cn-android-safe-area-inset-top', '"+
                        ((double) getContext().getResources().getDimensionPixelSize(resourceId))/getContext().getResources().getDisplayMetrics().widthPixels*100 + "vw" +
                        "');";
                mWVUCWebView.evaluateJavascript(script);
            }
        }
    }

    /**
     * 注入全局 js 变量。
     */
    private void injectGlobal() {
        // Builds window.__gg_environment__ as an object literal of string values, injects it
        // early, then appends a marker to the user agent.
        if (mWVUCWebView == null) return;

        StringBuilder js = new StringBuilder("window.__gg_environment__={");

        // Score to level: up to 75 gives 3, 76 to 90 gives 2, above 100 gives 0, and 91 to 100
        // keep 1; the default stored score 60 therefore yields level 3.
        int deviceLevel = 1;
        int deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        if (deviceScore <= 75) {
            deviceLevel = 3;
        } else if (deviceScore <= 90) {
            deviceLevel = 2;
        } else if (deviceScore > 100) {
            deviceLevel = 0;
        }

        String networkType = NetworkTypeUtils.getNetworkType();
        String deviceModel = Build.MODEL;
        String osVersion = RomUtils.getAndroidVersionName();

        HashMap<String, Object> map = new HashMap<>();
        map.put("osType", "Android");
        map.put("deviceLevel", deviceLevel);
        map.put("deviceScore", deviceScore);
        map.put("deviceModel", deviceModel);
        map.put("networkType", networkType);
        map.put("bizVersion", SharedPreUtils.getInstance().getCurrentEditionVersion());
        map.put("osVersion", osVersion);

        // Every value is written as a quoted string, so deviceLevel 3 appears as "3"; HashMap
        // iteration order decides the key order.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            js.append("\"").append(key).append("\"");
            js.append(":");
            js.append("\"").append(map.get(key)).append("\"");
            js.append(",");
        }

        // Removes the trailing comma after the last pair; lastIndexOf finds that one even if a
        // value contains commas, because it was appended last.
        if (js.toString().contains(",")) {
            js.deleteCharAt(js.lastIndexOf(","));
        }

        js.append("}");
        mWVUCWebView.injectJsEarly(js.toString());

        // Each call appends the marker to whatever user agent the web view currently has.
        String ua = mWVUCWebView.getUserAgentString() + " A2U/x";
        mWVUCWebView.setUserAgentString(ua);
    }

    private void initTitleBar(){
        // Title options are applied first, since they may hide the title bar, enable
        // pull-to-refresh or set isGoBackFinish before the buttons are wired.
        processTitleBarParameters();

        String title = "";
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }

        if (isFeedDetailPage) {
            if (!TextUtils.isEmpty(title)) {
                mGoodsTitleBarView.updateTitle(title);
            }
        } else {
            if (TextUtils.isEmpty(title)) {
                mTitleBarView.setTitleRes(R.string.cn_app_name);
            } else {
                mTitleBarView.updateTitle(title);
            }
        }

        // From a tab, the left button is only made visible and gets no listener here; detail pages
        // always call back(false); other pages let the host activity decide via
        // shouldMoveToBack().
        if (mFromTab) {
            mTitleBarView.setLeftButtonVisible(true);
        } else if (isFeedDetailPage) {
            mGoodsTitleBarView.setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back(false);
                }
            });
        } else {
            mTitleBarView.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back(shouldMoveToBack());
                }
            });
        }

        // Applied last so the progress bar stays hidden regardless of earlier setup.
        if (mHideProgressBar) {
            mProgressLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPullDownRefresh(boolean canPulldown){
        // Only stores the flag; the pull handler reads it on every gesture.
        mPtrFrameLayoutIsOk = canPulldown;
    }

    @Override
    public void addShoppingCartSuccess() {
        // Posted to the UI thread because the decor view is changed; the icon starts transparent
        // and is sized 74 dp square in the screen center before the helper plays its entrance
        // animation with the goods title bar.
        ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup decorView = (ViewGroup)getActivity().getWindow().getDecorView();
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.icon_add_shopping_cart_animator);
                iv.setAlpha(0f);

                decorView.addView(iv);
                // After addView the decor view, a FrameLayout, has given the icon
                // FrameLayout.LayoutParams, which makes this cast valid.
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)iv.getLayoutParams();
                fl.width = DensityUtil.dip2px(getContext(),74);
                fl.height = DensityUtil.dip2px(getContext(),74);
                fl.gravity = Gravity.CENTER;
                iv.setLayoutParams(fl);

                if (mFeedDetailSettingHelper != null) {
                    mFeedDetailSettingHelper.playEntranceAnimation(iv, mGoodsTitleBarView);
                }
            }
        });
    }

    public void initPtrFrameLayout(){
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                // Refresh needs the per-page permission and a clear global flag; then the web view
                // must be scrolled to its top and pass the default pull-down check.
                if(!mPtrFrameLayoutIsOk || COULD_NOT_PULL_REFRESH_FLAG){
                    return false;
                }
                // Without an underlying view only the default content check decides.
                if (mWVUCWebView != null && mWVUCWebView.getView() != null) {
                    if (mWVUCWebView.getView().getScrollY() > 0 || !PtrDefaultHandler.checkContentCanBePulledDown(frame, mWVUCWebView, content)) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWVUCWebView, content);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads and completes the refresh at once, so the header does not wait for the
                // page to finish loading.
                mWVUCWebView.reload();
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    /** 处理导航栏特性参数. */
    private void processTitleBarParameters(){
        try {
            Uri uri = Uri.parse(currentUrl);
            // Example: __webview_options__=fullScreen%3DYES%26back_finish%3Dyes yields
            // fullScreen=YES and back_finish=yes, which hide the title bar container and make back
            // finish the activity.
            String titleBarParaString = uri.getQueryParameter(WEBVIEW_OPTIONS);
            if(TextUtils.isEmpty(titleBarParaString)){
                titleBarParaString = uri.getQueryParameter(WEBVIEW_OPTIONS_RESERVE);
            }
            if(TextUtils.isEmpty(titleBarParaString)){
                return;
            }
            // The value is decoded a second time here before being split into options.
            Map<String, String> uriParams = UrlParamUtil.saxURLParams(URLDecoder.decode(titleBarParaString, "UTF-8"));

            String fullScreen = uriParams.get(FULL_SCREEN);
            String fullScreenV2 = uriParams.get("fullScreenV2");
            String stateBarStyle = uriParams.get(STATEBAR_STYLE);

            // Either fullScreen or fullScreenV2 equal to YES hides the whole title bar container;
            // showTitleBar or a param event can show it again.
            if ((StringUtil.equals(fullScreenV2, SHOW_TITLEBARA_YES) || SHOW_TITLEBARA_YES.equals(fullScreen)) && mRLTitleBarView != null) {
                mRLTitleBarView.setVisibility(View.GONE);
            }

            // Applied with whatever stateBarStyle holds, including null, which leaves the mode
            // unchanged.
            setStatusBarMode(stateBarStyle);
            String goBackFinish = uriParams.get(GO_BACK_FINISH);
            // back_finish is matched case-insensitively, unlike the other options.
            if (SHOW_TITLEBARA_YES.equalsIgnoreCase(goBackFinish)) {
                isGoBackFinish = true;
            }
            String canPulldown = uriParams.get(CAN_PULL_REFRESH);
            if(SHOW_TITLEBARA_YES.equals(canPulldown)){
                setPullDownRefresh(true);
            }

        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment titlebar error", e, null);
        }
    }

    /**
     * Maps the page's stateBarStyle to the activity's action bar mode: "white" gives false, "dark"
     * or "black" give true, any other value changes nothing.
     */
    private void setStatusBarMode(String stateBarStyle){
        if (getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)) {
            return;
        }

        BaseToolBarFragmentActivity act = (BaseToolBarFragmentActivity) getActivity();

        if ("white".equals(stateBarStyle)) {
            act.setActionBarMode(false);
        } else if ("dark".equals(stateBarStyle) || "black".equals(stateBarStyle)) {
            act.setActionBarMode(true);
        }
    }

    public void hideTitleBar(){
        mRLTitleBarView.setVisibility(View.GONE);
    }

    /**
     * Shows the container and then exactly one of the two bars: the goods bar for detail pages,
     * the normal bar otherwise.
     */
    public void showTitleBar(){
        if (mRLTitleBarView.getVisibility() == View.GONE) {
            mRLTitleBarView.setVisibility(View.VISIBLE);
        }
        if (isFeedDetailPage) {
            if (mGoodsTitleBarView != null) {
                mTitleBarView.setVisibility(View.GONE);
                mGoodsTitleBarView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTitleBarView != null) {
                mGoodsTitleBarView.setVisibility(View.GONE);
                mTitleBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateTitle(String title){
        // Each bar is updated only while attached to a window and visible; the goods bar also
        // ignores the app name as a title, keeping its current text.
        if (mGoodsTitleBarView != null && mGoodsTitleBarView.getWindowToken() != null && mGoodsTitleBarView.getVisibility() == View.VISIBLE
                && !TextUtils.equals(getContext().getResources().getString(R.string.cn_app_name), title)
        ) {
            mGoodsTitleBarView.updateTitle(title);
        }
        if (mTitleBarView != null && mTitleBarView.getWindowToken() != null && mTitleBarView.getVisibility() == View.VISIBLE) {
            mTitleBarView.updateTitle(title);
        }
    }

    /**
     * Tries the helper setups in a fixed order and stops at the first that reports it handled
     * urlStr; only when none does are the landing-page buttons or the default right container
     * applied.
     */
    public void updateFeedDetailPage(boolean toAddLandingPage, String urlStr) {
        if (mGoodsTitleBarView != null && mGoodsTitleBarView.getWindowToken() != null && mFeedDetailSettingHelper != null
                && mGoodsTitleBarView.getVisibility() == View.VISIBLE
             ) {

            if (mFeedDetailSettingHelper.setupTitleBarButtons(urlStr, mGoodsTitleBarView, this)) {
                return ;
            }

            if (mFeedDetailSettingHelper.setupOrderPageTitleBar(urlStr, mGoodsTitleBarView, this)) {
                return ;
            }
            if (mFeedDetailSettingHelper.setupCollectPageTitleBar(urlStr, mGoodsTitleBarView)) {
                return ;
            }
            if (mFeedDetailSettingHelper.setupGuideAdsHeader(urlStr, mGoodsTitleBarView, guideAdsFlowItemDetailHeaderInfoStr)) {
                return ;
            }

            // Landing-page buttons appear when the caller asks for them or the helper sees urlStr
            // as a sub page; otherwise the expand title is hidden and the right container shown.
            boolean enableAutoToLandingPage = mFeedDetailSettingHelper.isSubPage(urlStr);
            if (toAddLandingPage || enableAutoToLandingPage) {

                // A successful expand title setup replaces the badge, cart, search and more
                // buttons entirely.
                if (mFeedDetailSettingHelper.setupExpandRpTitleBar(mGoodsTitleBarView, this.inExpandProgressStr, priceTypeStr, urlStr, this)) {
                    return ;
                } else {
                    mFeedDetailSettingHelper.refreshWaitPayBadge(mGoodsTitleBarView.getRightBtnThreeRedPoint(), mGoodsTitleBarView);
                    mFeedDetailSettingHelper.setupCartPageTitleBar(mGoodsTitleBarView, urlStr, this);
                    mFeedDetailSettingHelper.setupSearchButton(mGoodsTitleBarView, this, urlStr);
                    mFeedDetailSettingHelper.setupMoreButton(toAddLandingPage, mGoodsTitleBarView, urlStr, this);
                }

            } else {
                mFeedDetailSettingHelper.hideExpandRpTitleInternal(mGoodsTitleBarView);
                mGoodsTitleBarView.setRightBtnContainerVisible(true);
            }
        }
    }



    /**
     * Same attached, visible and helper-present guard as updateFeedDetailPage.
     */
    public void updateSearchContent(boolean visible, View.OnClickListener clickListener){
        if (mGoodsTitleBarView != null && mGoodsTitleBarView.getWindowToken() != null && mFeedDetailSettingHelper != null
                && mGoodsTitleBarView.getVisibility() == View.VISIBLE
                ) {
            mGoodsTitleBarView.updateSearchContent(visible, clickListener);
        }
    }

    @Override
    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    /**
     * Loads url into the fragment's own web view; does nothing before that web view exists.
     */
    public void loadUrl(String url) {
        if (mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    /**
     * 剔除currentUrl中的referrer参数。
     */
    @Deprecated
    private void removeReferrer() {
        // Strips the first referrer parameter by string search. Example: a?b=1&referrer=x&c=2
        // finds &referrer, cuts up to the next &, and gives a?b=1&c=2; with no later &, the URL is
        // cut off at the parameter.
        android.util.Log.i(TAG, "BEFORE, currentUrl: " + currentUrl);
        MilavanLog.i(TAG, "BEFORE, currentUrl: " + currentUrl);

        if (!TextUtils.isEmpty(currentUrl)) {
            String flag = "?referrer";
            int index = currentUrl.indexOf(flag);
            if (index == -1) {
                flag = "&referrer";
                index = currentUrl.indexOf(flag);
            }

            if (index != -1) {
                int lastIndex = currentUrl.indexOf("&", index + 1);
                if (lastIndex == -1) {
                    currentUrl = currentUrl.substring(0, index);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(currentUrl.substring(0, index));

                    if ("?referrer".equals(flag)) {
                        stringBuilder.append("?");
                    }

                    stringBuilder.append(currentUrl.substring(lastIndex));
                    currentUrl = stringBuilder.toString();
                }
            }
        }

        android.util.Log.i(TAG, "AFTER, currentUrl: " + currentUrl);
        MilavanLog.i(TAG, "AFTER, currentUrl: " + currentUrl);
    }

    @Override
    public void loginSuccess() {
        // The reload runs only through the loop-prevention helper's callback, and only if
        // currentUrl still passes the security check at that moment.
        WebAutoLoginLoopPrevent.getInstance().onAutoLoginSuccess(getActivity(), new Runnable() {
            @Override
            public void run() {
                boolean urlSecurityStatus = checkUrlSecurity(currentUrl);
                if (mWVUCWebView != null && urlSecurityStatus) {
                    mWVUCWebView.loadUrl(currentUrl);
                    MilavanLog.i(TAG,  "延迟刷新页面执行: " + currentUrl);
                }
            }
        });
    }

    /**
     * The bypass flag short-circuits the shared URL check; otherwise URLUtils decides, given the
     * current activity.
     */
    private boolean checkUrlSecurity(String url) {
        if(cnb_noCheckSafeUrl){
            return true;
        }
        return URLUtils.checkUrlSecurity(url, null, getActivity(), true);
    }

    @Override
    public void loginFailure() {
    }

    @Override
    public void showDialog() {
        //根据URL中的配置参数，确认是否允许进度
        if (!TextUtils.isEmpty(currentUrl)) {
            Uri uri = Uri.parse(currentUrl);
            // getQueryParameter throws on opaque URIs such as mailto:x, so the showProgress=false
            // opt-out is read only from hierarchical URLs.
            if(!uri.isOpaque()){
                String showProgress = uri.getQueryParameter("showProgress");
                if (!TextUtils.isEmpty(showProgress) && "false".equals(showProgress)) {
                    return;
                }
            }
        }
        // Detail pages and the new-loading config use the inline progress bar; all other pages use
        // the modal LoadingDialog.
        if (isFeedDetailPage || useNewLoading) {
            if (mProgressLoadingView != null && getActivity() != null && !getActivity().isFinishing()) {
                if (mProgressLoadingView.getVisibility() == View.GONE)
                    mProgressLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()){
                mProgressDialog.showDialog();
            }
        }

        // A hide-progress page forces the bar back to GONE, even if it was just made visible
        // above.
        if (mHideProgressBar) {
            if (mProgressLoadingView != null && getActivity() != null && !getActivity().isFinishing()) {
                mProgressLoadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideDialog() {
        // Mirrors showDialog's choice of indicator; both skip work once the activity is finishing.
        if (isFeedDetailPage || useNewLoading) {
            if (mProgressLoadingView != null && getActivity() != null && !getActivity().isFinishing()) {
                if (mProgressLoadingView.getVisibility() == View.VISIBLE)
                    mProgressLoadingView.setVisibility(View.GONE);
            }
        } else {
            if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void measureEndRender(){}

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            WebAutoLoginLoopPrevent.getInstance().destroy(getActivity());
        }
        if (baseWVWebViewClient != null) {
            baseWVWebViewClient.release();
        }
        // Set first, so back navigation triggered by late callbacks sees the fragment as torn
        // down.
        isWebViewDestroyed = true;
        // Runs before super.onDestroy(); it returns early once the web view reports isDestroied().
        handleStatisticPerformance();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Whichever indicator showDialog used is hidden afterwards; the dialog is dismissed
        // whatever its state.
        super.onDestroy();
        if (isFeedDetailPage || useNewLoading) {
            if (mProgressLoadingView != null && mProgressLoadingView.getVisibility() == View.VISIBLE)
                mProgressLoadingView.setVisibility(View.GONE);
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismissDialog();
            }
        }

        if (this.baseWVWebViewClient != null) {
            this.baseWVWebViewClient.onFragmentDestroyed();
        }

        // Undoes the global flags set by onShowFileChooser, only if this fragment opened a
        // chooser.
        if(mHasOpenFileChooser){
            mHasOpenFileChooser = false;
            LaunchUtils.isSkipAd = false;
            ScreenReceiver.getInstance().setFileChooserActive(false);
        }
        webViewAPMTools.onDestory();
    }

    private void handleStatisticPerformance() {
        // Reports the performance module tagged on the web view, then flushes prefetch monitoring;
        // nothing happens without a live web view or the tag.
        if (mWVUCWebView == null || mWVUCWebView.isDestroied())
            return;

        Object tag = mWVUCWebView.getTag(R.id.webviewPerformanceTag);
        if (tag == null || !(tag instanceof CNHybridPerformanceModule)) return;

        CNHybridPerformanceModule performanceModule = (CNHybridPerformanceModule) tag;
        MilavanLog.i(MULTI_TERMINAL_TAG, "handleStatisticPerformance: " + JSON.toJSONString(performanceModule));
        H5PerformanceMonitor.handleStatisticData(performanceModule);
        PrefetchMonitor.getInstance().flush();
    }

    @Override
    public void loadErrorView() {
        // The error helper is created on the first error and reused; onPageStarted resets its
        // state and onPageFinished notifies it.
        if (errorView != null) {
            updateTitle("网页无法打开");

            if (mErrorViewHelper == null) {
                mErrorViewHelper = new ErrorViewHelper(errorView, mWVUCWebView, null);
            }
            mErrorViewHelper.showErrorView();
            mWVUCWebView.getWvUIModel().setErrorView(errorView);
        }
    }

    /** WebViewClient事件接口. */
    public BaseUCWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        // A new listener object is built per call; initWebView installs it on the client.
        // Following the WebView convention, true from onShouldOverrideUrlLoading means the URL was
        // handled here.
        return new BaseUCWebViewClient.WebViewClientEvent() {
            @Override
            public boolean onShouldOverrideUrlLoading(final WebView ucWebView, String url) {
                webViewAPMTools.recordUrlOverride(url);
                MilavanLog.i(MULTI_TERMINAL_TAG, "onShouldOverrideUrlLoading" + " url:" + url);
                final WVUCWebView view = (WVUCWebView)ucWebView;
                if(view != null && view.pageTracker != null){
                    view.pageTracker.shouldOverrideUrlLoading(view,url);
                }

                // URLs rejected by isSafeOuterUrl return true at once: nothing is opened or
                // loaded.
                if (!URLUtils.isSafeOuterUrl(url)) {
                    return true;
                }
                // Native-scheme URLs are handled here in order: chat page prefix, the pay-page
                // case, exact scheme matches, then a generic app launch; any exception consumes
                // the URL.
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        // A URL starting with the chat page address goes to startWXMessage, whose
                        // result is returned as is.
                        if (url.startsWith("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                            return startWXMessage(url);
                        }
                        // On pages whose currentUrl contains the marker, a startapp URL both
                        // launches the external app and finishes this activity.
                        if(!TextUtils.isEmpty(currentUrl)
                                && currentUrl.contains("milaVanMiddlePay")
                                && url.startsWith("alipays://platformapi/startapp")){
                            startAlipayApp(url);
                            FragmentActivity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                            return true;
                        }
                        // These cases match the whole URL string exactly; URLs with any extra path
                        // or query fall through to tryInvokeApp.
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
                        // tryInvokeApp returns false only on CPS ads pages, letting the URL
                        // continue to the checks below.
                        Uri uri = Uri.parse(url);
                        if(tryInvokeApp(uri)){
                            return true;
                        }
                    } catch (Exception e) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment onShouldOverrideUrlLoading error", e, null);
                        return true;
                    }
                }
                // Download whitelist: a URL starting with any listed prefix opens externally in a
                // new task when jump_out_download is "true"; if starting the activity fails,
                // processing continues below.
                boolean orangeConfig = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true").equals("true");
                final List<String> whiteList = UrlDownloadWhiteListHelper.getWhiteList();
                boolean flag = false;
                for (String uri : whiteList) {
                    if (url.startsWith(uri)) {
                        flag = true;
                        break;
                    }
                }
                if (flag && orangeConfig) {
                    try {
                        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        download.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(download);
                        return true;
                    } catch (Exception e) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment startActivity error", e, null);
                    }
                }

                try{
                    // The host is read with android.net.Uri while the config switch is on,
                    // otherwise with java.net.URI, whose constructor can throw URISyntaxException.
                    boolean config3ConfigSwitch = ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "base_uc_should_override_uri_switch", true);
                    String host;
                    if (config3ConfigSwitch) {
                        Uri uri = Uri.parse(url);
                        host = uri.getHost();
                    } else {
                        URI uri = new URI(url);
                        host = uri.getHost();
                    }

                    // Login hosts are replaced by a trust login: success refreshes the web view,
                    // failure steps back or finishes; each outcome is reported to AppMonitor with
                    // the current page URL.
                    if (WVUtils.isLoginUrl(host)) {
                        CnmSsoLogin.trustLoginToTaobao(getActivity(), new UccCallback() {
                            @Override
                            public void onSuccess(String userId, Map session) {
                                view.refresh();
                                MilavanLog.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + view.getUrl());

                                JSONObject mTrackJO = new JSONObject();
                                mTrackJO.put("url", currentUrl);
                                AppMonitor.Alarm.commitSuccess("cn_account_h5", "redirect_login", mTrackJO.toJSONString());
                            }

                            @Override
                            public void onFail(String userId, int code, String msg) {
                                webViewBackOrFinish();
                                MilavanLog.i(TAG, "onShouldOverrideUrlLoading onSuccess: " + view.getUrl());

                                JSONObject mTrackJO = new JSONObject();
                                mTrackJO.put("url", currentUrl);
                                String errorCode = code + "";
                                AppMonitor.Alarm.commitFail("cn_account_h5", "redirect_login", mTrackJO.toJSONString(), errorCode, msg);
                            }
                        });
                        return true;
                    }
                } catch (URISyntaxException e) {
                    // Reached only on the java.net.URI path; the URL is handed to an external
                    // viewer, and the security check below still decides the return value.
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment URISyntaxException error", e, null);
                    try {
                        Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        download.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(download);
                    } catch (Exception e1) {
                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment startActivity2 error", e1, null);
                    }
                }

                // Anything not handled above returns false, unless checkUrlSecurity rejects it.
                return !checkUrlSecurity(url);
            }

            @Override
            public void onPageStarted(WebView ucWebView, String url, Bitmap iconView) {
                // A new page start clears any error state from the previous load.
                if(mErrorViewHelper != null){
                    mErrorViewHelper.resetErrorState();
                }

                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageStarted url=" + url);
                MilavanLog.i("Router", "currentH5Page=" + url);

                // isFeedDetailPage is recomputed for every started page, so showDialog, hideDialog
                // and the progress callback follow the page now loading, not the initial URL.
                isFeedDetailPage = DetailRedirectUtils.INSTANCE.isFeedDetailPage(url);
                baseWVWebViewClient.setFeedDetailPage(isFeedDetailPage, url);

                WVUCWebView view = (WVUCWebView)ucWebView;
                if(view != null && view.pageTracker != null){
                    view.pageTracker.onPageStarted(view, url);
                }

                buryUrl(url);

                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 1, null, null);
            }

            @Override
            public void onReceivedError(WebView ucWebView, int i, String s, String s1) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedError errorCode=" + i + "description=" + s + "failingUrl=" + s1);

                WVUCWebView view = (WVUCWebView)ucWebView;
                if(view != null && view.pageTracker != null){
                    view.pageTracker.onPageReceivedError(view, s,i);
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("url", s1);
                map.put("errorCode", String.valueOf(i));
                map.put("errorMessage", s);

                // Each load failure is tracked with its URL, code and description.
                StatisticsTracker.ctrlClick("Page_CNWebView", "h5_load_failed", map);

                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(s1, 3, String.valueOf(i), s);

            }

            @Override
            public void onPageFinished(WebView ucWebView, String url) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onPageFinished url=" + url);

                // Injected on every finished page because the CSS variable lives on document.body,
                // which each new page replaces.
                injectSafeAreaInsetTop();

                WVUCWebView view = (WVUCWebView)ucWebView;
                if(view != null && view.pageTracker != null){
                    view.pageTracker.onPageFinished(view, url);
                }

                // Notification order: page tracker, the external listener, the host activity, ad
                // reporting, detail monitor, error helper, then the timeline listener.
                if(mUCWebViewClientEvent != null){
                    mUCWebViewClientEvent.onInnerPageLoaded(ucWebView,url);
                }

                FragmentActivity activity = getActivity();
                if(activity != null && activity instanceof IWebPageLoadingCallback) {
                    IWebPageLoadingCallback iFullPageLoadingCb = (IWebPageLoadingCallback) activity;
                    iFullPageLoadingCb.onPageLoadingFinish(url);
                }

                checkReportAdSLSWhenPageFinish(url);

                DetailRedirectUtils.INSTANCE.reportFeedDetailMonitor(url, 2, null, null);

                if (mErrorViewHelper != null) {
                    mErrorViewHelper.onPageLoaded();
                }

                if (timelineKeyInfoChanged != null) {
                    timelineKeyInfoChanged.onChanged(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView ucWebView, SslErrorHandler sslErrorHandler, SslError sslError) {
                MilavanLog.i(MULTI_TERMINAL_TAG, "onReceivedSslError error=" + sslError.toString());
            }
        };
    }

    private void checkReportAdSLSWhenPageFinish(String pageUrl) {

        // The whole report depends on the cnExpandRedPacket argument having been present.
        if (inExpandProgressStr == null) {
            MilavanLog.i(TAG, "checkReportAdSLSWhenPageFinish: no expand progress");
            return ;
        }

        // Collection pages copy the ad fields from the JSON in their KGBClickArgs parameter into
        // the activity's intent; any parse or missing-parameter error is ignored.
        if (DetailRedirectUtils.INSTANCE.isFeedsCollectionPage(pageUrl)) {
            Intent intent = ((GuoGuoNewWebViewActivity) getContext()).getIntent();
            if (intent  == null) {
                return ;
            }
            intent.putExtra("is_feed_collection_page", true);
            try {
                Uri uri = Uri.parse(pageUrl);
                JSONObject parse = JSON.parseObject(uri.getQueryParameter("KGBClickArgs"));
                intent.putExtra("dspId", parse.getString("dspId"));
                intent.putExtra("customPid", parse.getString("customPid"));
                intent.putExtra("adPlaceId", parse.getString("adPlaceId"));
                intent.putExtra("pid", parse.getString("pid"));
            } catch (Exception e) { }
        }

        // A local check on pageUrl, independent of the isFeedDetailPage field.
        boolean isFeedDetailPage = DetailRedirectUtils.INSTANCE.isFeedDetailPage(pageUrl);
        if (!isFeedDetailPage) {
            MilavanLog.i(TAG, "checkReportAdSLSWhenPageFinish: not feed detail page");
            return ;
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            MilavanLog.i(TAG, "checkReportAdSLSWhenPageFinish: getArguments is null");
            return ;
        }

        // The button type is 600 by default and 800 when the arguments mark the source as LD_NEW;
        // the same type is passed to the expand progress query.
        String buttonType = "600";
        if (TextUtils.equals(bundle.getString("feed_detail_from_source"), "LD_NEW")) {
            buttonType = "800";
        }

        String dspId = bundle.getString("dspId");
        // No report without a dspId in the fragment arguments.
        if (dspId == null || TextUtils.isEmpty(dspId)) {
            return ;
        }

        String pid = bundle.getString("pid");
        String customPid = bundle.getString("customPid");
        String adPlaceId = bundle.getString("adPlaceId");

        JSONObject dspArg = new JSONObject();
        dspArg.put("adPlaceId", adPlaceId);
        dspArg.put("customPid", customPid);
        dspArg.put("pid", pid);
        // The ad id is the MD5 of the finished page URL, so each distinct URL gets its own id.
        dspArg.put("adId", ServiceLocator.INSTANCE.getUtils2().md5(pageUrl));

        AdsHttpReportUtils.INSTANCE.sendReportWithExt(AdsHttpReportUtils.ActionName.KGB_THIRD_CLICK, buttonType, AdsHttpReportUtils.INSTANCE.getMainPitType(), false, dspId, dspArg);

        CNRpExpandDialogApi.INSTANCE.queryExpandProgressByScene(buttonType, null);
    }

    /**
     * Returns true to consume the URL. CPS ads pages return false; a URI without scheme is
     * consumed without launching anything; otherwise an ACTION_VIEW intent is started, and even a
     * failed launch still counts as consumed.
     */
    private boolean tryInvokeApp(Uri uri){
        if(isCpsFeedsAds){
            return false;
        }
        if(uri == null || TextUtils.isEmpty(uri.getScheme())){
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Whitelisted schemes start in a new task that stays in recents; all others are also
            // excluded from recents.
            if (this.invokeInNewTaskWhiteList(uri.getScheme())) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            }
            startActivity(intent);
        } catch (Exception error){
            MilavanLog.e(TAG, "tryInvokeApp: error：" + error.getMessage());
        }
        return true;
    }

    /**
     * Exact scheme match against a JSON list from config; a parse error gives an empty list and a
     * null parse result gives false.
     */
    private boolean invokeInNewTaskWhiteList(String scheme) {
        List<String> schemeList;
        String orangeContent = OrangeConfig.getInstance().getConfig("common", "invoke_app_new_task_white_list", "[\"taobaolite\"]");
        try {
            schemeList = JSON.parseArray(orangeContent, String.class);
        } catch (Exception e) {
            schemeList = new ArrayList<>();
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment invokeInNewTaskWhiteList error", e, null);
        }

        if (schemeList == null) {
            return false;
        }

        return schemeList.contains(scheme);
    }

    /** 支付宝启动. */
    private void startAlipayApp(String url){
        // Opens the URL with ACTION_VIEW; when no activity handles it, the failure is recorded
        // instead of thrown.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment not found alipay activity", e, null);
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean openCatcher, String context) {
        // The context string is stored next to the flag; back() checks only the flag.
        nativeGoBackCatcher = openCatcher;
        nativeGoBackCatcherContext = context;
    }

    @Override
    public void setNativeGoBackCatcherCallback(String w) {

    }

    @Override
    public void setNativeGoBackCatcherId(String intentStr) {

    }

    @Override
    public void setComeBackHandler(boolean comeBackHandler, String context) {

    }

    @Override
    public void setComeBackHandlerCallback(String w) {

    }

    @Override
    public void setComeBackHandlerId(String intentStr) {

    }

    /**
     * Order: optionally move the task back and stop if that worked; otherwise let the page catch
     * the back event or run the normal back logic, and re-enable the JS bridge afterwards.
     */
    private void back(boolean shouldMoveToBack) {
        if (shouldMoveToBack) {
            Activity activity = getActivity();
            // moveTaskToBack returns false when the task could not be moved, and back handling
            // then continues as if no move was requested.
            if (activity != null && activity.moveTaskToBack(true)) {
                return;
            }
        }
        if (nativeGoBackCatcher) {
            HashMap<String, Object> map = new HashMap<>();
            String json = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", json);
        } else {
            onNormalBackPressed();
        }
        handleWVJsBridge();
    }

    public void backAndClose() {
        back(false);
    }

    /**
     * 白名单页面先询问H5是否拦截返回，拦截时通知H5，否则走默认返回逻辑。
     */
    public void onNormalBackPressed() {
        // For whitelisted URLs the page decides asynchronously: JavaScript is enabled and a
        // back-control function, if defined, is called; its answer picks between notifying the
        // page and the default back.
        if (URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback<String> valueCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript returns a JSON-encoded value, so a boolean true arrives
                    // as true and the string 'true' as "true" with quotes; both mean the page
                    // handles back, and anything else falls back to the default.
                    if (("true".equals(value) || "\"true\"".equals(value)) && mWVUCWebView != null) {
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView,"wvBackClickEvent", null);
                    } else {
                        defaultNormalBackPressed();
                    }
                }
            };
            // Returns the string 'false' when the page defines no back-control function.
            mWVUCWebView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", valueCallback);
        } else {
            defaultNormalBackPressed();
        }
    }

    /**
     * Finishes the activity only when back_finish did not already finish it, the web view is
     * alive, and the base onBackPressed() reports it did not handle the press.
     */
    private void defaultNormalBackPressed() {
        if (!interceptBackPressed() &&
                getWebView()!= null && !getWebView().isDestroied() && !onBackPressed()) {
            if (mWVUCWebView != null && !mWVUCWebView.isDestroied()) {
                // JavaScript is disabled and focus cleared before the activity finishes.
                mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                mWVUCWebView.clearFocus();
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    private void webViewBackOrFinish() {
        // Used after a failed trust login: steps back in web history when possible, otherwise
        // finishes; does nothing once the fragment or web view is destroyed.
        if (getWebView() != null && !getWebView().isDestroied() && !isWebViewDestroyed) {
            if (getWebView() != null && getWebView().canGoBack()) {
                try {
                    getWebView().goBack();
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment WebView 已经销毁，无法执行操作", e, null);
                }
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

    public void payFinishAndBack(WebView webView) {
        // Navigates the given web view one step back; an exception from a destroyed view is
        // recorded instead of thrown.
        if (webView != null && !webView.isDestroied() && !isWebViewDestroyed) {
            try {
                webView.goBack();
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment 支付完成返回 WebView 已经销毁，无法执行操作", e, null);
            }
        }
    }

    /**
     * 如果当前页面back_finish 设置为YES;
     * 直接finish;
     *
     * @return true 拦截back事件； false; 不拦截back事件；
     */
    private boolean interceptBackPressed() {
        // With back_finish=YES the activity finishes immediately, skipping web history.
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
     * 启动旺信聊天窗口
     **/
    private boolean startWXMessage(String url) {
        // Turns the chat URL query into router extras: the Base64 to_user value decoded as GBK
        // becomes userNick, every other key goes into a serializable map. Returns false when there
        // is no query or no receiver.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            int index = url.indexOf("?");
            if (index >= 0) {
                url = url.substring(index + 1);
                if (TextUtils.isEmpty(url)) {
                    Log.w(TAG, "No WangXin page started.");
                    return false;
                }
                // Example: a=1&to_user=<b64>&flag gives the map {a=1, flag=""} and userNick from
                // the decoded receiver.
                String[] params = url.split("&");
                if (params.length > 0) {
                    Bundle bundle = new Bundle();
                    SerializableMap map = new SerializableMap();
                    Map<String, String> mapForJson = new HashMap<String, String>();
                    boolean haveReceiver = false;
                    for (String param : params) {
                        // split("=") keeps only the text up to a second '=', so for k=v=w the
                        // stored value is v.
                        String[] values = param.split("=");
                        if (values.length > 0) {
                            if (values.length == 1) {
                                mapForJson.put(values[0], "");
                            } else {
                                if (values[0].equals("to_user") && !TextUtils.isEmpty(values[1])) {
                                    // Base64.decode throws IllegalArgumentException on bad input;
                                    // it is not caught here and reaches the catch in
                                    // onShouldOverrideUrlLoading, which consumes the URL.
                                    byte[] receiver = Base64.decode(values[1], Base64.NO_WRAP);
                                    try {
                                        bundle.putString("userNick", new String(receiver, "GBK"));
                                    } catch (UnsupportedEncodingException e) {
                                        MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment UnsupportedEncodingException", e, null);
                                        return false;
                                    }
                                    haveReceiver = true;
                                } else {
                                    mapForJson.put(values[0], values[1]);
                                }
                            }
                        }
                    }
                    // Without a to_user entry the chat page is not opened and false is returned.
                    if (!haveReceiver) {
                        Log.e(TAG, "No user passed from FBT.");
                        return false;
                    }
                    map.setMap(mapForJson);

                    bundle.putSerializable("EServiceParam", map);

                    Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/wx_message");

                    return true;
                } else {
                    Log.w(TAG, "No WangXin page started.");
                    return false;
                }
            } else {
                Log.w(TAG, "No WangXin page started.");
                return false;
            }
        } else {
            Log.w(TAG, "No WangXin page started.");
            return false;
        }
    }


    /**
     * Optional listener set by the host; onPageFinished forwards each finished page to it when
     * set.
     */
    private UCWebViewClientEvent mUCWebViewClientEvent;

    public void setUCWebViewClientEvent(final UCWebViewClientEvent mUCWebViewClientEvent) {
        this.mUCWebViewClientEvent = mUCWebViewClientEvent;
    }

    public void onEvent(final CNHybridH5ParamModule param) {
        if (param == null) return;
        // Submitted to TaskManager; each event either hides the title bar container (fullScreen
        // YES) or shows it with the normal bar in place of the goods bar.
        TaskManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(SHOW_TITLEBARA_YES, param.fullScreen)) {
                    mRLTitleBarView.setVisibility(View.GONE);
                } else {
                    mRLTitleBarView.setVisibility(View.VISIBLE);
                    mTitleBarView.setVisibility(View.VISIBLE);
                    mGoodsTitleBarView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * action执行结束事件
     */
    public void onEvent(ActionExecuteEvent event) {
        try {
            // Events without a name, or arriving before the web view exists, are ignored; any
            // error while forwarding is recorded.
            if (event == null || TextUtils.isEmpty(event.eventName) || mWebView == null) {
                return;
            }
            // Only this one event name is forwarded: its parameters become the success payload of
            // a same-named event fired to the page.
            if ("bind_Kuaishou".equals(event.eventName)) {
                Map<String, Object> callBackSuccessMap = new HashMap<String, Object>();
                if (event.eventParam != null && !event.eventParam.isEmpty()) {
                    callBackSuccessMap.putAll(event.eventParam);
                }

                String json = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, callBackSuccessMap, null, true, null));
                WVCallBackContext.fireEvent(mWebView, "bind_Kuaishou", json);
            }
        } catch (Throwable e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "BaseUCWebViewFragment ActionExecuteEvent", e, null);
        }
    }

    @Override
    public View getBrowserContentView() {
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public void hideLeftButton() {
        if (mTitleBarView != null && mTitleBarView.getVisibility() == View.VISIBLE
                && mTitleBarView.getLeftBtn() != null) {
            mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        }
        if (mGoodsTitleBarView != null && mGoodsTitleBarView.getVisibility() == View.VISIBLE &&
                mGoodsTitleBarView.getLeftBtn() != null) {
            mGoodsTitleBarView.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through back(); other keys are left to the
        // caller.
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
        // Page name and spm are updated independently; empty values leave current tracking
        // unchanged, and the spm gets the a312p. prefix.
        if (!TextUtils.isEmpty(this.spmName)) {
            StatisticsTracker.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            StatisticsTracker.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public void setAliasName(String tag) {
        PageStackManager.getInstance().updatePageName(tag, getActivity());
    }

    /**
     * Feeds WindVane performance callbacks into the web view's page tracker and, at page finish,
     * copies window.performance.timing into the CNHybridPerformanceModule tag.
     */
    public static class WebViewPerformanceMonitor extends WebPerfMonitorBase {
        /**
         * Weak so the globally registered monitor does not keep a destroyed web view in memory;
         * every callback checks it is still reachable.
         */
        private WeakReference<WVUCWebView> viewRef;

        public WebViewPerformanceMonitor(WVUCWebView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void didPageFinishLoadAtTime(String s, long l) {
            WVUCWebView webView = viewRef.get();
            if(webView != null && webView.pageTracker != null){
                WVPageTracker pageTracker = webView.pageTracker;
                // The tracker is destroyed before the timing query, which only reads the web view
                // tag and evaluates JavaScript.
                pageTracker.destroy();

                onPageReceivedPerformanceTiming(webView);
            }
        }

        @Override
        public void didResourceStartLoadAtTime(String url, long startTime) {
            WVUCWebView webView = viewRef.get();
            if(webView != null && webView.pageTracker != null){
                WVPageTracker pageTracker = webView.pageTracker;
                pageTracker.onResourceStarted(url);
            }
        }

        @Override
        public void didResourceFinishLoadAtTime(String url, long finishTime, String contentType, long contentLength) {
            WVUCWebView webView = viewRef.get();
            if(webView != null && webView.pageTracker != null){
                WVPageTracker pageTracker = webView.pageTracker;

                // Resource finish is reported with status 2, the same value used below when a
                // status code of 0 arrives.
                pageTracker.onResourceFinished(url, 0);
                pageTracker.onResourceReceivedStatusCode(url, null, 2);
            }
        }

        @Override
        public void didGetResourceStatusCode(String url, int statusCode, int schemeCode, Map<String, String> responseHeader, WVPerformanceMonitorInterface.NetStat netStat) {
            WVUCWebView webView = viewRef.get();
            if(webView != null && webView.pageTracker != null){
                WVPageTracker pageTracker = webView.pageTracker;

                // A zero status code is replaced by 2; any other code is passed through unchanged.
                if(statusCode == 0) {
                    pageTracker.onResourceReceivedStatusCode(url, null, 2);
                } else {
                    pageTracker.onResourceReceivedStatusCode(url, null, statusCode);
                }
            }
        }

        /**
         * Reads the page's navigation timing through JavaScript and copies it into the stage
         * fields of the performance module tagged on the web view.
         */
        public void onPageReceivedPerformanceTiming(final IWVWebView webView){
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("(function(performance){");
            stringBuilder.append("var timing=performance&&performance.timing;");
            stringBuilder.append("return timing&&JSON.stringify({");
            stringBuilder.append("navigationStart:timing.navigationStart,");
            stringBuilder.append("fetchStart:timing.fetchStart,");
            stringBuilder.append("responseEnd:timing.responseEnd,");
            stringBuilder.append("domContentLoadedEventStart:timing.domContentLoadedEventStart,");
            stringBuilder.append("loadEventStart:timing.loadEventStart,");
            stringBuilder.append("loadEventEnd:timing.loadEventEnd,");
            stringBuilder.append("domainLookupEnd:timing.domainLookupEnd,");
            stringBuilder.append("domainLookupStart:timing.domainLookupStart,");
            stringBuilder.append("connectEnd:timing.connectEnd,");
            stringBuilder.append("connectStart:timing.connectStart,");
            stringBuilder.append("requestStart:timing.requestStart,");
            stringBuilder.append("domComplete:timing.domComplete,");
            stringBuilder.append("domLoading:timing.domLoading,");
            stringBuilder.append("domInteractive:timing.domInteractive,");
            stringBuilder.append("domContentLoadedEventEnd:timing.domContentLoadedEventEnd,");
            stringBuilder.append("domContentLoadedEventStart:timing.domContentLoadedEventStart");
            stringBuilder.append("})})(window.performance)");

            // The script returns JSON.stringify output, or a falsy value when timing is
            // unavailable.
            webView.evaluateJavascript(stringBuilder.toString(),new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    // evaluateJavascript hands back the string JSON-encoded, e.g.
                    // "{\"fetchStart\":12}"; stripping the outer quotes and every backslash yields
                    // {"fetchStart":12}. An empty result becomes {}, so all stages are set to 0.
                    String resultJson = s;
                    if (TextUtils.isEmpty(s)) {
                        resultJson = "{}";
                    }
                    if (resultJson.startsWith("\"") && resultJson.endsWith("\"")) {
                        resultJson = resultJson.substring(1, resultJson.length() - 1);
                    }
                    try {
                        // Only real WebView instances can carry the tag; other implementations are
                        // ignored.
                        if(!(webView instanceof WebView)){
                            return;
                        }
                        Object tag = ((WebView) webView).getTag(R.id.webviewPerformanceTag);
                        if(tag == null || !(tag instanceof CNHybridPerformanceModule)){
                            return;
                        }

                        // A result such as null is not an object and throws JSONException, which
                        // is only logged; missing keys read as 0 via optLong.
                        org.json.JSONObject mJSONObject = new org.json.JSONObject(resultJson.replace("\\", ""));
                        long navigationStart = mJSONObject.optLong("navigationStart");
                        long fetchStart = mJSONObject.optLong("fetchStart");
                        long requestStart = mJSONObject.optLong("requestStart");
                        long responseEnd = mJSONObject.optLong("responseEnd");
                        long domContentLoadedEventStart = mJSONObject.optLong("domContentLoadedEventStart");
                        long domContentLoadedEventEnd = mJSONObject.optLong("domContentLoadedEventEnd");
                        long loadEventStart = mJSONObject.optLong("loadEventStart");
                        long loadEventEnd = mJSONObject.optLong("loadEventEnd");
                        long domainLookupEnd = mJSONObject.optLong("domainLookupEnd");
                        long domainLookupStart = mJSONObject.optLong("domainLookupStart");
                        long connectEnd = mJSONObject.optLong("connectEnd");
                        long connectStart = mJSONObject.optLong("connectStart");
                        long domLoading = mJSONObject.optLong("domLoading");
                        long domComplete = mJSONObject.optLong("domComplete");

                        CNHybridPerformanceModule mCNHybridPerformanceModule = (CNHybridPerformanceModule) tag;
                        mCNHybridPerformanceModule.stages.navigationStart = navigationStart;
                        mCNHybridPerformanceModule.stages.fetchStart = fetchStart;
                        mCNHybridPerformanceModule.stages.requestStart = requestStart;
                        mCNHybridPerformanceModule.stages.responseEnd = responseEnd;
                        mCNHybridPerformanceModule.stages.domContentLoadedEventStart = domContentLoadedEventStart;
                        mCNHybridPerformanceModule.stages.domContentLoadedEventEnd = domContentLoadedEventEnd;
                        mCNHybridPerformanceModule.stages.loadEventStart = loadEventStart;
                        mCNHybridPerformanceModule.stages.loadEventEnd = loadEventEnd;
                        mCNHybridPerformanceModule.stages.domainLookUpStart = domainLookupStart;
                        mCNHybridPerformanceModule.stages.domainLookUpEnd = domainLookupEnd;
                        mCNHybridPerformanceModule.stages.connectStart = connectStart;
                        mCNHybridPerformanceModule.stages.connectEnd = connectEnd;
                        mCNHybridPerformanceModule.stages.domLoading = domLoading;
                        mCNHybridPerformanceModule.stages.domComplete = domComplete;

                    } catch (JSONException e) {
                        MilavanLog.i(TAG, "evaluate js parse json error:" + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Inner class, so it reads the fragment's progress bar, APM tools and file-chooser state
     * directly.
     */
    public class ProgressChromeClient extends WVUCWebChromeClient {

        public ProgressChromeClient(Context context) {
            super(context);
        }

        public ProgressChromeClient() {}

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress is shown only in inline-progress mode and while the bar is visible; a
            // hidden bar is never updated.
            if ((isFeedDetailPage || useNewLoading) && mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setProgress(newProgress);
            }
            // APM timing ends once the chrome client reports full progress.
            if (webViewAPMTools != null && newProgress >= 100) {
                webViewAPMTools.end();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "CnRtbAdController onShowFileChooser: ");
            // Marks a file chooser as active in global state; onDestroy clears these flags because
            // mHasOpenFileChooser is set here.
            ScreenReceiver.getInstance().setFileChooserActive(true);
            mHasOpenFileChooser = true;
            LaunchUtils.isSkipAd = true;
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    public void reload() {
        try {
            // Reload is skipped with an error log when the activity is gone, finishing or
            // destroyed, or the web view is missing or destroyed; any exception from reload itself
            // is logged.
            if (null == getActivity() || getActivity().isFinishing() || getActivity().isDestroyed()) {
                MilavanLog.e(TAG, "reload error, activity is null or finish");
                return;
            }

            if (mWVUCWebView == null) {
                MilavanLog.e(TAG, "reload error, webview is null");
                return;
            }

            if (mWVUCWebView.isDestroied()) {
                MilavanLog.e(TAG, "reload error, webview is destroied");
                return;
            }

            mWVUCWebView.reload();

        } catch (Exception e) {
            MilavanLog.e(TAG, "reload error", e);
        }

    }

}
