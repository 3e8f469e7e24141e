/*
 * Fetches app info for a main app and extra apps and hands the resulting app models to an update
 * callback. updateApp first turns UpdateAppParam into AppRequestParams. It copies the main (appId,
 * startUrl) pair and the extra apps, takes query parameters from the extras, and sets login and
 * cache flags from the query scene. AppInfoCenter then answers asynchronously. On success the list
 * is passed through; on some network errors a cached model for the main appId is returned as a
 * success instead. Each outcome is logged to RVMonitor, except that a cache hit returns before the
 * failure log.
 */
package com.alibaba.triver.resource;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.AppInfoCallBack;
import com.alibaba.triver.center.AppInfoCenter;
import com.alibaba.triver.center.AppRequestParams;
import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriverAppInfoUpdater implements IAppUpdater {

    /**
     * Error codes treated as network failures, for which onError may substitute locally cached app
     * info; filled once in the static block and only read afterwards.
     */
    private static final List<String> cacheFallbackErrorCodes = new ArrayList<>();

    static {
        cacheFallbackErrorCodes.add("ANDROID_SYS_NO_NETWORK");
        cacheFallbackErrorCodes.add("ANDROID_SYS_NETWORK_ERROR");
        cacheFallbackErrorCodes.add("ANDROID_SYS_MTOP_APICALL_ASYNC_TIMEOUT");
    }

    @Override
    public void updateApp(UpdateAppParam updateParams, @Nullable final UpdateAppCallback updateCallback) {
        if (updateParams == null) {
            if (updateCallback != null) {
                // A null exception is passed here, so callbacks must cope with onError(null).
                updateCallback.onError(null);
            }
            return;
        }
        // 1.build requestParam
        AppRequestParams requestParams = new AppRequestParams();
        final String appId;
        final String startUrl;
        if (updateParams.getRequestMainPackage() != null) {
            requestParams.mainRequest = new Pair<>(updateParams.getRequestMainPackage().first,
                updateParams.getRequestMainPackage().second);
            appId = requestParams.mainRequest.first;
            startUrl = requestParams.mainRequest.second;
        } else {
            // Without a main package the logs show null ids and the cache fallback is never tried,
            // because it requires a non-empty appId.
            appId = null;
            startUrl = null;
        }
        requestParams.extRequest = updateParams.getRequestApps();
        if (updateParams.getExtras() != null) {
            String oriUrl = updateParams.getExtras().getString("ori_url");
            JSONObject params = new JSONObject();
            params.put("url", oriUrl);
            // With an ori_url, only its query parameters are copied next to it and the other
            // extras are ignored; an ori_url with query a=1&b=2 yields url, a=1 and b=2. Without
            // one, every extras key with a string value is copied instead.
            if (!TextUtils.isEmpty(oriUrl)) {
                Uri uri = Uri.parse(oriUrl);
                for (String paramKey : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(paramKey);
                    if (value != null) {
                        params.put(paramKey, value);
                    }
                }
            } else {
                for (String paramKey : updateParams.getExtras().keySet()) {
                    String value = updateParams.getExtras().getString(paramKey);
                    if (value != null) {
                        params.put(paramKey, value);
                    }
                }
            }
            requestParams.params = params;
        }

        if (updateParams.getQueryScene() != null) {
            requestParams.mainRequestType = updateParams.getQueryScene().name();
        }

        // ONLINE needs neither login nor cache; any other scene needs login, and only TRIAL also
        // asks for cache. A null scene leaves both flags at their request defaults.
        if (updateParams.getQueryScene() != null && updateParams.getQueryScene() != AppInfoScene.ONLINE) {
            requestParams.needLogin = true;
            requestParams.needCache = updateParams.getQueryScene() == AppInfoScene.TRIAL;
        }

        //request from net
        final String logMessage = "get appInfo from net. request appId:" + appId + " version:" + startUrl;

        AppInfoCenter.requestAppInfo(requestParams, new AppInfoCallBack() {
            @Override
            public void onSuccess(List<AppModel> list) {
                RVProxy.get(RVMonitor.class).flowLog("APP_INFO_SUCCESS",
                    logMessage, "AppInfo", appId, null, null);
                if (updateCallback != null) {
                    updateCallback.onSuccess(list);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, JSONObject extraMsg) {
                if (updateCallback != null) {
                    // on network failures fall back to the locally cached app info
                    if (!CommonUtils.isCacheFallbackDisabled() && cacheFallbackErrorCodes.contains(errorCode) && !TextUtils.isEmpty(appId)) {
                        RVAppInfoManager appInfoManager = RVProxy.get(RVAppInfoManager.class);
                        AppInfoQuery query = new AppInfoQuery(appId);
                        AppModel cachedApp = appInfoManager.getAppModel(query);
                        if (cachedApp != null) {
                            updateCallback.onSuccess(Collections.singletonList(cachedApp));
                            // Returning here also skips the APP_INFO_FAIL log, so a cache hit
                            // shows up in neither monitor log.
                            return;
                        }
                    }
                    Map<String, String> extraInfo = null;
                    if (extraMsg != null) {
                        extraInfo = new HashMap<>();
                        for (String key : extraMsg.keySet()) {
                            String value = extraMsg.getString(key);
                            // Empty values are dropped, and extraInfo stays null rather than empty
                            // when extraMsg is null.
                            if (!TextUtils.isEmpty(value)) {
                                extraInfo.put(key, value);
                            }
                        }
                    }
                    UpdateAppException exception = new UpdateAppException(errorCode, errorMessage, extraInfo);
                    updateCallback.onError(exception);
                }
                // The failure is logged even when no callback was given.
                Map<String, Object> params = new HashMap<>();
                params.put("errorCode", errorCode);
                params.put("errorMsg", errorMessage);
                RVProxy.get(RVMonitor.class).errorLog("APP_INFO_FAIL", logMessage,
                    "AppInfo", appId, null, params);
            }
        });
    }
}
