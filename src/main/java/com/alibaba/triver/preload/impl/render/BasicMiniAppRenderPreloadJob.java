/*
 * Basic mini-app render preload built on WVRenderPreLoadJob. It checks the native switches, times
 * and logs the parent's preloadRender, and copies a non-null result into a
 * BasicMiniAppRenderPreloadResource with the same web view, load time and state. openScriptStream
 * supplies script content to the parent: it reads the script from the global appx package by
 * alias, or else from the bundled af-appx.min.js asset.
 */
package com.alibaba.triver.preload.impl.render;

import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.NativeSwitchController;
import com.alibaba.triver.trace.RemoteLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class BasicMiniAppRenderPreloadJob extends WVRenderPreLoadJob {

    @Override
    @RunningAfterAppxJob(enabled = true)
    public Object preLoad(Map params, PreloadScheduler.PointType pointType) {
        return preloadRender(params, pointType);
    }

    @Override
    @RunningAfterAppxJob(enabled = true)
    public BasicMiniAppRenderPreloadResource preloadRender(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        // The render switch is consulted only when the native switch is on; if either check
        // throws, the error is logged and preloading continues.
        try {
            if (NativeSwitchController.isNativeSwitchOn()) {
                if (!NativeSwitchController.isRenderPreloadOn()) {
                    Log.e("Render", "render preload native switch is disable");
                    return null;
                }
            }
        } catch (Throwable e) {
            RVLogger.e("Render预启失败：" + e.getMessage());
        }
        RemoteLogUtils.log("Triver/Preload", "RENDER_PRELOAD_START", "", null, null, null);
        // Start time is set before delegating, so getElapsedTime covers the parent's whole
        // preload. End time and success are recorded only for a non-null result, while
        // RENDER_PRELOAD_END is logged either way.
        setStartTime(System.currentTimeMillis());
        RenderPreloadResource resource = super.preloadRender(params, pointType);
        if (resource != null) {
            BasicMiniAppRenderPreloadResource basicMiniAppRenderPreloadResource =
                    new BasicMiniAppRenderPreloadResource(resource.getWebView(), resource.getLoadTime());
            basicMiniAppRenderPreloadResource.setState(resource.getState());
            setEndTime(System.currentTimeMillis());
            reportPreloadSuccess(getElapsedTime());
            RemoteLogUtils.log("Triver/Preload", "RENDER_PRELOAD_END", "", null, null, null);
            return basicMiniAppRenderPreloadResource;
        }
        RemoteLogUtils.log("Triver/Preload", "RENDER_PRELOAD_END", "", null, null, null);
        return null;
    }

    @Override
    public InputStream openScriptStream(String alias, AppxResourcePackage globalPackage) {
        Resource resource = null;
        // Yields null only when neither the package resource nor the asset gives a stream; an
        // IOException from the asset is printed and swallowed.
        if(globalPackage != null ){
            resource = globalPackage.get(new ResourceQuery(alias));
        }
        InputStream inputStream = null;
        if (resource != null){
            inputStream = resource.getStream();
        }
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if(inputStream == null && context != null){
            try {
                inputStream = context.getResources().getAssets().open("af-appx.min.js");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    @Override
    public String getRenderName() {
        return "BasicRender";
    }

    @Override
    public String getJobName() {
        return "BasicMiniAppRenderPreloadJob";
    }
}
