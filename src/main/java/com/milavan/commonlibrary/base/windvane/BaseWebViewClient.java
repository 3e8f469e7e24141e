/*
 * Decides how a WebView embedded in a fragment handles each URL load and page event, and keeps the
 * fragment's loading dialog, title and error view in step. Each callback first forwards the event
 * to an optional WebViewClientEvent listener, then does its own work. Some URLs are handed to
 * other apps or to a login flow instead of loading. onPageStarted shows the dialog and schedules a
 * timeout. The timeout is cancelled when the page finishes, fails or reports an SSL error, so the
 * dialog cannot stay up forever.
 */
package com.milavan.commonlibrary.base.windvane;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.commonlibrary.utils.LoginUrlChecker;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseWebViewFragment;
import com.milavan.wireless.uikit.view.CustomDialog;

import java.net.URI;
import java.net.URISyntaxException;

public class BaseWebViewClient extends WVWebViewClient {
    /**
     * Bound to the looper of the thread that builds the client; it is used only to post and cancel
     * mTimeoutRunnable.
     */
    private Handler mHandler = new Handler();
    /**
     * The delay in milliseconds before the loading dialog is hidden anyway, here 6 s. It is
     * static, so one value is shared by every instance and subclass.
     */
    protected static long timeoutMillis = 6000;
    private WebViewClientEvent clientEvent;
    private BaseWebViewFragment fragment;
    private LoginUrlInterceptHandler loginInterceptHandler;


    /**
     * The fragment must already be attached, because getActivity() supplies the context both for
     * the superclass and for the login handler.
     */
    public BaseWebViewClient(BaseWebViewFragment activity) {
        super(activity.getActivity());
        this.fragment = activity;
        loginInterceptHandler = new LoginUrlInterceptHandler(activity.getActivity());
    }

    public void setWebViewClientEvent(WebViewClientEvent clientEvent) {
        this.clientEvent = clientEvent;
    }

    /**
     * Stops listening for login broadcasts; call this when the owning page is torn down so the
     * receiver does not outlive it.
     */
    public void release() {
        loginInterceptHandler.unregisterLoginReceiver();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Checks run in a fixed order: the listener first (true ends handling), then SMS links,
        // then login hosts, then payment-app schemes. Anything left, including an empty URL, goes
        // to the superclass.
        if (!TextUtils.isEmpty(url)) {
            try {
                if (clientEvent != null) {
                    boolean result = clientEvent.onShouldOverrideUrlLoading(webView, url);
                    if (result) {
                        return result;
                    }
                }
                if (url.startsWith("sms:")) {
                    //发短信
                    String tempUrl = url.substring(url.indexOf("sms:") + 4);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + tempUrl));
                    fragment.getActivity().startActivity(i);
                    return true;
                }
                // A malformed URL makes this throw. The catch below then offers the raw URL to any
                // app that can view it, and the WebView still falls through to the superclass.
                URI uri = new URI(url);
                String host = uri.getHost();
                // A login host is never loaded in the page. Only a callback is stored, and the
                // login result is later routed to the fragment's loginSuccess or loginFailure.
                if (LoginUrlChecker.isLoginUrl(host)) {
                    loginInterceptHandler.registerLoginCallBack(new LoginUrlInterceptHandler.LoginCallBack() {
                        @Override
                        public void onSuccess() {
                            fragment.loginSuccess();
                        }

                        @Override
                        public void onFailture() {
                            fragment.loginFailure();
                        }
                    });
                    return true;
                }
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    startAlipayApp(url);
                    return true;
                }

            } catch (URISyntaxException e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    fragment.getActivity().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (clientEvent != null) {
            clientEvent.onPageStarted(webView, s, bitmap);
        }
        // The dialog is shown before the timeout is posted. A second page start posts another
        // runnable, but removeCallbacks later clears every pending copy.
        fragment.showDialog();
        mHandler.postDelayed(mTimeoutRunnable, timeoutMillis);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String description, String s1) {
        super.onReceivedError(webView, i, description, s1);
        if (clientEvent != null) {
            clientEvent.onReceivedError(webView, i, description, s1);
        }
        fragment.hideDialog();
        fragment.loadErrorView();

        // For a scheme the WebView cannot load, the URL is handed to an external app and the
        // hosting activity is closed. If no app can take it, the error view stays.
        if (ERROR_UNSUPPORTED_SCHEME == i) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s1));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (clientEvent != null) {
            clientEvent.onPageFinished(webView, url);
        }
        // 标题为空或与地址相同时，使用应用名
        if (fragment.isAutoTitle) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (!url.equals(title)) {
                    fragment.updateTitle(title);
                } else {
                    fragment.updateTitle(mContext.getResources().getString(R.string.app_name));
                }
            } else {
                fragment.updateTitle(mContext.getResources().getString(R.string.app_name));
            }
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        fragment.hideDialog();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (clientEvent != null) {
            clientEvent.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        fragment.hideDialog();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * On timeout it only hides the dialog; the page keeps loading and a later finish still runs
     * its own handling.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
                fragment.hideDialog();
        }
    };

    /**
     * Uses the superclass's mContext. If starting the activity fails, for example because no
     * installed app handles the URL, a dialog offers to open the install page in a browser or to
     * cancel.
     */
    private void startAlipayApp(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            new CustomDialog.Builder(mContext)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButtonText("立即安装", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                        }
                    }).setNegativeButtonText("取消", null)
                    .create().show();
        }
    }

    /**
     * Each method is called after the superclass's handling and before this client's own. Only
     * onShouldOverrideUrlLoading can change the outcome, by returning true.
     */
    public interface WebViewClientEvent {
        boolean onShouldOverrideUrlLoading(WebView webView, String url);

        void onPageStarted(WebView webView, String s, Bitmap bitmap);

        void onReceivedError(WebView webView, int i, String description, String s1);

        void onPageFinished(WebView webView, String url);

        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
    }
}
