/*
 * Hosts a UC WindVane web view in a fragment with a title bar, a pull-to-refresh frame, a loading
 * dialog and an error view, and serves as the callback through which the web view client and the
 * JS bridge drive the page. onCreate reads the URL and input from the arguments and builds the web
 * view with its client. onCreateView inflates the layout once and hands back the same root on
 * later calls. onViewCreated then sets up the title bar, using page options carried in the URL,
 * and the refresh handler. Link clicks pass through the client event, which sends native schemes
 * to other apps or the router and starts login for login hosts. Back presses from the title bar or
 * the back key go through back(), which either lets the page catch the press through a JS event or
 * runs the normal chain that may finish the activity.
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
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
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
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.LoadingDialog;
import unnamed.PageFinishedListener;
import unnamed.PtrContentChecker;
import unnamed.PtrRefreshHandler;
import unnamed.UCWebViewClient;
import unnamed.WebviewFragmentCallback;

public class BaseNewUCWebviewFragment extends WVUCWebViewFragment implements WebviewFragmentCallback{

    private static final String TAG = BaseNewUCWebviewFragment.class.getName();

    /**
     * Query parameter of currentUrl whose URL-encoded value holds a second query string of page
     * options, read only by processTitleBarParameters.
     */
    private static final String WEBVIEW_OPTIONS = "__webview_options__";
    private static final String GO_BACK_FINISH = "back_finish";
    private static final String FULL_SCREEN = "fullScreen";
    private static final String STATEBAR_STYLE = "stateBarStyle";
    /**
     * Value that turns an option on: fullScreen must match it exactly, while back_finish is
     * compared ignoring case, so "yes" also works for back_finish.
     */
    private static final String SHOW_TITLEBARA_YES = "YES";

    private static final String INPUT_PARAM = "input";
    
    protected WVUCWebView mWVUCWebView;
    TitleBarView mTitleBarView;
    private ViewGroup mFragmentLayout;
    public RelativeLayout mBrowserFragmentLayout;
    PtrCNLogoFrameLayout mPtrFrameLayout;
    private LoadingDialog mProgressDialog;
    private EmptyResultView errorView;
    /**
     * When true, a normal back press finishes the activity at once and never reaches the base
     * fragment's own back handling; it is set only from the back_finish page option.
     */
    private boolean isGoBackFinish = false;
    private String mInput = "";
    /**
     * Taken from the arguments and not updated here when the page navigates; it is reloaded after
     * login, parsed for page options and checked against the back-press white list.
     */
    protected String currentUrl = "";

    private String spmCnt = "";
    private String spmName = "";

    /**
     * Kept across onCreateView calls so the web view, the title bar and their state survive when
     * the fragment's view is recreated.
     */
    private View mRootView;

    /**
     * Set by the page through setNativeGoBackCatcher; while true, back() sends cnBack to the page
     * instead of running the native back chain.
     */
    private boolean nativeGoBackCatcher = false;
    private String nativeGoBackCatcherContext;

    public BaseNewUCWebviewFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public BaseNewUCWebviewFragment(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments there is no URL, so the host activity is closed and nothing below
        // runs, which leaves the web view, dialog and input unset.
        if (bundle == null) {
            getActivity().finish();
            return;
        }

        // The web view and its client are set up before the URL is read; initWebView needs no URL.
        initWebView();
        currentUrl = bundle.getString(URL, "");
        mProgressDialog = new LoadingDialog(getActivity());

        // No default is given, so the input is null when the argument is missing, and getPageInput
        // returns that null.
        mInput = bundle.getString(INPUT_PARAM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeated call the old root is detached from its previous parent, because a view can
        // have only one parent, and is returned again without inflating.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // The super call still runs, but its returned view is not used; the inflated layout is
            // returned instead.
            super.onCreateView(inflater, container, savedInstanceState);
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            initViews();
        }
        
        return mRootView;
    }

    /**
     * A subclass may supply another layout, but it must contain every view id that initViews looks
     * up.
     */
    protected int getLayoutResId() {
        return R.layout.base_webview_fragment;
    }

    private void initViews() {
        mFragmentLayout = (ViewGroup) mRootView.findViewById(R.id.webview_fragment_layout);
        mTitleBarView = (TitleBarView) mRootView.findViewById(R.id.webview_titleBarView);
        mBrowserFragmentLayout = (RelativeLayout) mRootView.findViewById(R.id.browser_fragment_layout);
        mPtrFrameLayout = (PtrCNLogoFrameLayout) mRootView.findViewById(R.id.ptr_frame_layout);
        // removeAllViews clears whatever the layout placed in the container before the web view is
        // added.
        if (mWVUCWebView != null) {
            mBrowserFragmentLayout.removeAllViews();
            mBrowserFragmentLayout.addView(mWVUCWebView);
        }
        errorView = new EmptyResultView(getActivity());
        setTopBarImmersion();
    }

    private void setTopBarImmersion() {
        // Only on API 19 or later, and only when the is_need_fill_action_bar argument is true, is
        // a white view as tall as the status bar added as the first child; if that fails, the
        // status bar tint is turned off instead.
        if (getActivity() != null && getActivity() instanceof BaseToolBarFragmentActivity && getArguments() != null) {
            boolean isNeedFillActionBar = getArguments().getBoolean("is_need_fill_action_bar");
            if (android.os.Build.VERSION.SDK_INT >= 19 && isNeedFillActionBar) {
                try {
                    View topbarFillView = new View(getActivity());
                    topbarFillView.setBackgroundColor(getResources().getColor(R.color.white));
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.getConfig().getStatusBarHeight());
                    mFragmentLayout.addView(topbarFillView, 0, layoutParams);
                }catch (Exception e){
                    ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.setStatusBarTintEnabled(false);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initPtrFrameLayout();
    }

    protected void initWebView() {
        UCWebViewClient webViewClient = new UCWebViewClient(this);
        UCWebViewClient.WebViewClientEvent clientEvent = getWebViewClientEvent();
        if (clientEvent != null) {
            webViewClient.setWebViewClientEvent(clientEvent);
        }
        mWVUCWebView = getWebView();
        // This writes a shared static config field, not a setting of this web view alone.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVUCWebView.getSettings().setSavePassword(false);

        // Web contents debugging is turned on only when the application is debuggable and the
        // device runs KitKat or later.
        if ((MilavanApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WVUCWebView.setWebContentsDebuggingEnabled(true);
        }
        // The client is installed only after its event handler has been attached.
        setWebViewClient(webViewClient);
    }

    private void initTitleBar() {
        // Page options are applied first, so a fullScreen page hides the bar; the title text is
        // still set either way, falling back to the app name when no title argument is given.
        processTitleBarParameters();
        String fragmentTitle = getArguments() != null ? getArguments().getString("title") : null;
        if (TextUtils.isEmpty(fragmentTitle)) {
            mTitleBarView.updateTitleRes(R.string.cn_app_name);
        } else {
            mTitleBarView.updateTitle(fragmentTitle);
        }
        // The title bar's back button takes the same path as the hardware back key.
        mTitleBarView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Pull-to-refresh stays off until the page turns it on through setPullDownRefresh; while this
     * is false, checkCanDoRefresh always returns false.
     */
    private boolean mPtrFrameLayoutIsOk=false;

    @Override
    public void setPullDownRefresh(boolean isOk) {
        mPtrFrameLayoutIsOk=isOk;
    }

    protected void initPtrFrameLayout() {
        // 支持下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // When enabled, whether a pull may begin is left to PtrContentChecker, applied to
                // the web view rather than to the content view passed in.
                return mPtrFrameLayoutIsOk?PtrContentChecker.checkContentCanBePulledDown(frame, mWVUCWebView, header):false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the web view's current page, not currentUrl.
                mWVUCWebView.reload();
            }
        });
    }

    /**
     * For example, an options value of fullScreen%3DYES%26back_finish%3Dyes decodes to
     * fullScreen=YES&back_finish=yes; once that is parsed into a map, the title bar is hidden and
     * isGoBackFinish becomes true, and the status bar mode is left as it was because stateBarStyle
     * is absent.
     */
    private void processTitleBarParameters() {
        String options;
        try {
            Map urlData = UrlParamUtil.saxURLRequest(currentUrl);
            options = (String) urlData.get(WEBVIEW_OPTIONS);
            if (!TextUtils.isEmpty(options)) {
                String optionsDecode = URLDecoder.decode(options, "UTF-8");
                Map<String, String> optionsMap = UrlParamUtil.saxURLParams(optionsDecode);
                String fullScreen = optionsMap.get(FULL_SCREEN);
                String stateBarStyle = optionsMap.get(STATEBAR_STYLE);
                if (SHOW_TITLEBARA_YES.equals(fullScreen)) {
                    if (mTitleBarView != null) {
                        mTitleBarView.setVisibility(View.GONE);
                    }
                }
                setStatusBarMode(stateBarStyle);

                String backFinish = optionsMap.get(GO_BACK_FINISH);
                if(SHOW_TITLEBARA_YES.equalsIgnoreCase(backFinish)) {
                    isGoBackFinish = true;
                }
            }

        } catch (Exception e) {
            // Any failure, such as a malformed encoded value, is only logged; settings applied
            // before the failure stay in effect.
            AppLogger.e(TAG, "titlebar parse exception");
        }
    }

    /**
     * 如果是dark/black 则是黑色状态栏...
     */
    private void setStatusBarMode(String stateBarStyle) {
        // Status bar mode can only be changed through a BaseToolBarFragmentActivity host, so any
        // other host is ignored.
        if (getActivity() == null || !(getActivity() instanceof BaseToolBarFragmentActivity)) {
            return;
        }
        final BaseToolBarFragmentActivity parentActivity = (BaseToolBarFragmentActivity) getActivity();
        // A null or unknown style leaves the mode unchanged.
        if ("white".equals(stateBarStyle)) {
            parentActivity.setActionBarMode(false);
        } else if ("dark".equals(stateBarStyle) || "black".equals(stateBarStyle)) {
            parentActivity.setActionBarMode(true);
        }

    }

    public void hideTitleBar() {
        if(mTitleBarView != null) {
            mTitleBarView.setVisibility(View.GONE);
        }
    }
    public void showTitleBar() {
        if(mTitleBarView != null) {
            mTitleBarView.setVisibility(View.VISIBLE);
        }
    }
    public void updateTitle(String title) {
        if(mTitleBarView != null) {
            mTitleBarView.updateTitle(title);
        }
    }

    /**
     * Does nothing while the web view is unset, for example after onCreate returned early without
     * arguments.
     */
    public void loadUrl(String url) {
        if(mWVUCWebView != null) {
            mWVUCWebView.loadUrl(url);
        }
    }

    @Override
    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    @Override
    public void loginSuccess() {
        // After login the URL from the arguments is loaded again, not the page currently shown.
        if(mWVUCWebView != null) {
            mWVUCWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void loginFailure() {

    }

    @Override
    public void showDialog() {
        // The dialog is shown only while the activity is alive and not finishing.
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void hideDialog() {
        // Same guard as showDialog, so a hide request during finishing is skipped.
        if (mProgressDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.dismissDialog();
        }
    }

    @Override
    public void loadErrorView() {
        // errorView is created in initViews, so before the view exists this does nothing;
        // afterwards the error view is handed to the web view's UI model.
        if (errorView != null) {
            errorView.showError(4097, null);
            mWVUCWebView.getWvUIModel().setErrorView(errorView);
        }
    }

    public UCWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        return new UCWebViewClient.WebViewClientEvent() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (URLUtils.matchNativeSchema(url)) {
                    try {
                        switch (url.split("\\?")[0]) {
                            case "http://im.m.taobao.com/ww/ad_ww_dialog.htm":
                                return startWXMessage(url);
                            case "alipays://platformapi/startapp":
                                startAlipayApp(url);
                                return true;
                            case "guoguo://":
                                Router.from(getActivity()).toUri(url);
                                return true;
                            default:
                                // Any other native scheme is offered to the system in a new task
                                // that stays out of the recent apps list.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                                return true;
                        }
                    } catch (Exception e) {
                        // Even when no activity can take the URL it is reported as handled, so the
                        // web view never tries to load the scheme itself.
                        AppLogger.e(TAG, "no activity to handle native schema");
                        return true;
                    }
                }

                // For ordinary URLs a login host starts native login when the user is not logged
                // in, but false is still returned, so the web view loads the URL as well.
                try {
                    if (WVUtils.isLoginUrl(new URI(url).getHost())
                            && !RuntimeUtils.isLogin()) {
                        RuntimeUtils.login();
                    }
                } catch (URISyntaxException ignore) {
                    // A URL that java.net.URI cannot parse is offered to other apps through
                    // ACTION_VIEW and is still reported as not handled.
                    ignore.printStackTrace();
                    try {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i(TAG, "onPageStarted");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished");
                // Page-finished is forwarded to the listener set through setUCWebViewClientEvent,
                // if there is one.
                if (mUCWebViewClientEvent != null) {
                    mUCWebViewClientEvent.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }
        };
    }

    /**
     * Unlike the default native branch, no task flags are set here; a missing Alipay app is only
     * logged.
     */
    private void startAlipayApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.e("guoguowebview", "not found alipay activity");
        }
    }

    @Override
    public void setComeBackHandlerCallback(String handlerCallback) {

    }

    @Override
    public void setComeBackHandlerId(String broadcastID) {

    }

    @Override
    public void setComeBackHandler(boolean comeBackHandler, String context) {

    }

    @Override
    public void setNativeGoBackCatcher(boolean hasNativeGoBackCatcher, String callBackID) {
        // The page registers whether it will handle back presses itself; back() reads only the
        // flag.
        nativeGoBackCatcher = hasNativeGoBackCatcher;
        nativeGoBackCatcherContext = callBackID;
    }

    @Override
    public void setNativeGoBackCatcherId(String broadcastID) {
    }

    @Override
    public void setNativeGoBackCatcherCallback(String handlerCallback) {

    }

    private void back() {
        //通知js设备端的返回键被点击了
        WVCallBackContext.fireEvent(mWVUCWebView, "back", "");
        // 检测下上层有没有拦截HW的消息
        if (nativeGoBackCatcher) {
            HashMap finalType = new HashMap<String, String>();
            String s = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS,
                    finalType, null, true, null));

            WVCallBackContext.fireEvent(mWVUCWebView, "cnBack", s);
        } else {
            onNormalBackPressed();
        }
    }

    public void onNormalBackPressed() {
        // URLs outside the back-press white list go straight to the default chain. For
        // white-listed URLs JavaScript is enabled and the page's _windvane_backControl is asked;
        // only the result "true" passes the press to the page through wvBackClickEvent, and any
        // other result runs the default chain.
        if (!URLUtils.urlInWhiteListWhenBackPressed(currentUrl)) {
            defaultNormalBackPressed();
        } else {
            mWVUCWebView.getSettings().setJavaScriptEnabled(true);
            ValueCallback valueCallback = new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if ("true".equals(s) && mWVUCWebView != null) {
                        WVStandardEventCenter.postNotificationToJS(mWVUCWebView, "wvBackClickEvent", null);
                    } else {
                        defaultNormalBackPressed();
                    }
                }
            };
            mWVUCWebView.evaluateJavascript("(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()", valueCallback);
        }
    }

    private void defaultNormalBackPressed() {

        // The back_finish option wins: when it is set, the activity finishes here and the base
        // fragment never sees the press.
        if (interceptBackPressed()) {
            return;
        }

        // Only when the base fragment's onBackPressed returns false is JavaScript turned off,
        // focus cleared and the activity finished, if it is still running.
        if (!onBackPressed()) {
            if (mWVUCWebView != null) {
                mWVUCWebView.getSettings().setJavaScriptEnabled(false);
                mWVUCWebView.clearFocus();
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    }

    private boolean interceptBackPressed() {
        boolean isIntercept = false;
        if(isGoBackFinish) {
            // getActivity() is called without a null check, so this path expects the fragment to
            // be attached.
            getActivity().finish();
            isIntercept = true;
        }
        return isIntercept;
    }

    /**
     * Parses the query of a WangXin dialog URL into a router bundle. The to_user value is
     * Base64-decoded and read as GBK text into userNick, and every other pair goes into the
     * EServiceParam map. For example, "?to_user=V&foo=bar&flag" gives userNick from V and a map of
     * foo=bar and flag="". Without a non-empty to_user it returns false, so the web view loads the
     * URL itself.
     */
    private boolean startWXMessage(String originUrl) {
        if (TextUtils.isEmpty(originUrl) || !originUrl.contains("?")) {
            return showWWWarning();
        }
        int paramsIndex = originUrl.indexOf("?");
        if (paramsIndex < 0) {
            return showWWWarning();
        }
        String queryParams = originUrl.substring(paramsIndex + 1);
        if (TextUtils.isEmpty(queryParams)) {
            return showWWWarning();
        }
        String[] tmp = queryParams.split("&");
        if (tmp.length <= 0) {
            return showWWWarning();
        }
        boolean hasTargetUser = false;
        final Bundle bundle = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        Map<String, String> param = new HashMap<>();
        for (String params : tmp) {
            // String.split drops trailing empty strings, so "a=" yields one element and is stored
            // as a key with an empty value, just like "a".
            String[] keyValuePair = params.split("=");
            if (keyValuePair.length > 0) {
                if (keyValuePair.length == 1) {
                    param.put(keyValuePair[0], "");
                } else {
                    if (keyValuePair[0].equals("to_user") && !TextUtils.isEmpty(keyValuePair[1])) {
                        hasTargetUser = true;
                        byte[] data = Base64.decode(keyValuePair[1], Base64.NO_WRAP);
                        String targetUserNickName;
                        try {
                            targetUserNickName = new String(data, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // An unsupported charset aborts the whole routing with false, so the
                            // web view loads the URL instead.
                            return false;
                        }
                        bundle.putString("userNick", targetUserNickName);
                    } else {
                        param.put(keyValuePair[0], keyValuePair[1]);
                    }
                }
            }
        }

        // Other parameters alone are not enough; the chat page is opened only when a target user
        // was decoded.
        if (!hasTargetUser) {
            Log.e(TAG, "No user passed from FBT.");
            return false;
        }

        serializableMap.setMap(param);
        bundle.putSerializable("EServiceParam", serializableMap);
        // The decoded nickname and the remaining parameters travel together in one bundle to the
        // router.
        Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/wx_message");
        return true;
    }

    private boolean showWWWarning() {
        Log.w(TAG, "No WangXin page started.");
        return false;
    }

    private PageFinishedListener mUCWebViewClientEvent;

    public void setUCWebViewClientEvent(PageFinishedListener event) {
        mUCWebViewClientEvent = event;
    }

    @Override
    public String getPageInput() {
        return mInput;
    }

    @Override
    public void hideLeftButton() {
        if(mTitleBarView != null && mTitleBarView.getLeftBtn() != null) {
            mTitleBarView.getLeftBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent through back(); every other key returns false,
        // so it is left for others to handle.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //allow webviewclient catch backkey
            back();
            return true;
        }
        return false;
    }

    @Override
    public void measureEndRender() {

    }

    @Override
    public String getSpmCnt() {
        return spmCnt;
    }

    @Override
    public void setSpmCnt(String spmName, String newSpmCnt) {
        // Both values are stored even when empty, but they are pushed to statistics only when
        // non-empty; the spm value is sent with a fixed prefix, so "123" becomes "a312p.123".
        this.spmCnt = newSpmCnt;
        this.spmName = spmName;

        if (!TextUtils.isEmpty(this.spmName)) {
            MilavanStatistics.updatePageName(this, spmName);
        }
        if (!TextUtils.isEmpty(this.spmCnt)) {
            MilavanStatistics.updateSpmPage(this, "a312p." + spmCnt);
        }
    }

    @Override
    public void setAliasName(String aliasName) {
        // Renames the host activity's entry in the shared page stack, not the fragment itself.
        PageStackManager.getInstance().updatePageName(aliasName, getActivity());

    }

    @Override
    public View getBrowserContentView() {
        // Returns the container that holds the web view, not the web view itself.
        return mBrowserFragmentLayout;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }
}
