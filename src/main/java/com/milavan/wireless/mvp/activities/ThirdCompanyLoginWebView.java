/*
 * Activity that shows a third-party login page in a WebView. onCreate reads the login and success
 * URLs, company name, domain, reload settings and cookie URL from the extras. Only when extras are
 * present does it set up the web view and the title. The WebViewClient in
 * ThirdCompanyLoginWebView$1 reads the package-visible fields directly to detect a successful
 * login and report its cookies.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class ThirdCompanyLoginWebView extends BaseFragmentActivity {
    public WebView webView;
    /**
     * Sent with the first login page load and with every reload triggered by the client.
     */
    public Map<String, String> extraHeaders = new HashMap<>();
    @Bind(R.id.webview_titleBarView)
    TitleBarView mTitleBarView;
    /**
     * A comma-separated list of URL prefixes that count as a successful login.
     */
    String loginSuccessUrl = "";
    String reloadUrl;
    boolean needReload;
    String cookieUrl = "";
    private String loginUrl = "";
    private String companyName = "";
    String domain = "";
    public static final String DOMAIN_KEY = "domain_key";
    public static final String LOGIN_URL_KEY = "login_url_key";
    public static final String LOGIN_SUCCESS_URL_KEY = "login_success_url_key";
    public static final String RELOAD_URL_KEY = "reload_url";
    public static final String NEED_RELOAD_KEY = "need_reload";
    public static final String COMPANY_NAME_KEY = "company_name_key";
    public static final String COOKIE_URL_KEY = "cookie_url_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jingdong_login_layout);
        ButterKnife.bind(this);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, the web view is never set up and the title keeps its layout value, so
        // webView stays null.
        if (bundle != null) {
            // These two use getString without a default, so a missing key gives null, unlike the
            // other fields, which fall back to "".
            loginUrl = bundle.getString(LOGIN_URL_KEY);
            loginSuccessUrl = bundle.getString(LOGIN_SUCCESS_URL_KEY);
            companyName = bundle.getString(COMPANY_NAME_KEY, "");
            domain = bundle.getString(DOMAIN_KEY, "");
            reloadUrl = bundle.getString(RELOAD_URL_KEY, "");
            needReload = bundle.getBoolean(NEED_RELOAD_KEY, false);
            cookieUrl = bundle.getString(COOKIE_URL_KEY, "");
            initWebView();
            initTitleBar();
        }
    }

    private void initTitleBar() {
        // The company name is filled into the jingdong_loading format string to build the title.
        mTitleBarView.updateTitle(getResources().getString(R.string.jingdong_loading, companyName));
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.jingdong_login_webview);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the page load from the network and not from the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.requestFocusFromTouch();
        webView.getSettings().setSaveFormData(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);

        // This header is added to the map before the first load, so both that load and the later
        // reloads send it.
        extraHeaders.put("X-Requested-With", "com.android.browser");
        webView.loadUrl(loginUrl, extraHeaders);
        webView.setWebViewClient(new ThirdCompanyLoginWebView$1(this));
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
