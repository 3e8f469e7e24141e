/*
 * Keeps a local cache of the user's privacy agreement sign state for each mini-app, and answers
 * sign-state lookups from that cache. refreshSignState sends the agreement list query. Its
 * listener stores the response JSON in OpenDataUtils.openDataValue and passes the appAuths list to
 * cacheSignStates. cacheSignStates builds a map keyed by user id plus app id, saves it in
 * SharedPreUtils under one key, and posts a refresh notification on the default EventBus. While
 * the map is built, each item commits an AppMonitor success or failure alarm. querySignState and
 * queryMiniAppSignContent only read the saved map, so they find nothing until a refresh has cached
 * it.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api.QueryPrivacyAgreementApi;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.utils.OpenDataUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OpenPrivacyAgreementManager {

    /**
     * Static dispatch hook. When it is non-null, every method here hands its arguments to it and
     * returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Module and point names under which reportSignAlarm commits its AppMonitor alarms.
     */
    public static String MONITOR_MODULE = "privacy_agreement";
    public static String MONITOR_POINT = "privacy_agreement_point";


    /**
     * SharedPreUtils key that holds the whole sign-state map. Every refresh overwrites it in one
     * piece.
     */
    private static final String STATE_CACHE_KEY = "privacy_agreement_state_key";
    /**
     * Keys of each per-app inner map. querySignState reads only isSign.
     */
    private static final String IS_SIGN_KEY = "isSign";
    private static final String AGREEMENT_CODE_KEY = "agreementCode";
    private static final String APP_LOGO_KEY = "appLogo";
    private static final String APP_NAME_KEY = "appName";
    private static final String TAG = OpenPrivacyAgreementManager.class.getSimpleName() + "YTMM_SWITCH";


    /*
     * 查询签约数据刷新到本地
     * */
    public static void refreshSignState(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b8a75d20", new Object[0]);
            return;
        }
        MilavanLog.i(TAG, "start refresh sign state data from remote");

        QueryPrivacyAgreementApi queryPrivacyAgreementApi = new QueryPrivacyAgreementApi();
        // Runs when the query answers. QueryPrivacyAgreementApi.onEvent passes it
        // response.getData().
        queryPrivacyAgreementApi.setListener(new CNOpenMtopListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void success(IMTOPDataObject data) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("e172621e", new Object[]{this, data});
                    return;
                }
                // Null, or any other data type, is dropped without touching the cache or
                // openDataValue.
                if (data == null || !(data instanceof MtopMilavanNbopenMiniappUserAgreementGetResponseData)) {
                    return;
                }
                MtopMilavanNbopenMiniappUserAgreementGetResponseData returnData = (MtopMilavanNbopenMiniappUserAgreementGetResponseData) data;
                MilavanLog.i(TAG, "query state data:"+JSON.toJSONString(returnData));

                // Set before the null-data check below, so it is updated even when the response
                // carries no data.
                OpenDataUtils.openDataValue = JSON.toJSONString(returnData);

                if (returnData.data == null) {
                    return;
                }
                // Only the appAuths list is cached. A null list is ignored by cacheSignStates.
                cacheSignStates(returnData.data.appAuths);
            }

            @Override
            public void failed(String errorMsg) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("705c530e", new Object[]{this, errorMsg});
                    return;
                }
                MilavanLog.i(TAG, "query state data failed:"+errorMsg);
            }
        });
        // The cache is written from the listener's success callback, not directly by this call.
        queryPrivacyAgreementApi.queryAgreementList();
    }


    /*
     * 缓存签约数据
     * */
    public static void cacheSignStates(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuthDataList){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dc2a426f", new Object[]{appAuthDataList});
            return;
        }
        // A null list keeps the old cache and posts no event. An empty list still replaces the
        // cache with an empty map and posts the event.
        if (appAuthDataList == null) {
            return;
        }
        MilavanLog.i(TAG, "start refresh local sign state data");
        Map stateMap = buildSignStateMap(appAuthDataList);
        // Replaces the previous map wholesale, so apps missing from this response lose their
        // cached state.
        SharedPreUtils.getInstance().saveObject(STATE_CACHE_KEY,stateMap);

        MilavanLog.i(TAG, "start send refresh event to js");
        // Posted after the save, so receivers that read the cache see the new states.
        EventBus.getDefault().post(new NotificationCenterEvent("RefreshOpenPrivacyAgreementStateNotification"));
    }


    /*
     * 将获取的签约状态列表转换为Map格式
     * */
    private static Map<String,Map> buildSignStateMap(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> appAuthDataList){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map) change.ipc$dispatch("aebca625", new Object[]{appAuthDataList});
        }
        Map<String,Map> map = new HashMap<String,Map>();

        if (appAuthDataList == null) {
            return map;
        }

        // Prefix of every key. Readers must pass the same id. For example, user id u1 and app id
        // a9 give the key u1a9, and a null user id becomes the text null in the key.
        String userId = RuntimeUtils.getInstance().getUserId();
        for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData item : appAuthDataList) {
            String userIdAppIdValue = userId + item.appId;
            Map contentMap = new HashMap<String,String>();
            contentMap.put(AGREEMENT_CODE_KEY, item.agreementCode);
            contentMap.put(APP_LOGO_KEY, item.appLogo);
            contentMap.put(APP_NAME_KEY, item.appName);
            contentMap.put(IS_SIGN_KEY, item.isSign);
            // A repeated appId overwrites the earlier entry, so the last item in the list wins.
            map.put(userIdAppIdValue, contentMap);
            // One alarm is committed per item, while the map is still being built and before it is
            // saved.
            reportSignAlarm(item);
        }

        return map;
    }

    private static void reportSignAlarm(MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuthData){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("52f8f70d", new Object[]{appAuthData});
            return;
        }
        // Only a value equal to the string "true" counts as signed. Null or any other value
        // commits a failure carrying the app id and agreement code.
        if ("true".equals(appAuthData.isSign)) {
            AppMonitor.Alarm.commitSuccess(MONITOR_MODULE,MONITOR_POINT);
        } else {
            AppMonitor.Alarm.commitFail(MONITOR_MODULE, MONITOR_POINT,
                    "0", appAuthData.appId + " " + appAuthData.agreementCode);
        }
    }

    /*
     * 判断userId 和 appId是否已签约
     * */
    public static boolean querySignState(String userId, String appId){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("aa338568", new Object[]{userId, appId});
        }
        MilavanLog.i(TAG, "start querySignState");
        // Empty or null ids return false without reading the cache.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId)) {
            MilavanLog.i(TAG," querySignState param is null");
            return false;
        }

        boolean isSigned = false;

        // The result is null when the cache has no entry for this pair. It is empty when the ids
        // are empty, nothing is cached, or reading the cache failed.
        Map<String,String> queryResultMap = queryMiniAppSignContent(userId, appId);
        if (queryResultMap != null && queryResultMap.containsKey(IS_SIGN_KEY)) {
            // Signed only when isSign is exactly "true". A missing, empty or other value leaves
            // the result false.
            if (!TextUtils.isEmpty(queryResultMap.get(IS_SIGN_KEY)) && queryResultMap.get(IS_SIGN_KEY).equals("true")) {
                isSigned = true;
            }
        } else {
            MilavanLog.i(TAG," querySignState resultMap is null");
        }
        MilavanLog.i(TAG," querySignState result:"+isSigned);

        return isSigned;
    }


    /*
     * 读取userId和miniAppId的签约内容
     * */
    public static Map<String,String> queryMiniAppSignContent(String userId, String appId){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map) change.ipc$dispatch("be2adda", new Object[]{userId, appId});
        }
        MilavanLog.i(TAG, "start queryMiniAppSignContent");
        Map<String,String> resultMap = new HashMap<String,String>();
        // Empty ids give an empty map, not null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId)) {
            MilavanLog.i(TAG," queryMiniAppSignContent param is null");
            return resultMap;
        }

        try {
            // The read and the cast run inside the try. A failed read, or a cached object that is
            // not a map, is logged and the empty map is returned.
            Object object = SharedPreUtils.getInstance().getObject(STATE_CACHE_KEY);
            if (object == null) {
                MilavanLog.i(TAG," queryMiniAppSignContent cache is null");
                return  resultMap;
            }
            Map<String,Map> stateCacheMap = (Map<String,Map>) object;

            String userIdAppIdValue = userId + appId;
            // The key is the user id followed directly by the app id, matching buildSignStateMap.
            // A pair with no entry yields null here.
            resultMap = stateCacheMap.get(userIdAppIdValue);
            MilavanLog.i(TAG," queryMiniAppSignContent resultMap:"+JSON.toJSONString(resultMap));
        } catch (Exception ex) {
            MilavanLog.i(TAG," queryMiniAppSignContent exception:"+ex.getMessage());
        }

        return resultMap;
    }
}
