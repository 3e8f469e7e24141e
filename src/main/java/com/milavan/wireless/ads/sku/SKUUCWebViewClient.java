/*
 * Web view client for an in-app product page that rewrites, reroutes or intercepts navigations and
 * drives the hosting fragment's loading dialog and error view. Each navigation goes through a
 * detail URL rewrite, then an optional event listener, then SMS, login and Alipay interception,
 * and otherwise falls back to the parent client. Resource requests are checked against a remotely
 * configured blacklist before the parent's cache lookup, and are reported to the web view's page
 * tracker when it has one. Page start shows the dialog and schedules a timeout that hides it;
 * finish, error and SSL error cancel that timeout, and release() drops anything still pending.
 */
package com.milavan.wireless.ads.sku;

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
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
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

@TryCatchMonitor(moduleName = "AdsBusiness")
public class SKUUCWebViewClient extends WVUCWebViewClient{
    /**
     * Optional single listener; every callback null-checks it, and setEventListener replaces
     * rather than adds, so events before it is set are not forwarded.
     */
    private WebViewClientEvent eventListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this client, so the
     * timeout runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private SKUUCWebViewFragment fragment;
    private LoginUrlInterceptHandler loginHandler;
    private static long timeUnitMillis = 1000;
    /**
     * Computed once at class load from the field above: 6 * 1000 = 6000 ms; later changes to
     * timeUnitMillis do not alter it.
     */
    public static long pageTimeoutMillis = 6 * timeUnitMillis;

    /**
     * Listener hooks called after this client's own parent handling; a true result from
     * onShouldOverrideUrlLoading is returned at once and skips every later interception step.
     */
    public interface WebViewClientEvent {
        public void onReceivedError(com.uc.webview.export.WebView webView, int i, java.lang.String s, java.lang.String s1);
        public void onPageStarted(com.uc.webview.export.WebView webView, java.lang.String s, android.graphics.Bitmap bitmap);
        public void onPageFinished(com.uc.webview.export.WebView webView, java.lang.String s);
        public void onReceivedSslError(com.uc.webview.export.WebView webView, com.uc.webview.export.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError);
        public boolean onShouldOverrideUrlLoading(com.uc.webview.export.WebView webView, java.lang.String s);
    }

    /**
     * Fallback that hides the loading dialog if no finish, error or SSL-error callback cancels it
     * within pageTimeoutMillis of page start.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            fragment.hideDialog();
        }
    };

    public SKUUCWebViewClient(SKUUCWebViewFragment fragment){
        super(fragment.getActivity());
        this.fragment = fragment;

        // The login interceptor is built with the application context, not the activity.
        loginHandler = new LoginUrlInterceptHandler(ServiceLocator.INSTANCE.getEnv2().getApplication());
    }

    public void setEventListener(WebViewClientEvent listener){
        this.eventListener = listener;
    }

    public void releaseLoginHandler() {
        loginHandler.reset();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
        // The rewrite runs before anything else, so the listener, the interceptors and the parent
        // all see the rewritten URL.
        String newUrl = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(url, mContext);
        boolean urlChanged = !TextUtils.equals(newUrl, url);
        if (urlChanged) {
            url = newUrl;
        }
        // Remembered separately because the rewritten URL is loaded explicitly at the end, even
        // when the URL turned out empty.
        boolean detailUrlHijacked = urlChanged;
        // An empty URL skips the listener and all interception and goes straight to the final
        // checks.
        if(!TextUtils.isEmpty(url)){
            try {
                if (null!=this.eventListener) {
                    boolean overridesUrl = eventListener.onShouldOverrideUrlLoading(webView, url);
                    if (overridesUrl) {
                        return overridesUrl;
                    }
                }
                // For example "sms:123" becomes "smsto:123", opened with a view intent, and the
                // navigation is consumed.
                if (url.startsWith("sms:")){
                    String smsTo = "smsto:" + url.substring(url.indexOf("sms:") + 4);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(smsTo));
                    fragment.getActivity().startActivity(intent);
                    return true;
                }
                // Parsing can throw URISyntaxException, which sends the URL to the external-intent
                // fallback below instead of the login and Alipay checks.
                String host = new URI(url).getHost();
                // A login-page host is intercepted only while the user is logged out; the fragment
                // is told the outcome through loginSuccess or loginFailure.
                if (LoginUrlChecker.isLoginUrl(host) && !RuntimeUtils.isLogin()) {
                    loginHandler.startLogin(new LoginUrlInterceptHandler.LoginCallBack() {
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
                // Only a true result consumes the navigation; a false one continues to the final
                // checks.
                if (interceptAlipayUrl(url, webView)) {
                    return true;
                }
            }catch (URISyntaxException e){
                // After reporting, the unparseable URL is offered to any external app as a new
                // task kept out of recents; a failure there is only reported, and the method then
                // falls through to the final checks.
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewClient","","shouldOverrideUrlLoading",0);
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( url ) );

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    fragment.getActivity().startActivity(intent);
                }catch (Exception ee){
                    TryCatchExceptionHandler.process(ee, "com/milavan/wireless/ads/sku/SKUUCWebViewClient","","shouldOverrideUrlLoading",0);
                    ee.printStackTrace();
                }
            }
        }
        // A rewritten URL is loaded into the web view directly, and the remote switch below
        // decides whether the parent also handles it.
        if (detailUrlHijacked && webView instanceof WVUCWebView) {
            ((WVUCWebView)webView).loadUrl(url);
            // remote switch: "1" still hands the rewritten url to the default handling
            if (TextUtils.equals("1", OrangeConfigManager.getInstance().getConfig("web_pre_init", "use_default_url_loading", "1"))) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                // Returning true here means only the explicit loadUrl above navigates.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        if (null!=this.eventListener){
            this.eventListener.onPageStarted(webView, s, bitmap);
        }
        // Each start shows the dialog and queues the timeout; with the default 6000 ms the dialog
        // is hidden six seconds after start if nothing cancels it sooner.
        this.fragment.showDialog();
        mHandler.postDelayed(mTimeoutRunnable,pageTimeoutMillis);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);

        if (null!=this.eventListener){
            this.eventListener.onReceivedError(webView, i, s, s1);
        }

        // Only this callback null-checks the fragment; the dialog is hidden and the error view
        // shown before the timeout is cancelled.
        if(null!=this.fragment){
            this.fragment.hideDialog();
            this.fragment.loadErrorView();
        }

        // For error code -10 the failing URL in s1 is handed to an external app as a new task, and
        // the hosting activity is finished; any failure is only reported.
        if (-10 == i) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse( s1 ) );
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                this.fragment.getActivity().startActivity(intent);
                this.fragment.getActivity().finish();
            } catch (Exception e){
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewClient","","onReceivedError",0);
                e.printStackTrace();
            }
        }
        // Cancels every queued copy of the timeout, so a later page start must queue it again.
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);

        if (null!=this.eventListener){
            this.eventListener.onPageFinished(webView, s);
        }
        // Cancelling before hiding keeps a queued timeout from hiding a dialog shown by a later
        // page start.
        mHandler.removeCallbacks(mTimeoutRunnable);
        this.fragment.hideDialog();

    }

    @Override
    public void onReceivedSslError(WebView webView, com.uc.webview.export.SslErrorHandler sslErrorHandler, SslError sslError) {
        // The parent's SSL handling runs first; this client only forwards the event and clears the
        // dialog and timeout.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);

        if (null!=this.eventListener){
            this.eventListener.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        this.fragment.hideDialog();
        mHandler.removeCallbacks(mTimeoutRunnable);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebResourceResponse response = null;
        // Web views that are not WVUCWebView, or have no page tracker, get only the blacklist
        // check with no tracking.
        if(webView != null && webView instanceof WVUCWebView){
            WVUCWebView wvWebView=((WVUCWebView)webView);
            if(wvWebView.pageTracker == null){
                response = shouldInterceptByBlacklist(webView, webResourceRequest);
                return response;
            }
            String url = webResourceRequest.getUrl().toString();
            // Marks the resource started before the lookup so its later state and finish can be
            // attributed to it.
            wvWebView.pageTracker.onResourceStarted(url);
            response = shouldInterceptByBlacklist(webView, webResourceRequest);
            String requestUrl = webResourceRequest != null && webResourceRequest.getUrl() != null ? webResourceRequest.getUrl().toString() : "";
            // The request URL, or an empty string when it has no URL, is passed to the
            // redirect-loop tracker.
            DetailRedirectUtils.INSTANCE.trackRedirectLoopUrl(requestUrl);
            // State 0 is recorded when no response was produced, state 2 with finish and status
            // calls when one was.
            if(response == null){
                wvWebView.pageTracker.onResourceReceivedZCacheState(url, 0);
            }

            if(response != null){
                wvWebView.pageTracker.onResourceReceivedZCacheState(url, 2);
                wvWebView.pageTracker.onResourceFinished(url, 0);
                wvWebView.pageTracker.onResourceReceivedStatusCode(url, null, 2);
                // The X-ZCache-Info header is copied into the performance module only when the
                // view's performance tag holds a CNHybridPerformanceModule.
                Map<String, String> headers = response.getResponseHeaders();
                if(headers != null){
                    String info = headers.get("X-ZCache-Info");
                    if (webView != null && webView.getTag(R.id.webviewPerformanceTag) != null && webView.getTag(R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule) {
                        ((CNHybridPerformanceModule) webView.getTag(R.id.webviewPerformanceTag)).properties.htmlZCacheInfo = info;
                    }
                }

            }
        }else{
            response = shouldInterceptByBlacklist(webView, webResourceRequest);
        }

        return response;
    }

    /**
     * 资源在 zcache 黑名单中时不拦截，返回 null
     */
    public WebResourceResponse shouldInterceptByBlacklist(WebView webView, WebResourceRequest webResourceRequest) {
        // Empty string when the request or its URL is null, so the blacklist check below cannot
        // match it.
        String channelUrl = webResourceRequest!=null && webResourceRequest.getUrl() != null ? webResourceRequest.getUrl().toString() : "";
        try{
            // The blacklist is a JSON string array from remote config, defaulting to "[]", which
            // matches nothing.
            String blacklist = OrangeConfigManager.getInstance().getConfig("security", "zcache_blacklist","[]");
            List<String> blacklistUrl = JSON.parseArray(blacklist,String.class);
            // Match is by exact full URL string; a hit returns null so the web view loads the
            // resource itself instead of from cache.
            if (webResourceRequest != null && webResourceRequest.getUrl() != null && blacklistUrl.contains(channelUrl)) {
                MilavanLog.i("CNZCache.Intercept", "resource " + webResourceRequest.getUrl().toString() + "  is in zcache black list");
                HashMap<String, String> args = new HashMap<>();
                args.put("url", channelUrl);
                StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_hit", args);
                return null;
            }
        }
        catch(Exception e){
            // Any error in reading or parsing the blacklist is reported, counted as a miss, and
            // also returns null, bypassing the parent lookup.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewClient","","judgeInterceptResourceSwitch",0);
            HashMap<String, String> args = new HashMap<>();
            args.put("url", channelUrl);
            StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", args);
            return null;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("url", channelUrl);
        StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", args);
        // Only on a miss does the parent's interception run, and the miss is tracked before
        // delegating.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * 获取webview离线资源独立目录位置
     */
    public static File getHtmlDownloadDir(Context context) {
        // Tries the app's external files directory first, then a subdirectory of the external
        // cache, then one of the internal cache.
        File htmlDownloadDir = context.getExternalFilesDir("htmlDownloadDir");
        if (htmlDownloadDir == null && context.getExternalCacheDir() != null) {
            htmlDownloadDir = new File(context.getExternalCacheDir(), "htmlDownloadDir");
        }

        if (htmlDownloadDir == null) {
            htmlDownloadDir = new File(context.getCacheDir(), "htmlDownloadDir");
        }

        // mkdir creates only the last path element, and its result is not checked.
        if (!htmlDownloadDir.exists()) {
            htmlDownloadDir.mkdir();
        }

        // getUsableSpace is in bytes, so the directory is returned only with more than 1000 bytes
        // free; otherwise the error is reported and callers receive null.
        if (htmlDownloadDir != null && htmlDownloadDir.getUsableSpace() > 1000) {
            return htmlDownloadDir;
        } else {
            ErrorReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
            return null;
        }
    }

    /**
     * Opens an Alipay scheme URL with a view intent on the inherited mContext; nothing happens if
     * that context is null.
     */
    private void startAlipayApp(String url) {
        final Context context = mContext;
        if (null == context) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ads/sku/SKUUCWebViewClient","","startAlipayApp",0);
            // When launching fails, a dialog offers to open the Alipay download page in a browser,
            // with a cancel button that does nothing.
            new TextDialogBuilder(context)
                    .withContent("未检测到支付宝客户端，请安装后重试。")
                    .setMainButton("立即安装", new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            final Uri uri = Uri.parse("https://d.alipay.com");
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    })
                    .setMinorButton("取消", null)
                    .buildDialog().show();
        }
    }

    /**
     * Returns true only when the payment SDK takes over the URL; every other path returns false so
     * the caller continues its normal handling.
     */
    private boolean interceptAlipayUrl(final String url, final WebView view) {
        // Remote switch, on by default; when off, only Alipay scheme URLs are acted on, by
        // launching the app directly.
        if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "use_alipay_task_intercepted", "true"))) {
            // Checked up front so the payment callback can report whether the app was present.
            final boolean isAlipayInstalled =  AppUtils.isAlipayAvilible(fragment.getContext());
            // Without a live activity the SDK is not used; Alipay scheme URLs are launched
            // directly and the navigation is still not consumed.
            if (null == fragment.getActivity() || fragment.getActivity().getApplicationContext() == null) {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    startAlipayApp(url);
                }
                return false;
            }
            PayTask payTask = new PayTask(fragment.getActivity());
            // The SDK decides whether the URL is a payment page; if so it handles it and later
            // reports through this callback.
            if (payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url", url);
                    map.put("isAlipayInstalled", isAlipayInstalled ? "1" : "0");
                    if (null != result) {
                        final String returnUrl = result.getReturnUrl();
                        String resultCode = result.getResultCode();
                        // With a return URL, the current page is left and the return URL loaded
                        // through the fragment, posted to the UI thread whichever thread delivers
                        // the result.
                        if (!TextUtils.isEmpty(returnUrl) && view instanceof WVUCWebView) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.goBack();
                                    fragment.loadUrl(returnUrl);
                                }
                            });
                        }
                        map.put("returnUrl", returnUrl);
                        map.put("resultCode", resultCode);
                        // Result code "9000" is recorded as success; every other code, including
                        // null, is recorded as a failure carrying that code.
                        if (TextUtils.equals("9000", resultCode)) {
                            MonitorManager.getInstance().recordSuccess("Page_CNAdsFeedsTrade", "TradePayStatus", map);
                        } else {
                            MonitorManager.getInstance().recordFailure("Page_CNAdsFeedsTrade", "TradePayStatus", resultCode, "trade pay failed", map);
                        }
                    } else {
                        // A null result still reaches the two records below, with empty return URL
                        // and code.
                        map.put("returnUrl", "");
                        map.put("resultCode", "");
                    }
                    StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "trade_pay_result", map);
                    MonitorManager.getInstance().recordNormalEvent("Page_CNAdsFeedsTrade", "TradePayResult", map);
                }
            })) {
                // Records that a payment flow was started; the result is recorded separately in
                // the callback.
                HashMap<String, String> map = new HashMap<>();
                map.put("url", url);
                StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "trade_pay", map);
                MonitorManager.getInstance().recordNormalEvent("Page_CNAdsFeedsTrade", "TradePay", map);
                return true;
            } else {
                // Off by default; when on, URLs the SDK declined are loaded directly unless they
                // use an Alipay scheme or point to the excluded market detail page.
                if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "un_alipay_page_need_load_url", "false"))) {
                    if (!url.startsWith("alipays:")
                            && !url.startsWith("alipay")
                            && !url.startsWith("https://market.m.taobao.com/apps/market/ugc/detail.html")) {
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
     * Clears every pending callback and message on the handler, including a queued timeout that
     * would otherwise still call hideDialog on the fragment.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


}
