/*
 * Hosts a web page in a WindVane WebView inside a fragment with a title bar, a pull-to-refresh
 * frame and a loading dialog, and serves as the callback target for the web view and chrome
 * clients it creates. onCreate reads the URL from the arguments, strips a referrer parameter and
 * builds the WebView. onCreateView then inflates the layout and attaches that WebView, so onCreate
 * must have run first. onViewCreated configures the title bar from the arguments and from the
 * URL's container options, and installs the refresh handler. Title-bar and back-key presses go
 * through back(), which either hands control to the page or runs a native chain that may ask the
 * page before finishing the activity.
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
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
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
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.windvane.WVUtils;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrCNLogoFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.BrowserWebChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.AppLogger;
import unnamed.LoadingDialog;
import unnamed.WebviewFragmentCallback;
import unnamed.PtrContentChecker;
import unnamed.PtrRefreshHandler;

/**
 * Several WebviewFragmentCallback methods have empty bodies, so calls to them have no effect in
 * this class.
 */
public class BaseNewWebviewFragment extends WVWebViewFragment implements WebviewFragmentCallback {
    private static final String TAG = BaseNewWebviewFragment.class.getName();
    /**
     * Name of the URL parameter whose URL-encoded value is itself a parameter list of container
     * options (fullScreen, stateBarStyle, back_finish), read by processTitleBarParameters.
     */
    private static final String WEBVIEW_OPTIONS = "__webview_options__";
    private static final String FULL_SCREEN = "fullScreen";
    private static final String STATEBAR_STYLE = "stateBarStyle";
    /**
     * fullScreen must equal this value exactly, while back_finish is compared ignoring case.
     */
    private static final String SHOW_TITLEBARA_YES = "YES";
    private static final String GO_BACK_FINISH = "back_finish";
    private static final String INPUT_PARAM = "input";

    /**
     * Created in initWebView during onCreate and added to mBrowserFragmentLayout in onCreateView;
     * stays null when onCreate found no arguments.
     */
    protected WVWebView mWVWebView;
    PtrCNLogoFrameLayout mPtrFrameLayout;

    public RelativeLayout mBrowserFragmentLayout;
    TitleBarView mTitleBarView;
    /**
     * Created only in onCreateView, so loadErrorView does nothing before the view exists.
     */
    private EmptyResultView errorView;
    private LoadingDialog mProgressDialog;
    /**
     * 要加载的URL
     */
    protected String currentUrl = "";

    // 控制页面拦截返回，将返回事件交给webview处理
    private boolean nativeGoBackCatcher = false;
    //用于区分当前是属于那个引擎调用
    private String nativeGoBackCatcherContext;

    /**
     * Set only by back_finish=YES in the URL options; makes interceptBackPressed finish the
     * activity before any history handling.
     */
    private boolean isGoBackFinish = false;

    /**
     * Becomes null if the arguments carry no input, because getString without a default returns
     * null for a missing key.
     */
    private String mInput = "";

    /**
     * 是否需要自动显示网页标题
     */
    public boolean isAutoTitle = false;

    /**
     * Analytics identifiers stored by setSpmCnt; only spmCnt is read back, through getSpmCnt.
     */
    private String spmCnt = "";
    private String spmName = "";

    public BaseNewWebviewFragment() {
    }

    /**
     * The lint warning for a non-default fragment constructor is suppressed; a fragment the system
     * re-creates goes through the no-argument constructor instead.
     */
    @SuppressLint("ValidFragment")
    public BaseNewWebviewFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments there is no URL to load, so the host activity is finished and the
        // WebView is never built.
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        // The referrer is stripped before initWebView, so every later use of currentUrl (title
        // options, reload after login, the back white list) sees the stripped form.
        currentUrl = bundle.getString(URL, "");
        removeReferrer();
        initWebView(bundle);

        mProgressDialog = new LoadingDialog(getActivity());
        mInput = bundle.getString(INPUT_PARAM);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a visible loading dialog from outliving the fragment.
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; this fragment returns its own layout and adds the
        // WebView made in onCreate to it.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.base_webview_fragment, container, false);
        mTitleBarView = (TitleBarView) view.findViewById(R.id.webview_titleBarView);
        mBrowserFragmentLayout = (RelativeLayout) view.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (PtrCNLogoFrameLayout) view.findViewById(R.id.ptr_frame_layout);

        if (mWVWebView != null) {
            mBrowserFragmentLayout.addView(mWVWebView);
        }

        errorView = new EmptyResultView(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Title bar and refresh setup need the views found in onCreateView, so they run here
        // rather than in onCreate.
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initPtrFrameLayout();
    }

    protected void initWebView(Bundle bundle) {
        // The client gets this fragment as its callback, plus the page listener from
        // getWebViewClientEvent when that returns one.
        BrowserWebViewClient client = new BrowserWebViewClient(this);
        BrowserWebViewClient.PageEventListener event = getWebViewClientEvent();
        if (event != null) {
            client.setPageEventListener(event);
        }
        mWVWebView = (WVWebView) getWebView();
        // This is a shared static configuration object, so the flag applies beyond this fragment.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVWebView.getSettings().setSavePassword(false);

        // Remote debugging of web contents is turned on only for debuggable builds, and only on
        // API 19+, where the method exists.
        if ((MilavanApplication.getInstance().getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WVWebView.setWebContentsDebuggingEnabled(true);
            }
        }
        BrowserWebChromeClient chromeClient = new BrowserWebChromeClient(this, mWVWebView);
        setWebViewClient(client);
        setWebchormeClient(chromeClient);
    }

    private void initTitleBar() {
        // The URL options are read first; a fullScreen request hides the title bar no matter which
        // title is chosen below.
        processTitleBarParameters();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String strTitle = args.getString("title");
        boolean isExtraShowShare = args.getBoolean("isShowShare", false);

        // An explicit title wins; otherwise autoTitle only sets isAutoTitle and leaves the title
        // unset; otherwise the app name resource is shown.
        if (TextUtils.isEmpty(strTitle)) {
            boolean isAutoTitle = args.getBoolean("autoTitle", false);
            if (isAutoTitle) {
                this.isAutoTitle = true;
            } else {
                mTitleBarView.setTitleResId(R.string.cn_app_name);
            }
        } else {
            mTitleBarView.updateTitle(strTitle);
        }
        mTitleBarView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        if (isExtraShowShare) {
            // The share button sends a "share" event with a JSON payload marking the navigation
            // bar as its source, leaving the sharing to the page.
            this.mTitleBarView.setRightIconButton(R.drawable.libs_icon_share_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postNotificationToJS(mWVWebView, "share", "{\"from\": \"navbar\"}");
                }
            });
        }
    }

    @Override
    public void setPullDownRefresh(boolean isPullDown) {
        // Refresh stays disabled until a caller turns it on through this method.
        mPtrFrameLayoutIsOk = isPullDown;
    }

    /**
     * Read by checkCanDoRefresh each time a pull starts, so changes take effect on the next pull.
     */
    private boolean mPtrFrameLayoutIsOk = false;

    protected void initPtrFrameLayout() {
        mPtrFrameLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Even when refresh is enabled, a pull starts only if the checker reports the web
                // view can be pulled down.
                if (mPtrFrameLayoutIsOk) {
                    return PtrContentChecker.checkContentCanBePulledDown(ptrFrameLayout, getWebView(), header);
                }
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh reloads the whole page in the WebView.
                getWebView().reload();
            }
        });
    }

    private void processTitleBarParameters() {
        Map<String, String> paramsMap = null;
        try {
            // Example: a currentUrl with
            // __webview_options__=fullScreen%3DYES%26stateBarStyle%3Ddark decodes to
            // fullScreen=YES&stateBarStyle=dark, which is parsed as its own parameter list, hides
            // the title bar and passes "dark" to setStatusBarMode.
            paramsMap = UrlParamUtil
                    .saxURLRequest(currentUrl);
            String options = paramsMap.get(WEBVIEW_OPTIONS);
            if (!TextUtils.isEmpty(options)) {
                paramsMap = UrlParamUtil.saxURLParams(URLDecoder.decode(
                        options, "UTF-8"));

                String fullScreen = paramsMap.get(FULL_SCREEN);

                String stateBarStyle = paramsMap.get(STATEBAR_STYLE);

                if (SHOW_TITLEBARA_YES.equals(fullScreen)) {
                    this.mTitleBarView.setVisibility(View.GONE);
                }
                // Called even when no style is given; a null style matches no branch there and
                // changes nothing.
                setStatusBarMode(stateBarStyle);
                if (SHOW_TITLEBARA_YES.equalsIgnoreCase(paramsMap.get(GO_BACK_FINISH))) {
                    isGoBackFinish = true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "titlebar parse exception");
        }
    }

    private void setStatusBarMode(String stateBarStyle) {
        // Only a BaseToolBarFragmentActivity host supports the mode switch; any other host is left
        // unchanged.
        if (getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)) {
            return;
        }
        BaseToolBarFragmentActivity activity = (BaseToolBarFragmentActivity) getActivity();
        // "white" maps to false, "dark" or "black" to true; any other value leaves the current
        // mode.
        if ("white".equals(stateBarStyle)) {
            activity.setActionBarMode(false);
        } else if ("dark".equals(stateBarStyle) || "black".equals(stateBarStyle)) {
            activity.setActionBarMode(true);
        }
    }

    /**
     * Fires a WindVane event with the given type and message on the given web view.
     */
    public static void postNotificationToJS(WVWebView webView, String eventType, String message) {
        WVCallBackContext.fireEvent(webView, eventType, message);
    }

    public void hideTitleBar() {
        if (this.mTitleBarView != null) {
            this.mTitleBarView.setVisibility(View.GONE);
        }
    }

    public void showTitleBar() {
        if (this.mTitleBarView != null) {
            this.mTitleBarView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTitle(String title) {
        if (this.mTitleBarView != null) {
            this.mTitleBarView.updateTitle(title);
        }
    }

    @Override
    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    /**
     * Example: "h/p?a=1&referrer=x&b=2" becomes "h/p?a=1&b=2", and "h/p?a=1&referrer=x" becomes
     * "h/p?a=1". The "?referrer" form is searched before "&referrer", and only the first match is
     * removed.
     */
    private void removeReferrer() {

        if (!TextUtils.isEmpty(currentUrl)) {
            String referrerStart = "?referrer";
            int pos = currentUrl.indexOf("?referrer");
            if (pos == -1) {
                referrerStart = "&referrer";
                pos = currentUrl.indexOf("&referrer");
            }
            if (pos != -1) {
                int end = currentUrl.indexOf("&", pos + 1);
                if (end == -1) {
                    //referrer是最后一个参数
                    currentUrl = currentUrl.substring(0, pos);
                } else {
                    StringBuilder uriBuilder = new StringBuilder();
                    uriBuilder.append(currentUrl.substring(0, pos));
                    if ("?referrer".equals(referrerStart)) {
                        //提取?referrer作为新加入的参数的?
                        uriBuilder.append("?");
                    }
                    uriBuilder.append(currentUrl.substring(end));
                    currentUrl = uriBuilder.toString();
                }
            }
        }
    }

    @Override
    public void loginSuccess() {
        // Reloads the stripped start URL, not whatever page the WebView reached before login.
        if (mWVWebView != null) {
            mWVWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void loginFailure() {

    }

    @Override
    public void showDialog() {
        // Skips showing the dialog when the fragment is detached or its activity is finishing.
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void hideDialog() {
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void loadErrorView() {

        if (errorView != null) {
            // The error view is handed to the WebView's UI model rather than added to this
            // fragment's layout.
            errorView.setErrorState(4097, null);
            mWVWebView.getWvUIModel().setErrorView(errorView);
        }

    }

    /**
     * Only shouldOverrideUrlLoading does any work; a true result means the URL was handled here,
     * and false lets the WebView load it.
     */
    public BrowserWebViewClient.PageEventListener getWebViewClientEvent() {
        return new BrowserWebViewClient.PageEventListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // Every path in this branch returns true, including failures, so the WebView never
                // loads a native-scheme URL.
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        // A chat-dialog URL with a query goes to startWXMessage; when that returns
                        // false, the WebView loads the URL.
                        if (url.startsWith("http://im.m.taobao.com/ww/ad_ww_dialog.htm")) {
                            return startWXMessage(url);
                        }
                        switch (url) {
                            case "http://im.m.taobao.com/ww/ad_ww_dialog.htm":
                                return startWXMessage(url);
                            case "guoguo://":
                                Router.from(getActivity()).toUri(url);
                                return true;
                            case "alipays://platformapi/startapp":
                                startAlipayApp(url);
                                return true;
                            default:
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // Clearing the component lets the system pick the target from the
                                // data and the browsable category.
                                intent.setComponent(null);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        AppLogger.e("guoguowebview", "native schema not handled: " + e.getMessage());
                        return true;
                    }
                }
                // Login is started for a login host when the user is logged out, but false is
                // still returned, so the WebView keeps loading the URL; loginSuccess later reloads
                // currentUrl.
                try {
                    URI oURI = new URI(url);
                    String host = oURI.getHost();
                    if (WVUtils.isLoginUrl(host)) {
                        if (!RuntimeUtils.isLogin()) {
                            RuntimeUtils.login();
                        }
                    }
                    return false;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                // Reached only when the URL cannot be parsed as a URI; it tries to open the URL
                // externally and still returns false.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

            }
        };
    }

    /**
     * Opens the URL with a view intent but, unlike the default native case, without the new-task
     * or exclude-from-recents flags; a missing handler is only logged.
     */
    private void startAlipayApp(String appName) {
        try {
            Uri uri = Uri.parse(appName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.e("guoguowebview", "not found alipay activity");
        }
    }

    @Override
    public void setNativeGoBackCatcher(boolean comeBackCatcher, String context) {
        this.nativeGoBackCatcher = comeBackCatcher;
        this.nativeGoBackCatcherContext = context;
    }

    @Override
    public void setNativeGoBackCatcherId(String id) {

    }

    @Override
    public void setNativeGoBackCatcherCallback(String callback) {

    }

    private void back() {

        // The "back" event is fired on every press, before either branch, so the page sees each
        // press whoever then handles it.
        WVCallBackContext.fireEvent(mWVWebView, "back", "");

        if (nativeGoBackCatcher) {
            // 交给页面完成JS操作
            HashMap<String, String> params = new HashMap<String, String>();
            // The payload is the JSON of a success callback option built from an empty parameter
            // map.
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, params, null, true, null));
            WVCallBackContext.fireEvent(mWVWebView, "cnBack", result);
        } else {

            onNormalBackPressed();
        }
    }

    // 提供给js处理窗内的箭头逻辑
    public void onNormalBackPressed() {
        // Only URLs on the back white list ask the page; all others go straight to the native
        // chain.
        if (!URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            defaultNormalBackPressed();
            return;
        }

        //若容器白名单内会回调本地控制方法
        mWVWebView.getSettings().setJavaScriptEnabled(true);

        // evaluateJavascript delivers a JSON-encoded result, so a JS true arrives as "true" and
        // the string 'false' arrives quoted; only exact "true" leaves the page in control.
        ValueCallback<String> eventResult = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                //若js控制无效由本地控制
                if ("true".equals(s)) {
                    WVStandardEventCenter.postNotificationToJS(mWVWebView, "wvBackClickEvent", null);
                } else {
                    defaultNormalBackPressed();
                }
            }
        };

        // Calls the page's _windvane_backControl when it is defined and returns 'false' otherwise,
        // which falls back to native handling.
        String js = "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()";
        mWVWebView.evaluateJavascript(js, eventResult);
    }

    /**
     * Order matters: back_finish exits first, then the inherited onBackPressed may consume the
     * press, and only after that is JavaScript disabled and the activity finished.
     */
    private void defaultNormalBackPressed() {

        if (interceptBackPressed()) {
            return;
        }

        if (onBackPressed()) {
            return;
        }

        mWVWebView.getSettings().setJavaScriptEnabled(false);
        mWVWebView.clearFocus();
        if ((getActivity() != null) && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    private boolean interceptBackPressed() {

        // 通过传参来控制容器层返回按钮事件 主要用于App层不需要进行返回栈处理的页面
        if (isGoBackFinish) {
            this.getActivity().finish();
            return true;
        }
        return false;
    }

    private boolean startWXMessage(String url) {


        boolean hasFoundUser = false;
        // 解析URI中的参数
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            int pos = url.indexOf("?");
            if (pos < 0) {
                Log.w(TAG, "No WangXin page started.");
                return false;
            }
            String curItem = url.substring(pos + 1);
            if (!TextUtils.isEmpty(curItem)) {
                String[] params = curItem.split("&");
                if (params.length > 0) {
                    Bundle bundle = new Bundle();
                    SerializableMap map = new SerializableMap();
                    Map<String, String> eServiceParams = new HashMap<String, String>();
                    for (String param : params) {
                        // Only the first two parts of a split are used, so "k=v=w" stores "v"; a
                        // part with no '=' is stored with an empty value.
                        String[] p = param.split("=");
                        if (p.length > 0) {
                            if (p.length == 1) {
                                eServiceParams.put(p[0], "");
                                continue;
                            }
                            // A decoded to_user goes only into userNick, never into the service
                            // parameters.
                            if (p[0].equals("to_user") && !TextUtils.isEmpty(p[1])) {
                                try {
                                    byte[] to_user = Base64.decode(p[1], Base64.NO_WRAP);
                                    String userNick = new String(to_user, "GBK");
                                    bundle.putString("userNick", userNick);
                                    hasFoundUser = true;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            } else {
                                eServiceParams.put(p[0], p[1]);
                            }
                        }
                    }

                    // Without a user nothing is routed, and returning false lets the WebView load
                    // the URL itself.
                    if (!hasFoundUser) {
                        Log.e(TAG, "No user passed from FBT.");
                        return false;
                    }
                    map.setMap(eServiceParams);
                    bundle.putSerializable("EServiceParam", map);
                    Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/wx_message");
                    return true;
                }
            }
        }

        Log.w(TAG, "No WangXin page started.");
        return false;
    }

    @Override
    public View getBrowserContentView() {
        return this.mBrowserFragmentLayout;
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public void setSpmCnt(String spmName, String spmCnt) {
        this.spmCnt = spmCnt;
        this.spmName = spmName;
        // Empty values are still stored, but only non-empty ones are reported to statistics; the
        // counter is reported with a fixed prefix.
        if (!TextUtils.isEmpty(spmName)) {
            MilavanStatistics.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }

    }

    @Override
    public void setComeBackHandlerCallback(String callback) {

    }

    @Override
    public void setComeBackHandlerId(String id) {

    }

    @Override
    public void setComeBackHandler(boolean comeBackHandler, String context) {

    }

    @Override
    public void setAliasName(String aliasName) {
        // Renames the host activity's entry in the shared page stack.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键，重写返回操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    @Override
    public String getCurrentUrl() {
        // Returns the referrer-stripped URL from onCreate, not the page the WebView is showing
        // now.
        return currentUrl;
    }
}
