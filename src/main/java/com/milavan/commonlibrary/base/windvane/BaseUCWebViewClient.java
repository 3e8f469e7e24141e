/*
 * Routes the navigation, loading and resource-request callbacks of a UC WindVane web view shown in
 * a BaseUCWebViewFragment, adding URL rewriting, login and Alipay interception, a loading-dialog
 * timeout and local H5 resource serving. shouldOverrideUrlLoading may rewrite a URL and reload it,
 * then offers it in turn to the event listener, an sms handler, the login interceptor and
 * handleAlipayUrl before the superclass decides. onPageStarted shows the fragment's dialog and
 * posts mTimeoutRunnable, and the finish and error callbacks remove it and hide the dialog.
 * shouldInterceptRequest first tries H5ResourceCenter for a cached copy keyed by the last main
 * .html URL; a header diff on that page can set htmlRefreshed and reload, after which requests
 * skip the cache. Every method of the class except the constructor and onFragmentDestroyed first
 * forwards to $ipChange when it holds an IpChange.
 */
package com.milavan.commonlibrary.base.windvane;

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
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.utils.LoginUrlChecker;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cnb_interface.cnb_resource.upload.ConfigLoadStep;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackContainerWebviewLoadArgs;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.HttpConvertSecurityManager;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.URLUtils;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.StatisticsTracker;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import unnamed.WebViewUrlTagProcessor;

/**
 * Relies on the superclass for mContext, which the constructor fills from the fragment's activity,
 * and for the default handling that each override calls before or after its own steps.
 */
public class BaseUCWebViewClient extends WVUCWebViewClient {
    public static final String TAG = "BaseUCWebViewClient";
    /**
     * When this holds an IpChange, each method passes its receiver and arguments to ipc$dispatch
     * under a fixed key and returns that result without running its own body; each anonymous class
     * below declares its own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Delay between onPageStarted and mTimeoutRunnable hiding the loading dialog, 6000 ms unless
     * changed; it is static, so a change applies to the next page start of every instance.
     */
    public static long timeoutMillis = 6000L;
    /**
     * Supplies the global and per-URL resource switches, the prepared page configs, the header
     * diff check and the local responses used by shouldInterceptRequest.
     */
    private H5ResourceCenter zCacheManager;
    /**
     * A Handler built with no arguments uses the looper of the thread that constructs this client;
     * it only carries mTimeoutRunnable, and release clears everything still queued on it.
     */
    private Handler mHandler = new Handler();
    private BaseUCWebViewFragment webViewFragment;
    /**
     * Set in onPageStarted; onPageFinished subtracts it from the current time to get the load cost
     * it logs and tracks.
     */
    private long pageStartTime;
    /**
     * Makes the webview-load tracking event fire once per client, on the first onPageFinished
     * only; later pages only log their cost.
     */
    private boolean pageLoadReported = false;
    /**
     * The last request URL containing ".html", cut just after that suffix; it stays in place for
     * the later sub-resource requests, which are only looked up locally while its per-URL switch
     * is on.
     */
    private volatile String mainUrl;
    /**
     * Config prepared for the latest main .html request; read when a local lookup misses, to
     * attach its page id to the miss report.
     */
    private volatile CNResourceConfigItem resourceConfigItem;
    /**
     * Turns true the first time any request is served from the local cache, and is sent as the
     * first field of the load-tracking event.
     */
    private boolean usingLocalCache = false;
    private boolean pageReady = false;
    /**
     * Once true, shouldInterceptRequest skips the local resource path so the reloaded page comes
     * from the network; it is written from a task on the UI thread while interception reads it,
     * hence volatile.
     */
    private volatile boolean htmlRefreshed = false;
    /**
     * Optional; null disables forwarding. For URL loading its answer can end handling before the
     * built-in handlers run.
     */
    private WebViewClientEvent eventListener;
    /**
     * Starts the login flow for intercepted login URLs and calls back into the fragment; reset
     * stops a later result from reaching the page.
     */
    private LoginUrlInterceptHandler loginHandler;
    /**
     * When true, onPageFinished leaves the title and search content alone and only passes the flag
     * to the fragment.
     */
    private boolean isFeedDetailPage = false;
    /**
     * Appended by DetailRedirectUtils to URLs in shouldOverrideUrlLoading and onPageStarted; null
     * or unset is passed through as it is.
     */
    private String mForceStarId;

    /**
     * Static accessor used by the anonymous callbacks below to reach the fragment; it is still
     * subject to $ipChange forwarding.
     */
    public static BaseUCWebViewFragment getWebViewFragment(BaseUCWebViewClient baseUCWebViewClient) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (BaseUCWebViewFragment) ipChange2.ipc$dispatch("5e672c44", new Object[]{baseUCWebViewClient});
        }
        return baseUCWebViewClient.webViewFragment;
    }

    /**
     * Returns the value it stored, so the caller can use the call as an expression.
     */
    public static boolean setHtmlRefreshed(BaseUCWebViewClient baseUCWebViewClient, boolean htmlRefreshed) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return ((Boolean) ipChange2.ipc$dispatch("fd6e6bf5", new Object[]{baseUCWebViewClient, Boolean.valueOf(htmlRefreshed)})).booleanValue();
        }
        baseUCWebViewClient.htmlRefreshed = htmlRefreshed;
        return htmlRefreshed;
    }

    public static String getMainUrl(BaseUCWebViewClient baseUCWebViewClient) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (String) ipChange2.ipc$dispatch("58cfad7e", new Object[]{baseUCWebViewClient});
        }
        return baseUCWebViewClient.mainUrl;
    }

    /**
     * Reads the config last stored by shouldInterceptRequest, which may be null before any .html
     * request.
     */
    public static CNResourceConfigItem getResourceConfigItem(BaseUCWebViewClient baseUCWebViewClient) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (CNResourceConfigItem) ipChange2.ipc$dispatch("63083083", new Object[]{baseUCWebViewClient});
        }
        return baseUCWebViewClient.resourceConfigItem;
    }

    /**
     * Passes the fragment's current activity to the superclass as its context; a fragment that is
     * not attached yields null there.
     */
    public BaseUCWebViewClient(BaseUCWebViewFragment baseUCWebViewFragment) {
        super(baseUCWebViewFragment.getActivity());
        this.webViewFragment = baseUCWebViewFragment;
        this.zCacheManager = new H5ResourceCenter();
        // Gives the login handler the application context from ServiceLocator rather than the
        // activity.
        this.loginHandler = new LoginUrlInterceptHandler(ServiceLocator.instance.getEnv2().getApplication());
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off, since every callback
     * checks for null first.
     */
    public void setEventListener(WebViewClientEvent webViewClientEvent) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("3ed2d33", new Object[]{this, webViewClientEvent});
            return;
        }
        this.eventListener = webViewClientEvent;
    }

    /**
     * The page is gone: a sign-in that ends later is no longer handed to it.
     */
    public void onFragmentDestroyed() {
        this.loginHandler.reset();
    }

    /**
     * Same reset as onFragmentDestroyed, but routed through $ipChange forwarding when it is set.
     */
    public void resetLoginHandler() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("7d09ee65", new Object[]{this});
            return;
        }
        this.loginHandler.reset();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean ssrUrlRewritten;
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return ((Boolean) ipChange2.ipc$dispatch("dacf25f5", new Object[]{this, webView, url})).booleanValue();
        }
        // Feed detail URLs may be rewritten; the rewrite is kept only when mForbidSSR is false and
        // the result differs, and ssrUrlRewritten remembers that for the optional reload at the
        // end.
        String rewriteFeedDetailUrl = DetailRedirectUtils.INSTANCE.rewriteFeedDetailUrl(url, this.mContext);
        if (this.mForbidSSR || TextUtils.equals(rewriteFeedDetailUrl, url)) {
            ssrUrlRewritten = false;
        } else {
            url = rewriteFeedDetailUrl;
            ssrUrlRewritten = true;
        }
        // When the forced star id changes the URL, the changed URL is loaded and true is returned,
        // so the web view drops the original navigation and no further handlers see it.
        String appendForceStarId = DetailRedirectUtils.INSTANCE.appendForceStarId(url, this.mForceStarId);
        if (!TextUtils.equals(appendForceStarId, url)) {
            webView.loadUrl(appendForceStarId);
            return true;
        } else if (!TextUtils.isEmpty(url)) {
            try {
                // The https conversion and the listener only run when a listener is set; without
                // one the URL keeps its scheme.
                if (this.eventListener != null) {
                    if (HttpConvertSecurityManager.INSTANCE.isForceConvertOpen()) {
                        String convertHttp2Https = URLUtils.convertHttp2Https(url);
                        // forceHttps records whether conversion changed the URL, for example an
                        // http URL turned into https; onReceivedError reads it to report failed
                        // forced loads.
                        if (TextUtils.equals(url, convertHttp2Https)) {
                            this.forceHttps = false;
                        } else {
                            this.forceHttps = true;
                        }
                        URLUtils.remindUserUrlIsHttpIfNeed(convertHttp2Https);
                        url = convertHttp2Https;
                        // Loading the converted URL and returning true cancels the original http
                        // navigation, and the converted one comes back through this method.
                        if (this.forceHttps) {
                            webView.loadUrl(url);
                            return true;
                        }
                    }
                    // A true answer from the listener ends handling here; false lets the sms,
                    // login and Alipay checks run.
                    boolean onShouldOverrideUrlLoading = this.eventListener.onShouldOverrideUrlLoading(webView, url);
                    if (onShouldOverrideUrlLoading) {
                        return onShouldOverrideUrlLoading;
                    }
                }
                // For "sms:100" the text after the first "sms:" is kept, giving "smsto:100", which
                // is opened with a VIEW intent from the fragment's activity.
                if (url.startsWith("sms:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("smsto:" + url.substring(url.indexOf("sms:") + 4)));
                    this.webViewFragment.getActivity().startActivity(intent);
                    return true;
                } else if (LoginUrlChecker.isLoginUrl(ServiceLocator.instance.getConfigSwitch().isTrue("advertise", "base_uc_should_override_uri_switch", true) ? Uri.parse(url).getHost() : new URI(url).getHost()) && !RuntimeUtils.isLogin()) {
                    // The callbacks forward the login outcome to the fragment; returning true
                    // keeps the web view from loading the login page itself.
                    this.loginHandler.startLogin(new LoginUrlInterceptHandler.LoginCallBack() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d0e393ab", new Object[]{this});
                                return;
                            }
                            BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).loginSuccess();
                        }

                        @Override
                        public void onFailture() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("b71f0f98", new Object[]{this});
                                return;
                            }
                            BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).loginFailure();
                        }
                    });
                    return true;
                } else if (handleAlipayUrl(url, webView)) {
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent2.setFlags(276824064);
                    this.webViewFragment.getActivity().startActivity(intent2);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Off by default; when on, a rewritten SSR URL is also loaded explicitly on a WVUCWebView,
        // and the superclass still receives the call afterwards.
        if (ServiceLocator.instance.getConfigSwitch().isTrue("advertise", "ssr_url_change_load_url", false) && ssrUrlRewritten && (webView instanceof WVUCWebView)) {
            ((WVUCWebView) webView).loadUrl(url);
        }
        // The superclass decides for every URL no earlier branch claimed, with the URL as
        // rewritten or converted above.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("1fdfe7e4", new Object[]{this, webView, url, bitmap});
            return;
        }
        // The forced star id is appended for logging, the superclass and the listener; this
        // callback does not change what the web view itself is loading.
        String appendForceStarId = DetailRedirectUtils.INSTANCE.appendForceStarId(url, this.mForceStarId);
        MilavanLog.i(TAG, "enter page url " + appendForceStarId);
        this.pageStartTime = System.currentTimeMillis();
        super.onPageStarted(webView, appendForceStarId, bitmap);
        WebViewClientEvent webViewClientEvent = this.eventListener;
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageStarted(webView, appendForceStarId, bitmap);
        }
        // The dialog stays up until a finish or error callback hides it or mTimeoutRunnable fires
        // after timeoutMillis; removeCallbacks in those callbacks removes every pending post of
        // this same runnable.
        this.webViewFragment.showDialog();
        this.mHandler.postDelayed(this.mTimeoutRunnable, timeoutMillis);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("51deb74c", new Object[]{this, webView, Integer.valueOf(errorCode), description, failingUrl});
            return;
        }
        // Superclass first, then the listener, then this client's own hand-off or error view.
        super.onReceivedError(webView, errorCode, description, failingUrl);
        WebViewClientEvent webViewClientEvent = this.eventListener;
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedError(webView, errorCode, description, failingUrl);
        }
        // -10: unsupported scheme, hand the URL over to the system
        if (-10 == errorCode) {
            // For an unsupported scheme the URL goes to another app and the activity finishes,
            // since the page cannot show it; when no app takes it, the error view is shown
            // instead.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(failingUrl));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setFlags(276824064);
                this.webViewFragment.getActivity().startActivity(intent);
                this.webViewFragment.getActivity().finish();
            } catch (Exception e) {
                this.webViewFragment.hideDialog();
                this.webViewFragment.loadErrorView();
                e.printStackTrace();
            }
        } else {
            this.webViewFragment.hideDialog();
            this.webViewFragment.loadErrorView();
        }
        // Cancels the timeout because the dialog was already hidden on both paths above.
        this.mHandler.removeCallbacks(this.mTimeoutRunnable);
        // Reports failed loads of a URL that was converted to https, with the failing URL and a
        // tag built from it.
        if (this.forceHttps) {
            HashMap hashMap = new HashMap();
            hashMap.put("url", failingUrl);
            hashMap.put("reason", "didFailLoad");
            MonitorManager.getInstance().recordSuccessWithArg("CNBWebView", "HTTPForceTransfer", hashMap, WebViewUrlTagProcessor.INSTANCE.buildUrlTag(failingUrl, new HashSet()));
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("b4c02f82", new Object[]{this, webView, sslErrorHandler, sslError});
            return;
        }
        // The dialog is hidden and the timeout cancelled, but no error view is shown; whether the
        // load proceeds is left to the superclass and the listener.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        WebViewClientEvent webViewClientEvent = this.eventListener;
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
        this.webViewFragment.hideDialog();
        this.mHandler.removeCallbacks(this.mTimeoutRunnable);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String title;
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("ec29cb9d", new Object[]{this, webView, url});
            return;
        }
        super.onPageFinished(webView, url);
        WebViewClientEvent webViewClientEvent = this.eventListener;
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageFinished(webView, url);
        }
        // With pageStartTime at 1000 and the finish at 1750, the cost is 750 ms, logged for every
        // finish and tracked only for the first.
        long currentTimeMillis = System.currentTimeMillis() - this.pageStartTime;
        if (!this.pageLoadReported) {
            this.pageLoadReported = true;
            // The tracking arguments are the local-cache flag, the cost as a string and the
            // finished URL.
            CNBUserTrackContainerWebviewLoadArgs cNBUserTrackContainerWebviewLoadArgs = new CNBUserTrackContainerWebviewLoadArgs(Boolean.valueOf(this.usingLocalCache), String.valueOf(currentTimeMillis), url);
            UserTrackHolder.INSTANCE.webviewLoadTracker.track(cNBUserTrackContainerWebviewLoadArgs);
        }
        MilavanLog.i(TAG, "page load cost time " + currentTimeMillis + " url " + url);
        // The title is only read from a live view that is still attached to a window; otherwise it
        // is empty, which leads to the app name below.
        if (webView == null || webView.isDestroied() || webView.getWindowToken() == null) {
            title = "";
        } else {
            title = webView.getTitle();
        }
        this.webViewFragment.updateFeedDetailPage(this.isFeedDetailPage, url);
        if (!this.isFeedDetailPage) {
            this.webViewFragment.updateSearchContent(true, null);
            // An empty title or one equal to the URL is replaced by the app name string.
            if (TextUtils.isEmpty(title) || TextUtils.equals(url, title)) {
                this.webViewFragment.updateTitle(this.mContext.getResources().getString(R.string.cn_app_name));
            } else {
                this.webViewFragment.updateTitle(title);
            }
        }
        // Both the timeout and the dialog end here, so a later timeout does not touch a finished
        // page.
        this.mHandler.removeCallbacks(this.mTimeoutRunnable);
        this.webViewFragment.hideDialog();
    }

    /**
     * Keeps everything up to and including the first ".html": "a/page.html?x=1#y" becomes
     * "a/page.html"; a URL without it is returned unchanged.
     */
    private String trimHtmlSuffix(String url) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (String) ipChange2.ipc$dispatch("f95b9c82", new Object[]{this, url});
        }
        int indexOf = url.indexOf(".html");
        if (indexOf != -1) {
            url = url.substring(0, indexOf + 5);
        }
        return url;
    }

    /**
     * A plain substring test, so ".html" anywhere counts: "a/b?next=c.html" is true and trims to
     * itself.
     */
    private boolean containsHtml(String url) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return ((Boolean) ipChange2.ipc$dispatch("6a59e923", new Object[]{this, url})).booleanValue();
        }
        return url.contains(".html");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebResourceResponse webResourceResponse;
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (WebResourceResponse) ipChange2.ipc$dispatch("992b8103", new Object[]{this, webView, webResourceRequest});
        }
        // The whole local path runs only while the global resource switch is on and no diff
        // refresh has happened for this client.
        if (this.zCacheManager.isResourceSwitchOn() && !this.htmlRefreshed) {
            String url = webResourceRequest.getUrl().toString();
            // Each .html request becomes the new main URL; sub-resources keep using the last one.
            if (containsHtml(url)) {
                this.mainUrl = trimHtmlSuffix(url);
            }
            if (!TextUtils.isEmpty(this.mainUrl) && this.zCacheManager.isUrlSwitchOn(this.mainUrl)) {
                // For the .html request itself the page config is prepared and stored, and a
                // header diff check starts; its result is not waited for, so this request still
                // goes through the lookup below.
                if (containsHtml(url)) {
                    final String diffMainUrl = trimHtmlSuffix(url);
                    final CNResourceConfigItem diffConfigItem = this.zCacheManager.prepareConfigs(diffMainUrl, this.mContext);
                    this.resourceConfigItem = diffConfigItem;
                    this.zCacheManager.checkHeaderDiff(diffMainUrl, new HeaderDiffListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onResult(final boolean diff) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("f9b609d1", new Object[]{this, Boolean.valueOf(diff)});
                            } else {
                                // The diff result is handled on the UI thread, where the fragment
                                // checks and reload happen.
                                ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }
                                        // Per-page switch keyed by the trimmed URL plus
                                        // "_new_refresh", true by default.
                                        boolean needRefresh = ServiceLocator.instance.getConfigSwitch().isTrue("h5_resource", diffMainUrl + "_new_refresh", true);
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("url", diffMainUrl);
                                        if (diffConfigItem != null) {
                                            hashMap.put("pageId", diffConfigItem.getPageId());
                                        }
                                        hashMap.put("diff", String.valueOf(diff));
                                        hashMap.put("needRefresh", String.valueOf(needRefresh));
                                        StatisticsTracker.sendEvent19999("Page_CNWebView", "resource_refresh", hashMap);
                                        // Only a diff with refresh allowed reloads; htmlRefreshed
                                        // is set before the reload so the reloaded requests bypass
                                        // the local cache. The reload is skipped when the fragment
                                        // is missing, not added or being removed.
                                        if (diff && needRefresh) {
                                            BaseUCWebViewClient.setHtmlRefreshed(BaseUCWebViewClient.this, true);
                                            MilavanLog.i(BaseUCWebViewClient.TAG, "config html diff refresh");
                                            if (BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this) != null && BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).isAdded() && !BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).isRemoving()) {
                                                BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).reload();
                                                return;
                                            }
                                            return;
                                        }
                                        MilavanLog.i(BaseUCWebViewClient.TAG, "config html not diff  or  not refresh");
                                    }
                                });
                            }
                        }
                    });
                }
                Context context = this.mContext;
                // The lookup key is the trimmed URL for .html requests and the full URL otherwise,
                // so "a/page.html?x=1" is looked up as "a/page.html".
                WebResourceResponse localResponse = this.zCacheManager.getWebResource(containsHtml(url) ? trimHtmlSuffix(url) : url, context);
                // A local hit reports that the page config took effect, marks cache use and
                // returns at once, skipping the blacklist, the network path and the page tracker.
                if (localResponse != null) {
                    MilavanLog.i(TAG, "shouldInterceptRequest: 本地缓存文件已存在，直接读取：" + webResourceRequest.getUrl().toString());
                    CNResourceConfigItem configItem = this.zCacheManager.getPageResourceConfig();
                    if (configItem != null) {
                        ServiceLocator.instance.getResource2().reportResourceStep(configItem, ConfigLoadStep.CONFIG_TAKE_EFFECT, new HashMap<>());
                    }
                    this.usingLocalCache = true;
                    return localResponse;
                }
                // A miss is only reported when a page config exists; the request then falls
                // through to the network path.
                CNResourceConfigItem cNResourceConfigItem = this.resourceConfigItem;
                if (cNResourceConfigItem != null) {
                    MilavanLog.i(TAG, "shouldInterceptRequest: 本地缓存文件不存在，读取网络资源：" + url);
                    HashMap hashMap = new HashMap();
                    hashMap.put("url", url);
                    hashMap.put("pageId", cNResourceConfigItem.getPageId());
                    hashMap.put("mainUrl", this.mainUrl);
                    StatisticsTracker.sendEvent19999("Page_CNWeb", "resource_not_exist", hashMap);
                }
            }
        }
        if (this.htmlRefreshed) {
            MilavanLog.i(TAG, "html has new not use local resource ,use net request");
        }
        // A view that is not a WVUCWebView, or one without a pageTracker, gets the network path
        // with no resource tracking.
        if (webView == null || !(webView instanceof WVUCWebView)) {
            webResourceResponse = shouldInterceptNetworkRequest(webView, webResourceRequest);
        } else {
            WVUCWebView wVUCWebView = (WVUCWebView) webView;
            if (wVUCWebView.pageTracker == null) {
                return shouldInterceptNetworkRequest(webView, webResourceRequest);
            }
            // The tracker records the start, then zcache state 0 when no response came back, or
            // state 2 plus a finish and a status entry with the values passed here.
            wVUCWebView.pageTracker.onResourceStarted(webResourceRequest.getUrl().toString());
            webResourceResponse = shouldInterceptNetworkRequest(webView, webResourceRequest);
            String requestUrl = (webResourceRequest == null || webResourceRequest.getUrl() == null) ? "" : webResourceRequest.getUrl().toString();
            DetailRedirectUtils.INSTANCE.trackRedirectLoopUrl(requestUrl);
            if (webResourceResponse == null) {
                wVUCWebView.pageTracker.onResourceReceivedZCacheState(requestUrl, 0);
                return webResourceResponse;
            }
            wVUCWebView.pageTracker.onResourceReceivedZCacheState(requestUrl, 2);
            wVUCWebView.pageTracker.onResourceFinished(requestUrl, 0);
            wVUCWebView.pageTracker.onResourceReceivedStatusCode(requestUrl, null, 2);
            // The X-ZCache-Info header, when present, is copied into the performance module kept
            // in the view's webviewPerformanceTag tag, if that tag holds one.
            Map<String, String> responseHeaders = webResourceResponse.getResponseHeaders();
            if (responseHeaders != null) {
                String zCacheInfo = responseHeaders.get("X-ZCache-Info");
                if (wVUCWebView != null && wVUCWebView.getTag(R.id.webviewPerformanceTag) != null && (wVUCWebView.getTag(R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule)) {
                    ((CNHybridPerformanceModule) wVUCWebView.getTag(R.id.webviewPerformanceTag)).properties.htmlZCacheInfo = zCacheInfo;
                }
            }
        }
        return webResourceResponse;
    }

    public WebResourceResponse shouldInterceptNetworkRequest(WebView webView, WebResourceRequest webResourceRequest) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (WebResourceResponse) ipChange2.ipc$dispatch("7b9096c2", new Object[]{this, webView, webResourceRequest});
        }
        // An empty string stands in when there is no request or URL, so the blacklist check and
        // events below still have a value.
        String uri = (webResourceRequest == null || webResourceRequest.getUrl() == null) ? "" : webResourceRequest.getUrl().toString();
        try {
            // The blacklist is a JSON string array from the security config, "[]" by default, and
            // is matched against the whole URL exactly.
            List parseArray = JSON.parseArray(OrangeConfigManager.getInstance().getConfig("security", "zcache_blacklist", "[]"), String.class);
            // A listed URL returns null, so the web view loads it itself instead of through the
            // superclass interception.
            if (!(webResourceRequest == null || webResourceRequest.getUrl() == null || !parseArray.contains(uri))) {
                MilavanLog.i("CNZCache.Intercept", "resource " + webResourceRequest.getUrl().toString() + "  is in zcache black list");
                HashMap hashMap = new HashMap();
                hashMap.put("url", uri);
                StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_hit", hashMap);
                return null;
            }
        } catch (Exception unused) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("url", uri);
            StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", hashMap2);
            return null;
        }
        HashMap hashMap3 = new HashMap();
        hashMap3.put("url", uri);
        // URLs not on the list are logged as a miss and passed to the superclass interception.
        StatisticsTracker.ctrlClick("Page_CNWeb", "zcache_blacklist_miss", hashMap3);
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    /**
     * Picks the external files subdirectory, then one under the external cache, then one under the
     * internal cache, and creates it with a single-level mkdir when absent.
     */
    public static File getHtmlDownloadDir(Context context) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return (File) ipChange2.ipc$dispatch("5d154af8", new Object[]{context});
        }
        File externalFilesDir = context.getExternalFilesDir("htmlDownloadDir");
        if (externalFilesDir == null && context.getExternalCacheDir() != null) {
            externalFilesDir = new File(context.getExternalCacheDir(), "htmlDownloadDir");
        }
        if (externalFilesDir == null) {
            externalFilesDir = new File(context.getCacheDir(), "htmlDownloadDir");
        }
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdir();
        }
        // Returns the directory only when more than 1000 bytes are usable; otherwise an
        // IOException is reported and the caller gets null.
        if (externalFilesDir.getUsableSpace() > 1000) {
            return externalFilesDir;
        }
        ErrorReporter.reportException(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
        return null;
    }

    /**
     * Opens the URL with a VIEW intent from mContext; when that throws, for example with no app to
     * handle it, a dialog offers an install page or cancel. A null context does nothing.
     */
    private void startAlipayApp(String url) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("55b05a06", new Object[]{this, url});
            return;
        }
        Context context = this.mContext;
        if (context != null) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception unused) {
                new GuoguoTextDialogBuilder(context)
                        .setContent("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void click() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                            return;
                        }
                        Uri parse = Uri.parse("https://d.alipay.com");
                        context.startActivity(new Intent("android.intent.action.VIEW", parse));
                    }
                }).setNegativeButton("取消", null).createDialog().show();
            }
        }
    }

    /**
     * Returns true only when PayTask intercepted the URL; every other path returns false so the
     * caller continues to the superclass.
     */
    private boolean handleAlipayUrl(final String url, final WebView webView) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            return ((Boolean) ipChange2.ipc$dispatch("c7ef3b2c", new Object[]{this, url, webView})).booleanValue();
        }
        // The interception switch is on unless the config says otherwise.
        if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "use_alipay_task_intercepted", "true"))) {
            // Read before interception so the pay callback can report whether the app was
            // installed.
            final boolean isAlipayAvilible = AppUtils.isAlipayAvilible(this.webViewFragment.getContext());
            if (this.webViewFragment.getActivity() == null || this.webViewFragment.getActivity().getApplicationContext() == null) {
                // Without an activity, any URL starting with "alipay", which includes "alipays:",
                // is opened externally, and false is still returned.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    startAlipayApp(url);
                }
                return false;
            }
            // The callback builds one report per pay result; a non-empty return URL on a
            // WVUCWebView makes the fragment finish the pay step and load the rewritten
            // order-success URL on the UI thread.
            if (new PayTask(this.webViewFragment.getActivity()).payInterceptorWithUrl(url, true, new H5PayCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPayResult(H5PayResultModel h5PayResultModel) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("1caca88a", new Object[]{this, h5PayResultModel});
                        return;
                    }
                    HashMap hashMap = new HashMap();
                    hashMap.put("url", url);
                    hashMap.put("isAlipayInstalled", isAlipayAvilible ? "1" : "0");
                    if (h5PayResultModel != null) {
                        final String returnUrl = h5PayResultModel.getReturnUrl();
                        String resultCode = h5PayResultModel.getResultCode();
                        if (!TextUtils.isEmpty(returnUrl) && (webView instanceof WVUCWebView)) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                        return;
                                    }
                                    if (BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this) != null) {
                                        BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).payFinishAndBack(webView);
                                        String rewriteOrderSuccessUrl = DetailRedirectUtils.INSTANCE.rewriteOrderSuccessUrl(returnUrl);
                                        BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).loadUrl(rewriteOrderSuccessUrl);
                                    }
                                }
                            });
                        }
                        hashMap.put("returnUrl", returnUrl);
                        hashMap.put("resultCode", resultCode);
                        // Only result code "9000" is recorded as a success; any other code,
                        // including null, is recorded as a failure with that code.
                        if (TextUtils.equals("9000", resultCode)) {
                            MonitorManager.getInstance().recordSuccess("Page_CNAdsFeedsTrade", "TradePayStatus", hashMap);
                        } else {
                            MonitorManager.getInstance().recordFailure("Page_CNAdsFeedsTrade", "TradePayStatus", resultCode, "trade pay failed", hashMap);
                        }
                    } else {
                        // A null result model is still reported, with empty return URL and result
                        // code.
                        hashMap.put("returnUrl", "");
                        hashMap.put("resultCode", "");
                    }
                    StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "trade_pay_result", hashMap);
                    MonitorManager.getInstance().recordNormalEvent("Page_CNAdsFeedsTrade", "TradePayResult", hashMap);
                }
            })) {
                HashMap hashMap = new HashMap();
                hashMap.put("url", url);
                StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "trade_pay", hashMap);
                MonitorManager.getInstance().recordNormalEvent("Page_CNAdsFeedsTrade", "TradePay", hashMap);
                return true;
            }
            // When PayTask declined, an optional switch, off by default, loads the URL explicitly
            // unless it is an Alipay scheme or starts with a fixed detail-page prefix.
            if (TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "un_alipay_page_need_load_url", "false")) && !url.startsWith("alipays:") && !url.startsWith("alipay") && !url.startsWith("https://market.m.taobao.com/apps/market/ugc/detail.html")) {
                webView.loadUrl(url);
            }
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            startAlipayApp(url);
        }
        return false;
    }

    /**
     * Stores the flag for onPageFinished; true is pushed to the fragment at once, while false only
     * reaches it on the next finish.
     */
    public void setFeedDetailPage(boolean isFeedDetailPage, String url) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("ef1c97f4", new Object[]{this, Boolean.valueOf(isFeedDetailPage), url});
            return;
        }
        this.isFeedDetailPage = isFeedDetailPage;
        if (isFeedDetailPage) {
            this.webViewFragment.updateFeedDetailPage(true, url);
        }
    }

    /**
     * When true, shouldOverrideUrlLoading keeps the original URL instead of the feed detail
     * rewrite.
     */
    private boolean mForbidSSR = false;

    /**
     * Each notification method is called after the superclass's handling of the same callback;
     * onShouldOverrideUrlLoading is asked before the built-in handlers and can consume the URL by
     * returning true.
     */
    public interface WebViewClientEvent {
        void onPageFinished(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap bitmap);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

        boolean onShouldOverrideUrlLoading(WebView webView, String url);
    }

    public void setForbidSSR(boolean forbidSSR) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("8dd3a963", new Object[]{this, Boolean.valueOf(forbidSSR)});
            return;
        }
        this.mForbidSSR = forbidSSR;
    }

    public void setForceStarId(String forceStarId) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("b48b8260", new Object[]{this, forceStarId});
            return;
        }
        this.mForceStarId = forceStarId;
    }

    /**
     * Removes every pending callback and message on mHandler, including the loading timeout; the
     * anonymous tasks posted through other UI helpers are not on this handler.
     */
    public void release() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 instanceof IpChange) {
            ipChange2.ipc$dispatch("ca5510e", new Object[]{this});
            return;
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Written only in shouldOverrideUrlLoading while conversion is enabled, and read by
     * onReceivedError for its failure report.
     */
    private boolean forceHttps = false;

    /**
     * Only hides the dialog; it neither stops the load nor shows an error view, and it reaches the
     * fragment through the static accessor.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            } else {
                BaseUCWebViewClient.getWebViewFragment(BaseUCWebViewClient.this).hideDialog();
            }
        }
    };
}
