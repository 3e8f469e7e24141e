/*
 * Keeps a local cache of mini-app info records in AppInfoStorage. For each app it decides whether
 * a launch must fetch info synchronously, may refresh it in the background, or can use the cached
 * copy. The freshness windows come from a persisted AcceleratorConfig, written by setCacheTimes
 * and setImportantConfig, which can be overridden per bizType or per appId by entries read through
 * IConfigProxy. Network fetches go through an AppInfoClient looked up via RVProxy.
 * requestAppInfoAsync runs doRequestAppInfo on the urgent executor, which reports the main app's
 * outcome to a callback and the launch monitor, then caches valid models and clears expired flags
 * on important items. syncExpiredConfigs performs the same refresh for important apps that are
 * flagged expired.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.AppInfoStorage;
import com.alibaba.triver.common.TriverError;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.utils.SPUtils;
import com.alibaba.triver.request.appinfo.TriverAppModel;
import com.alibaba.triver.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppInfoCenterInternal {

    /**
     * Static map from appId to the JSON text of an AppModel, shared by all instances. getAppInfo
     * parses from it only when storage has no record for the app, and clearAllCache empties it.
     */
    public static Map<String, String> appJsonCache = new HashMap<>();

    /**
     * 设置最大load时长
     */
    @WorkerThread
    public void setCacheTimes(long maxSyncDataSec, long maxAsyncDataSec) {
        // Negative inputs fall back to 86400 s for sync and 1800 s for async, while zero is kept
        // as given. For example, setCacheTimes(-1, 600) stores maxSyncTime 86400000 ms and
        // maxAsyncTime 600000 ms.
        if(maxSyncDataSec<0) {
            maxSyncDataSec = 86400L;
        }
        if(maxAsyncDataSec<0) {
            maxAsyncDataSec = 1800L;
        }
        // The persisted config is reused when present, so its important list is preserved and only
        // the two time fields are replaced, after conversion from seconds to milliseconds.
        AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
        if (acceleratorConfig == null) {
            acceleratorConfig = new AcceleratorConfig();
        }
        acceleratorConfig.maxAsyncTime = maxAsyncDataSec*1000;
        acceleratorConfig.maxSyncTime = maxSyncDataSec*1000;
        AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);

        RVLogger.d("AriverTriver:AppInfoCenter", "set maxSyncDataSec to " + maxSyncDataSec + " set maxAsyncDataSec to " + maxAsyncDataSec);
    }

    @WorkerThread
    public void setImportantConfig(List<AcceleratorConfig.ConfigItem> importantList) {
        // A null or empty list returns before any storage access, so it never clears the important
        // items already stored.
        if(importantList == null || importantList.isEmpty()) {
            return;
        }
        AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
        if (acceleratorConfig == null) {
            acceleratorConfig = new AcceleratorConfig();
        }
        // An incoming item whose appId matches a stored, not-yet-expired item becomes expired if
        // the timestamps differ, and unexpired if they match. Other incoming items keep the
        // expired value they arrived with. For example, stored {A, timeStamp 5, expired false} and
        // incoming {A, 6} leave the incoming item expired. In every case the incoming list
        // replaces the old one, so appIds missing from it are dropped.
        List<AcceleratorConfig.ConfigItem> oldItems = acceleratorConfig.important;
        if (oldItems != null && !oldItems.isEmpty()) {
            Map<String, AcceleratorConfig.ConfigItem> oldMap = new HashMap<>();
            for(AcceleratorConfig.ConfigItem item: oldItems) {
                // Null stored entries are skipped. If an appId appears twice, the later item
                // overwrites the earlier one in the lookup map.
                if (item == null) {
                    continue;
                }
                oldMap.put(item.appId, item);
            }
            //更新configs
            for (AcceleratorConfig.ConfigItem importantItem : importantList) {
                AcceleratorConfig.ConfigItem oldItem = oldMap.get(importantItem.appId);
                if (oldItem != null && !oldItem.expired) {
                    if (oldItem.timeStamp != importantItem.timeStamp) {
                        importantItem.expired = true;
                        RVLogger.d("AriverTriver:AppInfoCenter", "appId:" + oldItem.appId + " expired!");
                    } else {
                        importantItem.expired = false;
                    }
                }
            }
            acceleratorConfig.important = importantList;
        } else {
            acceleratorConfig.important = importantList;
        }
        AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);
        RVLogger.d("AriverTriver:AppInfoCenter", "setImportantConfig finish!");
    }

    /**
     * Requests every important app flagged expired in a single call, using version "*" for each.
     * It caches every successful model and clears the matching flags. Nothing is persisted when
     * the client is missing, the response is empty or no entry succeeded, so the flags stay set
     * for a later attempt.
     */
    @WorkerThread
    public void syncExpiredConfigs() {
        AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
        if(acceleratorConfig == null || acceleratorConfig.important == null) {
            return;
        }

        Map<String, AcceleratorConfig.ConfigItem> expiredMap = new HashMap<>();
        // The map values are the same objects held in acceleratorConfig.important, so clearing a
        // flag below changes the config that is saved afterwards.
        for(AcceleratorConfig.ConfigItem item: acceleratorConfig.important) {
            if(item.expired) {
                expiredMap.put(item.appId, item);
            }
        }
        if(!expiredMap.isEmpty()) {
            Set<String> appIds = expiredMap.keySet();
            Map<String, String> requestMap = new HashMap<>();
            for(String appId:appIds) {
                requestMap.put(appId, "*");
            }

            if(!requestMap.isEmpty()){
                AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
                if(appInfoClient == null) {
                    return;
                }
                AppRequestParams requestParams = new AppRequestParams();
                requestParams.extRequest = requestMap;
                List<TriverAppModel> responseData = appInfoClient.requestAppInfo(requestParams);
                if(responseData == null || responseData.isEmpty()) {
                    RVLogger.d("AriverTriver:AppInfoCenter", "dataSync requestAppInfo error!");
                    return;
                }

                Iterator<TriverAppModel> iterator = responseData.iterator();
                List<AppInfoDao> appInfoDaos = new ArrayList<>();
                while (iterator.hasNext()) {
                    TriverAppModel triverAppModel = iterator.next();
                    // Only the success flag is checked here, unlike isValidModel, and failed
                    // entries leave their appId expired.
                    if(triverAppModel.success) {
                        AcceleratorConfig.ConfigItem expiredConfig = expiredMap.get(triverAppModel.getAppInfoModel().getAppId());
                        if(expiredConfig != null) {
                            expiredConfig.expired = false;//置expired为false
                        }
                        AppInfoDao appInfoDao = new AppInfoDao();
                        appInfoDao.appId = triverAppModel.getAppInfoModel().getAppId();
                        appInfoDao.appInfo = triverAppModel;
                        appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                        appInfoDao.version = triverAppModel.getAppVersion();
                        appInfoDaos.add(appInfoDao);
                    }
                }
                // Infos and config are saved together, and only when at least one model was
                // stored.
                if(!appInfoDaos.isEmpty()) {
                    AppInfoStorage.getInstance().saveAppInfos(appInfoDaos);
                    AppInfoStorage.getInstance().saveAcceleratorConfig(acceleratorConfig);
                }
                RVLogger.d("AriverTriver:AppInfoCenter", "dataSync finish!");
            }
        } else {
            RVLogger.d("AriverTriver:AppInfoCenter", "need not dataSync!");
        }
    }

    /**
     * Chooses a strategy from the age of the cached record's lastRequestTimeStamp. A record at or
     * past the sync window gives SYNC_LOAD, one inside the async window gives NONE, and one in
     * between gives ASYNC_LOAD. When no record exists for the appId and version ("*" if empty),
     * the result is SYNC_LOAD.
     */
    @WorkerThread
    public AppInfoStrategy getLoadStrategy(String appId, String version) {
        AppInfoStrategy strategy = AppInfoStrategy.SYNC_LOAD;
        AppInfoDao appInfoDao = AppInfoStorage.getInstance().getAppInfo(appId, TextUtils.isEmpty(version)?"*":version);
        if (appInfoDao != null) {
            RVLogger.d("AriverTriver:AppInfoCenter", "Has appInfo in local cache!");
            // These defaults of one day and 30 minutes apply only when no config is stored and no
            // bizType override is found.
            long appDaoSyncLoadMaxTimestamp = System.currentTimeMillis() - 86400000L;
            long appDaoAsyncLoadMaxTimestamp = System.currentTimeMillis() - 1800000L;
            AcceleratorConfig.ConfigItem importantItem = null;
            LoadTime loadTime;
            AcceleratorConfig acceleratorConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
            if(acceleratorConfig != null) {
                // Precedence runs from the stored config's times, to the bizType LoadTime, to the
                // per-appId important LoadTime. For example, a bizType entry {maxSyncTime: 3600}
                // makes a record two hours old fall past the sync threshold, giving SYNC_LOAD.
                // Keys missing from that JSON read as 0, which sets the threshold to now, so any
                // record counts as stale.
                appDaoSyncLoadMaxTimestamp = System.currentTimeMillis()-acceleratorConfig.getMaxSyncTime();//本地最大时长
                appDaoAsyncLoadMaxTimestamp = System.currentTimeMillis()-acceleratorConfig.getMaxAsyncTime();//异步load最大时长

                loadTime = getLoadTimeByBizType(appInfoDao.appInfo);
                //important list中的应用，需要特殊处理
                importantItem = AppInfoStorage.getInstance().getAcceleratorConfig().getImportantConfig(appId);
                //如果有配置，且配置了有效的同步load时长
                LoadTime importantTime = getLoadTimeByImportant(appId);
                if (importantTime != null){
                    loadTime = importantTime;
                }
                if(loadTime != null) {
                    appDaoSyncLoadMaxTimestamp = System.currentTimeMillis()-loadTime.maxSyncSeconds*1000;
                    appDaoAsyncLoadMaxTimestamp = System.currentTimeMillis()-loadTime.maxAsyncSeconds*1000;
                }
            } else {
                // Without a stored config, neither important items nor the per-appId override are
                // consulted, and only the bizType times can change the defaults.
                loadTime = getLoadTimeByBizType(appInfoDao.appInfo);
                if(loadTime != null) {
                    appDaoSyncLoadMaxTimestamp = System.currentTimeMillis()-loadTime.maxSyncSeconds*1000;
                    appDaoAsyncLoadMaxTimestamp = System.currentTimeMillis()-loadTime.maxAsyncSeconds*1000;
                }
            }

            // An expired important item bypasses the age check. If getStrategy maps its strategy
            // to SYNC_LOAD that is returned, and otherwise ASYNC_LOAD. The flag is left set here
            // and is cleared only after a successful fetch.
            if(importantItem != null && importantItem.expired) {
                // important 应用，先执行相应的策略，执行完毕后再置expired=false
                if(AppInfoStrategy.getStrategy(importantItem.strategy) == AppInfoStrategy.SYNC_LOAD) {
                    RVLogger.d("AriverTriver:AppInfoCenter", "Important app local cache expired, strategy syncLoad!");
                    return AppInfoStrategy.SYNC_LOAD;
                } else {
                    RVLogger.d("AriverTriver:AppInfoCenter", "Important app local cache expired, strategy asyncLoad.");
                    return AppInfoStrategy.ASYNC_LOAD;
                }
            }


            // A record exactly at the sync threshold counts as stale.
            if (appInfoDao.lastRequestTimeStamp <=  appDaoSyncLoadMaxTimestamp){
                // 超过本地最大时长，需要同步load，strategy不变
                strategy = AppInfoStrategy.SYNC_LOAD;
            } else if (appInfoDao.lastRequestTimeStamp > appDaoAsyncLoadMaxTimestamp){
                // 未超过异步load最大时长，直接用本地应用信息
                final AppInfoDao dao = appInfoDao;
                strategy = AppInfoStrategy.NONE;
                // The last-use time is written on the IDLE executor, so the caller gets NONE
                // without waiting. That timestamp is later read by clearUnusedAppInfo.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        dao.lastUsedTimeStamp = System.currentTimeMillis();
                        AppInfoStorage.getInstance().saveAppInfo(dao);
                    }
                };

                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(runnable);
                RVLogger.d("AriverTriver:AppInfoCenter", "Local cache can be used.");
            } else {
                strategy = AppInfoStrategy.ASYNC_LOAD;
                RVLogger.d("AriverTriver:AppInfoCenter", "Local cache over maxASyncTime, asyncLoad strategy!");
            }
        } else {
            strategy = AppInfoStrategy.SYNC_LOAD;
            RVLogger.d("AriverTriver:AppInfoCenter", "No appInfo in local cache! strategy syncLoad.");
        }

        return strategy;
    }


    /**
     * A stored record is returned only when its appInfo is non-null and its type is empty or equal
     * to the requested type. On a storage miss, it parses appJsonCache, saves the result with both
     * timestamps set to now, and returns it. A parse failure or a null model yields null.
     */
    @WorkerThread
    public AppModel getAppInfo(String type, String appId, String version) {
        AppInfoDao appInfoDao = AppInfoStorage.getInstance().getAppInfo(appId, TextUtils.isEmpty(version)?"*":version);
        if(appInfoDao == null) {
            if (appJsonCache.containsKey(appId)) {
                try {
                    // The fallback record takes appId from the parsed model rather than the
                    // argument, and its type stays unset, so later lookups match any type.
                    AppModel appModel = JSONObject.parseObject(appJsonCache.get(appId), AppModel.class);
                    if (appModel != null) {
                        appInfoDao = new AppInfoDao();
                        appInfoDao.appId = appModel.getAppId();
                        appInfoDao.appInfo = appModel;
                        appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                        appInfoDao.lastUsedTimeStamp = appInfoDao.lastRequestTimeStamp;
                        appInfoDao.version = appModel.getAppVersion();
                        AppInfoStorage.getInstance().saveAppInfo(appInfoDao);
                        return appModel;
                    }
                } catch (Exception e) {
                    // 解析失败时忽略
                }
            }
            return null;
        } else {
            if (appInfoDao.appInfo != null && (TextUtils.isEmpty(appInfoDao.type) || appInfoDao.type.equals(type))) {
                if (!TextUtils.isEmpty(appInfoDao.type) && !appInfoDao.type.equals(type)) {
                    RVLogger.d("AriverTriver:AppInfoCenter", appId + " getAppInfo success but type is " + appInfoDao.type);
                    return null;
                }
                RVLogger.d("AriverTriver:AppInfoCenter", appId + " getAppInfo success");
                return appInfoDao.appInfo;
            }
            return null;
        }
    }

    /**
     * The first call only records the current time in SharedPreferences. Later calls clear only
     * when the last clear is older than notUsedTimeSec, so the same value sets both the clear
     * interval and the unused age handed to storage. For example, 604800 clears at most once per
     * seven days, removing apps unused for that long. All important appIds are protected.
     */
    @WorkerThread
    public void clearUnusedCache(long notUsedTimeSec) {
        long lastClearTimeStamp = SPUtils.getLong("lastClearTimeStamp", -1L);
        if(lastClearTimeStamp == -1) {
            SPUtils.putLong("lastClearTimeStamp", System.currentTimeMillis());
            return;
        }
        long nowTimeStamp = System.currentTimeMillis();
        if(lastClearTimeStamp < nowTimeStamp-notUsedTimeSec*1000) {
            List<String> importantList;
            if(AppInfoStorage.getInstance().getAcceleratorConfig() == null || AppInfoStorage.getInstance().getAcceleratorConfig().important == null) {
                importantList = new ArrayList<>();
            } else {
                List<AcceleratorConfig.ConfigItem> list = AppInfoStorage.getInstance().getAcceleratorConfig().important;
                importantList = new ArrayList<>();
                for(AcceleratorConfig.ConfigItem item: list) {
                    importantList.add(item.appId);
                }
            }
            //该应用的缓存始终保留
            importantList.add("66666692");
            AppInfoStorage.getInstance().clearUnusedAppInfo(notUsedTimeSec*1000, importantList);
            SPUtils.putLong("lastClearTimeStamp", System.currentTimeMillis());
            RVLogger.d("AriverTriver:AppInfoCenter", "clearUnusedCache finish!");
        }
    }

    /**
     * Returns immediately, and the callback later runs on an URGENT executor thread. The wrapper
     * is what tolerates a null callBack, because doRequestAppInfo invokes its callback without
     * checking.
     */
    public void requestAppInfoAsync(final AppRequestParams params, final AppInfoCallBack callBack) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                AppInfoCenterInternal.this.doRequestAppInfo(params, new AppInfoCallBack() {
                    @Override
                    public void onSuccess(List<AppModel> appInfoList) {
                        if(callBack != null) {
                            callBack.onSuccess(appInfoList);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg, JSONObject errorInfo) {
                        if(callBack != null) {
                            callBack.onFailure(errorCode, errorMsg, errorInfo);
                        }
                    }
                });
            }
        };
        RVExecutorService service = RVProxy.get(RVExecutorService.class);
        service.getExecutor(ExecutorType.URGENT).execute(task);
    }

    /**
     * Every path calls the callback exactly once and reports the launch once.
     * requestParams.mainRequest.first must be non-null once a non-empty response arrives, since it
     * is compared with equals.
     */
    @WorkerThread
    private void doRequestAppInfo(AppRequestParams requestParams, AppInfoCallBack callBack) {
        AppInfoClient appInfoClient = RVProxy.get(AppInfoClient.class);
        if (appInfoClient == null) {
            callBack.onFailure(TriverError.SYSTEM_ERROR.errorCode, TriverError.SYSTEM_ERROR.errorMsg, null);
            commitLaunchFailure(requestParams, TriverError.SYSTEM_ERROR.errorCode, TriverError.SYSTEM_ERROR.errorMsg, null);
            return;
        }

        List<TriverAppModel> appInfoModelList = appInfoClient.requestAppInfo(requestParams);
        // A null or empty response fails with the EMPTY_REQUEST_APP code and a fixed message, and
        // nothing is cached.
        if(appInfoModelList == null || appInfoModelList.isEmpty()) {
            callBack.onFailure(TriverError.EMPTY_REQUEST_APP.errorCode, "\u670d\u52a1\u7aef\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a", null);
            commitLaunchFailure(requestParams, TriverError.EMPTY_REQUEST_APP.errorCode, "\u670d\u52a1\u7aef\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a", null);
            RVLogger.d("AriverTriver:AppInfoCenter", "requestAppInfo error!");
            return;
        } else{
            String requestAppId = requestParams.mainRequest.first;
            try {
                // Debug builds log the whole request as JSON, otherwise only the appId is logged.
                // Logging errors are caught so they cannot abort the request.
                StringBuilder logBuilder = new StringBuilder();
                if (CommonUtils.isDebug()) {
                    logBuilder.append(JSON.toJSONString(requestParams));
                } else {
                    logBuilder.append(requestAppId);
                }
                logBuilder.append(" requestAppInfo finish!");
                RVLogger.d("AriverTriver:AppInfoCenter", logBuilder.toString());
            } catch (Exception e) {
                RVLogger.e("Triver", "log error", e);
            }
        }

        String requestAppId = requestParams.mainRequest.first;
        List<AppModel> result = new ArrayList<>();
        List<AppInfoDao> needCaches = new ArrayList<>();
        AcceleratorConfig oldConfig = AppInfoStorage.getInstance().getAcceleratorConfig();
        boolean hasExpired = false;
        TriverAppModel requestModel = null;
        // Each valid model becomes a cache record and is added to result. An invalid model is
        // dropped from both, but it can still become requestModel, so the main app's error fields
        // reach the caller.
        for (TriverAppModel triverAppModel: appInfoModelList) {
            if(isValidModel(triverAppModel)) {
                AppInfoDao appInfoDao = new AppInfoDao();
                appInfoDao.appId = triverAppModel.getAppId();
                appInfoDao.appInfo = triverAppModel;
                appInfoDao.lastRequestTimeStamp = System.currentTimeMillis();
                appInfoDao.lastUsedTimeStamp = appInfoDao.lastRequestTimeStamp;
                appInfoDao.version = triverAppModel.getAppVersion();
                // Only the main app's record gets the request type, which getAppInfo later filters
                // on. With the developer-version flag set, its version is replaced by the
                // developer version.
                if(requestAppId.equals(triverAppModel.getAppId())) {
                    if (requestParams.mainRequestType != null) {
                        appInfoDao.type = requestParams.mainRequestType;
                        if (CommonUtils.useDeveloperVersion()) {
                            if (triverAppModel.getAppInfoModel() != null) {
                                appInfoDao.version = triverAppModel.getAppInfoModel().getDeveloperVersion();
                            }
                        }
                    }
                }
                needCaches.add(appInfoDao);
                result.add(triverAppModel);

                // Any important item matching a valid model is unflagged, whether or not it was
                // expired. hasExpired then only signals that the config must be saved.
                if(oldConfig != null) {
                    AcceleratorConfig.ConfigItem importantConfig = oldConfig.getImportantConfig(triverAppModel.getAppId());
                    if(importantConfig != null) {
                        importantConfig.expired = false;//置expired为false
                        hasExpired = true;
                    }
                }
            }
            if(requestAppId.equals(triverAppModel.getAppId())) {
                requestModel = triverAppModel;
            }
        }

        // With a main appId, success requires a valid model for it in the response. An invalid one
        // fails with its own code, message and display fields, and an absent one fails with
        // EMPTY_REQUEST_APP. For example, requesting A and receiving [A invalid, B valid] fails
        // with A's error yet still caches B. With an empty appId, any non-empty response succeeds,
        // even one with no valid models.
        if(!TextUtils.isEmpty(requestAppId)) {
            if(requestModel != null) {
                if(isValidModel(requestModel)) {
                    callBack.onSuccess(result);
                    commitLaunchSuccess(requestParams);
                } else {
                    JSONObject error = new JSONObject();
                    error.put("errorInfo", requestModel.errorInfo);
                    error.put("buttonText", requestModel.buttonText);
                    error.put("buttonUrl", requestModel.buttonUrl);
                    error.put("errorLogo", requestModel.errorLogo);
                    error.put("errorSubInfo", requestModel.errorSubInfo);
                    error.put("downgradeUrl", requestModel.downgradeUrl);
                    callBack.onFailure(requestModel.errorCode, requestModel.errorMsg, error);
                    commitLaunchFailure(requestParams, requestModel.errorCode, requestModel.errorMsg, error);
                }
            } else {
                callBack.onFailure(TriverError.EMPTY_REQUEST_APP.errorCode, TriverError.EMPTY_REQUEST_APP.errorMsg, null);
                commitLaunchFailure(requestParams, TriverError.EMPTY_REQUEST_APP.errorCode, TriverError.EMPTY_REQUEST_APP.errorMsg, null);
            }

        } else {
            callBack.onSuccess(result);
            commitLaunchSuccess(requestParams);
        }

        // Caching and config saving happen after the callback, whatever the outcome.
        if(requestParams.needCache && !needCaches.isEmpty()) {
            AppInfoStorage.getInstance().saveAppInfos(needCaches);
        }

        if(hasExpired) {
            AppInfoStorage.getInstance().saveAcceleratorConfig(oldConfig);
        }
    }


    /**
     * Clears the in-memory JSON map and calls storage deletion with a null argument.
     */
    @WorkerThread
    public void clearAllCache() {
        if(appJsonCache !=null) {
            appJsonCache.clear();
        }
        AppInfoStorage.getInstance().deleteAppInfos(null);
    }

    /**
     * Reports the appInfo stage with result 0.0 plus the error code and message, while errorInfo
     * is not sent. Any exception, such as a null mainRequest, is only logged.
     */
    private void commitLaunchFailure(AppRequestParams requestParams, String errorCode, String errorMsg, JSONObject errorInfo) {
        TriverLaunchPointer pointer;
        try {
            String appId = requestParams.mainRequest.first;
            String tinyId = requestParams.mainRequest.second;
            String errMappingCode = errorCode;
            String errMappingDetail = errorMsg;
            pointer = TriverLaunchPointer
                .builder()
                .setAppId(appId)
                .setTinyId(tinyId)
                .setStage("appInfo")
                .setErrorCode(errMappingCode)
                .setErrorMsg(errMappingDetail)
                .setResult(0.0)
                .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pointer);
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", e.toString());
        }
    }

    /**
     * This is the success counterpart with result 1.0, and its exceptions are logged as warnings.
     */
    private void commitLaunchSuccess(AppRequestParams requestParams) {
        TriverLaunchPointer pointer;
        try {
            String appId = requestParams.mainRequest.first;
            String tinyId = requestParams.mainRequest.second;
            pointer = TriverLaunchPointer
                    .builder()
                    .setAppId(appId)
                    .setTinyId(tinyId)
                    .setStage("appInfo")
                    .setResult(1.0)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pointer);
        } catch (Exception e) {
            RVLogger.w("AriverTriver:AppInfoCenter", e.toString());
        }
    }


    /**
     * A model is usable only when it succeeded and carries app info with a non-empty package URL.
     */
    private boolean isValidModel(TriverAppModel requestModel) {
        return requestModel != null
                && requestModel.success
                && requestModel.getAppInfoModel() != null
                && !TextUtils.isEmpty(requestModel.getAppInfoModel().getPackageUrl());
    }

    /**
     * Looks up "trv_miniapp_biztype_<bizType>", with "_<subBizType>" appended when present, in the
     * triver_common_config group. For example, bizType x and subBizType y give
     * trv_miniapp_biztype_x_y. The value is JSON with maxSyncTime and maxAsyncTime in seconds. A
     * missing bizType or any exception returns null.
     */
    private LoadTime getLoadTimeByBizType(AppModel appInfoModel) {
        if(appInfoModel != null && appInfoModel.getExtendInfos() != null) {
            try {
                String bizType = appInfoModel.getExtendInfos().getString("bizType");
                if(TextUtils.isEmpty(bizType)) {
                    return null;
                }
                String configKey = "trv_miniapp_biztype_"+bizType;
                String subBizType = appInfoModel.getExtendInfos().getString("subBizType");
                if(!TextUtils.isEmpty(subBizType)) {
                    configKey += "_"+subBizType;
                }

                IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
                Map<String, String> timeMap= configProxy.getConfigsByGroup("triver_common_config");
                if(timeMap != null) {
                    String config = timeMap.get(configKey);
                    if(!TextUtils.isEmpty(config)) {
                        JSONObject configJson = JSON.parseObject(config);
                        if(configJson != null) {
                            long maxSyncSeconds = configJson.getLongValue("maxSyncTime");
                            long maxAsyncSeconds = configJson.getLongValue("maxAsyncTime");
                            LoadTime loadTime = new LoadTime();
                            loadTime.maxSyncSeconds = maxSyncSeconds;
                            loadTime.maxAsyncSeconds = maxAsyncSeconds;
                            return loadTime;
                        }
                    }
                }

            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "getLoadTimeByBizType error", e);
            }
        }
        return null;
    }

    /**
     * Reads the per-appId entry from triver_important_config, whose JSON uses the field names
     * maxSyncSeconds and maxAsyncSeconds rather than the bizType names. Missing fields read as 0.
     */
    private LoadTime getLoadTimeByImportant(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        try {
            String configKey = appId;

            IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
            Map<String, String> timeMap = configProxy.getConfigsByGroup("triver_important_config");
            if(timeMap != null) {
                String config = timeMap.get(configKey);
                if (!TextUtils.isEmpty(config)) {
                    JSONObject configJson = JSON.parseObject(config);
                    if (configJson != null) {
                        long maxSyncSeconds = configJson.getLongValue("maxSyncSeconds");
                        long maxAsyncSeconds = configJson.getLongValue("maxAsyncSeconds");
                        LoadTime loadTime = new LoadTime();
                        loadTime.maxSyncSeconds = maxSyncSeconds;
                        loadTime.maxAsyncSeconds = maxAsyncSeconds;
                        return loadTime;
                    }
                }
            }

        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "getLoadTimeByBizType error", e);
        }

        return null;
    }

    /**
     * Both values are in seconds, and getLoadStrategy multiplies them by 1000 before comparing
     * them with millisecond timestamps.
     */
    public static class LoadTime implements Serializable {
        public long maxSyncSeconds;
        public long maxAsyncSeconds;
    }
}
