/*
 * Serves mini app packages straight from zcache and, when zcache cannot provide one, passes the
 * call to the next manager given through setZcacheFallbackResourceManager. Availability and the
 * install path both come from ZCacheUtils.getZCachePath for the app id and package URL, where a
 * non-empty path means the package is present. Download and install record their outcome as a mark
 * in ZCacheUtils: 1 when zcache served the package, and 2 just before handing off, which
 * TriverResourceManager reads on later calls. If no next manager was set, a failed download or
 * install ends without calling the callback.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.TriverResourceMonitor;

/**
 * zCache 降级 Manager
 * 职责：
 *  1. 不再进行 zCache 是否可用等判断
 *  2. 依旧调用 zCache 的接口，但如果失败，会降级到下一级 Manager。
 */
public class ZCacheFallbackResourceManager implements RVResourceExtManager {

    /**
     * Next link in the chain; it is null until setZcacheProxy wires it, and both failure paths
     * check for that.
     */
    private RVResourceManager fallbackManager;

    @Override
    public boolean isAvailable(AppModel appModel) {
        // Only whether the path is empty is tested; the empty string is passed for the version
        // argument.
        if (!TextUtils.isEmpty(ZCacheUtils.getZCachePath(appModel.getAppId(), appModel.getAppInfoModel().getPackageUrl(), ""))) {
            RVLogger.d("ZCacheFallbackResourceManager", "" + appModel.getAppId() + " isAvailable use zCache");
            return true;
        }
        return false;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        if (TROrangeController.enableCheckDownloaded()) {
            return isAvailable(appModel);
        }
        return false;
    }

    @Override
    public void downloadApp(final AppModel appModel, boolean isOnlyWifi, @Nullable final PackageDownloadCallback callback) {
        // The call waits for the remote update before returning; the empty string is passed as the
        // app version.
        final Bundle bundle = RVProxy.get(IZCacheProxy.class).updatePackRemote(
                appModel.getAppInfoModel().getPackageUrl(),
                "",
                6);

        // A null bundle, a bundle without an error entry, or any non-zero errCode counts as
        // failure; only errCode 0 counts as success.
        if (bundle == null || bundle.get("error") == null
                || ((com.taobao.zcachecorewrapper.model.Error) bundle.get("error")).errCode != 0) {
            TriverResourceMonitor.monitorDownload(appModel, false, true, "UPDATE_PACK_RETURN_NULL");
            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "use zCache with bundle null 降级http下载",
                    "Package", appModel.getAppId(), null, null);
            RVLogger.d("ZCacheFallbackResourceManager", "" + appModel.getAppId() + " downloadApp use basic sadly.");
            if (fallbackManager != null) {
                // Mark 2 is set before delegating, so TriverResourceManager sends later calls for
                // this app straight to basic.
                ZCacheUtils.setMark(appModel, 2);
                fallbackManager.downloadApp(appModel, isOnlyWifi, callback);
            }
            return;
        }
        TriverResourceMonitor.monitorDownload(appModel, true, true, "");
        RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_SUCCESS", "use zCache", "Package",
                appModel.getAppId(), null, null);
        RVLogger.d("ZCacheFallbackResourceManager", "" + appModel.getAppId() + " downloadApp use zcache succ.");

        // Mark 1 keeps this app's later calls on this manager.
        ZCacheUtils.setMark(appModel, 1);
        if (callback != null) {
            // After a successful update the path is looked up again from ZCacheUtils instead of
            // being read from the bundle.
            callback.onFinish(ZCacheUtils.getZCachePath(appModel.getAppId(), appModel.getAppInfoModel().getPackageUrl(), ""));
        }
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback callback) {
        // Installing just means resolving the zcache path; nothing is unpacked or copied here.
        String localPackagePath = ZCacheUtils.getZCachePath(appModel.getAppId(), appModel.getAppInfoModel().getPackageUrl(), "");
        if (!TextUtils.isEmpty(localPackagePath)) {
            RVLogger.d("ZCacheFallbackResourceManager", "" + appModel.getAppId() + " installApp use zcache succ.");
            RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use zCache", "Package",
                    appModel.getAppId(), null, null);
            // Same mark as a successful download, so later calls stay on zcache.
            ZCacheUtils.setMark(appModel, 1);
            if (callback != null) {
                callback.onResult(true, localPackagePath);
            }
        } else {
            RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_FAILED", "use zCache", "Package",
                    appModel.getAppId(), null, null);
            RVLogger.d("ZCacheFallbackResourceManager", "" + appModel.getAppId() + " installApp use basic sadly.");
            if (fallbackManager != null) {
                // Marked 2 before handing off, just as on a failed download.
                ZCacheUtils.setMark(appModel, 2);
                fallbackManager.installApp(appModel, callback);
            }
        }
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        String local = ZCacheUtils.getZCachePath(appModel.getAppId(), appModel.getAppInfoModel().getPackageUrl(), "");
        RVLogger.d("ZCacheFallbackResourceManager", "" + appModel.getAppId() + " getInstallPath use zcache." + " res = " + local);
        // Returns the zcache path as is, which may be empty; no fallback manager is asked for a
        // path.
        return local;
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {

    }

    @Override
    public void deleteInstallStatus(String s) {

    }

    @Nullable
    @Override
    public String getInstalledAppVersion(String appId) {
        return null;
    }

    @Override
    public void setZcacheFallbackResourceManager(RVResourceManager rvResourceManager) {
        this.fallbackManager = rvResourceManager;
    }
}
