/*
 * A web-view screen that routes special links its page tries to open, and registers itself on a
 * shared page stack while alive. onCreate pushes the activity and creates its progress dialog, and
 * onDestroy pops it. The client returned here intercepts three link prefixes. It hands links that
 * cannot be parsed to any app that can view them, and starts login when a known login host is
 * visited while logged out. Everything else is left for the web view to load. A successful login
 * reloads the page.
 */
package com.milavan.wireless.windvane.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.base.windvane.BaseWVWebViewClient;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.windvane.WVUtils;

import java.net.URI;
import java.net.URISyntaxException;

public class GuoGuoWebViewActivity extends BaseWebViewActivity {
    private static final String FRAGMENT_TAG_PROGRESS_DIALOG = "progress_dialog";

    private EmptyResultView errorView;
    private SingletonProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showDialog and hidenDialog check this for null and skip while the activity is finishing,
        // so calls before creation or during teardown do nothing.
        mProgressDialog = new SingletonProgressDialog(this);

        // Paired with the pop in onDestroy, so each created instance is pushed once and removed
        // once.
        PageStackManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PageStackManager.getInstance().pop(this);
    }



    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        errorView = new EmptyResultView(this);

        MilavanStatistics.updateSpmPage(this, "a312p.7945556");
    }

    @Override
    protected void onActivityDestroy() {
    }

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    /**
     * After a successful login the current page is reloaded. A failed login changes nothing.
     */
    @Override
    public void loginSuccess() {
        reload();
    }

    @Override
    public void loginFailture() {

    }

    @Override
    public void showDialog() {
        if (mProgressDialog != null &&
                !isFinishing()) {
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void hidenDialog() {
        if (mProgressDialog != null &&
                !isFinishing()) {
            mProgressDialog.dismissDialog();
        }
    }


    @Override
    protected View getErrorView() {
        // Reuses the single view built in onActivityCreate and refills it with the error state on
        // every request.
        errorView.emptyLayoutWithError(4097, null);
        return errorView;
    }

    @Override
    public BaseWVWebViewClient.WebViewClientEvent getWebViewClientEvent() {
        // A new listener is built on each call. Only URL loading is handled, and the other
        // callbacks do nothing.
        return new BaseWVWebViewClient.WebViewClientEvent() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
            }

            @Override
            public boolean onShouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order and the first match wins. Returning true tells the web view
                // the link was handled here.
                if (url.startsWith("intent://guoguo/")) {
                    // The rewritten address from reBuildGuoGuoAddr is loaded in this same view
                    // instead of the intent link.
                    view.loadUrl(reBuildGuoGuoAddr(url));
                    return true;
                }

                if (url.startsWith("guoguo://go/makeOnDoorPackageOrder")) {
                    redirectToPostmanOrder();
                    return true;
                }

                // 跳转支付宝
                if (url.startsWith("alipays://platformapi/startapp")) {
                    startAlipayApp(url);
                    return true;
                }

                // 检查是否淘宝跳转URL 如果是做统一登錄处理
                try {
                    // Links the URI class rejects go to the fallback below. Parsed links can only
                    // start a login and are then loaded normally.
                    URI uri = new URI(url);
                    if (WVUtils.isLoginUrl(uri.getHost()) && !RuntimeUtils.isLogin()) {
                        RuntimeUtils.login();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The viewer opens in a new task kept out of recents. Any failure,
                        // including no app able to handle the link, is only printed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
                // Returning false lets the web view load the URL itself, even after a fallback
                // intent was started.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        };
    }

    /**
     * If no installed app handles the scheme, the error is printed and the link is dropped,
     * because the caller has already returned true.
     */
    final void startAlipayApp(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the postman order page through the app's navigator instead of loading the intercepted
     * link.
     */
    final void redirectToPostmanOrder() {
        Nav.from(this).toUri("guoguo://go/postman_order");
    }
}
