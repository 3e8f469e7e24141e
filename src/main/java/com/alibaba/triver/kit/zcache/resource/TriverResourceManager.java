/*
 * Routes each package call for a mini app to one of three RVResourceManager delegates, and
 * re-reads the remote switch TROrangeController.enableZCacheFallback() on every call. With the
 * switch off, each call picks a delegate from the app's zcache info map and
 * IZCacheProxy.isZCacheOpenByAppKey, and no mark is written. With the switch on, each method first
 * forces mark 1 when zcache cannot serve the app, then reads the mark from ZCacheUtils and
 * dispatches on it. The fallback delegate moves that mark to 2 when it hands off to basic, so this
 * class and the delegates share the mark as state. Until setZcacheProxy runs, all three slots hold
 * separate BasicResourceManager instances.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.app.Application;
import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.BasicResourceManager;
import com.alibaba.triver.utils.ResUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 资源管理器（代理）实现，外部调用入口
 * 开关关闭时，小程序带有 zcache 信息且 zcache 已开启则使用 ZCacheManager，否则使用 BasicManager。
 * 开关打开时，按 ZCacheUtils 中记录的标记在 ZCacheManager、ZCacheFallbackResourceManager 与 BasicManager 之间选择，
 * 没有 zcache 信息或 zcache 未开启时标记为 ZCacheFallbackResourceManager。
 * 标记：0 为 ZCacheManager，1 为 ZCacheFallbackResourceManager，2 为 BasicManager。
 */
public class TriverResourceManager implements RVResourceManager {

    /**
     * Delegate for mark 0 and for the zcache branch when the switch is off; setZcacheProxy
     * replaces it in both of its branches.
     */
    private RVResourceManager zcacheManager;

    /**
     * Delegate for mark 1; setZcacheProxy replaces it only when the switch is on at wiring time.
     */
    private RVResourceManager zcacheFallbackManager;

    /**
     * Last link of every chain; it is never replaced and is handed to the zcache delegates as
     * their next manager.
     */
    private RVResourceManager basicManager;

    /**
     * Fills every slot with its own BasicResourceManager so that each method can run before
     * setZcacheProxy wires the zcache delegates.
     */
    public TriverResourceManager() {
        // basic manager
        this.zcacheManager = new BasicResourceManager();
        this.zcacheFallbackManager = new BasicResourceManager();
        this.basicManager = new BasicResourceManager();
    }

    /**
     * 设置 zcache 相关的 manager，开关打开时组成 zcache -> zcache 降级 -> basic 的链路
     */
    public void setZcacheProxy(RVResourceExtManager zcacheManager, RVResourceExtManager zcacheFallbackManager) {
        // The switch is read only while wiring; the routing methods read it again on each call, so
        // the chain built here is not rebuilt if the switch changes later.
        if (TROrangeController.enableZCacheFallback()) {
            // 使用 zcache proxy 的方式
            RVLogger.d("AriverInt:TriverResourceManager", "setZcacheProxy is called");
            this.zcacheManager = zcacheManager;
            this.zcacheFallbackManager = zcacheFallbackManager;

            // Each delegate gets its next link, so a failure in zcache goes to the fallback
            // manager and a failure there goes to basic.
            zcacheManager.setZcacheFallbackResourceManager(zcacheFallbackManager);
            zcacheFallbackManager.setZcacheFallbackResourceManager(basicManager);
        } else {
            // 只设置 zcache manager，降级直接到 basic
            RVLogger.d("AriverInt:TriverResourceManager", "setProxy is called");
            this.zcacheManager = zcacheManager;
            // The fallback slot keeps its BasicResourceManager here; the switch-off paths of the
            // routing methods never read that slot.
            zcacheManager.setZcacheFallbackResourceManager(basicManager);
        }
    }

    @Override
    public boolean isAvailable(AppModel appModel) {
        // Switch-off path: the delegate is chosen fresh on every call and no mark is read or
        // written.
        if (!TROrangeController.enableZCacheFallback()) {
            if (appModel == null) {
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "isAvailable but appmodel is null");
                return false;
            }
            // An app with no zcache entries, or whose app id has zcache closed, goes to basic; an
            // empty info map short-circuits before the proxy is asked.
            if (ResUtils.getZCacheInfoMap(appModel).size() == 0
                    || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
                boolean isAvailable = basicManager.isAvailable(appModel);
                if (isAvailable) {
                    // Only hits are written to the flow log; a basic miss shows up only in the
                    // debug log below.
                    RVProxy.get(RVMonitor.class).flowLog("EXIST_IN_CACHE", "exist in http cache  " + isAvailable,
                            "Package", appModel.getAppId(), null, null);
                }
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use basic " + isAvailable);
                return isAvailable;
            } else {
                // Asks the zcache delegate whether it holds all of the app's resources; its answer
                // is returned unchanged.
                boolean zCacheHasAllResourcesForAppModel = zcacheManager.isAvailable(appModel);
                if (zCacheHasAllResourcesForAppModel) {
                    RVProxy.get(RVMonitor.class).flowLog("EXIST_IN_CACHE", "exist in zCache  " + zCacheHasAllResourcesForAppModel,
                            "Package", appModel.getAppId(), null, null);
                }
                return zCacheHasAllResourcesForAppModel;
            }
        }

        if (appModel == null) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "isAvailable but appmodel is null");
            return false;
        }

        // 没有 zcache 信息或 zcache 未开启时，标记为 zcache 降级
        HashMap<String, JSONObject> zcacheInfoMap = ResUtils.getZCacheInfoMap(appModel);
        // Unlike the switch-off path, this path also treats a null info map as having no zcache
        // entries.
        if (zcacheInfoMap == null || zcacheInfoMap.size() == 0
                || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            // This overwrites any earlier mark, including 2, whenever zcache cannot serve the app,
            // so apps without zcache always start at the fallback delegate.
            ZCacheUtils.setMark(appModel, 1);
        }

        int markResult;
        // When zcache can serve the app, the mark is left as the delegates last wrote it: 1 after
        // the fallback manager succeeded, 2 after it handed off to basic.
        markResult = ZCacheUtils.getMark(appModel);

        // 根据标记决定使用哪个 manager
        boolean isAvailable = false;
        // A mark outside 0 to 2 matches no case, and the method returns false.
        switch (markResult) {
            case 0:
                isAvailable = zcacheManager.isAvailable(appModel);
                break;
            case 1:
                isAvailable = zcacheFallbackManager.isAvailable(appModel);
                break;
            case 2:
                isAvailable = basicManager.isAvailable(appModel);
                break;
        }
        return isAvailable;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        // With enableCheckDownloaded off this reports false whatever is stored; otherwise it uses
        // the same routing as isAvailable.
        if (TROrangeController.enableCheckDownloaded()) {
            return isAvailable(appModel);
        }
        return false;
    }

    @Override
    public void downloadApp(AppModel appModel, boolean isOnlyWifi, @Nullable PackageDownloadCallback callback) {
        if (!TROrangeController.enableZCacheFallback()) {
            // A null model or missing app info fails the callback at once, with empty strings and
            // code 0, and reaches no delegate.
            if (appModel == null || appModel.getAppInfoModel() == null) {
                if (callback != null) {
                    callback.onFailed("", 0, "");
                }
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "downloadApp but appmodel is null");
                return;
            }
            // Same routing test as in isAvailable, so download and availability for one app go to
            // the same delegate while the switch stays off.
            if (ResUtils.getZCacheInfoMap(appModel).size() == 0
                    || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "downloadApp use basic");
                basicManager.downloadApp(appModel, isOnlyWifi, callback);
            } else {
                zcacheManager.downloadApp(appModel, isOnlyWifi, callback);
            }
            return;
        }

        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (callback != null) {
                callback.onFailed("", 0, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "downloadApp but appmodel is null");
            return;
        }

        HashMap<String, JSONObject> zcacheInfoMap = ResUtils.getZCacheInfoMap(appModel);
        if (zcacheInfoMap == null || zcacheInfoMap.size() == 0
                || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            // Same mark reset as in isAvailable, so an app without zcache info downloads through
            // the fallback delegate, which moves to basic if the zcache update fails.
            ZCacheUtils.setMark(appModel, 1);
        }

        int markResult;

        markResult = ZCacheUtils.getMark(appModel);

        // A mark outside 0 to 2 calls no delegate, and the callback is never invoked.
        switch (markResult) {
            case 0:
                zcacheManager.downloadApp(appModel, isOnlyWifi, callback);
                break;
            case 1:
                zcacheFallbackManager.downloadApp(appModel, isOnlyWifi, callback);
                break;
            case 2:
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "downloadApp use basic");
                basicManager.downloadApp(appModel, isOnlyWifi, callback);
                break;
        }
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback callback) {
        if (!TROrangeController.enableZCacheFallback()) {
            if (appModel == null || appModel.getAppInfoModel() == null) {
                if (callback != null) {
                    callback.onResult(false, "");
                }
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "installApp but appmodel is null");
                return;
            }

            // Logged before routing, so the start entry appears even when the install then
            // short-circuits on an existing package.
            RVProxy.get(RVMonitor.class).flowLog("START_INSTALL_APP", "", "Package", appModel.getAppId(), null, null);

            if (ResUtils.getZCacheInfoMap(appModel).size() == 0
                    || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
                // isAvailable re-enters this class and, for the same reason, asks basicManager; a
                // hit skips the basic install so the package is not fetched again.
                if (isAvailable(appModel)) {
                    // 资源已存在时直接回调，避免重复下载
                    if (callback != null) {
                        RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use http", "Package",
                                appModel.getAppId(), null, null);
                        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                        // The install path is rebuilt from the package directory plus the file
                        // name taken from the package URL, because basicManager.installApp is not
                        // called on this path.
                        File pkgFile = new File(ResUtils.getPackageDir(context),
                                ResUtils.getFileNameFromUrl(appModel.getAppInfoModel().getPackageUrl()));
                        // With a null callback the hit is neither reported nor logged, and the
                        // method simply returns.
                        callback.onResult(true, pkgFile.getAbsolutePath());
                    }
                    return;
                }
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "installApp use basic");
                basicManager.installApp(appModel, callback);
            } else {
                zcacheManager.installApp(appModel, callback);
            }
            return;
        }

        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "installApp but appmodel is null");
            return;
        }

        // Logged before any mark is read, so every install that passes the null checks records a
        // start entry.
        RVProxy.get(RVMonitor.class).flowLog("START_INSTALL_APP", "", "Package", appModel.getAppId(), null, null);

        HashMap<String, JSONObject> zcacheInfoMap = ResUtils.getZCacheInfoMap(appModel);
        if (zcacheInfoMap == null || zcacheInfoMap.size() == 0
                || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            // Reset to mark 1 here too, so apps without zcache install through the fallback
            // delegate first.
            ZCacheUtils.setMark(appModel, 1);
        }

        int markResult;

        markResult = ZCacheUtils.getMark(appModel);

        switch (markResult) {
            case 0:
                zcacheManager.installApp(appModel, callback);
                break;
            case 1:
                zcacheFallbackManager.installApp(appModel, callback);
                break;
            case 2:
                // isAvailable runs the same mark logic again; with the mark still 2 it asks
                // basicManager, so this checks the basic package before a second install.
                if (isAvailable(appModel)) {
                    //可能basicmanager下载完资源，但是没有go到install步骤，那么这里判断是否已有资源，直接callback，防止重复下载资源
                    if (callback != null) {
                        RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use http", "Package",
                                appModel.getAppId(), null, null);
                        //补上installpath
                        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                        File pkgFile = new File(ResUtils.getPackageDir(context),
                                ResUtils.getFileNameFromUrl(appModel.getAppInfoModel().getPackageUrl()));
                        callback.onResult(true, pkgFile.getAbsolutePath());
                    }
                } else {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "installApp use basic");
                    basicManager.installApp(appModel, callback);
                }
                break;
        }

    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        if (appModel == null) {
            return;
        }
        // Only apps without zcache entries delete a basic package; packages served through zcache
        // are not removed here, whatever the switch.
        if (ResUtils.getZCacheInfoMap(appModel).size() == 0) {
            basicManager.deleteDownloadPackage(appModel);
        }

        // delete plugin here if any.
        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null) {
            List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
            // Every plugin directory named by the plugin's app id is deleted, whether or not the
            // app itself used zcache.
            for (int i = 0; i < plugins.size(); i++) {
                FileUtils.delete(new File(ResUtils.getPluginDir(context),
                        plugins.get(i).getAppId()));
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "deleteDownloadPackage plugin :" + plugins.get(i).getAppId());
            }
        }
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        if (!TROrangeController.enableZCacheFallback()) {
            // isAvailable runs first with the same routing, so null is returned whenever the
            // chosen delegate has nothing, and no path to a missing package is handed out.
            if (appModel == null || !isAvailable(appModel)) {
                return null;
            }

            if (ResUtils.getZCacheInfoMap(appModel).size() == 0
                    || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
                String res = basicManager.getInstallPath(appModel);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "getInstallPath use basic, res=" + res);
                return res;
            } else {
                return zcacheManager.getInstallPath(appModel);
            }
        }

        // On this path isAvailable also writes the mark, so the mark read below reflects the same
        // check.
        if (appModel == null || !isAvailable(appModel)) {
            return null;
        }

        HashMap<String, JSONObject> zcacheInfoMap = ResUtils.getZCacheInfoMap(appModel);
        if (zcacheInfoMap == null || zcacheInfoMap.size() == 0
                || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            ZCacheUtils.setMark(appModel, 1);
        }

        // Starts as an empty string, so a mark outside 0 to 2 returns an empty string rather than
        // null.
        String res = "";
        int markResult;

        markResult = ZCacheUtils.getMark(appModel);

        switch (markResult) {
            case 0:
                res = zcacheManager.getInstallPath(appModel);
                break;
            case 1:
                res = zcacheFallbackManager.getInstallPath(appModel);
                break;
            case 2:
                res = basicManager.getInstallPath(appModel);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "getInstallPath use basic, res=" + res);
                break;
        }
        return res;
    }

    @Override
    public void deleteInstallStatus(String s) {
        // do nothing
    }

    /**
     * Returns null for every app id; no installed version is tracked by this manager.
     */
    @Nullable
    @Override
    public String getInstalledAppVersion(String s) {
        return null;
    }
}
