/*
 * Loads the page named by the launching intent's "url" extra into a WVUCWebView, under a title bar
 * showing the app name. Page load errors and SSL errors are each reported as a click statistic
 * under the home page's splash-ad H5 event.
 */
package com.milavan.wireless.homepage.view.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class AdsWebViewActivity extends BaseFragmentActivity{

    private WVUCWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_webview);

        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.webview_titleBarView);
        titleBarView.updateTitle(R.string.app_name);

        mWebView = (WVUCWebView) findViewById(R.id.ads_webview);
        // Each override calls the WVUCWebViewClient default first, so its normal error handling is
        // kept, and then sends one statistics event. Both errors use the same page and event names
        // and differ only in the parameter values.
        mWebView.setWebViewClient(new WVUCWebViewClient(this){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                HashMap<String,String> params = new HashMap<>();
                params.put("webview_errcode",String.valueOf(errorCode));
                params.put("webview_description",description);
                MilavanStatistics.ctrlClick(
                        "Page_CNHome",
                        "splash_ads_click_h5",
                        params);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                HashMap<String,String> params = new HashMap<>();
                // An SSL error has no numeric code, so the fixed marker SSL_ERROR fills the
                // errcode slot and the error's string form goes into the description.
                params.put("webview_errcode","SSL_ERROR");
                params.put("webview_description",error.toString());
                MilavanStatistics.ctrlClick(
                        "Page_CNHome",
                        "splash_ads_click_h5",
                        params);
            }
        });

        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }
}
