/*
 * Refreshes cached app info and resource packages for a set of app ids. On PRELOAD_RESOURCE the
 * keys of the params map are the ids; on CLOSE_APP, params holds a JSON object under appIds whose
 * keys are used the same way. updateApps splits the ids by how recently their stored info was
 * requested: stale or missing ones go into one forced ASYNC update request, and fresh ones go
 * straight to updateAppPackages. updateAppPackages pushes the app model and each of its plugins to
 * IZCacheProxy.
 */
package com.alibaba.triver.preload.impl.render;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.appinfo.core.AppRequestParams;
import com.alibaba.triver.appinfo.storage.AppInfoDao;
import com.alibaba.triver.appinfo.storage.AppInfoStorage;
import com.alibaba.triver.appinfo.utils.AppInfoMonitorUtils;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppResourcePreloadJob implements IPreloadJob<Object> {
    @Override
    public Object preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        try {
            if (PreloadScheduler.PointType.PRELOAD_RESOURCE.equals(pointType)) {
                if (params != null) {
                    updateApps(params);
                }
            } else if (PreloadScheduler.PointType.CLOSE_APP.equals(pointType) && params.get("appIds") != null) {
                String appIds = params.get("appIds").toString();
                if (!TextUtils.isEmpty(appIds)) {
                    updateApps(JSON.parseObject(appIds));
                }
            }
        } catch (Throwable t) {
            RVLogger.w(t.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Only map keys matter; values are ignored. Example: keys a, b, c iterated in that order, with
     * a stale, b fresh and c absent from storage, give mainRequest (a, "*"), extRequest {c: "*"},
     * and an immediate package update for b.
     */
    private void updateApps(Map<String, Object> params) {
        Set<String> appIds = params.keySet();
        final AppRequestParams requestParams = new AppRequestParams();
        requestParams.extRequest = new HashMap<>();
        long secondsThreshold = getSyncTimeThreshold();
        for (String appId : appIds) {
            final AppInfoDao appInfoDao = AppInfoStorage.getInstance().getAppInfo(appId, "*");
            // A timestamp at or before the threshold is older than maxSyncSeconds and counts as
            // stale. The first stale id becomes the main request, and later ones ride along as
            // extra requests.
            if (appInfoDao == null || appInfoDao.lastRequestTimeStamp <= secondsThreshold) {
                if (requestParams.mainRequest == null) {
                    requestParams.mainRequest = new Pair<>(appId, "*");
                } else {
                    requestParams.extRequest.put(appId, "*");
                }
            } else {
                updateAppPackages(appInfoDao.appInfo);
            }
        }
        // No request is sent when every id was fresh.
        if (requestParams.mainRequest != null) {
            final long startTime = System.currentTimeMillis();
            UpdateAppParam param = new UpdateAppParam(requestParams.mainRequest.first, requestParams.mainRequest.second);
            param.setForce(true);
            param.setUpdateMode(UpdateMode.ASYNC);
            param.setRequestApps(requestParams.extRequest);
            param.setExtras(requestParams.startParams);
            IAppUpdater appUpdater = AppUpdaterFactory.createUpdater(requestParams.mainRequest.first, new Bundle());
            // When the factory returns null, the stale ids are left without an update.
            if (appUpdater != null) {
                appUpdater.updateApp(param, new UpdateAppCallback() {
                    @Override
                    public void onSuccess(List<AppModel> newAppInfoList) {
                        if (newAppInfoList != null) {
                            if (requestParams.mainRequest != null) {
                                // Reports the request count and the time elapsed since startTime,
                                // with a null error map, unlike onError below.
                                AppInfoMonitorUtils.reportRequest(null, requestParams.getRequests().size(),
                                        System.currentTimeMillis() - startTime);
                            }
                            for (AppModel appModel : newAppInfoList) {
                                try {
                                    // Each model gets its own try, so one failing app does not
                                    // stop the rest.
                                    updateAppPackages(appModel);
                                } catch (Exception e) {
                                    RVLogger.w(Log.getStackTraceString(e));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(UpdateAppException exception) {
                        if (requestParams.mainRequest != null) {
                            HashMap<String, String> errorMap = new HashMap<>();
                            errorMap.put("errorCode", exception.getCode());
                            errorMap.put("errorMsg", exception.getMessage());
                            AppInfoMonitorUtils.reportRequest(errorMap, requestParams.getRequests().size(),
                                    System.currentTimeMillis() - startTime);
                        }
                    }
                });
            }
        }
    }

    /**
     * Updates the app's package first, then each plugin's; a null plugin list skips the loop, and
     * exceptions propagate to the caller.
     */
    private void updateAppPackages(AppModel appModel) {
        RVProxy.get(IZCacheProxy.class).updatePackRemoteDiscOnly(appModel);
        List<PluginModel> pluginModels = appModel.getAppInfoModel().getPlugins();
        if (pluginModels != null) {
            for (PluginModel pluginModel : pluginModels) {
                RVProxy.get(IZCacheProxy.class).updatePackRemoteDiscOnly(pluginModel);
            }
        }
    }

    /**
     * Returns a cutoff in epoch milliseconds. A missing, unparsable, zero or negative
     * maxSyncSeconds from triver_common_config falls back to 86400 seconds. Example:
     * maxSyncSeconds 3600 gives now minus 3,600,000 ms.
     */
    private long getSyncTimeThreshold() {
        Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        long maxSyncSeconds = -1;
        if (config != null && !config.isEmpty()) {
            try {
                String timeStr = config.get("maxSyncSeconds");
                if (!TextUtils.isEmpty(timeStr)) {
                    maxSyncSeconds = Long.parseLong(timeStr);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "updateLoadSeconds error", e);
            }
        }
        if (maxSyncSeconds <= 0) {
            maxSyncSeconds = 24 * 60 * 60;
        }
        return (System.currentTimeMillis() - maxSyncSeconds * 1000);
    }

    @Override
    public String getJobName() {
        return "app-resource-preload";
    }

}
