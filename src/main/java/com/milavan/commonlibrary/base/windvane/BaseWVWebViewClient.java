/*
 * Routes every navigation in a WindVane WebView and keeps the host activity's loading UI in step
 * with page events. Navigations are checked in a fixed order: logistic-detail URLs, then the
 * optional WebViewClientEvent listener, then sms: links, then login hosts, and finally native
 * jumping. Unparseable URLs are handed to the system instead. Each lifecycle callback first
 * notifies the listener, then updates the activity's dialog, pull-to-refresh state and title. A
 * delayed runnable on a shared Handler hides the dialog if no finish or error callback arrives in
 * time.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.etc.LibConstant;
import com.milavan.commonlibrary.navigation.nav.Nav;
import com.milavan.commonlibrary.utils.LoginUrlChecker;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;

import java.net.URI;
import java.net.URISyntaxException;

public class BaseWVWebViewClient extends WVWebViewClient {

    /**
     * 默认跳转过程超时时间为6秒
     */
    protected static long URL_LOADING_TIMEOUT_VALUE = 6 * 1000;
    /**
     * Host activity that receives every UI call (dialog, refresh, error view, title, login result)
     * made by this client.
     */
    BaseWebViewActivity activity;
    private WebViewClientEvent webViewClientEvent;
    /**
     * Created once per client and holds a login receiver, which stays registered until
     * unRegisterLoginReceiver is called.
     */
    private LoginUrlInterceptHandler loginUrlInterceptHandler;

    public BaseWVWebViewClient(BaseWebViewActivity activity) {
        super(activity);
        this.activity = activity;
        loginUrlInterceptHandler = new LoginUrlInterceptHandler(activity);
    }

    public void setWebViewClientEvent(WebViewClientEvent webViewClientEvent) {
        this.webViewClientEvent = webViewClientEvent;
    }

    /**
     * Releases the receiver held by the handler built in the constructor; the client never calls
     * this itself.
     */
    public void unRegisterLoginReceiver() {
        loginUrlInterceptHandler.unregisterLoginReceiver();
    }

    /**
     * 处理url重定向，所有跳转都走这里
     * 1、物流详情页、sms:、登录页等跳转内部处理
     * 2、其余url交给native优先跳转逻辑
     *
     * @param view：为发起重定向的WebView
     * @param url           为重定向的URL
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null or empty URL skips all custom routing and goes straight to the superclass.
        if (!TextUtils.isEmpty(url)) {
            // 物流详情页
            if (url.startsWith(LibConstant.STATION_NAV_URL_LOGISTIC_DETAIL)) {
                redirectToLogisticDetail(url);
                return true;
            }
            try {
                // 开发者处理
                if (webViewClientEvent != null) {
                    // Only a true result ends routing here; false lets the built-in sms, login and
                    // native steps continue.
                    boolean result = webViewClientEvent.onShouldOverrideUrlLoading(view, url);
                    if (result) {
                        return result;
                    }
                }
                // 短信 sms: 前缀跳转
                if (url.startsWith("sms:")) {
                    // Keeps everything after the first "sms:", so "sms:123" becomes the intent URI
                    // "smsto:123".
                    String smsContent = url.substring(url.indexOf("sms:") + "sms:".length());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + smsContent));
                    activity.startActivity(intent);
                    return true;
                }
                // 包含跳转登录页处理
                if (LoginUrlChecker.isLoginUrl(new URI(url).getHost())) {
                    // The login outcome is reported back to the activity asynchronously, while the
                    // WebView load is cancelled immediately by returning true.
                    loginUrlInterceptHandler.doLogin(new LoginUrlInterceptHandler.LoginCallBack() {
                        @Override
                        public void onSuccess() {
                            activity.loginSuccess();
                        }

                        @Override
                        public void onFailture() {
                            activity.loginFailture();
                        }
                    });
                    return true;
                }

                //h5跳native,原生优先逻辑
                UrlJumper.jumpNative(url);

            } catch (URISyntaxException e) {
                // Reached only when the URL cannot be parsed as a java.net.URI; the system is
                // asked to open it and any failure there is logged and ignored.
                e.printStackTrace();

                // url无法解析时交给系统打开
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK keeps the external app in its own task, and EXCLUDE_FROM_RECENTS
                    // keeps it out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Reached by URLs not claimed above, including those passed to jumpNative and those sent
        // to the system after a parse error.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Copies three query parameters into extras for native navigation; a missing parameter is
     * stored as null.
     */
    private void redirectToLogisticDetail(String url) {
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        bundle.putString(LibConstant.ST_MAIL_NO, uri.getQueryParameter("mailNo"));
        bundle.putString(LibConstant.ST_CP_CODE, uri.getQueryParameter("cpCode"));
        bundle.putString(LibConstant.ST_ORDER_CODE, uri.getQueryParameter("orderCode"));
        Nav.from(activity).withExtras(bundle).toUri(LibConstant.STATION_NAV_URL_LOGISTIC_DETAIL);
    }

    @Override
    public void onPageStarted(WebView webView, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageStarted(webView, url, favicon);
        }

        // Every page start posts another timeout, and removeCallbacks in the finish or error paths
        // cancels all pending copies of that runnable at once.
        activity.showDialog();
        // 发送一个超时，超时后隐藏加载框
        mHandler.postDelayed(mTimeoutRunnable, URL_LOADING_TIMEOUT_VALUE);
    }

    /**
     * Uses the Looper of the thread that constructs the client, so the timeout runs there.
     */
    private Handler mHandler = new Handler();

    private Runnable mTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // Hides the dialog after URL_LOADING_TIMEOUT_VALUE (6000 ms) if neither a finish nor
            // an error callback cancelled it first.
            activity.hidenDialog();
        }
    };

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        super.onReceivedError(webView, i, s, s2);
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedError(webView, i, s, s2);
        }

        activity.hidenDialog();
        activity.pullDownRefreshComplete();
        activity.loadErrorView();
        // Unsupported schemes, with s2 as the failing URL, are retried through the system after
        // the error view is already shown.
        if (ERROR_UNSUPPORTED_SCHEME == i) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s2));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageFinished(webView, s);
        }

        // Uses the page title only when it is non-empty and differs from the URL; otherwise the
        // app name is shown.
        if (activity.isAutoTitle()) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title) && !s.equals(title)) {
                activity.getTitleBarView().updateTitle(title);
            } else {
                activity.getTitleBarView().updateTitle(R.string.app_name);
            }
        }

        mHandler.removeCallbacks(mTimeoutRunnable);

        activity.hidenDialog();
        activity.pullDownRefreshComplete();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Only the loading UI is reset here; unlike onReceivedError, no error view is shown.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        activity.hidenDialog();
        activity.pullDownRefreshComplete();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * Callbacks run before this client's own handling; for navigation, onShouldOverrideUrlLoading
     * runs after the logistic-detail check and before sms, login and native routing.
     */
    public interface WebViewClientEvent {
        /**
         * 发起跳转的事件，获取开发者接口返回，决定是否自行处理
         *
         * @param wvView
         * @param url
         * @return true代表开发者接管shouldOverride方法执行权，false代表交由处理
         */
        boolean onShouldOverrideUrlLoading(WebView wvView, String url);

        /**
         * 网页开始加载
         *
         * @param view
         * @param url
         * @param favicon
         */
        void onPageStarted(WebView view, String url, Bitmap favicon);

        /**
         * 网页加载完成
         *
         * @param view
         * @param url
         */
        void onPageFinished(WebView view, String url);

        /**
         * 发生网络错误时返回
         *
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * 网络证书校验错误
         *
         * @param view
         * @param handler
         * @param error
         */
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    }
}
