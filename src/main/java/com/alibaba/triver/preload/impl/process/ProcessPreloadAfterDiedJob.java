/*
 * Preload job that asks AppManager to pre-launch a process, passing the application context from
 * RVEnvironmentService and 5 * 1000L as the second argument. Params and point type are ignored.
 */
package com.alibaba.triver.preload.impl.process;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.container.AppManager;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;

import java.util.Map;

public class ProcessPreloadAfterDiedJob implements IPreloadJob {
    @Override
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return preloadAfterDied(params, pointType);
    }
    /**
     * Always returns null, and any exception from the lookup or the launch is swallowed, so this
     * job never fails its caller.
     */
    public Void preloadAfterDied(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        try {
            //preload一个新的process
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            AppManager.getInstance().preLaunchProcess(context, 5 * 1000L);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String getJobName() {
        return "process-preload";
    }
}
