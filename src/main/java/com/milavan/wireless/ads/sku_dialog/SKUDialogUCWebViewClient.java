/*
 * Runs the web view inside an SKU dialog. It rewrites and routes each navigation, ties the
 * dialog's loading state to the page lifecycle, and serves resources through a cache lookup that
 * honours a remotely configured blacklist. Navigation enters shouldOverrideUrlLoading, which gives
 * the event listener first refusal and then handles sms links, login hosts and payment URLs before
 * the web view loads anything. onPageStarted shows the dialog and posts a delayed hide on
 * mHandler; the finish, error and SSL-error callbacks cancel that hide. release clears every
 * pending callback on the handler.
 */
package com.milavan.wireless.ads.sku_dialog;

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
import com.milavan.commonlibrary.base.windvane.LoginUrlInterceptHandler;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.utils.LoginUrlChecker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.sku.SKUUCWebViewClient;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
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

import unnamed.ErrorReporter;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class SKUDialogUCWebViewClient extends WVUCWebViewClient {

    /*
     * Delay after which the loading dialog is hidden if the page has not finished loading.
     */
    private static long secondMillis = 1000;
    /**
     * 6 × 1000 = 6000 ms. The field is public, static and not final, so changing it affects every
     * instance for any page started after the change.
     */
    public static long pageTimeoutMillis = secondMillis * 6;

    /**
     * A Handler built with no Looper binds to the constructing thread's looper, so the client must
     * be created on a thread that has one, such as the UI thread.
     */
    private Handler mHandler = new Handler();
    private SKUWebViewDialog dialog;
    private SKUUCWebViewClient.WebViewClientEvent eventListener;
    private LoginUrlInterceptHandler loginUrlHandler;

    /**
     * Only hides the dialog. The page keeps loading, and onPageFinished may still run later.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            dialog.hideDialog();
        }
    };

    /**
     * The dialog must already have an activity, because the superclass is built from it. The login
     * handler gets the application context instead.
     */
    public SKUDialogUCWebViewClient(SKUWebViewDialog dialog) {
        super(dialog.getActivity());
        this.dialog = dialog;
        loginUrlHandler = new LoginUrlInterceptHandler(ServiceLocator.instance.getEnv2().getApplication());
    }

    public void setEventListener(SKUUCWebViewClient.WebViewClientEvent eventListener) {
        this.eventListener = eventListener;
    }

    public void resetLoginHandler() {
        loginUrlHandler.reset();
    }

    /**
     * Returns true when the navigation is consumed here. It can be consumed by the listener, an
     * sms link, a login redirect, a payment intercept or, depending on config, the manual load of
     * a rewritten URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String destiationUrl) {
        // the url may be rewritten before it is loaded
        String re = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(destiationUrl, mContext);
        // Kept for the end of the method, where only a rewritten URL on a WVUCWebView is loaded by
        // hand.
        boolean sameUrl = TextUtils.equals(re, destiationUrl);
        if (!sameUrl) {
            destiationUrl = re;
        }

        if (!TextUtils.isEmpty(destiationUrl)) {
            try {
                if (this.eventListener != null) {
                    // A true from the listener ends the method at once, so none of the handling
                    // below runs for that URL.
                    boolean ret = this.eventListener.onShouldOverrideUrlLoading(webView, destiationUrl);
                    if (ret) {
                        return ret;
                    }
                }

                // For example, "sms:12345?body=hi" drops its first 4 characters and becomes
                // "smsto:12345?body=hi".
                if (destiationUrl.startsWith("sms:")) {
                    int index = destiationUrl.indexOf("sms:");
                    String smsInfo = destiationUrl.substring(index + 4);
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("smsto:" + smsInfo));
                    this.dialog.getActivity().startActivity(intent);
                    //视为已处理
                    return true;
                }

                // A URL that java.net.URI cannot parse throws here and goes to the catch below,
                // which hands it to an external app.
                String host = new URI(destiationUrl).getHost();
                // A login host while logged out starts the login flow and tells the dialog the
                // result. Returning true keeps the web view from loading the login page itself.
                if (LoginUrlChecker.isLoginUrl(host) && !RuntimeUtils.isLogin()) {
                    loginUrlHandler.startLogin(new LoginUrlInterceptHandler.LoginCallBack() {
                        @Override
                        public void onSuccess() {
                            dialog.loginSuccess();
                        }

                        @Override
                        public void onFailture() {
                            dialog.loginFailure();
                        }
                    });
                    return true;
                }
                // A false result means the URL was not a payment page that was taken over, so
                // handling falls through to the checks below.
                if (handleAlipayUrl(destiationUrl, webView)) {
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // The explicit component and selector are cleared so the system resolves the URL
                // only through browsable activities. Control then continues below, because the
                // catch does not return.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(destiationUrl));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    this.dialog.getActivity().startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // An unchanged URL, or a view of another type, gets the default handling. Otherwise the
        // rewritten URL is loaded explicitly, and the config value, "1" by default, decides
        // whether the default handling also runs.
        if (sameUrl || !(webView instanceof WVUCWebView)) {
            return super.shouldOverrideUrlLoading(webView, destiationUrl);
        }
        ((WVUCWebView) webView).loadUrl(destiationUrl);
        String useDefault = OrangeConfigManager.getInstance().getConfig("web_pre_init", "use_default_url_loading", "1");
        // 使用默认的处理
        if (TextUtils.equals("1", useDefault)) {
            return super.shouldOverrideUrlLoading(webView, destiationUrl);
        }
        // 本地处理
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Each start posts a new timeout, so a redirect chain can queue several hides. A hide
        // fires 6000 ms after its start unless a finish or an error removes it first.
        super.onPageStarted(webView, url, bitmap);
        if (eventListener != null) {
            eventListener.onPageStarted(webView, url, bitmap);
        }
        dialog.showDialog();
        //启动超时机制
        mHandler.postDelayed(mTimeoutRunnable, pageTimeoutMillis);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The dialog is hidden and switched to its error view before any external hand-off, so the
        // user sees the error state even if no app takes the URL.
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (eventListener != null) {
            eventListener.onReceivedError(webView, errorCode, description, failingUrl);
        }
        //遇到问题，隐藏，即可加载
        if (dialog != null) {
            dialog.hideDialog();
            dialog.loadErrorView();

        }
        // -10: unsupported scheme, hand the url to another app
        if (-10 == errorCode) {
            // After the hand-off succeeds, the host activity is finished, which closes the
            // dialog's screen.
            Intent intent = null;
            try {
                intent = new Intent("android.intent.action.VIEW", Uri.parse(failingUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                this.dialog.getActivity().startActivity(intent);
                this.dialog.getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //移除报警
        mHandler.removeCallbacks(mTimeoutRunnable);

    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // The timeout is removed first, so the runnable cannot hide the dialog a second time after
        // this explicit hide.
        super.onPageFinished(webView, s);
        if (eventListener != null) {
            eventListener.onPageFinished(webView, s);
        }

        mHandler.removeCallbacks(mTimeoutRunnable);
        dialog.hideDialog();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // The superclass decides whether to proceed with or cancel the request. This override only
        // updates the dialog and the timeout.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        if (eventListener != null) {
            eventListener.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        dialog.hideDialog();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    /**
     * For WVUCWebView instances that have a pageTracker, this records per-resource cache state
     * around interceptZCache. Every other view gets the bare lookup.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        if (view instanceof WVUCWebView) {
            WVUCWebView webView = (WVUCWebView)view;
            if(webView.pageTracker == null) {
                return interceptZCache(view, request);
            }
            webView.pageTracker.onResourceStarted(request.getUrl().toString());
            WebResourceResponse ret = interceptZCache(view, request);
            String url = "";
            if (request != null && request.getUrl() != null) {
                url = request.getUrl().toString();
            }
            DetailRedirectUtils.INSTANCE.trackRedirectLoopUrl(url);
            // The code passes 0 when no cached response was found, and 2 when one was. A cached
            // resource is marked finished straight away, because no network load follows.
            if (ret == null) {
                webView.pageTracker.onResourceReceivedZCacheState(url, 0);
            } else {
                webView.pageTracker.onResourceReceivedZCacheState(url, 2);
                webView.pageTracker.onResourceFinished(url,0);
                webView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                // The cache info header is copied into the performance module stored as a tag on
                // the view, when such a module is present.
                Map<String, String> headers = ret.getResponseHeaders();
                if (headers != null) {
                    String zcacheInfo = headers.get("X-ZCache-Info");
                    if (webView != null && webView.getTag(com.milavan.wireless.R.id.webviewPerformanceTag) != null) {
                        if (webView.getTag(com.milavan.wireless.R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule) {
                            ((CNHybridPerformanceModule) webView.getTag(com.milavan.wireless.R.id.webviewPerformanceTag)).properties.htmlZCacheInfo = zcacheInfo;
                        }
                    }
                }
            }
            return ret;
        } else {
            return interceptZCache(view, request);
        }
    }

    /**
     * The blacklist is a JSON array of strings from config, "[]" by default. It is matched against
     * the full URL string, query included. A blacklist hit returns null so the web view fetches
     * the URL normally, and a parse failure is logged as a miss and also returns null.
     */
    public WebResourceResponse interceptZCache(WebView view, WebResourceRequest request) {
        String url = "";
        if (request != null && request.getUrl() != null) {
            url = request.getUrl().toString();
        }
        try {
            List<String> blacklist = JSON.parseArray(OrangeConfigManager.getInstance().getConfig("security", "zcache_blacklist", "[]"), String.class);
            if (request != null && request.getUrl() != null && blacklist.contains(url)) {
                MilavanLog.i("CNZCache.Intercept", "resource " + request.getUrl().toString() + "  is in zcache black list");
                HashMap<String, String> map = new HashMap<>();
                map.put("url", url);
                StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_hit", map);
                return null;
            }
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", map);
            return null;
        }
        // Only URLs that are not on the list reach the superclass cache lookup. Each one is
        // recorded as a miss.
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", map);
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Tries the app's external files directory first, then a subfolder of the external cache, then
     * a subfolder of the internal cache. mkdir creates only the last path segment. With 1000 bytes
     * or less of usable space, an error is reported and null is returned, so callers must handle
     * null.
     */
    public static File getHtmlDownloadDir(Context context) {
        File htmlDownloadDir = context.getExternalFilesDir("htmlDownloadDir");
        if (htmlDownloadDir == null && context.getExternalCacheDir() != null) {
            htmlDownloadDir = new File(context.getExternalCacheDir(), "htmlDownloadDir");
        }
        if (htmlDownloadDir == null) {
            htmlDownloadDir = new File(context.getCacheDir(), "htmlDownloadDir");
        }
        if (!htmlDownloadDir.exists()) {
            htmlDownloadDir.mkdir();
        }
        if(htmlDownloadDir.getUsableSpace() > 1000L){
            return htmlDownloadDir;
        } else {
            //空间不足
            ErrorReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
            return null;
        }
    }

    /**
     * Any failure to start the activity, for example when no app handles the scheme, shows a
     * dialog offering to install the payment app or to cancel.
     */
    private void startAlipayApp(final String url){
        Context context = mContext;
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            new TextDialogBuilder(context)
                    .withContent("未检测到支付宝客户端，请安装后重试。")
                    .setMainButton("立即安装", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            Uri alipayDownLoadUrl = Uri.parse("https://d.alipay.com");
                            context.startActivity(new Intent("android.intent.action.VIEW", alipayDownLoadUrl));
                        }
                    })
                    .setMinorButton("取消", null)
                    .buildDialog()
                    .show();
        }
    }

    /**
     * Returns true only when the payment SDK accepts the URL as a payment page. The SDK result
     * arrives later through the callback, not through the return value. When the config switch is
     * off, or no activity is available, an alipay-prefixed URL is only handed to the external app,
     * and false is returned.
     */
    private boolean handleAlipayUrl(final String url, final WebView view) {
        if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "use_alipay_task_intercepted", "true"))) {
            // Captured now so the asynchronous callback can report whether the app was installed
            // when the payment started.
            final boolean isAlipayInstalled = AppUtils.isAlipayAvilible(dialog.getContext());
            if (dialog.getActivity() == null || dialog.getActivity().getApplicationContext() == null) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    startAlipayApp(url);
                }
                return false;
            }
            // The callback runs when the payment SDK reports a result. A non-empty return URL is
            // loaded into the dialog on the UI thread after going back one step. Result code
            // "9000" is committed as a success and any other code as a failure. A null result is
            // recorded with empty returnUrl and resultCode values.
            if (new PayTask(dialog.getActivity()).payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(H5PayResultModel h5PayResultModel) {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("url", url);
                    map.put("isAlipayInstalled",isAlipayInstalled ? "1" : "0");
                    if (h5PayResultModel != null) {
                        final String returnUrl = h5PayResultModel.getReturnUrl();
                        final String resultCode = h5PayResultModel.getResultCode();
                        if (!TextUtils.isEmpty(returnUrl)) {
                            if(view instanceof WVUCWebView){
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.goBack();
                                        dialog.loadUrl(returnUrl);
                                    }
                                });
                            }
                        }
                        map.put("returnUrl", returnUrl);
                        map.put("resultCode", resultCode);
                        if(TextUtils.equals("9000",resultCode)){
                            MonitorManager.getInstance().commitSuccess("Page_CNAdsFeedsTrade", "TradePayStatus", map);
                        }else {
                            MonitorManager.getInstance().commitFail("Page_CNAdsFeedsTrade", "TradePayStatus", resultCode, "trade pay failed", map);
                        }
                    } else {
                        map.put("returnUrl", "");
                        map.put("resultCode", "");
                    }
                    StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "trade_pay_result", map);
                    MonitorManager.getInstance().commitCount("Page_CNAdsFeedsTrade", "TradePayResult", map);
                }
            })) {
                // These records mark only that a payment intercept started. The outcome is
                // recorded separately in the callback above.
                HashMap<String,String> map = new HashMap<>();
                map.put("url",url);
                StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade","trade_pay",map);
                MonitorManager.getInstance().commitCount("Page_CNAdsFeedsTrade", "TradePay", map);
                return true;
            } else {
                // 非支付页面时，由webview加载页面
                if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "un_alipay_page_need_load_url", "false"))){
                    if (!url.startsWith("alipays:") && !url.startsWith("alipay") && !url.startsWith("https://market.m.taobao.com/apps/market/ugc/detail.html")){
                        view.loadUrl(url);
                    }
                }
            }

        } else {
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                startAlipayApp(url);
            }
        }
        return false;
    }

    /**
     * Removes every pending message and runnable, including any queued timeout hides, so none can
     * run against the dialog after release.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Callback set with the same shape as the listener type the field uses. It covers the four
     * page lifecycle events and a boolean veto on URL loading.
     */
    public interface WebViewClientEvent {
        void onPageStarted(WebView webView, String s, Bitmap bitmap);

        void onReceivedError(WebView webView, int i, String s, String s1);

        void onPageFinished(WebView webView, String s);

        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

        boolean onShouldOverrideUrlLoading(WebView webView, String s);
    }
}
