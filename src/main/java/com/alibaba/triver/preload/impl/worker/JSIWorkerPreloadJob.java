/*
 * Creates an unbound JSI worker at process creation or app close, after the appx job as its
 * annotation requests. It verifies the appx resource and then takes any cached worker from the
 * scheduler. A cached worker is returned as is when its preload flag is clear; otherwise it is
 * destroyed and replaced. Building a new worker needs the shared PreloadScheduler.userAgent, which
 * initUserAgent fills from a web view on the UI executor. Each failure after the switch check is
 * reported with its own error code, and a new worker is reported as a success.
 */
package com.alibaba.triver.preload.impl.worker;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.preload.impl.appx.AppxLoadUtils;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JSIWorkerPreloadJob implements IPreloadJob {

    @Override
    @RunningAfterAppxJob(waitAppx = true)
    public Object preLoad(Map arguments,PreloadScheduler.PointType pointType) {
        return preloadWorker(arguments,pointType);
    }

    @RunningAfterAppxJob(waitAppx = true)
    public TRVJSIWorker preloadWorker(Map<String, Object> arguments,  PreloadScheduler.PointType pointType) {
        TRVJSIWorker worker = obtainWorker(arguments,pointType);
        return worker;
    }

    public TRVJSIWorker obtainWorker(Map<String, Object> arguments,  PreloadScheduler.PointType pointType) {
        // Other point types return null with no report.
        if (!PreloadScheduler.PointType.PROCESS_CREATE.equals(pointType) && !PreloadScheduler.PointType.CLOSE_APP.equals(pointType)) {
            return null;
        }

        // A disabled switch only logs; no failure metric is committed.
        if (!TROrangeController.isJSIWorkerPreloadEnabled()) {
            RVLogger.e("JSIWorker", "jsi worker switch disable");
            return null;
        }
        // Every reported cost is measured from here, so it includes the resource check and any
        // wait for the user agent.
        long start = System.currentTimeMillis();

        // A failed appx resource check is reported as code 203.
        if (!TRiverUtils.verifyResource(AppxLoadUtils.getAppxResource(), "WorkerResourceVerify")) {
            reportPreloadFailure(System.currentTimeMillis() - start, 203);
            return null;
        }
        // The cached worker is taken out of the scheduler under key -1L, so it is not left there
        // in either branch. Reuse returns before any success is reported.
        TRVJSIWorker jsiWorker = PreloadScheduler.getInstance().takeResult(-1L, TRVJSIWorker.class);
        if (jsiWorker != null) {
            if (!jsiWorker.isPreload()) {
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , reuse");
                return jsiWorker;
            } else {
                try {
                    // Exceptions from destroy are printed and swallowed so that a replacement is
                    // still built.
                    jsiWorker.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload , jsi worker has cache , but has already preload ，can not reuse");
            }
        }

        initUserAgent();
        // A null user agent after initUserAgent means the web view failed or the 10 second wait
        // ran out; this is reported as code 201.
        if (PreloadScheduler.userAgent == null) {
            reportPreloadFailure(System.currentTimeMillis() - start, 201);
            return null;
        }
        TRVJSIWorker worker = null;
        try {
            // Constructor exceptions leave worker null, which is reported below as code 200.
            worker = new TRVJSIWorker(null, PreloadScheduler.userAgent, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        if (worker != null) {
            reportPreloadSuccess(end - start);
        } else {
            reportPreloadFailure(end - start, 200);
        }
        return worker;
    }

    /**
     * Fills the shared user agent only when it is null, blocking the caller for at most 10
     * seconds. The await result is ignored, so after a timeout this returns with the field still
     * null while the UI task may set it later.
     */
    public static void initUserAgent() {
        if (PreloadScheduler.userAgent == null) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        WMLTRWebView webView = new WMLTRWebView(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                        // The value is the web view's user agent string, one space, then the
                        // engine suffix.
                        PreloadScheduler.userAgent = webView.getUserAgentString() + " " + EngineUtils.getUserAgentSuffix();

                        webView.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        // Counting down in finally releases the waiting thread even when creating
                        // the web view throws.
                        countDownLatch.countDown();
                    }
                }
            });
            try {
                countDownLatch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The success point commits value 1.0 under the "JSIWorker" tag with error code 0.
     */
    public void reportPreloadSuccess(long cost) {
        TriverLaunchPointer triverLaunchPointer = TriverLaunchPointer.builder()
                .setValue(Double.valueOf(1.0))
                .build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(triverLaunchPointer, "JSIWorker", true, cost, 0);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload success , cost = " + cost);
    }


    /**
     * Codes passed in this class are 203 for the resource check, 201 for a missing user agent, and
     * 200 for a failed constructor.
     */
    public void reportPreloadFailure(long cost, int errorCode) {
        TriverLaunchPointer triverLaunchPointer = TriverLaunchPointer.builder()
                .setValue(Double.valueOf(1.0))
                .build();
        RVProxy.get(ITriverAppMonitorProxy.class).commitTRiverPreloadPerf(triverLaunchPointer, "JSIWorker", false, cost, errorCode);
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "jsi worker preload failed , code = " + errorCode);
    }

    @Override
    public String getJobName() {
        return "JSIWorkerPreloadJob";
    }

}
