/*
 * Binds a JSI worker that an earlier preload left in the scheduler to a specific app, then starts
 * its worker code. Three switches are checked first, and any one of them returns false without
 * touching the scheduler. The worker is looked up under key -1L: shop apps go through a
 * ShopWorkerPreloadResource wrapper and other apps use the bare worker. A found worker gets the
 * app and its plugins, is prepared, and has bridge-ready and code prefetch posted to its own
 * handler. It is then flagged as preloaded, and the method returns true only in that case.
 */
package com.alibaba.triver.preload.impl.worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

import java.util.List;
import java.util.Map;

public class JSIWorkerCodePreloadJob implements IPreloadJob {

    @Override
    @PreloadThreadType(ExecutorType.URGENT)
    public Object preLoad(Map arguments, PreloadScheduler.PointType pointType) {
        return preloadWorkerCode(arguments, pointType);
    }

    @PreloadThreadType(ExecutorType.URGENT)
    public Boolean preloadWorkerCode(Map<String, Object> arguments,  PreloadScheduler.PointType pointType) {
        // Arguments must carry the App under "app"; a value of another type fails this cast.
        App app = (App) arguments.get("app");
        if (TRiverUtils.isWorkerPreloadDisabled(app)) {
            return false;
        }
        if (TROrangeController.isJSIWorkerCodePreloadDisabled(app)) {
            return false;
        }
        if (!TROrangeController.isJSIWorkerEnabled(app)) {
            return  false;
        }
        TRVJSIWorker worker = findPreloadedWorker(app);
        if (worker != null) {
            AppModel appModel = app.getData(AppModel.class);
            List plugins = null;
            // Plugins are passed only when the list exists and is non-empty; a missing or empty
            // list reaches the worker as null.
            if (appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins()!= null && appModel.getAppInfoModel().getPlugins().size() > 0) {
                plugins = appModel.getAppInfoModel().getPlugins();
            }
            worker.setApp(app);
            worker.setPluginModelList(plugins);
            worker.prepareWorker();
            worker.getWorkerUrl(app);
            // Both calls run later on the worker's handler thread, bridge-ready before prefetch,
            // so the flag and log below may happen before either has run.
            worker.getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    worker.AlipayJSBridgeReady();
                    worker.prefetchWorkerCode();
                }
            });
            // This flag marks the worker as already bound to an app; JSIWorkerPreloadJob destroys
            // such a cached worker instead of reusing it.
            worker.setPreload(true);

            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "JSI worker start execute biz worker code , and prefetch js");
            return true;
        }
        return false;
    }

    private TRVJSIWorker findPreloadedWorker(App app) {
        if (TRiverUrlUtils.isShopApp(app)) {
            // Returns null when no wrapper is stored, so a shop app never falls back to a bare
            // cached worker.
            ShopWorkerPreloadResource shopWorkerPreloadResource = PreloadScheduler.getInstance().getPreloadResource(-1L, ShopWorkerPreloadResource.class);
            if (shopWorkerPreloadResource == null) {
                return null;
            } else {
                return shopWorkerPreloadResource.getWorker();
            }
        } else {
            TRVJSIWorker worker = PreloadScheduler.getInstance().getPreloadResource(-1L, TRVJSIWorker.class);
            return worker;
        }
    }

    @Override
    public String getJobName() {
        return "JSIWorkerCodePreloadJob";
    }

}
