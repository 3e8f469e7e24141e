/*
 * Hosts a WVWebView fragment under a title bar inside a pull-to-refresh layout. onCreate resolves
 * a start bundle from the intent, may skip status-bar tinting, inflates the views, and only when a
 * bundle exists adds the web fragment and calls the subclass hook. Back presses from the key and
 * from the title bar's left button both go through back(), which either fires cnBack to the page
 * or asks the page's _windvane_backControl and then the fragment before finishing. Subclasses
 * supply the error view, dialogs, login results, client events and the create and destroy hooks.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.config.WVCommonConfig;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseWVWebChromeClient;
import com.milavan.commonlibrary.base.windvane.BaseWVWebViewClient;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;
import com.milavan.wireless.utils.PtrDefaultHandler;
import unnamed.R;
import unnamed.UrlUtils;

public abstract class BaseWebViewActivity extends BaseToolBarFragmentActivity implements BaseWVWebChromeClient.OnLoadingPageTitleListener {

    /**
     * Set only by initTitleBar, when there is no "title" extra and the "autoTitle" extra is true;
     * in that case no fixed title is applied.
     */
    private boolean isAutoTitle = false;
    /**
     * Query parameter read from the start URL; only the exact value "true" makes processStatusBar
     * call setSkipHandleTint(true).
     */
    private static final String HANDLE_STATUS_BAR = "handle_status_bar";

    private BaseWVWebViewClient baseWVWebViewClient;
    /**
     * Taken from the fragment in initWebView; it stays null when onCreate got no bundle, and
     * onBackPressed checks for that.
     */
    protected WVWebView mWVWebView;
    /**
     * File-chooser callback handed in through setUploadMessage; onActivityResult answers it once
     * for request code 1 and then clears it.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    public RelativeLayout mBrowserFragmentLayout;

    /**
     * The URL stored under WVWebViewFragment.URL in the resolved bundle, or "" when none is
     * present.
     */
    protected String currentUrl = "";
    /**
     * Null until initWebView runs; the refresh, back and error-view paths test it.
     */
    private BaseWVWebViewFragment fragment = null;

    public TitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    TitleBarView mTitleBarView;

    PtrBirdFrameLayout mPtrFrameLayout;

    /**
     * Loads the URL resolved at creation, so any navigation inside the page is dropped;
     * pull-to-refresh uses mWVWebView.reload() instead.
     */
    public void reload() {
        mWVWebView.loadUrl(currentUrl);
    }

    /**
     * 打开和关闭下拉刷新,默认为false
     */
    public void setPullDownRefresh(boolean isPulldown) {
        // Only stores the flag; checkCanDoRefresh reads it on every pull, so it can be changed at
        // any time.
        mPtrFrameLayoutIsOk = isPulldown;
    }

    /**
     * 获取页面跳转参数对象
     *
     * @return 返回一个bundle
     */
    private Bundle initBundle() {
        Intent starter = getIntent();
        Bundle bundle = null;
        if (starter != null) {

            if (!TextUtils.isEmpty(starter.getDataString())) {
                // Both candidates are computed, even when the first one succeeds.
                String guoGuoUrl = reBuildGuoGuoAddr(starter.getDataString());
                String webUrl = reBuildOuterJumpAddress(starter.getData());
                if (!TextUtils.isEmpty(guoGuoUrl)) {
                    bundle = new Bundle();
                    bundle.putString(WVWebViewFragment.URL, guoGuoUrl);
                } else if (!TextUtils.isEmpty(webUrl)) {
                    bundle = new Bundle();
                    bundle.putString(WVWebViewFragment.URL, webUrl);
                } else {
                    bundle = starter.getExtras();
                }
            } else {
                bundle = starter.getExtras();
            }
        }
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundle is read before super.onCreate, so the skip-tint flag is already set when the
        // base class's onCreate runs.
        Bundle bundle = initBundle();

        if (bundle != null) {
            currentUrl = bundle.getString(WVWebViewFragment.URL, "");
            processStatusBar();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libs_fragementcontainer);
        mTitleBarView = (TitleBarView) findViewById(R.id.webview_titleBarView);
        mPtrFrameLayout = (PtrBirdFrameLayout) findViewById(R.id.ptr_frame_layout);
        mBrowserFragmentLayout = (RelativeLayout) findViewById(R.id.browser_fragment_layout);
        // The title bar and refresh layout are set up even without a bundle; they need the views
        // found just above.
        initTitleBar();
        initPtrFrameLayout();
        // Without a bundle, no fragment or web view is created and onActivityCreate is never
        // called; the hook receives this resolved bundle, not the saved state.
        if (bundle != null) {
            initWebView(bundle);
            onActivityCreate(bundle);
        }
    }

    private void processStatusBar() {
        String url = currentUrl;
        if (!TextUtils.isEmpty(url)) {
            // For example, a URL ending in ?handle_status_bar=true skips tinting, while any other
            // value or a missing key leaves tinting on.
            Map<String, String> queryMap = UrlUtils.saxURLRequest(url);
            String handleStatusBarStr = queryMap.get(HANDLE_STATUS_BAR);
            if ("true".equals(handleStatusBarStr)) {
                setSkipHandleTint(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The subclass hook runs after the base class's onDestroy.
        onActivityDestroy();
    }

    /**
     * 子类实现，在onCreate最后调用
     */
    protected abstract void onActivityCreate(Bundle savedInstanceState);

    /**
     * 子类实现，在onDestroy()方法中调用
     */
    protected abstract void onActivityDestroy();

    /**
     * 是否拦截backkeyevent
     */
    public abstract boolean interceptBackPressed();

    /**
     * 获取错误页面
     */
    protected abstract View getErrorView();

    public abstract void showDialog();

    public abstract void hidenDialog();


    public abstract BaseWVWebViewClient.WebViewClientEvent getWebViewClientEvent();

    public abstract void loginSuccess();

    public abstract void loginFailture();

    /**
     * 初始化下来刷新view
     */
    protected void initPtrFrameLayout() {

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when both the flag is set and the PtrDefaultHandler check on
                // mWVWebView passes.
                return mPtrFrameLayoutIsOk && PtrDefaultHandler.checkContentCanBePulledDown(frame, mWVWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no fragment there is nothing to reload, so the header closes at once;
                // otherwise, in this class, only pullDownRefreshComplete closes it.
                if (fragment == null) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    mWVWebView.reload();
                }
            }

         });
    }

    protected void initWebView(Bundle b) {
        baseWVWebViewClient = new BaseWVWebViewClient(this);
        // A null return keeps the client's default events.
        BaseWVWebViewClient.WebViewClientEvent clientEvent = getWebViewClientEvent();
        if (clientEvent != null) {
            baseWVWebViewClient.setWebViewClientEvent(clientEvent);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = new BaseWVWebViewFragment(this);
        // The web view is taken before the transaction is committed, so the settings and clients
        // below are attached before the fragment's onViewCreated runs.
        mWVWebView = fragment.getWebView();
        // This sets a shared static config field, so it affects every WVWebView in the process.
        WVCommonConfig.commonConfig.needZipDegrade = true;
        mWVWebView.getSettings().setSavePassword(false);
        // Remote debugging is enabled only for debuggable builds on KitKat or later, the first
        // level that has setWebContentsDebuggingEnabled.
        if ((CommonLibraryApplication.instance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WVWebView.setWebContentsDebuggingEnabled(true);
        }
        BaseWVWebChromeClient mWVWebChromeClient = new BaseWVWebChromeClient(this, mWVWebView);
        mWVWebChromeClient.setTitleListener(this);
        fragment.setWebViewClient(baseWVWebViewClient);
        fragment.setWebchormeClient(mWVWebChromeClient);
        // The arguments carry the start URL under WVWebViewFragment.URL for the fragment to load.
        fragment.setArguments(b);
        ft.add(R.id.browser_fragment_layout, fragment);
        // commit() is asynchronous, so fragment.getWVWebView() stays null until the fragment's
        // view is created.
        ft.commit();


    }

    /**
     * Page titles reported by the chrome client are ignored here unless a subclass overrides this.
     */
    @Override
    public void getLoadingPageTitle(WebView view, String title) {

    }

    /**
     * 过滤果果跳转地址格式，取出真实地址
     *
     * @param url 跳转过来的链接
     * @return 返回真实地址
     */
    protected String reBuildGuoGuoAddr(String url) {
        String realUrl1 = "";
        if (url.startsWith("intent://guoguo/")) {
            int beginIndex = url
                    .indexOf("ref={\"url\":\"") + "ref={\"url\":\"".length();
            int endIndex = url.indexOf("\"}#Intent");
            // If the marker is missing, indexOf returns -1 and beginIndex becomes 11, which fails
            // the first test; if the end marker is missing or comes before the start, the second
            // test fails, so no substring is taken.
            if (beginIndex < "ref={\"url\":\"".length() || endIndex < beginIndex) {
                return realUrl1;
            }
            Log.e("webview", "shouldOverrideUrlLoading xxxx= "
                    + url.substring(beginIndex, endIndex));
            realUrl1 = url.substring(beginIndex, endIndex);
        }
        return realUrl1;
    }

    private String reBuildOuterJumpAddress(Uri uri) {
        String realJumpAddress = "";
        if (uri == null)
            return realJumpAddress;

        String extra = uri.getQueryParameter("data");
        if (TextUtils.isEmpty(extra))
            return realJumpAddress;
        try {
            extra = URLDecoder.decode(extra, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A decoding failure is only logged, and parsing continues with the undecoded text.
            Log.e("reBuildOuterJumpAddress", e.getMessage());
        }
        Map<String, String> extraMap = new HashMap<>();

        try {
            // Any parse error, or a "url" value that is not a String, is swallowed by the catch
            // and leaves the result "".
            extraMap = JSONObject.parseObject(extra, extraMap.getClass());
            if (null != extraMap && extraMap.containsKey("url"))
                realJumpAddress = extraMap.get("url");
        } catch (Exception ignore) {

        }


        return realJumpAddress;
    }

    private void initTitleBar() {
        Intent intent = getIntent();
        // These extras are read from the intent directly, whichever source initBundle picked.
        String title = intent.getStringExtra("title");
        boolean isShowShare = intent.getBooleanExtra("isShowShare", false);
        if (TextUtils.isEmpty(title)) {
            if (intent.getBooleanExtra("autoTitle", false)) {
                isAutoTitle = true;
            } else {
                mTitleBarView
                        .setTitleRes(R.string.app_name);
            }
        } else {
            mTitleBarView.updateTitle(title);
        }
        mTitleBarView.setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                back();
            }
        });
        if (isShowShare) {
            // The share button fires the JS event "share" with {"from": "navbar"} on the
            // fragment's WVWebView.
            mTitleBarView.setRightButtonIcon(R.drawable.libs_icon_share_selector, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    postNotificationToJS(fragment.getWVWebView(), "share", "{\"from\": \"navbar\"}");
                }
            });
        }
    }

    /**
     * When true, back() fires cnBack to the page instead of running onBackPressed, for both the
     * back key and the title bar's left button.
     */
    private boolean nativeGoBackCatcher = false;

    /**
     * 设置native端是否要拦截返回动作,如果设为 true 将阻止原有的返回逻辑, 改为触发JSevent > cnBack, 如果设为 false, native会正常处理后退动作 (默认false)
     *
     * @param catcher true:拦截 false:不拦截
     */
    public void setNativeGoBackCatcher(boolean catcher) {
        this.nativeGoBackCatcher = catcher;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through back(), so the cnBack catcher also
        // applies to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    public boolean isAutoTitle() {
        return isAutoTitle;
    }

    public static void postNotificationToJS(WVWebView webview, String name, String args) {

        WVCallBackContext.fireEvent(webview, name, args);
    }



    @Override
    public void onBackPressed() {
        if (mWVWebView == null) {
            finish();
            return;
        }
        // Yields the page's _windvane_backControl() result if that function exists, otherwise the
        // string 'false'. evaluateJavascript passes results JSON-encoded, so only a boolean true
        // arrives as "true"; a returned string 'true' arrives as "\"true\"" and does not match.
        String fun = "(function() {if(typeof(_windvane_backControl)!=='undefined') return _windvane_backControl(); else return 'false';})()";
        ValueCallback<String> valueCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if ("true".equals(value)) {
                    WVStandardEventCenter.postNotificationToJS(mWVWebView, "wvBackClickEvent", null);
                } else {
                    // A subclass can swallow the back press by returning true from
                    // interceptBackPressed.
                    if (interceptBackPressed() || fragment == null) {
                        return;
                    }
                    // When the fragment reports that it did not handle the press, focus is cleared
                    // and the activity finishes.
                    if (!fragment.onBackPressed()) {
                        fragment.getWVWebView().clearFocus();
                        finish();
                    }
                }
            }
        };
        // The decision is made later in the callback, not before this method returns.
        mWVWebView.evaluateJavascript(fun, valueCallback);
    }

    private void back() {
        if (nativeGoBackCatcher) {
            Map<String, Object> map = new HashMap<>();
            // The cnBack payload is the success callback option built from an empty map,
            // serialized to JSON.
            Object callBackOption = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null);
            String resultString = JSON.toJSONString(callBackOption);
            WVCallBackContext.fireEvent(fragment.getWVWebView(), "cnBack", resultString);
        } else {
            onBackPressed();
        }
    }

    public void pullDownRefreshComplete(){
        mPtrFrameLayout.refreshComplete();
    }



    public void loadErrorView() {
        // getErrorView is called even when the method returns early; a null view keeps the web
        // view's default error page.
        View errorView = getErrorView();
        if (fragment == null || fragment.getWebView() == null) {
            return;
        }
        if (errorView != null) {
            fragment.getWVWebView().getWvUIModel().setErrorView(errorView);
        }
        fragment.getWVWebView().getWvUIModel().loadErrorPage();
    }

    /**
     * Pull-to-refresh stays off until setPullDownRefresh(true) is called.
     */
    private boolean mPtrFrameLayoutIsOk = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The web view sees every activity result before the file-chooser handling below.
        if (mWVWebView != null)
            mWVWebView.onActivityResult(requestCode, resultCode, intent);
        // 1: 选择图片的请求码
        if (requestCode == 1) {
            if (mUploadMessage != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();

                Uri[] uris = null;
                if (result != null) {
                    uris = new Uri[1];
                    uris[0] = result;
                }
                mUploadMessage.onReceiveValue(uris);
                // Cleared so a later result cannot answer the same chooser a second time.
                mUploadMessage = null;
            }
        }
    }

    /**
     * The callback is answered only by a later onActivityResult with request code 1.
     */
    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.mUploadMessage = uploadMessage;
    }
}
