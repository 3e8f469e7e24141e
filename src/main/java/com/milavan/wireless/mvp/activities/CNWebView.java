/*
 * Activity that shows one web page in a WebView under a title bar, or hands off to another web
 * view. onCreate first looks in the launching URI for a REF query parameter holding JSON with a
 * url key. If that is present, it opens the url through WebViewNavigator and finishes. Otherwise
 * it configures the WebView, reads url and title from the extras, checks the url with URLUtils and
 * loads it, then sets the title. go2WebView builds those extras for callers.
 */
package com.milavan.wireless.mvp.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.URLUtils;

import org.json.JSONObject;

import com.milavan.wireless.utils.url.CNUrlHandler;
import unnamed.WebViewNavigator;
import unnamed.ResourceIds;
import unnamed.BasePresenter;

public class CNWebView extends BaseFragmentActivity {

    private TitleBarView mTitleBarView;
    private WebView webView;

    private String title;
    private String url;
    private String nestedUrl;

    /**
     * Extra keys shared by go2WebView and getIntentData.
     */
    public static final String WEBVIEW_URL = "webview_url";
    public static final String WEBVIEW_TITLE = "webview_title";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits inside one catch of Throwable. A malformed REF value, such as non-JSON
        // text or JSON without url, makes JSONObject throw, and the activity finishes instead of
        // crashing.
        try {
            super.onCreate(savedInstanceState);
            setContentView(ResourceIds.layout.cnwebview);
            initView();
            if(getIntent().getData() != null){
                Uri refer = Uri.parse(Uri.decode(getIntent().getData().toString()));
                if(refer != null && refer.getQueryParameter(CNUrlHandler.REF) != null){
                    String referParames = refer.getQueryParameter(CNUrlHandler.REF);
                    if(!TextUtils.isEmpty(referParames)){
                        JSONObject jsonObject =  new JSONObject(referParames);
                        nestedUrl = jsonObject.getString("url");
                        WebViewNavigator.gotoWVWebView(this,nestedUrl);
                        // Returns right after finish, so on this path the WebView is never
                        // configured or loaded.
                        finish();
                        return;
                    }
                }
            }
            // The order matters: the WebViewClient must be set before getIntentData loads the url,
            // and getIntentData fills title before initTitleBar reads it.
            initWebView();
            getIntentData();
            initTitleBar();
        } catch (Throwable t) {
            finish();
            t.printStackTrace();
        }
    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(ResourceIds.id.webview_titleBarView);
        webView = (WebView) findViewById(ResourceIds.id.cn_webview);
    }

    private void initTitleBar() {
        if(mTitleBarView != null) {
            initTitleBarTitle();
        }
    }

    private void initTitleBarTitle() {
        if(mTitleBarView != null) {
            // Falls back to the app name when title is blank, including when the extra is present
            // but null.
            mTitleBarView.setTitle(StringUtil.isBlank(title) ? getString(ResourceIds.string.app_name) : title);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    private void getIntentData() {
        Bundle bundle = null;
        try {
            bundle = getIntent().getExtras();
        } catch (Exception e) {

        }
        // On a fresh launch url is still null here, so the extras are read. A missing url key
        // gives "" and a missing title key gives the app name.
        if (TextUtils.isEmpty(url) && bundle != null) {
            url = bundle.containsKey(WEBVIEW_URL) ? bundle.getString(WEBVIEW_URL) : "";
            title = bundle.containsKey(WEBVIEW_TITLE) ? bundle.getString(WEBVIEW_TITLE) : getString(ResourceIds.string.app_name);
        }
        // If URLUtils rejects the url, the method returns with nothing loaded and no toast.
        if (!StringUtil.isEmpty(url) && !URLUtils.checkUrlSecurity(url, null, this, true)) {
            return;
        }
        if (!StringUtil.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
            showProgressMask(true);
        } else {
            // Reached when url is null or empty or webView is null; the page stays blank.
            ToastUtil.show(getApplicationContext(), "网络繁忙!");
        }
    }

    /**
     * Packs url and title under the keys getIntentData reads, then hands them to Router with a
     * fixed URI.
     */
    public static void go2WebView(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_URL, url);
        bundle.putString(WEBVIEW_TITLE, title);

        Router.from(context).withExtras(bundle).toUri("milavan://guoguo");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initWebView() {
        webView.setPadding(0, 0, 0, 0);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        // Removes any JavaScript interface registered under this name before pages run script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new WebViewClient() {
            // Every link followed inside the page loads in this same WebView; returning true marks
            // the navigation as handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastUtil.show(getApplicationContext(), "网络繁忙!");
            }

            // Hides the progress mask that getIntentData shows after it starts a load.
            public void onPageFinished(WebView view, String url) {
                showProgressMask(false);
                super.onPageFinished(view, url);
            }
        });
    }
}
