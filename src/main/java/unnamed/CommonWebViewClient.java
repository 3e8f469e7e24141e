/*
 * Drives a BaseWebViewActivity's loading dialog, refresh state, error view and title from WebView
 * page events, and intercepts some URLs before the WVWebViewClient base handles them. Each event
 * is first forwarded to an optional PageEventListener, which may claim a URL outright during URL
 * loading. onPageStarted shows the dialog and schedules a runnable to hide it after timeoutMillis.
 * The finish, error and SSL error callbacks remove that runnable and hide the dialog themselves.
 * All callbacks share the single activity reference passed to the constructor.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.base.windvane.LoginUrlInterceptHandler;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * webview事件监听客户端
 */
public class CommonWebViewClient extends WVWebViewClient {
    /**
     * Delay in milliseconds before the loading dialog is force-hidden when no finish or error
     * callback arrives. The field is static, so changing it affects every instance.
     */
    protected static long timeoutMillis = 6000;

    private BaseWebViewActivity activity;
    private LoginUrlInterceptHandler loginHandler;
    private PageEventListener listener;

    public CommonWebViewClient(BaseWebViewActivity activity) {
        super(activity);
        this.activity = activity;
        // Built once per client and reused for each intercepted login URL.
        this.loginHandler = new LoginUrlInterceptHandler(activity);
    }

    /**
     * Created on the constructing thread's Looper, so the timeout runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Hides the dialog when a page takes longer than timeoutMillis. It is removed on finish or
     * error, so a stale post cannot hide the dialog of a later page.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            activity.hidenDialog();
        }
    };

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    /**
     * 拦截请求，处理login请求
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs skip all interception and go straight to the base class.
        if (!TextUtils.isEmpty(url)) {
            try {
                boolean result = false;
                if (listener != null) {
                    // A true return from the listener ends handling here, so the sms, login and
                    // WebUrlHandler steps never run for that URL.
                    result = listener.onShouldOverrideUrlLoading(view, url);
                    if (result) {
                        return result;
                    }
                }
                //前端跳转短信控件
                String prefix = "sms:";
                if (url.startsWith(prefix)) {
                    // Everything after the prefix is taken as the number. For example, "sms:123"
                    // yields "123", which is opened through an smsto: VIEW intent and consumed.
                    String num = url.substring(url.indexOf(prefix) + prefix.length());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + num));
                    activity.startActivity(intent);

                    return true;
                }

                // new URI throws URISyntaxException for malformed URLs. That case lands in the
                // catch below, where the URL is handed to the system instead.
                if (LoginUrlChecker.isLoginUrl(new URI(url).getHost())) {
                    // 登录链接交给LoginUrlInterceptHandler处理
                    loginHandler.registerLoginCallBack(new LoginUrlInterceptHandler.LoginCallBack() {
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
                } else {
                    // Non-login URLs go to WebUrlHandler, and control then falls through to the
                    // base class, which makes the loading decision.
                    WebUrlHandler.handleUrl(url);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                try {
                    //打开自定义协议页面或点击电话
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached for empty URLs, non-login URLs and URLs rejected by URI parsing.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (listener != null) {
            listener.onPageStarted(webView, url, favicon);
        }
        activity.showDialog();

        // Each start posts another copy without removing earlier ones. removeCallbacks later
        // clears every pending copy at once.
        mHandler.postDelayed(mTimeoutRunnable, timeoutMillis);
    }

    @Override
    public void onReceivedError(WebView webView, int code, String desc, String url) {
        super.onReceivedError(webView, code, desc, url);
        if (listener != null) {
            listener.onReceivedError(webView, code, desc, url);
        }
        activity.hidenDialog();

        // On error, the refresh indicator is stopped and the error view is shown before any
        // external app is launched.
        activity.pullDownRefreshComplete();
        activity.loadErrorView();

        // ERROR_UNSUPPORTED_SCHEME means the WebView cannot load this scheme itself, so the
        // failing URL is retried as a system VIEW intent.
        if (ERROR_UNSUPPORTED_SCHEME == (code)) {
            try {
                //打开自定义协议页面或点击电话
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (listener != null) {
            listener.onPageFinished(webView, url);
        }
        // With auto title on, the page title is shown unless it is empty or equal to the URL. In
        // those cases the app name resource is shown instead.
        if (activity.isAutoTitle()) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title) && !url.equals(title)) {
                activity.getTitleBarView().setTitleText(title);
            } else {
                activity.getTitleBarView().setTitleRes(R.string.app_name);
            }
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        activity.hidenDialog();

        activity.pullDownRefreshComplete();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The base class handles the certificate error before the listener sees it. The dialog and
        // refresh state are cleared, but unlike onReceivedError no error view is shown.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (listener != null) {
            listener.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        activity.hidenDialog();

        activity.pullDownRefreshComplete();

        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * 事件监听接口
     */
    public interface PageEventListener {
        /**
         * 拦截url加载
         *
         * @return 是否拦截
         */
        boolean onShouldOverrideUrlLoading(WebView view, String url);

        /**
         * 当前页面开始加载（多个页面）
         */
        void onPageStarted(WebView view, String url, Bitmap favicon);

        /**
         * 当前页面加载完成（多个页面）
         */
        void onPageFinished(WebView view, String url);

        /**
         * 页面出现错误
         */
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);


        /**
         * https错误时的回调
         */
        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
    }

}
