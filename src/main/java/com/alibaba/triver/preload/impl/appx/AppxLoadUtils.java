/*
 * Looks up the appx app model for a fixed app id, makes sure the global package pool holds a
 * TriverAppxResourcePackage under that same id, and records the model on Triver when the pooled
 * package reports a model. loadAppxToGlobal does the lookup and registration. getGlobalAppxPackage
 * only reads the pool and never creates anything, so it returns null until a package of that type
 * has been added.
 */
package com.alibaba.triver.preload.impl.appx;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.triver.Triver;
import com.alibaba.triver.resource.TriverAppxResourcePackage;
import com.alibaba.triver.utils.CommonUtils;

public class AppxLoadUtils {

    /**
     * Returns null when CommonUtils reports appx preload disabled, when no RVAppInfoManager proxy
     * is registered, when no model exists for the id, or when any exception is thrown; otherwise
     * returns the pooled package, whether new or existing.
     */
    public static TriverAppxResourcePackage loadAppxToGlobal() {
        try {
            if (CommonUtils.isAppxPreloadDisabled()) {
                return null;
            }
            RVAppInfoManager appInfoManager = RVProxy.get(RVAppInfoManager.class);
            if (appInfoManager == null) {
                return null;
            }
            AppInfoQuery query = AppInfoQuery.make("66666692").version("*");
            AppModel appModel = appInfoManager.getAppModel(query);

            if (appModel == null) {
                return null;
            }

            ResourcePackage resourcePackage = GlobalPackagePool.getInstance().getPackage("66666692");
            // A pooled entry of another type, or no entry at all, is replaced by a fresh package
            // added to the pool, so later getGlobalAppxPackage calls find it.
            if (!(resourcePackage instanceof TriverAppxResourcePackage)) {
                resourcePackage = new TriverAppxResourcePackage(new ResourceContext());
                GlobalPackagePool.getInstance().add(resourcePackage);
            }

            // 设置Triver当前appx
            if (((TriverAppxResourcePackage) resourcePackage).getAppModel() != null) {
                Triver.currentAppxModel = appModel;
                RVLogger.d("CurrentAppx", "current Appx version is " + appModel.getAppVersion());
            }
            return (TriverAppxResourcePackage) resourcePackage;
        } catch (Exception e) {
            RVLogger.e("AppxLoadUtils", "loadAppx2Global error", e);
        }
        return null;
    }

    public static TriverAppxResourcePackage getGlobalAppxPackage(){
        ResourcePackage resourcePackage = GlobalPackagePool.getInstance().getPackage("66666692");
        if (resourcePackage instanceof TriverAppxResourcePackage){
            return (TriverAppxResourcePackage) resourcePackage;
        }
        return null;
    }	
}
