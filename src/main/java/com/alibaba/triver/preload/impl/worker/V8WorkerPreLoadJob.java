/*
 * Preloads a V8 worker for an app when app creation starts, and only when the JSI worker is off.
 * Switch and per-app checks run first, and CLOSE_APP just drops the V8 worker cached under
 * scheduler key -1L. Otherwise it needs CREATE_APP, a non-empty shared user agent built elsewhere,
 * and Triver readiness when a switch asks for it. The old cached worker is then dropped and a new
 * one is built with the app and its plugins. When the new worker loads, WorkerPreloadPoint
 * extensions of that app are notified.
 */
package com.alibaba.triver.preload.impl.worker;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.Triver;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.point.WorkerPreloadPoint;
import com.alibaba.triver.trace.RemoteLogUtils;
import com.alibaba.triver.triver_worker.v8worker.TRV8Worker;

import java.util.List;
import java.util.Map;

public class V8WorkerPreLoadJob implements IPreloadJob {

    @PreloadThreadType(ExecutorType.URGENT)
    @Override
    public Object preLoad(Map arguments, PreloadScheduler.PointType pointType) {
        return preloadV8Worker(arguments, pointType);
    }

    @PreloadThreadType(ExecutorType.URGENT)
    public TRV8Worker preloadV8Worker(Map<String, Object> arguments,  PreloadScheduler.PointType pointType) {
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Preload", "Start V8WorkerPreLoadJob");

        App app = (App) arguments.get("app");
        // JSI and V8 workers are exclusive: this returns before the CLOSE_APP branch, so with JSI
        // on that cleanup is skipped too.
        if (TROrangeController.isJSIWorkerEnabled(app)) {
            RVLogger.e("TRV8Worker", "jsi worker enable , v8worker close");
            return null;
        }
        if (!TROrangeController.isV8WorkerPreloadEnabled()) {
            return null;
        }

        if (TRiverUtils.isWorkerPreloadDisabled(app)) {
            return null;
        }
        if (TRiverUtils.isV8WorkerPreloadDisabled(app)) {
            return null;
        }

        if (PreloadScheduler.PointType.CLOSE_APP == pointType) {
            // The taken worker is discarded; only its removal from the scheduler matters.
            PreloadScheduler.getInstance().takeResult(-1l, TRV8Worker.class);
            return null;
        }
        if (PreloadScheduler.PointType.CREATE_APP != pointType ||
                TextUtils.isEmpty(PreloadScheduler.userAgent)) {
            return null;
        }

        if (TROrangeController.needTriverReadyForV8Preload() && !Triver.isReady()) {
            return null;
        }

        RemoteLogUtils.remoteLog("Triver/Preload", "WORKER_PRELOAD_START", "", null, null, null);

        // Any worker still cached under -1L is removed before the new one is created.
        PreloadScheduler.getInstance().takeResult(-1l, TRV8Worker.class);

        // A null app returns null without logging an end.
        if (app != null) {
            TRV8Worker v8Worker = null;
            try {
                AppModel appModel = app.getData(AppModel.class);
                List plugins = null;
                if (appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins()!= null && appModel.getAppInfoModel().getPlugins().size() > 0) {
                    plugins = appModel.getAppInfoModel().getPlugins();
                }
                RVLogger.printPerformanceLog("V8Worker", "V8Worker preload start");
                v8Worker = new TRV8Worker(app, PreloadScheduler.userAgent, plugins, null, new TRV8Worker.V8WorkerInitListener() {
                    @Override
                    public void onInitEnd(TRV8Worker v8Worker) {
                        RVLogger.printPerformanceLog("V8Worker", "V8Worker preload end");
                    }

                    @Override
                    public void onLoaded(TRV8Worker v8Worker) {
                        ((WorkerPreloadPoint)ExtensionPoint.as(WorkerPreloadPoint.class).node(app).create()).onWorkerPreloaded(app, v8Worker);
                    }
                });
                v8Worker.setPreload(true);

                RemoteLogUtils.remoteLog("Triver/Preload", "WORKER_PRELOAD_END", "", null, null, null);
            } catch (Throwable t) {
                RVLogger.e("TRV8Worker", "preLoad exception!", t);
                return null;
            }
            RVLogger.e("TRV8Worker preLoad success!");
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Preload", "End V8WorkerPreLoadJob");
            return v8Worker;
        }

        return null;
    }

    @Override
    public String getJobName() {
        return "v8worker-preload";
    }
}
