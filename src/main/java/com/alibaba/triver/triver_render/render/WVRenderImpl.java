/*
 * Hosts a mini-app page in a web view and adapts it to the engine's render interface. The
 * constructor creates or reuses the web view that every later method drives, and may wrap it in a
 * pull-to-refresh container. init() attaches the chrome and page clients and injects the bridge
 * script. load() checks the URL's permission, then renders it, or, for a preloaded web view
 * opening index.html, updates the hash and injects a template snapshot and an index script.
 * Resume, pause and destroy are passed to the web view and to each embedded view the page reports.
 */
package com.alibaba.triver.triver_render.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.IAttachBottom;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.ariver.engine.BaseRenderImpl;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.ExitCallback;
import com.alibaba.ariver.engine.api.bridge.model.GoBackCallback;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.engine.api.common.CommonBackPerform;
import com.alibaba.ariver.engine.api.embedview.EmbedViewProvider;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.tracedebug.point.TraceDebugPoint;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.preload.tsr.TSRResource;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.systemInfo.SystemInfoUtil;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;
import com.alibaba.triver.prefetch.mtop.ShopFetchCache;
import com.alibaba.triver.triver_render.R;
import com.alibaba.triver.triver_render.extension.PagePulldownPoint;
import com.alibaba.triver.triver_render.performance.TRPageTracker;
import com.alibaba.triver.triver_render.utils.RenderUtils;
import com.alibaba.triver.triver_render.view.refresh.TriverPullDownHeader;
import com.alibaba.triver.triver_render.view.refresh.TriverSwipeRefreshLayout;
import com.uc.webview.export.WebSettings;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each instance owns one web view and one render id; getView, getCapture and the scroll methods
 * all go through that web view's root view.
 */
public class WVRenderImpl extends BaseRenderImpl {
    /**
     * The single web view behind this render. getView returns its root view, unless pull-down is
     * enabled, in which case the root sits inside pullDownContainer.
     */
    private WMLWebView webView;
    /**
     * Handed to the chrome client in init; the constructor marks it NonNull.
     */
    private Handler handler;
    /**
     * Application context taken from the activity; it is used for the web view clients and the
     * pull-down views.
     */
    private Context mContext;
    /**
     * The full script built in init: bridge, plugin list and the optional input flag. It stays
     * null when the core is downgraded.
     */
    private String injectedScript = null;
    /**
     * Shared by all instances and pre-incremented by addAndGet, so the first render created gets
     * id 2, the next 3, and so on.
     */
    private static AtomicInteger renderIdCounter = new AtomicInteger(1);
    /**
     * Returned both as the render id string and as the page id.
     */
    private int renderId;
    /**
     * Set in init when the core type reads 2, and only reported in load's finish log.
     */
    private boolean needDowngrade;

    /**
     * Cleared by the delayed task in onDestroy, so getActivity can return null after destruction.
     */
    private Activity mActivity;
    /**
     * Also cleared by the destroy task; most methods check it for null before use.
     */
    private Page mPage;
    /**
     * Kept so that load can read an optional backgroundColor from the start params.
     */
    private CreateParams mCreateParams;

    /**
     * Created only when pull-down is enabled and null otherwise, which is why the constructor
     * checks it before adding the web view.
     */
    private ViewGroup pullDownContainer;

    /**
     * Null until init runs.
     */
    private RenderBridge renderBridge;

    // 下拉刷新配置
    private final boolean pullDownEnabled;

    /**
     * Picks the web view in one of three ways: a new nested-scrolling or plain web view for an
     * embedded page context, the preloaded baseWebView when one is given, or else a new one.
     * Pull-down setup must come before the web view exists, because the web view is added to the
     * container only at the end.
     */
    public WVRenderImpl(RVEngine engine, Activity activity, DataNode node, CreateParams params, WMLTRWebView baseWebView, @NonNull Handler handler) {
        super(engine, activity, node, params);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Start create render");
        mPage = (Page)node;
        mCreateParams = params;
        // addAndGet is atomic, so renders built on different threads still get distinct ids.
        renderId = renderIdCounter.addAndGet(1);
        mContext = activity.getApplicationContext();
        // Every page whose app id differs from this one literal, and any page without an app,
        // installs a new embed view provider built from the start params.
        if (mPage == null || mPage.getApp() == null || !"68687029".equals(mPage.getApp().getAppId())) {
            Bundle bundle = params != null ? params.startParams : null;
            RVProxy.set(EmbedViewProvider.class, new WVEmbedViewProvider(bundle));
        }
        // A missing start bundle makes embedInWeex false and enablePullDown true, so pull-down
        // stays off. With a bundle, both keys must be present and true, since Bundle.getBoolean
        // reads a missing key as false.
        boolean embedInWeex = mPage.getApp().getStartParams() != null && mPage.getApp().getStartParams().getBoolean("embedInWeex");
        boolean enablePullDown = mPage.getApp().getStartParams() == null || mPage.getApp().getStartParams().getBoolean("enablePullDown");
        pullDownEnabled = embedInWeex && enablePullDown;
        this.handler = handler;
        // When web view back is disabled, this back handler replaces the default one.
        if (!WVRenderUtils.isWebViewBackEnabled()) {
            setBackPerform(new CommonBackPerform(this) {
                @Override
                protected void performBack(GoBackCallback goBackCallback) {
                    // Reports false at once and never touches the web view's history.
                    goBackCallback.afterProcess(false);
                }
            });
        }
        // Builds the container when enabled; the web view is attached to it further down.
        initPullDownLayout(pullDownEnabled);
        // Embedded page contexts always get a fresh web view and never use the preloaded one.
        if (this.mPage.getPageContext() instanceof EmbedPageContext) {
            Context context = mPage.getApp().getAppContext().getContext();
            if (embedInWeex) {
                webView = new WVNestedScrollingWebView(activity, mPage);
            } else {
                webView = new WMLTRWebView(activity, mPage);
                // Only the plain variant is sized to the container width and height from the
                // create params; the nested-scrolling one gets no fixed layout params here.
                webView._getRootView().setLayoutParams(new ViewGroup.LayoutParams(params.containerWidth, params.containerHeight));
            }
            // Both branches are cast to WMLTRWebView, so this cast succeeds only because both
            // classes are of that type.
            WebSettings ucWebSettings = ((WMLTRWebView) webView).getSettings();
            ucWebSettings.setJavaScriptEnabled(true);
            ucWebSettings.setAppCacheEnabled(true);
            ucWebSettings.setUseWideViewPort(true);
            ucWebSettings.setDomStorageEnabled(true);
            ucWebSettings.setSupportZoom(false);
            ucWebSettings.setBuiltInZoomControls(false);
            if (!embedInWeex) {
                // Overview mode is set only outside Weex embedding.
                ucWebSettings.setLoadWithOverviewMode(true);
            }
            ((WMLTRWebView) webView).setVerticalScrollBarEnabled(true);
            ((WMLTRWebView) webView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // A plain client for now; init replaces it with the page-aware client.
            webView.setWebViewClient(new WVUCWebViewClient(context));
        } else if (baseWebView != null) {
            // 如果有预载的WebView，使用预载的Webview
            baseWebView.setPage(mPage);
            // A preloaded web view was created before this page and activity existed, so both are
            // bound to it now.
            baseWebView.setOuterCtx(activity);
            webView = baseWebView;
        } else {
            webView = new WMLTRWebView(activity, mPage);
        }
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "End create render");
        this.mActivity = activity;
        // Logging failures are swallowed so they cannot abort construction.
        try {
            RVProxy.get(RVMonitor.class).flowLog("CREATE_RENDER_FINISH", "Render create finish", "Render",
                    (mPage != null && mPage.getApp() != null) ? mPage.getApp().getAppId() : "",
                    mPage != null ? mPage.getPageURI() : "", null);
        } catch (Exception e) {
        }

        // Gives the root view a fixed resource id so it can be found in the view tree.
        webView._getRootView().setId(R.id.triver_webview_id);
        // The performance delegate is attached only when both the page and its app exist.
        if (webView instanceof WVUCWebView) {
            if (mPage == null || mPage.getApp() == null) {
                //Page为空或者 是在预加载状态
            } else {
                ((WVUCWebView) webView).setPerformanceDelegate(new TRPageTracker(mPage.getApp()));
            }
        }

        // Registers the trace-debug extension for the page's app. Any throwable is logged and
        // construction goes on.
        try {
            ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();
            if (extensionManager != null && mPage != null) {
                extensionManager.registerExtensionByPoint(mPage.getApp(), TraceDebugPoint.class,
                                ExtensionPoint.as(TraceDebugPoint.class).create());
            }
        } catch (Throwable t) {
            RVLogger.d("WVRenderImpl", t.getMessage());
        }

        // 开启下拉刷新时，把 webview 放进下拉刷新容器
        if (pullDownEnabled && pullDownContainer != null) {
            pullDownContainer.addView(webView._getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * Sets pull-to-refresh only: load-more and auto-refresh are off, and the 30 and 350 distances
     * and the header view are passed straight to the layout.
     */
    private void initPullDownLayout(boolean pullDownEnabled) {
        if (pullDownEnabled) {
            pullDownContainer = new TriverSwipeRefreshLayout(mContext);
            ((TriverSwipeRefreshLayout) pullDownContainer).setPullRefreshEnabled(true);
            ((TriverSwipeRefreshLayout) pullDownContainer).setLoadMoreEnabled(false);
            ((TriverSwipeRefreshLayout) pullDownContainer).setAutoRefreshEnabled(false);
            ((TriverSwipeRefreshLayout) pullDownContainer).setPullRefreshDistance(30);
            ((TriverSwipeRefreshLayout) pullDownContainer).setDistanceToRefresh(350);
            ((TriverSwipeRefreshLayout) pullDownContainer).setHeaderView(new TriverPullDownHeader(mContext));
            ((TriverSwipeRefreshLayout) pullDownContainer).setOnPullRefreshListener(new TriverSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {}
                @Override
                public void onPullDistance(int pullDor) {
                    // Every distance change is logged and then sent to the PagePulldownPoint
                    // extension of the page's app.
                    RVLogger.d("WVRenderImpl", "onPullDistance: " + pullDor);
                    if (mPage == null || mPage.getApp() == null) {
                        //不应该为空
                    } else {
                        ((PagePulldownPoint) ExtensionPoint.as(PagePulldownPoint.class).node(mPage.getApp()).create())
                                .onReachPullRefreshDistance(mPage.getApp(), pullDor);
                    }
                }
            });

        }
    }

    @Override
    public void init() {
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Start init render");

        renderBridge = new WVRenderBridge(mPage, this);
        // The chrome client needs the render bridge, so the bridge is created on the line before.
        webView.setWebChromeClient(new WVChromeClientImpl(mPage, this.getEngine().getBridge(), renderBridge, handler));
        // Shop apps get their own client; both choices replace the one set in the constructor.
        if (TRiverUrlUtils.isShopApp(mPage.getApp())) {
            webView.setWebViewClient(new ShopWVWebViewClient(mContext, mPage, this));
        } else {
            webView.setWebViewClient(new TriverWebViewClient(mContext, mPage, this));
        }
        // 滚动到底部时通知渲染层
        ((WMLTRWebView) webView).setAttachBottomListener(new IAttachBottom() {
            @Override
            public void onAttachBottom() {
                // Builds the payload {data:{tbViewScrollToLower:true}} and sends it as the
                // tbViewScrollToLower event.
                JSONObject params = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("tbViewScrollToLower", true);
                params.put("data", data);
                EngineUtils.sendToRender(WVRenderImpl.this, "tbViewScrollToLower", params, null);
            }
        });

        Map<String, String> extraInfo = new HashMap<String, String>();
        // The page's start params are serialized to JSON so the bridge script can carry them.
        extraInfo.put("startupParams", BundleUtils.toJSONObject(mPage.getStartParams()).toString());

        StringBuilder builder = new StringBuilder();
        if (webView instanceof WMLTRWebView && ((WMLTRWebView) webView).isPreload()) {
            // The render id comes from the page's render, not from this instance's counter value.
            builder.append(WVRenderUtils.buildPreloadBridgeScript(extraInfo, mPage, mPage.getRender().getRenderId()));
        } else {
            builder.append(WVRenderUtils.buildBridgeScript(extraInfo, mPage, mPage.getRender().getRenderId()));
        }
        String script = builder.toString();
        RVLogger.d("WVRenderImpl", "onPageFinished, inject bridge: " + script);
        // 内核类型 2 表示降级到了系统 WebView
        needDowngrade = ((WVUCWebView)webView).getCurrentViewCoreType() == 2;
        // Only the non-system core gets the script. A downgraded core just reports an error below.
        if (!needDowngrade) {
            RVLogger.e("WVRenderImpl", "Using uc core, inject");
            // With plugins "a" and "b", this becomes window.__appxPlugins =
            // ['__plugins__/a/index.js','__plugins__/b/index.js',]. With no plugin list, it is
            // dropped.
            String pluginCode = "window.__appxPlugins = [";
            AppModel appModel = mPage.getApp().getData(AppModel.class);
            boolean isPluginValid = false;
            if (appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null && appModel.getAppInfoModel().getPlugins().size() > 0) {
                List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
                String pluginCodeTemp = "";
                isPluginValid = true;
                for (int i = 0; i < plugins.size(); i++) {
                    pluginCodeTemp += "'__plugins__/" + plugins.get(i).getAppId() + "/index.js',";
                }
                pluginCode += pluginCodeTemp + "]";
                RVLogger.d("WVRenderImpl", "plugin inject code in webview: " + pluginCode);

            }
            // Without a non-empty plugin list, the unfinished prefix is cleared, so no plugin
            // assignment is injected.
            if (!isPluginValid) {
                pluginCode = "";
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (TROrangeController.enableInPageInput(mPage.getApp())) {
                stringBuilder.append(";window.ENABLEINPAGEINPUT = true;");
            }
            // The pieces are joined in a fixed order: bridge script, plugin list, then the input
            // flag.
            injectedScript = script + pluginCode + stringBuilder.toString();
            // A preloaded web view has the script evaluated at once, while a fresh one has it
            // queued through injectJsEarly.
            if (((WMLTRWebView) webView).isPreload()) {
                webView.evaluateJavascript(injectedScript);
            } else {
                ((WMLTRWebView) webView).injectJsEarly(injectedScript);
            }
        } else {
            // On the downgraded path nothing is injected and injectedScript stays null; only this
            // error is reported.
            RVProxy.get(RVMonitor.class).error(mPage, "RV_WEBVIEW_ERROR",
                    "H5UCFailUseSysWebview",
                    "Webview Error", new HashMap<String, String>(), new HashMap<String, String>());
        }
        // Logs the init-finished stage with the elapsed-realtime timestamp.
        RVLogger.d("RVPerformanceTracker", String.format("Track[Stage] %s, [timeStamp] %d", "renderInitFinish",
                SystemClock.elapsedRealtime()));

        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "End init render");
    }

    @Override
    public void showErrorView(View errorView) {

    }

    @Override
    public View getView() {
        if (pullDownEnabled) {
            return pullDownContainer;
        }
        return webView._getRootView();
    }

    @Override
    public String getAppId() {
        // Returns an empty string when the page or app lookup throws, for example after onDestroy
        // has cleared mPage.
        String appId = "";
        try {
            appId = mPage.getApp().getAppId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appId;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void goBack(GoBackCallback callback) {
        if (mPage != null && mPage.getPageContext() != null) {
            if (TextUtils.isEmpty(mPage.getApp().getAppId())) {
                return;
            }

            try {
                // 支持阻断wv back
                String forceDisabled = RVProxy.get(IConfigProxy.class).getConfigsByGroupAndName("triver_common_config", "triver_webview_back_open", "true");
                if ("false".equals(forceDisabled)) {
                    return;
                }
            } catch (Throwable t) {
                RVLogger.d("WVRenderImpl", t.getMessage());
            }

            PageContext pageContext = mPage.getPageContext();
            if (pageContext.getEmbedViewManager() != null && pageContext.getEmbedViewManager().findAllEmbedView() != null) {
                List<IEmbedView> embedList = pageContext.getEmbedViewManager().findAllEmbedView();
                for (IEmbedView embedView : embedList) {
                    if ("webview".equals(embedView.getType())) {
                        // Called with zero size and empty arguments only to get the embed's
                        // existing view.
                        View webView = embedView.getView(0, 0, "", null, null);
                        if (webView instanceof WMLTRWebView) {
                            WMLTRWebView twv = (WMLTRWebView) webView;
                            if (twv.canGoBack()) {
                                twv.goBack();
                                // Stops after the first embedded web view that steps back; the
                                // others are left alone.
                                callback.afterProcess(true);
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Also reached when the page or its context is null.
        super.goBack(callback);
    }

    @Override
    public void runExit(ExitCallback callback) {
        super.runExit(callback);
    }

    @Override
    public void load(LoadParams loadParams) {
        super.load(loadParams);

        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Start render load url");
        // Starts as DENY, so without an authentication proxy the error page is loaded.
        ApiPermissionCheckResult permissionCheckResult = ApiPermissionCheckResult.DENY;
        if (RVProxy.get(AuthenticationProxy.class) != null) {
            permissionCheckResult = RVProxy.get(AuthenticationProxy.class).interceptUrlForTiny(loadParams.url, getAppId(), mPage, false);
        }
        // A null result is treated the same as a denial.
        if (permissionCheckResult != null && permissionCheckResult.isSuccess()) {
            LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getLaunchMonitorData(mPage);
            if (launchMonitorData != null) {
                // The loadMainHtml point is recorded only once per launch, even if load runs
                // again.
                if (!launchMonitorData.containsKey("loadMainHtml")) {
                    launchMonitorData.addPoint("loadMainHtml");
                }
            }
            // A preloaded web view asked for index.html is not reloaded: its settings are rebound
            // to this page, the hash is updated and scripts are injected into the loaded document.
            if (loadParams.url.contains("index.html") && ((WMLTRWebView) webView).isPreload()) {
                ((WMLTRWebView) webView).initRenderSettings(mPage);
                updateFragment(loadParams);
                // If the view is not attached yet, injection is retried once after 50 ms on the
                // main thread, with no second attachment check.
                if (webView.isAttached()) {
                    injectTemplateSnapshot();
                    injectIndexScript();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            injectTemplateSnapshot();
                            injectIndexScript();
                        }
                    }, 50);
                }
            } else {
                // All other cases load the URL normally.
                webView.render(loadParams.url);
            }
        } else {
            RVProxy.get(RVMonitor.class).flowLog("PermissionFailed",
                    "page permission deny:" + loadParams.url,
                    "FirstScreen",
                    getAppId(),
                    mPage != null ? mPage.getPageURI() : null, null);
            // A denied URL is logged and replaced by a fixed error page.
            webView.render("https://market.example/app/xaas/miniapp-webview-error/pages/index");
        }
        if (mCreateParams != null && mCreateParams.startParams != null && mCreateParams.startParams.containsKey("backgroundColor")) {
            // 设置背景颜色
            int bgColor = (Integer) mCreateParams.startParams.get("backgroundColor") | 0xff000000;
            ((WMLTRWebView) webView).getCoreView().setBackgroundColor(bgColor);
        }
        try {
            // Logs whether the core was downgraded, as found in init.
            RVProxy.get(RVMonitor.class).flowLog("LOAD_URL_FINISH", "Render load url finish. is Downgrade to SystemWebview " + needDowngrade, "Render",
                    (mPage != null && mPage.getApp() != null) ? mPage.getApp().getAppId() : "",
                    mPage != null ? mPage.getPageURI() : "", null);
        } catch (Exception e) {
            RVLogger.e("WVRenderImpl", e);
        }

    }

    @Override
    public synchronized String getUserAgent() {
        if (webView != null && webView instanceof WMLTRWebView) {
            return webView.getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
        } else {
            return super.getUserAgent();
        }
    }

    @Override
    public String getRenderId() {
        // The same counter value as getPageId, as a decimal string.
        return renderId + "";
    }

    @Override
    public void onDestroy() {
        clearPendingState();
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mPage != null && mPage.getPageContext() != null) {
                        PageContext pageContext = mPage.getPageContext();
                        if (pageContext.getEmbedViewManager() != null) {
                            List<IEmbedView> embedList = pageContext.getEmbedViewManager().findAllEmbedView();
                            if (embedList != null) {
                                for (IEmbedView embedView : embedList) {
                                    embedView.onDestroy();
                                }
                            }
                        }
                    }

                    // Runs even when the page has no context, so the web view is always destroyed
                    // unless an earlier step throws.
                    webView.destroyWebView();
                    RVProxy.get(RVMonitor.class).flowLog("RENDER_DESTROY", "Render destroy finish", "Render",
                            (mPage != null && mPage.getApp() != null) ? mPage.getApp().getAppId() : "",
                            mPage != null ? mPage.getPageURI() : "", null);

                    mActivity = null;
                    mPage = null;
                } catch (Exception e) {

                }
            }
        }, 500);
    }

    private void clearPendingState() {

    }

    @Override
    public void onResume() {
        if (webView != null) {
            try {
                webView._onResume();
                if (mPage != null && mPage.getPageContext() != null) {
                    PageContext pageContext = mPage.getPageContext();
                    if (pageContext.getEmbedViewManager() != null) {
                        List<IEmbedView> embedList = pageContext.getEmbedViewManager().findAllEmbedView();
                        if (embedList != null) {
                            for (IEmbedView embedView : embedList) {
                                embedView.onWebViewResume();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e("WVRenderImpl", "onResume exception:", e);
            }

        }
    }

    @Override
    public void onPause() {
        clearPendingState();
        if (webView != null) {
            try {
                webView._onPause();
                if (mPage != null && mPage.getPageContext() != null) {
                    PageContext pageContext = mPage.getPageContext();
                    if (pageContext.getEmbedViewManager() != null) {
                        List<IEmbedView> embedList = pageContext.getEmbedViewManager().findAllEmbedView();
                        if (embedList != null) {
                            for (IEmbedView embedView : embedList) {
                                embedView.onWebViewPause();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RVLogger.e("WVRenderImpl", "onPause exception:", e);
            }

        }
    }

    @Override
    public void setScrollChangedCallback(final ScrollChangedCallback callback) {
        if (webView._getRootView() != null && webView._getRootView() instanceof WMLWebView) {
            ((WMLWebView) webView._getRootView()).setScrollListener(callback);
        } else if (Build.VERSION.SDK_INT > 23) {
            webView._getRootView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    callback.onScroll(scrollX - oldScrollX, scrollY - oldScrollY);
                }
            });
        }
        // 暂未支持老版本sdk
    }

    @Override
    public int getScrollY() {
        return webView._getRootView().getScrollY();
    }

    @Override
    public Bundle getStartParams() {
        if (mPage != null) {
            return mPage.getStartParams();
        }
        return null;
    }

    @Nullable
    @Override
    public Bitmap getCapture(int type) {
        try {
            // 2：截取整个 Activity，0：截取 WebView
            if (type == 2) {
                return RenderUtils.captureActivityBitmap(mPage.getPageContext().getActivity());
            } else if (type == 0) {
                return RenderUtils.captureViewBitmap(webView._getRootView());
            } else {
                RVLogger.e("WVRenderImpl", "unknown type");
            }
        } catch (Exception e) {
            RVLogger.e("WVRenderImpl", "getCapture exception:", e);
        }
        return null;
    }

    @Override
    public RenderBridge getRenderBridge() {
        // Null until init has run.
        return renderBridge;
    }

    @Override
    public int getPageId() {
        return renderId;
    }

    /**
     * Blocks the caller while a Timer thread polls every 50 ms, starting at once, for at most 50 ×
     * maxPolls ms; with maxPolls 10 that is up to 500 ms. Shop apps read from ShopFetchCache keyed
     * by the start params' ori_url, and other apps read the preloaded resource for the app's start
     * token. The result may be null.
     */
    public static String fetchTemplateSnapshot(final Page page) {
        final Timer timer = new Timer();
        // A mutable holder lets the timer thread store a result. The latch countDown before the
        // caller's await returns makes that write visible.
        final SnapshotHolder holder = new SnapshotHolder();
        final int maxPolls = TROrangeController.getTemplateSnapshotPollCount();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // 每 50ms 轮询一次快照数据，最多等待 maxPolls 次
        timer.schedule(new TimerTask() {
            // Counts polls for this task only; when the count reaches maxPolls, the poll stores
            // whatever it found, even null.
            int pollCount = 0;
            @Override
            public void run() {
                try {
                    Log.d("getTSRData", "do get");
                    if (TRiverUrlUtils.isShopApp(page.getApp())) {
                        String startUrl = page != null ? page.getApp().getStartParams().getString("ori_url") : null;
                        String tsr = ShopFetchCache.getInstance().getTsrData(startUrl);
                        // Stops on the first non-empty snapshot or on the last allowed poll.
                        if (pollCount == maxPolls || !TextUtils.isEmpty(tsr)) {
                            holder.snapshot = tsr;
                            countDownLatch.countDown();
                            timer.cancel();
                        }
                    } else {
                        try {
                            // Skips the lookup once a snapshot is stored.
                            if (TextUtils.isEmpty(holder.snapshot)) {
                                // A page without an app looks up start token -1.
                                long startToken = (page != null && page.getApp() != null) ? page.getApp().getStartToken() : -1;
                                TSRResource tsrResource = PreloadScheduler.getInstance().getReadyResource(startToken, TSRResource.class);
                                if (pollCount == maxPolls || tsrResource != null) {
                                    holder.snapshot = tsrResource != null ? tsrResource.getSnapshotData() : null;
                                    countDownLatch.countDown();
                                    timer.cancel();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Incremented after each poll, including the one that stops the timer.
                    ++pollCount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 50);
        try {
            // Times out after the same budget as the polling; an interrupt is printed and the
            // current holder value is returned.
            countDownLatch.await(50 * (long)maxPolls, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return holder.snapshot;
    }

    /**
     * Runs only when both the per-app switch and the global switch are on. An empty or null
     * snapshot means none was cached and nothing is injected.
     */
    private void injectTemplateSnapshot() {
        if (mPage != null && TROrangeController.enableTemplateSnapshot(mPage.getApp()) && TROrangeController.isTemplateSnapshotSwitchOn()) {
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Render Template Snapshot");
            String contentTemplate = fetchTemplateSnapshot(mPage);
            if (!TextUtils.isEmpty(contentTemplate)) {//null 就是没有缓存快照
                try {
                    // The splash view is closed before the snapshot is drawn, so the snapshot is
                    // not hidden behind it.
                    if (mPage != null && mPage.getApp() != null && mPage.getApp().getAppContext() != null && mPage.getApp().getAppContext().getSplashView() != null) {
                        //收起splash view
                        mPage.getApp().getAppContext().getSplashView().exit(null);
                    }
                    // JSON.toJSONString turns the snapshot into a quoted, escaped JS string, so
                    // "<div/>" becomes data:"<div/>"; the system info is wrapped in single quotes
                    // as it is.
                    String script = ";window.renderTemplateSnapshot({data:" + JSON.toJSONString(contentTemplate) + ",systemInfo:'" + SystemInfoUtil.getSystemInfo(mPage) + "'});";
                    webView.evaluateJavascript(script);
                    RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Render TemplateSnapshot execute");
                    // A hit is recorded in both the launch data and the home data when each
                    // exists.
                    LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getLaunchMonitorData(mPage);
                    if (launchMonitorData != null) {
                        launchMonitorData.addPoint("templateSnapshotRenderHit");
                    }
                    LaunchMonitorData homeMonitorData = LaunchMonitorUtils.getHomeMonitorData(mPage);
                    if (homeMonitorData != null) {
                        homeMonitorData.addPoint("templateSnapshotRenderHit");
                    }
                } catch (Throwable e) {
                    // Any failure while injecting is logged and the render goes on.
                    RVLogger.e("WVRenderImpl", e);
                }
            }
        }
    }

    /**
     * Compares the new URL's raw fragment with the current URL's fragment and sets
     * window.location.hash only when they differ. For example, loading index.html#pages/a over
     * index.html#pages/b sets the hash to "pages/a". Unparsable URLs are printed and ignored.
     */
    private void updateFragment(LoadParams loadParams) {
        try {
            String fragment = new URL(loadParams.url).toURI().getRawFragment();
            String currentUrl = webView.getUrl();
            URL currentUri = new URL(currentUrl);
            if (TextUtils.equals(currentUri.toURI().getFragment(), fragment)) {
                return;
            }
            String script = "window.location.hash = " + JSON.toJSONString(fragment) + ";";
            webView.evaluateJavascript(script);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void injectIndexScript() {
        // Adds a script element to the document body so the fixed index script loads after the
        // snapshot has been drawn.
        String injectStr = "var newscript = document.createElement(\"script\");\n" +
                "newscript.src=\"https://hybrid.miniapp.example/index.js\";\n" +
                "document.body.appendChild(newscript);\n";
        webView.evaluateJavascript(injectStr);
    }

    /**
     * A mutable holder for the polling result, because the anonymous task can only capture final
     * locals.
     */
    private static class SnapshotHolder {
        public String snapshot;
    }

}
