/*
 * Routes WebView navigation for a custom web view: it rewrites and tags URLs, diverts SMS, login
 * and Alipay addresses, shows a loading dialog and hides it on finish, error or timeout, and
 * filters resource requests against a configurable cache blacklist. Each page callback first calls
 * the superclass, then the optional WebViewClientEvent listener, then drives the CNDXWebView held
 * in the webView field. The timeout Runnable and the Handler are shared state: onPageStarted posts
 * the Runnable, and the finish, error, SSL-error and release paths remove it. Almost every method
 * first checks the static $ipChange field and, when it holds an IpChange, hands its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.milavan.wireless.widget.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.base.windvane.LoginUrlInterceptHandler;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.utils.LoginUrlChecker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TextDialogBuilder;
import unnamed.ErrorReporter;
import unnamed.StatisticsTracker;

public class CNDXWebViewClient extends WVUCWebViewClient {
    /**
     * Static and shared by all instances; while null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Main-thread-free constructor default Handler bound to the creating thread's Looper; it
     * carries only mTimeoutRunnable and is cleared by release().
     */
    private Handler mHandler;
    private Activity activity;
    private WebViewClientEvent eventListener;
    /**
     * The app's own view whose dialog, error view and login hooks this client drives; it is
     * separate from the WebView passed into each callback and may be null.
     */
    private CNDXWebView webView;
    /**
     * Only the three-argument constructor creates this; resetLoginIntercept and the login branch
     * of shouldOverrideUrlLoading dereference it.
     */
    private LoginUrlInterceptHandler loginUrlHandler;
    /**
     * Written by setFeedDetailPage; no method here reads it.
     */
    private boolean isFeedDetailPage = false;
    /**
     * Appended to URLs through DetailRedirectUtils.appendForceStarId both when overriding a load
     * and when a page starts.
     */
    private String mForceStarId;
    /**
     * When true, the feed-detail rewrite in shouldOverrideUrlLoading is ignored and the original
     * URL is used.
     */
    private boolean mForbidSSR = false;

    /**
     * Leaves webView, activity and loginUrlHandler null, so the page callbacks that call
     * this.webView need the three-argument constructor.
     */
    public CNDXWebViewClient(Context context) {
        super(context);
        mHandler = new Handler();
    }

    /**
     * The login handler is built from the application object that ServiceLocator returns.
     */
    public CNDXWebViewClient(Context context, CNDXWebView webView, Activity activity) {
        super(context);
        mHandler = new Handler();
        this.webView = webView;
        this.activity = activity;
        loginUrlHandler = new LoginUrlInterceptHandler(ServiceLocator.INSTANCE.getEnv2().getApplication());
    }

    public void setEventListener(WebViewClientEvent eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6cc3b442", new Object[]{this, eventListener});
            return;
        }
        this.eventListener = eventListener;
    }

    /**
     * Delegates to LoginUrlInterceptHandler.reset.
     */
    public void resetLoginIntercept() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d09ee65", new Object[]{this});
            return;
        }
        loginUrlHandler.reset();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("dacf25f5", new Object[]{this, webView, url});
        }
        // The rewritten URL is taken only when it differs from the input and SSR is not forbidden;
        // isSSR records that a rewrite happened.
        String newUrl = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(url, this.mContext);
        boolean isSSR = false;
        if (!mForbidSSR && !TextUtils.equals(newUrl, url)) {
            url = newUrl;
            isSSR = true;
        }

        // If appending the star id changes the URL, the tagged URL is loaded instead and true
        // cancels the untagged one.
        String appendStarIdUrl = DetailRedirectUtils.INSTANCE.appendForceStarId(url, mForceStarId);
        if (!TextUtils.equals(appendStarIdUrl, url)) {
            webView.loadUrl(appendStarIdUrl);
            return true;
        }
        // An empty URL skips every interception and goes straight to the final reload check and
        // the superclass.
        if (!TextUtils.isEmpty(url)) {
            try {
                // The listener gets the first say; returning true ends handling with nothing else
                // run.
                if (eventListener != null) {
                    boolean result = eventListener.onShouldOverrideUrlLoading(webView, url);
                    if (result) {
                        return result;
                    }
                }
                if (url.startsWith("sms:")) {
                    // Everything after the first "sms:" becomes the recipient, e.g. "sms:10086"
                    // becomes "smsto:10086".
                    String phoneNum = url.substring(url.indexOf("sms:") + 4);
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("smsto:" + phoneNum));
                    activity.startActivity(intent);
                    return true;
                }

                String host;
                // The config switch picks the parser: Uri.parse does not throw, while the
                // java.net.URI constructor throws URISyntaxException on malformed input, which the
                // catch below handles.
                if (ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "base_uc_should_override_uri_switch", true)) {
                    host = Uri.parse(url).getHost();
                } else {
                    host = new URI(url).getHost();
                }
                // A login host while logged out starts the login flow and cancels this load; the
                // callbacks report the outcome to the custom view.
                if (LoginUrlChecker.isLoginUrl(host) && !RuntimeUtils.isLogin()) {
                    loginUrlHandler.startLogin(new LoginUrlInterceptHandler.LoginCallBack() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                                return;
                            }
                            webViewOf(CNDXWebViewClient.this).loginSuccess();
                        }


                        @Override
                        public void onFailture() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("b71f0f98", new Object[]{this});
                                return;
                            }
                            webViewOf(CNDXWebViewClient.this).loginFailure();
                        }
                    });
                    return true;
                } else if (handleAlipayUrl(url, webView)) {
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // SSR 地址被改写时，按开关直接加载改写后的地址
        if(ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "ssr_url_change_load_url", false) && isSSR
                && (webView instanceof WVUCWebView) ) {
           ((WVUCWebView)webView).loadUrl(url);
        }

        // Whatever the superclass returns decides the load for every path that did not return
        // earlier.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Static accessor for the webView field so the anonymous callbacks can reach it; it returns
     * null for a client built with the one-argument constructor.
     */
    public static CNDXWebView webViewOf(CNDXWebViewClient webViewClient) {
        IpChange ipChange = $ipChange;
        boolean isInstaces = ipChange instanceof IpChange;
        if (isInstaces) {
            return (CNDXWebView) ipChange.ipc$dispatch("865f2739", new Object[]{webViewClient});
        }
        return webViewClient.webView;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1fdfe7e4", new Object[]{this, webView, url, bitmap});
            return;
        }
        String finalUrl = DetailRedirectUtils.INSTANCE.appendForceStarId(url, mForceStarId);
        super.onPageStarted(webView, finalUrl, bitmap);
        if (eventListener != null) {
            eventListener.onPageStarted(webView, finalUrl, bitmap);
        }
        this.webView.showDialog();
        // Each page start posts another copy; removeCallbacks later drops every pending copy of
        // this same Runnable object.
        mHandler.postDelayed(mTimeoutRunnable, pageTimeoutMs);
    }

    /**
     * Public, static and shared by all clients, in milliseconds; changing it affects only timeouts
     * posted afterwards.
     */
    public static long pageTimeoutMs = 6000;
    /**
     * Only hides the loading dialog; it does not stop or fail the page load.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            webViewOf(CNDXWebViewClient.this).hideDialog();
        }
    };

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("51deb74c", new Object[]{this, webView, new Integer(i), s, s1});
            return;
        }
        super.onReceivedError(webView, i, s, s1);
        if (eventListener != null) {
            eventListener.onReceivedError(webView, i, s, s1);
        }
        this.webView.hideDialog();
        this.webView.loadErrorView();
        // Only for code -10, the failing URL in s1 is opened by an external activity and the
        // hosting activity is finished; a failure to start it is printed and the error view
        // remains.
        if (-10 == i) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s1));
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels the timeout so it cannot fire after the error view is up.
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec29cb9d", new Object[]{this, webView, url});
            return;
        }
        super.onPageFinished(webView, url);
        if (eventListener != null) {
            eventListener.onPageFinished(webView, url);
        }
        mHandler.removeCallbacks(mTimeoutRunnable);
        this.webView.hideDialog();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                   SslError sslError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4c02f82", new Object[]{this, webView, sslErrorHandler, sslError});
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (eventListener != null) {
            eventListener.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        this.webView.hideDialog();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("992b8103", new Object[]{this, webView, webResourceRequest});
        }
        WebResourceResponse zCacheCache;
        if (null != webView && webView instanceof WVUCWebView && ((WVUCWebView) webView).pageTracker != null) {
            ((WVUCWebView) webView).pageTracker.onResourceStarted(webResourceRequest.getUrl().toString());

            // A null result means the request is not served from the cache and the network is
            // used.
            zCacheCache = this.interceptZCacheRequest(webView, webResourceRequest);


            // Falls back to an empty string when the request or its URL is null.
            String url = null != webResourceRequest && null != webResourceRequest.getUrl() ? webResourceRequest.getUrl().toString() : "";
            // Every resource URL in the tracked path is passed to the redirect-loop tracker,
            // whether served from cache or not.
            DetailRedirectUtils.INSTANCE.trackRedirectLoopUrl(url);


            // A null response is recorded with cache state 0; a non-null one with state 2, plus an
            // immediate finish and a status entry, since no network load will follow.
            if (zCacheCache == null) {
                ((WVUCWebView) webView).pageTracker.onResourceReceivedZCacheState(url, 0);
            } else {
                // 命中缓存：记录缓存状态并写入性能模块的 ZCache 信息
                ((WVUCWebView) webView).pageTracker.onResourceReceivedZCacheState(url, 2);
                ((WVUCWebView) webView).pageTracker.onResourceFinished(url, 0);
                ((WVUCWebView) webView).pageTracker.onResourceReceivedStatusCode(url, null, 2);

                // The X-ZCache-Info header is copied into the performance module stored as the
                // view's tag, when that tag holds a CNHybridPerformanceModule.
                Map<String, String> headers = zCacheCache.getResponseHeaders();
                if (null != headers) {
                    String zCacheInfo = headers.get("X-ZCache-Info");
                    if (null != webView && webView.getTag(R.id.webviewPerformanceTag) != null &&
                            webView.getTag(R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule) {
                        ((CNHybridPerformanceModule) webView.getTag(R.id.webviewPerformanceTag)).properties.htmlZCacheInfo = zCacheInfo;
                    }
                }
            }
        } else {
            zCacheCache = this.interceptZCacheRequest(webView, webResourceRequest);
        }
        return zCacheCache;
    }

    /**
     * Returns null, so the request goes to the network, when the URL is on the blacklist or the
     * blacklist cannot be read; otherwise the superclass's cache lookup decides.
     */
    public WebResourceResponse interceptZCacheRequest(WebView webView, WebResourceRequest webResourceRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WebResourceResponse) ipChange.ipc$dispatch("7b9096c2", new Object[]{this, webView, webResourceRequest});
        }
        String url = null != webResourceRequest && null != webResourceRequest.getUrl() ? webResourceRequest.getUrl().toString() : "";

        try {
            // The blacklist is a JSON string array from remote config, defaulting to "[]", which
            // matches nothing.
            List<String> blackList = JSON.parseArray(
                    OrangeConfigManager.getInstance().getConfig("security", "zcache_blacklist", "[]")
                    , String.class);

            // Matching is exact string equality, so a URL that differs only by its query string is
            // not blacklisted.
            if (null != webResourceRequest && null != webResourceRequest.getUrl() && blackList.contains(url)) {
                MilavanLog.i("CNZCache.Intercept", "resource " + webResourceRequest.getUrl().toString() + "  is in zcache black list");
                HashMap<String, String> params = new HashMap<>();
                params.put("url", url);
                StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_hit", params);
                return null;
            }
        } catch (Exception e) {
            HashMap<String, String> params = new HashMap<>();
            params.put("url", url);
            StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", params);
            return null;
        }
        // Both the parse-failure path and the normal path log "zcache_blacklist_miss"; only an
        // exact match logs a hit.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", params);

        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Picks the first available directory of external files, external cache, then internal cache,
     * each with a "htmlDownloadDir" child; returns null and reports an IOException when usable
     * space is 1000 bytes or less.
     */
    public static File getHtmlDownloadDir(Context context) {
        IpChange ipChange = $ipChange;
        boolean isInstaces = ipChange instanceof IpChange;
        if (isInstaces) {
            return (File) ipChange.ipc$dispatch("5d154af8", new Object[]{context});
        }

        File htmlDownloadDir = context.getExternalFilesDir("htmlDownloadDir");
        if (null == htmlDownloadDir && null != context.getExternalCacheDir()) {
            htmlDownloadDir = new File(context.getExternalCacheDir(), "htmlDownloadDir");
        }

        if (null == htmlDownloadDir) {
            htmlDownloadDir = new File(context.getCacheDir(), "htmlDownloadDir");
        }

        if (!htmlDownloadDir.exists()) {
            // mkdir creates only the last path element, so the parent storage directory must
            // already exist.
            htmlDownloadDir.mkdir();
        }
        long availableSpace = htmlDownloadDir.getUsableSpace();

        if (availableSpace > 1000) {
            return htmlDownloadDir;
        } else {
            ErrorReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
        }

        return null;
    }


    /**
     * Does nothing when mContext is null.
     */
    private void startAlipayApp(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b05a06", new Object[]{this, url});
            return;
        }

        Context context = mContext;
        if(context == null) {
            return;
        }

        try {
            // When no installed app handles the URL, startActivity throws
            // ActivityNotFoundException and the dialog below is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // The dialog says the Alipay client was not found; the main button opens the Alipay
            // download page in a browser and the cancel button has no listener, so it only
            // dismisses.
            new TextDialogBuilder(context).withContent("未检测到支付宝客户端，请安装后重试。")
                    .setMainButton("立即安装", new DialogButtonClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void click() {
                            IpChange ipChange = $ipChange;
                            if(ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                return;
                            }
                            Uri uri = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }
                    }).setMinorButton("取消", null)
                    .buildDialog().show();
        }
    }

    // 返回是否被支付宝拦截
    private boolean handleAlipayUrl(final String url, final WebView webView) {
        // With the intercept switch on, the URL is offered to the Alipay SDK's PayTask; with it
        // off, or with no activity, Alipay schemes only launch the app; only a true result from
        // the SDK makes this return true.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("c7ef3b2c", new Object[]{this, url, webView});
        }
        // Remote switch defaulting to "true"; any other value uses the plain app-launch branch.
        if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "use_alipay_task_intercepted", "true"))) {
            // Checked before the activity null check and used only as a statistics field.
            final boolean isAlipayInstalled = AppUtils.isAlipayAvilible(activity);

            // PayTask needs an activity, so without one the URL can only be handed to the app;
            // returning false lets the superclass continue.
            if (activity == null || activity.getApplicationContext() == null) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    startAlipayApp(url);
                }
                return false;
            }
            // payInterceptorWithUrl returns whether the SDK took the URL; the callback runs later
            // with the payment result.
            PayTask alipay = new PayTask(activity);
            boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPayResult(H5PayResultModel payResultModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("1caca88a", new Object[]{this, payResultModel});
                        return;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("url", url);
                    params.put("isAlipayInstalled", isAlipayInstalled ? "1" : "0");

                    if(payResultModel != null) {
                        String returnUrl = payResultModel.getReturnUrl();
                        String resultCode = payResultModel.getResultCode();
                        // A non-empty return URL sends the view back and loads the rewritten
                        // order-success page, routed through UIThreadUtil.runOnUiThread.
                        if (!TextUtils.isEmpty(returnUrl) && webView instanceof WVUCWebView) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if(ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    // Guards against a client built without a custom view, where
                                    // webViewOf returns null.
                                    if(webViewOf(CNDXWebViewClient.this) != null) {
                                        webViewOf(CNDXWebViewClient.this).payFinishAndBack(webView);
                                        String resultUrl = DetailRedirectUtils.INSTANCE.rewriteOrderSuccessUrl(returnUrl);
                                        webViewOf(CNDXWebViewClient.this).loadUrl(resultUrl);
                                    }
                                }
                            });
                        }

                        // Statistics are filled after the UI work is posted, so they do not wait
                        // for it to run.
                        params.put("returnUrl", returnUrl);
                        params.put("resultCode", resultCode);

                        // Result code "9000" is recorded as success; any other code, including
                        // null, is recorded as a failure with that code.
                        if (TextUtils.equals("9000", resultCode)) {
                            MonitorManager.getInstance().recordSuccess("Page_CNAdsFeedsTrade", "TradePayStatus", params);
                        } else {
                            MonitorManager.getInstance().recordFailure("Page_CNAdsFeedsTrade", "TradePayStatus", resultCode
                            , "trade pay failed", params);
                        }
                    } else {
                        // A null result model still logs the event below, with empty return URL
                        // and result code.
                        params.put("returnUrl", "");
                        params.put("resultCode", "");
                    }


                    // Every callback logs a result event, whatever the outcome.
                    StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade"
                            , "trade_pay_result", params);
                    MonitorManager.getInstance().recordNormalEvent("Page_CNAdsFeedsTrade"
                            , "TradePayResult", params);
                }
            });
            // An intercepted URL logs a pay event and returns true, cancelling the WebView's own
            // load.
            if (isIntercepted) {
                HashMap<String, String> params = new HashMap<>();
                params.put("url", url);
                StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade"
                        , "trade_pay", params);
                MonitorManager.getInstance().recordNormalEvent("Page_CNAdsFeedsTrade"
                        , "TradePay", params);
                return true;
            } else if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "un_alipay_page_need_load_url", "false"))) {
                if (!url.startsWith("alipays:") && !url.startsWith("alipay")
                        && !url.startsWith("https://market.m.taobao.com/apps/market/ugc/detail.html")) {
                    webView.loadUrl(url);
                }
            }
        } else {
            // With the intercept switch off, only URLs starting with "alipay" launch the app;
            // every other URL is left to the caller.
            if (url.startsWith("alipays:") || url.startsWith("alipay")){
                startAlipayApp(url);
            }
        }
        // Every path that does not return true above ends here, letting the caller continue its
        // own checks and the superclass.
        return false;
    }

    /**
     * Stores only the flag; the forced star id comes from setForceStarId instead.
     */
    public void setFeedDetailPage(boolean feedDetailPage, String starId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ef1c97f4", new Object[]{this, new Boolean(feedDetailPage), starId});
            return;
        }

        isFeedDetailPage = feedDetailPage;
    }

    /**
     * Takes effect on the next shouldOverrideUrlLoading call.
     */
    public void setForbidSSR(boolean forbidSSR) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dd3a963", new Object[]{this, new Boolean(forbidSSR)});
            return;
        }
        mForbidSSR = forbidSSR;
    }

    /**
     * Read at each URL override and page start, so it affects only later navigations.
     */
    public void setForceStarId(String mForceStarId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b48b8260", new Object[]{this, mForceStarId});
            return;
        }
        this.mForceStarId = mForceStarId;
    }

    /**
     * Removes every pending callback, including the timeout, so a pending timeout cannot hide the
     * dialog after release.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca5510e", new Object[]{this});
            return;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Page callbacks reach the listener after the superclass has run; onShouldOverrideUrlLoading
     * is asked before any built-in interception.
     */
    public interface WebViewClientEvent {

        public void onPageStarted(WebView webView, String url, Bitmap bitmap);

        /**
         * Returning true stops all further URL handling, so the WebView does not load the URL.
         */
        public boolean onShouldOverrideUrlLoading(WebView webView, String url);

        /**
         * Called before the dialog is hidden and the error view shown.
         */
        public void onReceivedError(WebView webView, int i, String s, String s1);

        public void onPageFinished(WebView webView, String url);

        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

    }

}
