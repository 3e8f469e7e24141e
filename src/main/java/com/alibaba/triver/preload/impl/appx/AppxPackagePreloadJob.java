/*
 * Preload job that hands both entry points to AppxLoadUtils.loadAppxToGlobal, so its result is the
 * registered global appx package or null. Params and point type are ignored, and the job is named
 * appx-preload.
 */
package com.alibaba.triver.preload.impl.appx;

import com.alibaba.triver.kit.api.preload.annotation.AppxJob;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.resource.TriverAppxResourcePackage;

import java.util.Map;

public class AppxPackagePreloadJob implements IPreloadJob {

    @Override
    @AppxJob(enabled = true)
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return preLoadAppx(params, pointType);
    }

    @AppxJob(enabled = true)
    public TriverAppxResourcePackage preLoadAppx(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        return AppxLoadUtils.loadAppxToGlobal();
    }

    @Override
    public String getJobName() {
        return "appx-preload";
    }
}
