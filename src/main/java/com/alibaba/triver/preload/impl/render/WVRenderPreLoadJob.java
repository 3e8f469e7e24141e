/*
 * Builds a warm, off-screen render WebView for mini apps before any app is opened, so a later
 * launch can take it from the preload scheduler. preloadRender screens the platform and process,
 * then acquireRenderResource checks the global appx package and looks for a resource to reuse.
 * Only then does it create the WebView on the UI thread and block the calling thread until the
 * page finishes or six seconds pass. The WebView client serves the page, stylesheet and script
 * from the appx package or app assets, with subclasses supplying the script stream and optional
 * hooks. Each early exit reports a numbered failure through the monitoring proxies.
 */
package com.alibaba.triver.preload.impl.render;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.alibaba.ariver.app.NodeInstance;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.utils.VersionCompareUtils;
import com.alibaba.triver.preload.impl.appx.AppxLoadUtils;
import com.alibaba.triver.resource.TriverAppxResourcePackage;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses must supply openScriptStream and may override the snapshot, verification, naming and
 * verify-failure hooks; the reuse lookup in acquireRenderResource also branches on whether this is
 * a BasicMiniAppRenderPreloadJob.
 */
public abstract class WVRenderPreLoadJob implements IPreloadJob {

    /**
     * Both timestamps start at 0; getElapsedTime fills endTime on first use, and startTime stays 0
     * unless a caller sets it.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Mutable holder so the UI-thread runnable can hand a failure code back to the waiting thread,
     * which a captured local int cannot do.
     */
    private static class StatusCode {
        /**
         * The default stays in place when the wait times out before the runnable sets anything, so
         * such a failure is reported as 100.
         */
        private int code = 100;

        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Entry point used by the scheduler; the annotations ask for an idle executor and for a run
     * after the appx job, and the work is delegated unchanged.
     */
    @Override
    @PreloadThreadType(ExecutorType.IDLE)
    @RunningAfterAppxJob(enabled = true)
    public Object preLoad(Map map, PreloadScheduler.PointType point) {
        return preloadRender(map, point);
    }

    /**
     * Returns null when the WebView kernel is unsupported or the process name ends in "wml5". If
     * one of these checks throws, the error is only logged and the flow still goes on to
     * acquireRenderResource.
     */
    @PreloadThreadType(ExecutorType.IDLE)
    @RunningAfterAppxJob(enabled = true)
    public RenderPreloadResource preloadRender(Map<String, Object> map, PreloadScheduler.PointType point) {
        RVLogger.e("WVRenderPreLoadJob preload start");
        // The remote switch chooses which support check applies, and each path reports its own
        // failure code (1 or 2).
        try {
            if (TROrangeController.useTriverUCSupportCheck()) {
                if(!Triver.isUCSupported()) {
                    this.reportPreloadFailure(this.getElapsedTime(), 1);
                    return null;
                }
            } else {
                if (!WVUCWebView.getUCSDKSupport()) {
                    this.reportPreloadFailure(this.getElapsedTime(), 2);
                    return null;
                }
            }

            if (isWml5Process()){
                RVLogger.e("WVRenderPreLoadJob", "current process is wml5 , do not open preload render");
                return null;
            }

        }catch (Throwable t) {
            RVLogger.e("Render预启失败：" + t.getMessage());
        }
        // Assumes the global appx package is already loaded, which is why this job is marked to
        // run after the appx job.
        return acquireRenderResource();
    }

    /**
     * Steps run in a fixed order, each able to return null early: package present, app model
     * present, version above the threshold, reuse of an existing resource, package verification,
     * then WebView creation. Reuse is checked before verification, so a cached resource is
     * returned without re-verifying the package.
     */
    public RenderPreloadResource acquireRenderResource() {

        // Without the global package there is nothing to serve the page from, so the job stops
        // with code 3.
        final TriverAppxResourcePackage appxPackage = AppxLoadUtils.getGlobalAppxPackage();
        if (appxPackage == null) {
            RVLogger.w("WVRenderPreLoadJob", "Appx package not found in global!");
            this.reportPreloadFailure(this.getElapsedTime(), 3);
            return null;
        }

        if (appxPackage.getAppModel() == null || appxPackage.getAppModel().getAppInfoModel()==null) {
            RVLogger.e("WVRenderPreLoadJob", "Appx pkg appModel or appInfoModel is null");
            this.reportPreloadFailure(this.getElapsedTime(), 4);
            return null;
        }

        String developerVesion = appxPackage.getAppModel().getAppInfoModel().getDeveloperVersion();
        appxPackage.getAppModel().getAppInfoModel().getVersion();

        RVLogger.d("WVRenderPreLoadJob", "Appx package already in global!");

        // The package's developer version must be strictly higher than the fixed threshold; an
        // equal version fails with code 5, and a comparison that throws is only logged.
        try {
            if (!VersionCompareUtils.isHigher(developerVesion, "1.23.4.0")) {
                RVLogger.w("WVRenderPreLoadJob", "appx 不高于 1.23.4.0");
                this.reportPreloadFailure(this.getElapsedTime(), 5);
                return null;
            }
        }catch (Throwable t) {
            RVLogger.e("Render预启失败：" + t.getMessage());
        }

        // A lookup with id -1 in the scheduler's pool; the requested class depends on the concrete
        // job type, so each job kind reuses only its own resource type.
        try {
            if (this instanceof BasicMiniAppRenderPreloadJob) {
                BasicMiniAppRenderPreloadResource resource = PreloadScheduler.getInstance().getPreloadResource(-1, BasicMiniAppRenderPreloadResource.class);
                if (resource != null) {
                    RVLogger.d("WVRenderPreLoadJob", "preload resource reuse.");
                    return resource;
                }
            } else {
                RenderPreloadResource resource = PreloadScheduler.getInstance().getPreloadResource(-1, RenderPreloadResource.class);
                if (resource != null) {
                    RVLogger.d("WVRenderPreLoadJob", "preload resource reuse.");
                    return resource;
                }
            }
        }catch (Throwable t) {
            RVLogger.e("Render预启失败：" + t.getMessage());
        }

        // A failed check reports code 9 and then calls the onVerifyFailed hook before returning
        // null.
        if (!verifyResourcePackage(appxPackage)) {
            this.reportPreloadFailure(this.getElapsedTime(), 9);
            onVerifyFailed();
            return null;
        }

        RenderPreloadResource resource = null;
        try {

            final RenderPreloadResource preloadResource;
            // One count is enough: onPageFinished releases it on success, and each failure branch
            // in the runnable releases it at once so the caller does not wait the full timeout.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            final long nodeId = NodeInstance.generateNodeId();
            // One-element array so the runnable can publish the WebView it creates back to this
            // thread.
            final WMLTRWebView[] webViews = new WMLTRWebView[1];
            final StatusCode statusCode = new StatusCode();
            // The WebView must be built on the UI thread, while this method runs on the preload
            // executor and waits below.
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no application context the WebView cannot be built, so code 7 is
                        // recorded and the latch is released.
                        if (countDownLatch == null || RVProxy.get(RVEnvironmentService.class).getApplicationContext() == null) {
                            webViews[0] = null;
                            statusCode.setCode(7);
                            if (countDownLatch != null) {
                                countDownLatch.countDown();
                            }
                            return;
                        }

                        webViews[0] = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                        // The client is given the same latch so that onPageFinished ends the wait.
                        webViews[0].setWebViewClient(createWebViewClient(appxPackage, countDownLatch));
                        webViews[0].setPreload(true);

                        // The bridge token embeds this nodeId, the same id the returned resource
                        // carries, so the page bridge and the resource share one identity.
                        String h5Bridge = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null),"h5_bridge_part1.js");
                        h5Bridge = h5Bridge.replace("{bridge_token}", "bridge_token_" + nodeId);
                        // Injected before loadUrl so the bridge exists when the page's own scripts
                        // start running.
                        webViews[0].injectJsEarly(h5Bridge);
                        String url = "https://hybrid.miniapp.taobao.com/index.html#pages/index/index";
                        webViews[0].loadUrl(url);
                        // Publishes the WebView's user agent plus the engine suffix through a
                        // static field on the scheduler.
                        PreloadScheduler.userAgent = webViews[0].getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();
                    } catch (Throwable t) {
                        webViews[0] = null;
                        statusCode.setCode(8);
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }
                }
            });
            // Waits at most six seconds. On a timeout the WebView may already exist with its page
            // still loading, and it is still wrapped and returned; if the runnable had not run yet
            // the array is still null.
            countDownLatch.await(6, TimeUnit.SECONDS);
            if (webViews[0] == null) {
                this.reportPreloadFailure(this.getElapsedTime(), statusCode.getCode());
                return null;
            }
            preloadResource = new RenderPreloadResource(webViews[0], nodeId);
            resource = preloadResource;
            // Records which appx package instance the WebView was built from, by identity hash.
            preloadResource.setState(appxPackage.hashCode());
        } catch (Throwable t) {

        }

        RVLogger.e("WVRenderPreLoadJob", "Render preload success");

        return resource;
    }

    /**
     * The returned client serves the preload page entirely from local sources and also signals the
     * waiting thread when a page finishes.
     */
    private WVUCWebViewClient createWebViewClient(TriverAppxResourcePackage tarp, CountDownLatch countDownLatch) {
        return new WVUCWebViewClient(RVProxy.get(RVEnvironmentService.class).getApplicationContext()) {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView load the request itself.
                if (request == null || request.getUrl() == null || TextUtils.isEmpty(request.getUrl().toString())) {
                    return null;
                }
                WebResourceResponse response = null;
                String url = request.getUrl().toString();
                // Substring matches: any URL containing these names takes these branches, whatever
                // its host.
                if (url.contains("index.js")) {
                    return null;
                }
                // Delegates to the snapshot hook; with the default hook this returns null and the
                // WebView loads it itself.
                if (url.contains("templateSnapshot.js")) {
                    return getSnapshotResponse();
                }

                // Exact match on the same URL that is loaded, fragment included. If the stream
                // cannot be opened, null is returned; if building the response fails, whatever was
                // built so far is returned.
                if (url.equals("https://hybrid.miniapp.taobao.com/index.html#pages/index/index")) {
                    try {
                        InputStream inputStream = openIndexStream(tarp);
                        if (inputStream == null) {
                            return null;
                        }
                        response = new WebResourceResponse("text/html", "utf-8", inputStream);
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Access-Control-Allow-Origin", "*");
                        headers.put("Cache-Control", "no-cache");
                        response.setResponseHeaders(headers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }

                // Only the stylesheet and script names are served here; other appx URLs fall
                // through to the default handling below.
                if (url.startsWith("https://appx/")) {
                    if (url.startsWith("https://appx/af-appx.min.css")) {
                        InputStream inputStream = openStyleStream(url, tarp);
                        if (inputStream != null) {
                            response = new WebResourceResponse("text/css", "utf-8", inputStream);
                        }
                    } else if (url.startsWith("https://appx/af-appx.min.js")) {
                        InputStream inputStream = openScriptStream(url, tarp);
                        if (inputStream != null) {
                            response = new WebResourceResponse("application/javascript", "utf-8", inputStream);
                        }
                    }
                }

                // Both headers are added to every locally served appx stylesheet or script
                // response.
                if (response != null) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Cache-Control", "no-cache");
                    response.setResponseHeaders(headers);
                    return response;
                }

                return super.shouldInterceptRequest(view, request);
            }
            
            // Counting down an already-zero latch has no effect, so later page finishes in the
            // same WebView are harmless.
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                RVLogger.e("WVRenderPreLoadJob", "onPageFinish : " + s);

                try {
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Supplies the appx script for the given URL; returning null leaves that request to default
     * handling.
     */
    public abstract InputStream openScriptStream(String url, AppxResourcePackage tarp);

    /**
     * Looks up the stylesheet in the package by its full URL and falls back to the bundled asset.
     * Returns null if that asset cannot be opened.
     */
    public InputStream openStyleStream(String url, AppxResourcePackage tarp) {
        InputStream inputStream = null;
        Resource resource = null;
        if (tarp != null) {
            resource = tarp.get(new ResourceQuery(url));
        }
        if (resource != null) {
            return resource.getStream();
        }

        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        try {
            inputStream = context.getResources().getAssets().open("af-appx.min.css");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Suffix test on the current process name; an unknown name counts as not the wml5 process.
     */
    protected boolean isWml5Process() {
        String processName = ProcessUtils.getProcessName();
        if (processName == null) {
            return false;
        }

        return processName.endsWith("wml5");
    }

    /**
     * Uses the package's index.html when both the package and that entry exist, and the bundled
     * index.html asset in every other case.
     */
    public InputStream openIndexStream(TriverAppxResourcePackage tarp) {
        InputStream inputStream;
        if (tarp == null) {
            inputStream = openAssetIndexStream();
        }else {
            Resource resource = tarp.get(new ResourceQuery("https://appx/index.html"));
            if (resource != null) {
                inputStream = resource.getStream();
            }else {
                inputStream = openAssetIndexStream();
            }
        }
        return inputStream;
    }

    /**
     * Any failure, including a missing context or asset, gives null rather than an exception.
     */
    private InputStream openAssetIndexStream() {
        InputStream inputStream = null;
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            inputStream = context.getResources().getAssets().open("index.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Overridable check; the tag string labels this check inside the shared utility.
     */
    public boolean verifyResourcePackage(ResourcePackage resourcePackage) {
        return TRiverUtils.checkResourcePackage(resourcePackage, "RenderResourceVerify");
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Fixes endTime on first call, so repeated calls give the same value. Example: start 1000 and
     * now 1500 gives 500 now and on every later call; with start never set the result is the
     * current epoch time in milliseconds.
     */
    public long getElapsedTime() {
        if (getEndTime() == 0) {
            setEndTime(System.currentTimeMillis());
        }
        return getEndTime() - getStartTime();
    }

    /**
     * Sends the same preload metric as a failure, but with the success flag set and error code 0,
     * plus a stage log.
     */
    public void reportPreloadSuccess(long costTime) {
        TriverLaunchPointer pointer = TriverLaunchPointer.newBuilder().setValue(Double.valueOf(1)).build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(pointer, getRenderName(),true, costTime, 0);

        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", getRenderName()+" render preload success , costTime = :" + costTime);
    }

    /**
     * The error code is the number chosen by the branch that gave up, or the status code set in
     * the UI runnable.
     */
    public void reportPreloadFailure(long costTime, int errorCode) {
        TriverLaunchPointer pointer = TriverLaunchPointer.newBuilder().setValue(Double.valueOf(1)).build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(pointer, getRenderName(), false, costTime, errorCode);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", getRenderName()+" render preload failed ,code =  " + errorCode);
    }

    /**
     * Hook for the snapshot script request; null means no local response.
     */
    public WebResourceResponse getSnapshotResponse() {
        return null;
    }

    /**
     * Label attached to every success and failure report; subclasses may override it to tell their
     * reports apart.
     */
    public String getRenderName(){
        return "WVRender";
    }

    /**
     * No-op hook run after verification fails and the failure has been reported.
     */
    public void onVerifyFailed() {
    }

}
