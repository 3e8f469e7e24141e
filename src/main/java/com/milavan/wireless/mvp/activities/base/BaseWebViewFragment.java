/*
 * Hosts a hybrid web page inside a WindVane web-view fragment and adds a title bar,
 * pull-to-refresh, loading indicators, an error view and native back handling around it. onCreate
 * reads the URL from the fragment arguments, cleans it, refreshes login cookies and checks it with
 * URLUtils. Only a URL that passes this check gets a web view client. onCreateView then loads the
 * URL and places the web view in the inflated layout, and onViewCreated sets up the title bar and
 * pull-to-refresh. Navigation requests go through the client event built in getWebViewClientEvent,
 * which sends native schemes and listed download links to other apps and rejects URLs that fail
 * the check. Back presses from the title bar and from the back key share one path, which either
 * hands the event to page script or closes the host activity.
 */
package com.milavan.wireless.mvp.activities.base;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWVWebChromeClient;
import com.milavan.commonlibrary.base.windvane.BaseWebViewClient;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.WVInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WvPreInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.components.init.Stage;
import unnamed.LoadingDialog;
import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.helper.UrlDownloadWhiteListHelper;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrCNLogoFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.orange.OrangeConfig;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.PageTracker;

public class BaseWebViewFragment extends WVWebViewFragment implements IBaseWebviewInterface {
    private static final String TAG = BaseWebViewFragment.class.getName();

    /**
     * Query parameter of the page URL whose value holds the option string read by
     * processTitleBarParameters. FULL_SCREEN, GO_BACK_FINISH, CAN_PULL_REFRESH and STATEBAR_STYLE
     * are keys inside that string, and SHOW_TITLEBARA_YES is the value that turns the first three
     * on.
     */
    private static final String WEBVIEW_OPTIONS = "__webview_options__";
    private static final String SHOW_TITLEBARA_YES = "YES";
    private static final String FULL_SCREEN = "fullScreen";
    private static final String GO_BACK_FINISH = "back_finish";
    /**
     * Argument key whose string is kept in mInput and returned by getPageInput.
     */
    private static final String INPUT_PARAM = "input";
    private static final String CAN_PULL_REFRESH = "openPullRefresh";
    private static final String STATEBAR_STYLE = "stateBarStyle";

    /**
     * When true, any back press closes the host activity at once, before the base class can handle
     * it. It is set from the back_finish option.
     */
    private boolean isGoBackFinish;
    private String mInput;
    private BaseWebViewClient baseWVWebViewClient;
    private ErrorViewHelper mErrorViewHelper;
    private EmptyResultView errorView;
    private LoadingDialog mProgressDialog;
    public TitleBarView mTitleBarView;
    public PtrCNLogoFrameLayout mPtrFrameLayout;
    public RelativeLayout mBrowserFragmentLayout;
    public WVWebView mWVWebView;
    public boolean isAutoTitle;
    public String currentUrl;
    /**
     * When true, back presses are sent to page script as a cnBack event and nothing is closed. It
     * is set through setNativeGoBackCatcher.
     */
    private boolean nativeGoBackCatcher;
    private String nativeGoBackCatcherContext;
    private String spmCnt;
    private String spmName;
    /**
     * Gate for pull-to-refresh: checkCanDoRefresh refuses every pull while this is false.
     */
    private boolean mPtrFrameLayoutIsOk;
    private ProgressBar mProgressLoadingView;
    /**
     * Chooses the indicator. The inline progress bar is used when the remote config flag is the
     * string true; otherwise the LoadingDialog is used.
     */
    private boolean useNewLoading;
    /**
     * Result of the URL check in onCreate. It starts true, so a fragment whose check never ran
     * still builds its view; false makes onCreateView return no view.
     */
    private boolean mUrlSecurityStatus;

    /**
     * Both constructors set the same defaults, so keep them in step when adding a field.
     */
    public BaseWebViewFragment() {
        isGoBackFinish = false;
        mInput = "";
        isAutoTitle = true;
        currentUrl = "";
        nativeGoBackCatcher = false;
        spmCnt = "";
        spmName = "";
        mPtrFrameLayoutIsOk = false;
        mUrlSecurityStatus = true;
    }

    /**
     * Android recreates fragments with the no-argument constructor, so the Activity passed here is
     * not supplied again after a restore.
     */
    @SuppressLint("ValidFragment")
    public BaseWebViewFragment(Activity activity) {
        super(activity);
        isGoBackFinish = false;
        mInput = "";
        isAutoTitle = true;
        currentUrl = "";
        nativeGoBackCatcher = false;
        spmCnt = "";
        spmName = "";
        mPtrFrameLayoutIsOk = false;
        mUrlSecurityStatus = true;
    }

    /**
     * Runs both WindVane init jobs, pre-init first, each with an empty argument.
     */
    private void checkAndInitWV() {
        /**
         * 兼容h5容器被打开，触发主动初始化wv的逻辑
         */
        MilavanLog.i(TAG, "lazyInit H5容器被打开，触发主动初始化wv");
        new WvPreInitJob().execute("");
        new WVInitJob().execute("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called ahead of super.onCreate so both init jobs have run before the base fragment's own
        // creation.
        checkAndInitWV();
        super.onCreate(savedInstanceState);
        Bundle localBundle = getArguments();
        // Without arguments there is no URL, so the host activity is closed.
        if (localBundle == null) {
            getActivity().finish();
            return;
        }

        String enableNewLoadingStr = OrangeConfigHelper.getInstance().getConfig("home", "enable_h5_new_loading", "false");
        useNewLoading = TextUtils.equals(enableNewLoadingStr, "true");

        // A missing URL becomes an empty string. Only the ONLINE stage upgrades http links to
        // https.
        currentUrl = localBundle.getString(URL, "");
        if (Stage.ONLINE == MilavanApplication.getInstance().getStage()) {
            currentUrl = URLUtils.checkHttpLink2Https(currentUrl);
        }

        // Strips the referrer parameter before the security check, so the check, the load and
        // getCurrentUrl all see the cleaned URL.
        removeReferrer();

        refreshCookie();

        // A failing check stops here. initWebView never runs, so no client is set, mProgressDialog
        // stays null and onCreateView returns no view.
        mUrlSecurityStatus = URLUtils.checkUrlSecurity(currentUrl, null, getActivity(), true);
        if (!mUrlSecurityStatus) {
            return;
        }

        initWebView(localBundle);

        mProgressDialog = new LoadingDialog(getActivity());
        // Bundle.getString returns null when the input key is absent, which replaces the
        // constructor's empty default.
        mInput = localBundle.getString(INPUT_PARAM);
    }

    /** Set once the cookies were refreshed after a sign-in: later pages only refresh them again. */
    private static boolean cookieRefreshed;

    /**
     * Only the first call in the process reads the remote flag; when that flag is on, it sets the
     * recorded last refresh time earlier than now before refreshing. The flag field is static, so
     * every later fragment in the process calls Login.refreshCookies, whatever the config says.
     */
    private void refreshCookie() {
        if (cookieRefreshed) {
            Login.refreshCookies();
        } else {
            String refreshCookies = OrangeConfig.getInstance().getConfig("common", "after_login_cookie_refresh", "true");
            if (!TextUtils.isEmpty(refreshCookies) && "true".equals(refreshCookies)) {
                LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000);
                Login.refreshCookies();
            }
            // Set even when the config turned the refresh off, so the config is read only once per
            // process.
            cookieRefreshed = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the indicator chosen by useNewLoading is cleared. The client is null when the URL
        // check failed, hence the null check before release.
        if (useNewLoading) {
            if (mProgressLoadingView != null && mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setVisibility(View.GONE);
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismissDialog();
            }
        }
        if (baseWVWebViewClient != null) {
            baseWVWebViewClient.release();
        }
        ScreenReceiver.getInstance().setEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A URL that failed the check in onCreate yields no view, and Android then skips
        // onViewCreated, so the title bar and pull-to-refresh are never set up.
        if (!mUrlSecurityStatus) {
            return null;
        }

        getWebView();
        // The load starts before the layout is inflated; the web view is attached to the layout
        // afterwards.
        if (currentUrl != null && getWebView() != null) {
            getWebView().loadUrl(currentUrl);
            MilavanLog.i(TAG, "BaseWebViewFragment加载url:" + currentUrl);
        } else {
            TaoLog.d(TAG, "image urls is null");
            MilavanLog.d(TAG, "BaseWebViewFragment加载url:image urls is null");
        }

        View localView = inflater.inflate(R.layout.base_webview_fragment, container, false);

        mTitleBarView = (TitleBarView) localView.findViewById(R.id.webview_titleBarView);
        mBrowserFragmentLayout = (RelativeLayout) localView.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (PtrCNLogoFrameLayout) localView.findViewById(R.id.ptr_frame_layout);
        mProgressLoadingView = (ProgressBar) localView.findViewById(R.id.webview_progress_bar);

        // mWVWebView is set only by initWebView, so it is null when the arguments were missing.
        if (mWVWebView != null) {
            mBrowserFragmentLayout.addView(mWVWebView);
        }
        // The error view is built here, so loadErrorView does nothing before this point.
        errorView = new EmptyResultView(getActivity());

        return localView;
    }

    @Override
    public void onViewCreated(View localView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(localView, savedInstanceState);
        // Both steps use the views found in onCreateView, so they must run after it.
        initTitleBar();
        initPtrFrameLayout();
    }

    /**
     * Builds the client and attaches the listener from getWebViewClientEvent unless that returns
     * null. It then installs the client and the chrome client on the WindVane fragment.
     */
    public void initWebView(Bundle bundle) {
        baseWVWebViewClient = new BaseWebViewClient(this);
        BaseWebViewClient.WebViewClientEvent eventListener = getWebViewClientEvent();
        if (eventListener != null) {
            baseWVWebViewClient.setWebViewClientEvent(eventListener);
        }
        mWVWebView = getWebView();
        // Sets a static WindVane config flag, which affects every web view in the process, not
        // only this one.
        WVCommonConfig.commonConfig.needZipDegrade = true;

        mWVWebView.getSettings().setSavePassword(false);

        // Remote debugging of web contents is enabled only for debuggable builds on API 19 and
        // above.
        if ((MilavanApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        BaseWVWebChromeClient webChromeClient = new BaseWVWebChromeClient(this, mWVWebView);
        if (useNewLoading) {
            webChromeClient.setProgressBar(mProgressLoadingView);
        }
        setWebViewClient(baseWVWebViewClient);
        setWebchormeClient(webChromeClient);
    }

    private void initTitleBar() {
        // title
        processTitleBarParameters();
        // A non-empty title argument wins. Otherwise an autoTitle argument of true keeps
        // isAutoTitle set, and anything else shows the app name.
        String title = getArguments().getString("title");
        boolean isShareVisible = getArguments().getBoolean("isShowShare", false);
        if (TextUtils.isEmpty(title)) {
            if (getArguments().getBoolean("autoTitle", false)) {
                isAutoTitle = true;
            } else {
                mTitleBarView.setTitleRes(R.string.cn_app_name);
            }
        } else {
            mTitleBarView.updateTitle(title);
        }

        // titlebar back button handling
        mTitleBarView.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title-bar back button uses the same path as the hardware back key in
                // onKeyDown.
                back();
            }
        });

        if (isShareVisible) {
            mTitleBarView.setRightButton(R.drawable.libs_icon_share_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share button raises a share event in the page, tagged as coming from the
                    // nav bar, instead of sharing natively.
                    BaseWebViewFragment.postNotificationToJS(mWVWebView, "share", "{\"from\": \"navbar\"}");
                }
            });
        }
    }

    @Override
    public void setPullDownRefresh(boolean b) {
        // Only stores the flag; the pull handler reads it on each pull.
        mPtrFrameLayoutIsOk = b;
    }

    public void initPtrFrameLayout() {
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when pull-to-refresh is enabled and the web content is
                // scrolled to its top. Without the inner view, the default check runs on the
                // fragment's web view alone.
                if (mPtrFrameLayoutIsOk) {
                    if (mWVWebView != null && mWVWebView.getView() != null) {
                        return (mWVWebView.getView().getScrollY() <= 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, mWVWebView, header));
                    } else {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, getWebView(), header);
                    }
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshComplete runs right after reload starts, so the pull header closes
                // without waiting for the page to finish loading.
                getWebView().reload();
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    private void processTitleBarParameters() {
        try {
            // Example: a URL whose option value yields fullScreen=YES and back_finish=yes hides
            // the title bar and makes back close the activity. fullScreen and openPullRefresh must
            // match YES exactly, while back_finish ignores case.
            String optionStr = Uri.parse(currentUrl).getQueryParameter(WEBVIEW_OPTIONS);
            if (TextUtils.isEmpty(optionStr)) {
                return;
            }

            // getQueryParameter already decodes the value, so it is decoded a second time here
            // before UrlParamUtil splits it into keys.
            Map<String, String> options = UrlParamUtil.saxURLParams(URLDecoder.decode(optionStr, "UTF-8"));

            String isFullScreen = options.get(FULL_SCREEN);
            String stateBarStyle = options.get(STATEBAR_STYLE);

            if (SHOW_TITLEBARA_YES.equals(isFullScreen)) {
                mTitleBarView.setVisibility(View.GONE);
            }

            // Called even when no style key is present; a null style leaves the status bar
            // unchanged.
            setStatusBarMode(stateBarStyle);

            String backFinish = options.get(GO_BACK_FINISH);
            if (SHOW_TITLEBARA_YES.equalsIgnoreCase(backFinish)) {
                isGoBackFinish = true;
            }

            String pullRefreshStr = options.get(CAN_PULL_REFRESH);
            if (SHOW_TITLEBARA_YES.equals(pullRefreshStr)) {
                setPullDownRefresh(true);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or encoding, is only logged, and options after
            // the failing step are not applied.
            Log.e(TAG, "titlebar parse exception");
        }
    }

    /**
     * set dark or white status bar mode
     *
     * @param stateBarStyle white, dark or black
     */
    private void setStatusBarMode(String stateBarStyle) {
        // Only a BaseToolBarFragmentActivity host can switch modes. white passes false, dark or
        // black pass true, and any other value changes nothing.
        if (getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)) {
            return;
        }
        BaseToolBarFragmentActivity baseActivity = (BaseToolBarFragmentActivity) getActivity();
        if ("white".equals(stateBarStyle)) {
            baseActivity.setActionBarMode(false);
        } else if ("dark".equals(stateBarStyle) || "black".equals(stateBarStyle)) {
            baseActivity.setActionBarMode(true);
        }
    }

    /**
     * Static so callers can fire a named event with a JSON argument string into any WindVane web
     * view.
     */
    public static void postNotificationToJS(WVWebView webView, String name, String args) {
        WVCallBackContext.fireEvent(webView, name, args);
    }

    /**
     * These three helpers check for null, so they can be called before onCreateView or when no
     * view was built.
     */
    public void hideTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.setVisibility(View.GONE);
        }
    }

    public void showTitleBar() {
        if (mTitleBarView != null) {
            mTitleBarView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTitle(String title) {
        if (mTitleBarView != null) {
            mTitleBarView.updateTitle(title);
        }
    }

    @Override
    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    private void removeReferrer() {
        if (!TextUtils.isEmpty(currentUrl)) {
            String paramname = "?referrer";
            int startIngex = currentUrl.indexOf(paramname);

            if (startIngex == -1) {
                paramname = "&referrer";
                startIngex = currentUrl.indexOf(paramname);
            }

            if (startIngex == -1) {
                return;
            }

            // Searching from startIngex + 1 skips the leading ? or & of the match itself, so
            // endIndex is the separator of the next parameter.
            int endIndex = currentUrl.indexOf("&", startIngex + 1);
            if (endIndex == -1) {
                currentUrl = currentUrl.substring(0, startIngex);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(currentUrl.substring(0, startIngex));
                if ("?referrer".equals(paramname)) {
                    sb.append("?");
                }
                sb.append(currentUrl.substring(endIndex));
                currentUrl = sb.toString();
            }

        }
    }

    @Override
    public void loginSuccess() {
        // Rechecks the URL after sign-in and reloads it only if it still passes.
        boolean status = URLUtils.checkUrlSecurity(currentUrl, null, getActivity(), true);
        if (mWVWebView != null && status) {
            mWVWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void addShoppingCartSuccess() {

    }

    @Override
    public void showDialog() {
        // A showProgress=false query parameter on the page URL suppresses the indicator for this
        // page.
        if (!TextUtils.isEmpty(currentUrl)) {
            String isShowDialog = Uri.parse(currentUrl).getQueryParameter("showProgress");
            if (!TextUtils.isEmpty(isShowDialog) && "false".equals(isShowDialog)) {
                return;
            }
        }

        if (useNewLoading) {
            // The new indicator is switched only from GONE to VISIBLE, and neither path runs once
            // the activity is finishing.
            if (null != mProgressLoadingView && getActivity() != null && !getActivity().isFinishing() && mProgressLoadingView.getVisibility() == View.GONE) {
                mProgressLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                mProgressDialog.showDialog();
            }
        }
    }

    @Override
    public void hideDialog() {
        if (useNewLoading) {
            if (null != mProgressLoadingView && getActivity() != null && !getActivity().isFinishing() && mProgressLoadingView.getVisibility() == View.VISIBLE) {
                mProgressLoadingView.setVisibility(View.GONE);
            }
        } else {
            if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                mProgressDialog.dismissDialog();
            }
        }
    }

    @Override
    public void loadErrorView() {
        if (errorView != null) {
            // The helper is created once and reused, and it shares the same errorView instance
            // with the WindVane UI model.
            if (mErrorViewHelper == null) {
                mErrorViewHelper = new ErrorViewHelper(errorView, null, mWVWebView);
            }

            mErrorViewHelper.showErrorView();
            mWVWebView.getWvUIModel().setErrorView(errorView);
        }
    }

    /**
     * Public so subclasses can supply their own listener; returning null leaves the client without
     * one.
     */
    public BaseWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        return new BaseWebViewClient.WebViewClientEvent() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                FragmentActivity context = getActivity();
                // Only hosts that implement IWebPageLoadingCallback are told the finished URL.
                if (context != null && context instanceof IWebPageLoadingCallback) {
                    ((IWebPageLoadingCallback) context).onPageLoadingFinish(s);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, String uri) {
                // Returns true for every URL it opens elsewhere or refuses, and false only when a
                // URL gets through all the steps below.
                if (!URLUtils.isSafeOuterUrl(uri)) {
                    return true;
                }
                if (URLUtils.matchNativeSchema(uri)) {
                    try {
                        // This is a prefix match, so message links that carry query parameters
                        // reach startWXMessage, and its result is returned as is.
                        if (uri.startsWith("https://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                            return startWXMessage(uri);
                        }
                        // Other native URLs are matched as whole strings. One routes in-app, one
                        // goes to startAlipayApp, and the rest open as a new task kept out of
                        // recents. Any exception still returns true.
                        switch (uri) {
                            case "alipays://platformapi/startapp":
                                startAlipayApp(uri);
                                break;
                            case "https://im.m.taobao.com/ww/ad_ww_dialog.htm":
                                return startWXMessage(uri);
                            case "guoguo://":
                                Router.from(getActivity()).toUri(uri);
                                break;
                            default:
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                                break;
                        }
                        return true;
                    } catch (Exception e) {
                        Log.d(TAG, "onShouldOverrideUrlLoading: error：" + e.getMessage());
                        return true;
                    }
                } else {
                    //加载普通链接如果包含是否需要外跳，外跳，否则加载
                    final String jumpOutDownload = OrangeConfig.getInstance().getConfig("common", "jump_out_download", "true");
                    // Plain links that start with a download white-list prefix open in another app
                    // when jump_out_download is true, which is its default. If no app starts, the
                    // link falls through to the checks below.
                    boolean hasJumpOutMatched = false;
                    for (String jumpOutStr : UrlDownloadWhiteListHelper.getWhiteList()) {
                        if (uri.startsWith(jumpOutStr)) {
                            hasJumpOutMatched = true;
                            break;
                        }
                    }
                    if (hasJumpOutMatched && jumpOutDownload.equals("true")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    URI currentUri = new URI(uri);
                    String currentUrlHost = currentUri.getHost();

                    // A host that WVUtils marks as a login host starts native login when the user
                    // is signed out, and the URL then continues to the security check.
                    if (WVUtils.isLoginUrl(currentUrlHost)) {
                        if (!RuntimeUtils.isLogin()) {
                            RuntimeUtils.login();
                        }
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // An unparseable URI is also offered to other apps, but the security check
                    // below still decides the return value.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

                boolean status = URLUtils.checkUrlSecurity(uri, null, getActivity(), true);
                if (!status) {
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String url) {
                // Each load failure is reported as an h5_load_failed event with the failing URL,
                // code and message.
                HashMap<String, String> params = new HashMap<>();
                params.put("url", url);
                params.put("errorCode", String.valueOf(errorCode));
                params.put("errorMessage", description);
                PageTracker.trackEvent("Page_CNWebView", "h5_load_failed", params);
            }
        };
    }


    /**
     * Opens the URL with whatever app handles it; when none does, the failure is only logged.
     */
    private void startAlipayApp(String openAppUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openAppUrl));
            startActivity(intent);
        } catch (Exception e) {
            MilavanLog.e("guoguowebview", "not found alipay activity");
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean shouldTriggerNative, String callbackContext) {
        nativeGoBackCatcher = shouldTriggerNative;
        nativeGoBackCatcherContext = callbackContext;
    }

    private void back() {
        // With the catcher on, the page receives a cnBack event whose payload is a success
        // callback option built from an empty map, and the fragment does nothing else.
        if (nativeGoBackCatcher) {
            //fire js event back
            Map<String, String> map = new HashMap<>();
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            WVCallBackContext.fireEvent(mWVWebView, "cnBack", result);
        } else {
            onNormalBackPressed();
        }
        // Runs on both paths, so the JS bridge is enabled again after every back press.
        handleWVJsBridge();
    }

    public void onNormalBackPressed() {
        // For white-listed URLs, script is switched on and the page's _windvane_backControl
        // function, if defined, decides. Only an exact result of true posts wvBackClickEvent and
        // keeps the page open; any other result, including the fallback string, takes the default
        // path.
        if (URLUtils.urlInWhiteListWhenBackPressed(this.currentUrl)) {
            mWVWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback<String> sysBackCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    if ("true".equals(result)) {
                        WVStandardEventCenter.postNotificationToJS(mWVWebView, "wvBackClickEvent", null);
                    } else {
                        defaultNormalBackPressed();
                    }
                }
            };
            mWVWebView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", sysBackCallback);
        } else {
            defaultNormalBackPressed();
        }
    }

    private void defaultNormalBackPressed() {
        // Closes the host only when neither back_finish nor the base class's onBackPressed took
        // the press. Script is switched off and focus is cleared first.
        if (!interceptBackPressed() && !onBackPressed()) {
            if (mWVWebView != null) {
                mWVWebView.getSettings().setJavaScriptEnabled(false);
                mWVWebView.clearFocus();
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    /**
     * With back_finish set, the host closes here and the base class never sees the press.
     */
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
     * Reads the query after the first ?. Each pair goes into the EServiceParam map, except
     * to_user, whose value is Base64-decoded with NO_WRAP and read as GBK text into the userNick
     * extra. Returns false when no non-empty to_user is found or when GBK is unsupported;
     * otherwise it routes to the in-app message page and returns true.
     */
    private boolean startWXMessage(String clickedUrl) {
        if (!TextUtils.isEmpty(clickedUrl) && clickedUrl.contains("?")) {
            int indexOfQues = clickedUrl.indexOf("?");
            if (indexOfQues >= 0) {
                String param = clickedUrl.substring(indexOfQues + 1);
                if (!TextUtils.isEmpty(param)) {
                    String[] args = param.split("&");
                    if (args.length > 0) {
                        Bundle extras = new Bundle();
                        SerializableMap serializableMap = new SerializableMap();
                        Map<String, String> myMap = new HashMap<String, String>();
                        boolean passedUserParam = false;

                        // Example: a query of to_user=<value>&shop=1 puts the decoded value in
                        // userNick and leaves the map as shop mapped to 1.
                        for (String arg : args) {
                            // split drops trailing empty strings, so key= gives one element and is
                            // stored with an empty value. A value that contains = keeps only the
                            // part before the next =.
                            String[] keyVal = arg.split("=");
                            if (keyVal.length > 0) {
                                if (keyVal.length == 1) {
                                    myMap.put(keyVal[0], "");
                                } else if (keyVal[0].equals("to_user") && !TextUtils.isEmpty(keyVal[1])) {
                                    byte[] bytes = Base64.decode(keyVal[1], Base64.NO_WRAP);
                                    String userNick = "";
                                    try {
                                        userNick = new String(bytes, "GBK");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        return false;
                                    }
                                    extras.putString("userNick", userNick);
                                    passedUserParam = true;
                                } else {
                                    myMap.put(keyVal[0], keyVal[1]);
                                }
                            }
                        }
                        // The message page needs a user, so without one nothing is routed.
                        if (!passedUserParam) {
                            Log.e(TAG, "No user passed from FBT.");
                            return false;
                        }
                        serializableMap.setMap(myMap);
                        extras.putSerializable("EServiceParam", serializableMap);
                        Router.from(getActivity()).withExtras(extras).toUri("guoguo://go/wx_message");
                        return true;
                    }
                }
            }
        }
        Log.w(TAG, "No WangXin page started.");
        return false;
    }

    @Override
    public String getPageInput() {
        // Null when the input argument was absent, and empty before onCreate.
        return mInput;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    /**
     * Both values are always stored, but empty ones skip the statistics update. A non-empty cnt is
     * reported with the a312p. prefix; for example, cnt home becomes a312p.home.
     */
    @Override
    public void setSpmCnt(String pageName, String cnt) {
        spmCnt = cnt;
        spmName = pageName;
        if (!TextUtils.isEmpty(spmName)) {
            MilavanStatistics.updatePageName(this, pageName);
        }
        if (!TextUtils.isEmpty(cnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + cnt);
        }
    }

    @Override
    public void setAliasName(String aliasName) {
        // Renames this activity's entry in the shared page stack.
        PageStackManager.getInstance().updatePageName(aliasName, getActivity());
    }

    @Override
    public void measureEndRender() {

    }

    @Override
    public void hideLeftButton() {
        if (mTitleBarView != null && mTitleBarView.getLeftBtn() != null) {
            mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {

    }

    @Override
    public void setNativeGoBackCatcherId(String id) {

    }

    @Override
    public void setComeBackHandler(boolean key, String isCallBack) {

    }

    @Override
    public void setComeBackHandlerCallback(String callback) {

    }

    @Override
    public void setComeBackHandlerId(String id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    @Override
    public View getBrowserContentView() {
        // Null until onCreateView runs, and it stays null when the URL check failed.
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        // Returns the URL as cleaned in onCreate: referrer removed and, on the ONLINE stage,
        // upgraded to https.
        return currentUrl;
    }

    @Override
    public void loginFailure() {

    }
}
