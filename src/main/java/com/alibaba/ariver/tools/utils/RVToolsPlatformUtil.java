/*
 * Resolves the platform code once and caches it, and checks the host process package name. The
 * code comes from the bound app's origin through the environment service, or from the service's
 * default platform.
 */
package com.alibaba.ariver.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.RVToolsManager;

public class RVToolsPlatformUtil {

    private RVToolsPlatformUtil(){}

    /**
     * Empty means not yet resolved; the "" returned when the manager or environment service is
     * absent is not cached, so the next call tries again.
     */
    private static String cachedPlatform = "";

    public static String getPlatform(){
        if(!TextUtils.isEmpty(cachedPlatform)){
            return cachedPlatform;
        }
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        if(manager == null) return "";
        AppModel appModel = manager.getBindApp().getData(AppModel.class);
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        if(environmentService == null)
            return "";
        if(appModel != null && appModel.getAppInfoModel() != null){
            // The app's origin is converted first; if that yields null or empty, the environment's
            // default platform is used and cached instead.
            cachedPlatform = environmentService.convertPlatform(appModel.getAppInfoModel().getOrigin());
        }
        if(TextUtils.isEmpty(cachedPlatform)){
            cachedPlatform = environmentService.defaultPlatform();
        }
        return cachedPlatform != null ? cachedPlatform : "";
    }

    /**
     * Returns true when there is no context or when reading the package name throws; otherwise
     * true only when the package name contains a fixed marker.
     */
    public static boolean isAlipayProcess(){
        Context applicationContext = ProcessUtils.getContext();
        if(applicationContext == null)
            return true;
        try {
            String packageName = applicationContext.getPackageName();
            return packageName != null && packageName.contains("AlipayGphone");
        } catch (Exception exception){
            RVLogger.e("RVToolsPlatformUtil", exception);
            return true;
        }
    }

}
