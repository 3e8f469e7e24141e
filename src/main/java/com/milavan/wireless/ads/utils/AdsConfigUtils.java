/*
 * Fetches remote advertising configuration through AdEngine and writes it into several per-scene
 * stores. It also refreshes a splash forbid-shake flag and a map of recommend templates. The
 * dynamic path runs requestDynamicServerConfig, then applyServerConfig and
 * applyMaterialContentMapper, which split one JSON mapping into the scenes "553", "600", "800" and
 * "10". applySceneConfig then either clears a scene or hands each distinct dspId to
 * applyPitConfig, which writes timing, switches, ext pids, page config and the raw bean JSON.
 * Apart from $ipChange, the only state kept in this class is the static template map; everything
 * else lives in the companion stores and ServiceLocator storage.
 */
package com.milavan.wireless.ads.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.bean.SplashForbidShakeAdsBean;
import com.milavan.wireless.ads.bean.data.AdDynamicServerPageAndPosDiffAdsBean;
import com.milavan.wireless.ads.bean.dynamicConfig.AdDynamicServerConfigAdsBean;
import com.milavan.wireless.ads.bean.dynamicConfig.DynamicServerConfigPitBean;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsConfigUtils {

    /**
     * When this hook is non-null, every method here, including those of the anonymous listeners
     * through their own copies, forwards its arguments to ipc$dispatch under a fixed key and
     * returns or yields that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * TAG marks error and status logs; DYNAMIC_CONFIG_TAG marks the per-scene storage logs, so
     * both tags are needed to follow one full config pass.
     */
    private static final String TAG = "AdsConfigUtils";
    private static final String DYNAMIC_CONFIG_TAG = "DynamicServerConfig";
    /**
     * Pit ids given to AdEngine: 1802 for the forbid-shake query, 1827 for the dynamic server
     * config and 618 for the recommend templates.
     */
    private static final Long SPLASH_FORBID_PIT_ID = 1802L;
    private static final Long DYNAMIC_SERVER_PIT_ID = 1827L;
    /**
     * Storage key for the forbid-shake flag in getStorage3; it is written by setSplashForbidShake
     * and read back with a default of false.
     */
    private static final String SPLASH_FORBID_SHAKE_KEY = "is_hit_splash_forbid_shake";
    private static final Long RECOMMEND_TEMP_PIT_ID = 618L;
    /**
     * Keyed by CNRecommendTempInfo.type and refilled in place by requestRecommendTempInfo; both
     * getters return this same instance, so holders of the reference see later refreshes.
     */
    private static final HashMap<String, CNRecommendTempInfo> recommendTempInfoMap = new HashMap<>();

    /**
     * The refresh callback writes through this getter, so a map returned here is the one that gets
     * cleared and refilled.
     */
    public static HashMap getTempInfoMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("7c3def50", new Object[0]);
        }
        return recommendTempInfoMap;
    }

    /**
     * Scene id placed on the AdRequest that requestSplashPits sends.
     */
    private static final long ADS_SCENE_ID = 88888916L;

    /**
     * 解析服务端动态配置的方法
     */
    public static void applyServerConfig(JSONArray response) {
        // Null or empty arrays are accepted here, because applyMaterialContentMapper checks for
        // them before reading element 0.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fc3df394", new Object[]{response});
            return;
        }
        //处理内容加载的策略
        applyMaterialContentMapper(response);

    }

    /**
     * 获取并解析动态配置
     */
    public static void requestDynamicServerConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87b7be27", new Object[0]);
            return;
        }
        // The NoCache query delivers the raw JSON text to notifyAdUpdate; neither failure path
        // below writes anything, so stored config from an earlier run stays in effect.
        AdEngine.getInstance().queryAdsInfoJsonByPitIdNoCache(DYNAMIC_SERVER_PIT_ID.longValue(), new GetAdInfoJsonListener() {
            // Each anonymous listener carries its own hook field, checked the same way as the
            // class-level one.
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(String data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("74852206", new Object[]{this, data});
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    MilavanLog.e(TAG,
                            "get dynamic server config error, error msg is data is empty");
                    return;
                }
                // A parse exception leaves dataArr null, so the emptiness check below handles a
                // malformed payload the same way as an empty one: log and return.
                JSONArray dataArr = null;
                try {
                    dataArr = JSONArray.parseArray(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    MilavanLog.e(TAG,
                            "get dynamic server config error, error msg is parse json array error, eMsg = " + e.getMessage());
                }
                if (dataArr == null || dataArr.isEmpty()) {
                    MilavanLog.e(TAG,
                            "get dynamic server config error, error msg is adsDataList is empty");
                    return;
                }
                // Example: data "[{\"materialContentMapper\":\"...\"}]" parses to a one-element
                // array and is applied; "[]" parses to an empty array and stops at the check
                // above.
                applyServerConfig(dataArr);
            }

            @Override
            public void onFail(int errorCode, int reasonCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, errorCode, reasonCode, errorMsg});
                    return;
                }
                MilavanLog.e(TAG,
                        "get dynamic server config error, error msg is get ads data fail");
            }
        });
    }

    /**
     * Only element 0 of the array is read. Its materialContentMapper value must itself be a JSON
     * string of an object that maps scene keys to per-scene JSON strings, for example
     * {"553":"{...}","600":"{...}"}.
     */
    private static void applyMaterialContentMapper(JSONArray response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8962013", new Object[]{response});
            return;
        }
        if (response == null || response.isEmpty()) {
            return;
        }
        Object adDataObj = response.get(0);
        if (!(adDataObj instanceof JSONObject)) {
            MilavanLog.e(TAG, "get dynamic server config error, error msg is first ads data is not JsonObject");
            return;
        }
        JSONObject adData = (JSONObject) adDataObj;
        // The value has to be a string, not a nested object, because it is parsed a second time
        // below; a missing key or a non-string value ends the whole pass before any scene is
        // touched.
        if (!adData.containsKey("materialContentMapper") || !(adData.get("materialContentMapper") instanceof String)) {
            MilavanLog.e(TAG, "get dynamic server config error, error msg is content mapper is error");
            return;
        }
        String contentMapperJson = adData.getString("materialContentMapper");
        if (TextUtils.isEmpty(contentMapperJson)) {
            MilavanLog.e(TAG, "get dynamic server config error, error msg is content mapper is empty");
            return;
        }
        Map<String, String> map = null;
        try {
            // The anonymous TypeReference subclass keeps the generic Map<String, String> type
            // available at runtime, so fastjson builds a typed map; a parse failure leaves map
            // null and is caught by the check below.
            map = JSON.parseObject(contentMapperJson, new TypeReference<Map<String, String>>() {
                public static transient volatile IpChange $ipChange;

            });
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e(TAG, "get dynamic server config error, error msg is content " +
                    "content mapper parse map error , eMsg = " + e.getMessage());
        }
        if (map == null || map.isEmpty()) {
            MilavanLog.e(TAG, "get dynamic server config error, error msg is content mapper map data is empty");
            return;
        }
        //处理553场景的动态配置
        applySceneConfig(map, "553");
        //处理600场景的动态配置
        applySceneConfig(map, "600");
        //处理800场景的动态配置
        applySceneConfig(map, "800");
        //处理10场景的动态配置
        applySceneConfig(map, "10");
    }


    /**
     * A scene can end in three ways. If its key is absent, the old config is kept; if the key is
     * present but empty or unparsable, every store for that scene is cleared; otherwise the config
     * is applied per dsp.
     */
    private static void applySceneConfig(Map<String, String> serverConfigMap, String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("53a21621", new Object[]{serverConfigMap, scene});
            return;
        }
        // An absent key only logs, so previously stored switches, timings and ext pids for this
        // scene stay in place. Contrast this with an empty value below, which wipes them.
        if (!serverConfigMap.containsKey(scene)) {
            MilavanLog.e(TAG, "get dynamic server config error, error msg is have not config , current scene is " + DynamicServerConfig.Companion.getSceneName(scene));
            return;
        }
        String json = serverConfigMap.get(scene);
        if (TextUtils.isEmpty(json)) {
            MilavanLog.e(DYNAMIC_CONFIG_TAG, "获取 Config mapper data 为空，做降级处理，删除开关、请求时机、代码位、跟踪标识处理,  current scene is " + DynamicServerConfig.Companion.getSceneName(scene));
            clearSceneConfig(scene);
            return;
        }
        AdDynamicServerConfigAdsBean configBean = null;
        try {
            // On a parse error only a log is written; configBean stays null and the next check
            // sends the scene through clearSceneConfig.
            configBean = JSONObject.parseObject(json, AdDynamicServerConfigAdsBean.class);
        } catch (Exception e) {
            MilavanLog.e(TAG, "get dynamic server config error, error msg is config parse error,current scene is "
                    + DynamicServerConfig.Companion.getSceneName(scene) + "，eMsg = " + e.getMessage());
        }
        if (configBean == null) {
            MilavanLog.e(DYNAMIC_CONFIG_TAG, "获取 ConfigData 为空，做降级处理，删除开关、请求时机、代码位、跟踪标识处理");
            clearSceneConfig(scene);
            return;
        }
        // Tracking pits are applied before the extPid check. That is why the degrade branch below
        // clears five stores but leaves the strategy manager alone: applyTrackingPits has already
        // written or cleared it for this scene.
        applyTrackingPits(configBean.extPidStrategyInfo, scene);

        if (configBean.extPidRuleConfig == null || configBean.extPidRuleConfig.isEmpty()) {
            MilavanLog.e(DYNAMIC_CONFIG_TAG, "获取 extPid 为空，做降级处理，删除开关、请求时机、代码位, current scene is " + DynamicServerConfig.Companion.getSceneName(scene));
            DynamicServerConfig2.Companion.clearSwitch(scene);
            DynamicRequestTimeConfig.Companion.clearTiming(scene);
            DynamicAdCodeConfig.Companion.clearExtIds(scene);
            DynamicServerConfigRequestDiffPagePosManager.Companion.clearScene(scene);
            DynamicServerConfig.Companion.clearScene(scene);
            return;
        }
        // Only the first bean for each dspId is applied. Example: dspIds "21", "22", "21" apply 21
        // and 22 once each, and the second 21 is skipped even if its values differ.
        ArrayList<String> dspRemoteDataList = new ArrayList<>();
        for (int i = 0; i < configBean.extPidRuleConfig.size(); i++) {
            DynamicServerConfigPitBean pitBean = configBean.extPidRuleConfig.get(i);
            // Null beans and blank dspIds are skipped, which also means the string switches on
            // dspId in the helpers never receive null.
            if (pitBean == null || TextUtils.isEmpty(pitBean.dspId)) {
                continue;
            }
            if (dspRemoteDataList.contains(pitBean.dspId)) {
                continue;
            }
            dspRemoteDataList.add(pitBean.dspId);
            applyPitConfig(pitBean, scene);
        }
    }

    /**
     * The helpers run in a fixed order and the raw JSON is saved last. Each helper decides on its
     * own whether this scene/dsp pair applies to it, so a pair outside all their tables still gets
     * its JSON stored.
     */
    private static void applyPitConfig(DynamicServerConfigPitBean pitBean, String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("79146fb4", new Object[]{pitBean, scene});
            return;
        }
        String dspId = pitBean.dspId;
        applyRequestTiming(pitBean, scene, dspId);
        applyBiddingRequestSwitch(pitBean, scene, dspId);
        applyExtPidConfig(pitBean, scene, dspId);
        applyPageConfig(pitBean, scene, dspId);
        saveConfigJson(pitBean, scene, dspId);
    }


    // 处理开关的存储
    private static void applyBiddingRequestSwitch(DynamicServerConfigPitBean pitBean, String scene, String dspId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e81a67f", new Object[]{pitBean, scene, dspId});
            return;
        }
        if (pitBean == null) {
            return;
        }
        // dspId "6" stores no request switches in any scene; its tracking value is still handled
        // by applyTrackingPits.
        if (TextUtils.equals(dspId, "6")) {
            MilavanLog.i(DYNAMIC_CONFIG_TAG, "妈妈广告不涉及请求开关存储，直接结束");
            return;
        }
        // Only these pairs store switches: 553 with 21 (real-time, prefetch), with 22 (direct,
        // real-time, prefetch) or with 162 (real-time); 600 or 800 with 21 or 22 (real-time); and
        // 10 with 21 (real-time). Any other pair matches no case and stores nothing.
        switch (scene) {
            case "553":
                switch (dspId) {
                    case "21":
                        //兜底逻辑
                        saveRequestSwitch(scene, dspId, "server_bidding_real_time", pitBean.openServerBiddingRealtimeRequest, true);
                        saveRequestSwitch(scene, dspId, "server_bidding_prefetch", pitBean.openServerBiddingPreloadRequest, true);
                        break;
                    case "22":
                        //兜底逻辑
                        saveRequestSwitch(scene, dspId, "direct", pitBean.openSdkDirectRequest, true);
                        saveRequestSwitch(scene, dspId, "server_bidding_real_time", pitBean.openServerBiddingRealtimeRequest, false);
                        saveRequestSwitch(scene, dspId, "server_bidding_prefetch", pitBean.openServerBiddingPreloadRequest, true);
                        break;
                    case "162":
                        //兜底逻辑
                        saveRequestSwitch(scene, dspId, "server_bidding_real_time", pitBean.openServerBiddingRealtimeRequest, true);
                        break;
                }
                break;
            case "600":
            case "800":
                switch (dspId) {
                    case "21":
                    case "22":
                        //兜底逻辑
                        saveRequestSwitch(scene, dspId, "server_bidding_real_time", pitBean.openServerBiddingRealtimeRequest, true);
                        break;
                }
                break;
            case "10":
                //兜底逻辑
                switch (dspId) {
                    case "21":
                        saveRequestSwitch(scene, dspId, "server_bidding_real_time", pitBean.openServerBiddingRealtimeRequest, true);
                        break;
                }
                break;
        }
    }

    // 根据 dsp 和 场景 存储请求开关
    private static void saveRequestSwitch(String scene, String dspId, String mechType, String openString, boolean defaultIfConfigError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff773382", new Object[]{scene, dspId, mechType, openString, defaultIfConfigError});
            return;
        }
        // The bracketed label combines dsp, mode and scene display names and is used only in the
        // log lines below.
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getDspName(dspId));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getRequestModeName(mechType));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getSceneName(scene));
        sb.append("】");
        // Boolean.parseBoolean does not throw and returns true only for "true" in any letter case.
        // So "TRUE" stores true, while "yes" or "1" store false.
        boolean isOpen = defaultIfConfigError;
        if (!TextUtils.isEmpty(openString)) {
            try {
                isOpen = Boolean.parseBoolean(openString);
            } catch (Exception e) {
                MilavanLog.e(TAG, "parse switch error, current mode:" + sb.toString() + "error msg = " + e.getMessage());
            }
            MilavanLog.i(DYNAMIC_CONFIG_TAG, sb.toString() + "广告请求开关，设置存储为: " + isOpen);
            DynamicServerConfig2.Companion.saveSwitch(mechType, scene, dspId, isOpen);//存储开关
        } else {
            MilavanLog.w(DYNAMIC_CONFIG_TAG, sb.toString() + "广告请求开关，服务端数据为空，不设置");
        }
    }

    //处理请求时机的存储
    private static void applyRequestTiming(DynamicServerConfigPitBean pitBean, String scene, String dspId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("db08947e", new Object[]{pitBean, scene, dspId});
            return;
        }
        if (pitBean == null) {
            return;
        }
        String requestTimeType = null;
        // An empty requestTiming string is treated the same as a missing one.
        if (!TextUtils.isEmpty(pitBean.requestTiming)) {
            requestTimeType = pitBean.requestTiming;
        }
        // Only scene 553 stores request timing. Other scenes return here, before the null check,
        // so they log nothing about timing.
        switch (scene) {
            case "553":
                break;
            default:
                return;
        }

        // This guard is required because a Java switch on a null String throws
        // NullPointerException.
        if (requestTimeType == null) {//兜底逻辑
            MilavanLog.e(TAG, "get dynamic config request time error, error msg: requestTimeType is null, current dsp = " + dspId);
            return;
        }
        // Each value writes the true-flag and the false-flag entries. ALWAYS sets both true,
        // ONLY_COLD sets only the true-flag entry, ONLY_HOT sets only the false-flag entry, and
        // NEVER sets both false. An unknown value such as "SOMETIMES" matches no case and leaves
        // both entries as they were.
        switch (requestTimeType) {
            case REQUEST_TIMING_ALWAYS:
                DynamicRequestTimeConfig.Companion.saveTiming(true, scene, dspId, true);
                DynamicRequestTimeConfig.Companion.saveTiming(false, scene, dspId, true);
                break;
            case REQUEST_TIMING_ONLY_COLD:
                DynamicRequestTimeConfig.Companion.saveTiming(true, scene, dspId, true);
                DynamicRequestTimeConfig.Companion.saveTiming(false, scene, dspId, false);
                break;
            case REQUEST_TIMING_ONLY_HOT:
                DynamicRequestTimeConfig.Companion.saveTiming(true, scene, dspId, false);
                DynamicRequestTimeConfig.Companion.saveTiming(false, scene, dspId, true);
                break;
            case REQUEST_TIMING_NEVER:
                DynamicRequestTimeConfig.Companion.saveTiming(true, scene, dspId, false);
                DynamicRequestTimeConfig.Companion.saveTiming(false, scene, dspId, false);
                break;
        }
    }

    // 存储代码位
    private static void applyExtPidConfig(DynamicServerConfigPitBean pitBean, String scene, String dspId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41fab880", new Object[]{pitBean, scene, dspId});
            return;
        }
        if (pitBean == null) {
            return;
        }
        // dspId "6" gets no ext pids in any scene, just as it gets no request switches.
        if (TextUtils.equals(dspId, "6")) {
            MilavanLog.i(DYNAMIC_CONFIG_TAG, "【妈妈】不涉及代码位概念，不设置代码位");
            return;
        }
        // Single and multi ext pids are saved separately for each mode. In 553, dsp 21 covers
        // real-time and prefetch, 162 covers real-time only, and 22 covers direct, real-time and
        // prefetch. In 600, 800 and 10, dsp 21 and 22 cover real-time only. Other pairs store
        // nothing.
        switch (scene) {
            case "553":
                switch (dspId) {
                    case "21":
                        //兜底逻辑
                        saveExtPid(scene, dspId, "server_bidding_real_time", pitBean.serverBiddingRealtimeExtPid);
                        saveExtPid(scene, dspId, "server_bidding_prefetch", pitBean.serverBiddingPreloadExtPid);
                        //兜底逻辑
                        saveMultiExtPid(scene, dspId, "server_bidding_real_time", pitBean.multiServerBiddingRealtimeExtPid);
                        saveMultiExtPid(scene, dspId, "server_bidding_prefetch", pitBean.multiServerBiddingPreloadExtPid);
                        break;
                    case "162":
                        //兜底逻辑
                        saveExtPid(scene, dspId, "server_bidding_real_time", pitBean.serverBiddingRealtimeExtPid);
                        //兜底逻辑
                        saveMultiExtPid(scene, dspId, "server_bidding_real_time", pitBean.multiServerBiddingRealtimeExtPid);
                        break;
                    case "22":
                        //兜底逻辑
                        saveExtPid(scene, dspId, "direct", pitBean.sdkDirectExtPid);
                        saveExtPid(scene, dspId, "server_bidding_real_time", pitBean.serverBiddingRealtimeExtPid);
                        //兜底逻辑
                        saveExtPid(scene, dspId, "server_bidding_prefetch", pitBean.serverBiddingPreloadExtPid);
                        saveMultiExtPid(scene, dspId, "direct", pitBean.multiSdkDirectExtPid);
                        saveMultiExtPid(scene, dspId, "server_bidding_real_time", pitBean.multiServerBiddingRealtimeExtPid);
                        saveMultiExtPid(scene, dspId, "server_bidding_prefetch", pitBean.multiServerBiddingPreloadExtPid);
                        break;
                }
                break;
            case "600":
            case "800":
            case "10":
                switch (dspId) {
                    case "21":
                    case "22":
                        // Scene 10 accepts ext pids for dsp 22 here, although
                        // applyBiddingRequestSwitch stores a scene-10 switch only for dsp 21.
                        saveExtPid(scene, dspId, "server_bidding_real_time", pitBean.serverBiddingRealtimeExtPid);
                        saveMultiExtPid(scene, dspId, "server_bidding_real_time", pitBean.multiServerBiddingRealtimeExtPid);
                        break;
                }
                break;
            default:
                return;
        }
    }


    // 处理分页分坑开关的存储
    private static void applyPageConfig(DynamicServerConfigPitBean pitBean, String scene, String dspId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f573ca81", new Object[]{pitBean, scene, dspId});
            return;
        }
        if (pitBean == null) {
            return;
        }
        // Page and position config applies only to scenes 600 and 800 with dsp 21 or 22, and only
        // in the real-time mode.
        switch (scene) {
            case "600":
            case "800":
                switch (dspId) {
                    case "21":
                    case "22":
                        savePageConfig(scene, dspId, pitBean.serverBiddingRealtimePage);
                        break;
                }
                break;
            default:
                return;
        }
    }

    // 根据 dsp 和 场景 存储代码位
    private static void saveExtPid(String scene, String dspId, String mechType, String extPid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16f3a59a", new Object[]{scene, dspId, mechType, extPid});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getDspName(dspId));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getRequestModeName(mechType));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getSceneName(scene));
        sb.append("】");
        // A blank extPid leaves the stored code for this mode, scene and dsp unchanged rather than
        // clearing it.
        if (!TextUtils.isEmpty(extPid)) {
            MilavanLog.i(DYNAMIC_CONFIG_TAG, sb.toString() + "广告请求代码位，设置存储为: " + extPid);
            DynamicAdCodeConfig.Companion.saveExtId(mechType, scene, dspId, extPid);
        } else {
            MilavanLog.w(DYNAMIC_CONFIG_TAG, sb.toString() + "广告请求代码位，服务端数据为空，不设置");
        }
    }

    // 存储分页的配置
    private static void savePageConfig(String scene, String dspId, List<AdDynamicServerPageAndPosDiffAdsBean> pageConfigList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd47ab6e", new Object[]{scene, dspId, pageConfigList});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getDspName(dspId));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getSceneName(scene));
        sb.append("】");
        // Unlike the ext-pid savers, a null or empty list still reaches the manager, passed as
        // null, so the page config for this pair is always written.
        if (pageConfigList != null && !pageConfigList.isEmpty()) {
            MilavanLog.i(DYNAMIC_CONFIG_TAG, sb.toString() + "广告请求分页分坑多代码位");
            DynamicServerConfigRequestDiffPagePosManager.Companion.saveDiffPagePosConfig(scene, dspId, pageConfigList);
        } else {
            MilavanLog.i(DYNAMIC_CONFIG_TAG, sb.toString() + "广告请求分页分坑多代码位 ，服务端 diffAdsBean 数据为空，不设置");
            DynamicServerConfigRequestDiffPagePosManager.Companion.saveDiffPagePosConfig(scene, dspId, null);
        }
    }

    // 根据 dsp 和 场景 存储多代码位
    private static void saveMultiExtPid(String scene, String dspId, String mechType, List<String> extPids) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc5c1137", new Object[]{scene, dspId, mechType, extPids});
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getDspName(dspId));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getRequestModeName(mechType));
        sb.append("】");
        sb.append("【");
        sb.append(DynamicServerConfig.Companion.getSceneName(scene));
        sb.append("】");
        // A non-empty list is stored as given; JSON.toJSONString is used only for the log. A null
        // or empty list leaves the previously stored list unchanged.
        if (extPids != null && !extPids.isEmpty()) {
            MilavanLog.i(DYNAMIC_CONFIG_TAG, sb.toString() + "【多代码位】，广告请求代码位，设置存储为: " + JSON.toJSONString(extPids));
            DynamicAdCodeConfig.Companion.saveMultiExtIds(mechType, scene, dspId, extPids);
        } else {
            MilavanLog.w(DYNAMIC_CONFIG_TAG, sb.toString() + "【多代码位】，广告请求代码位，服务端数据为空，不设置");
        }
    }

    private static void saveConfigJson(DynamicServerConfigPitBean pitBean, String scene, String dspId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a8ecdc82", new Object[]{pitBean, scene, dspId});
            return;
        }
        if (pitBean == null) {
            return;
        }
        // The whole bean is serialized with fastjson, including fields the helpers above never
        // read, and stored under this scene and dsp.
        String json = JSONObject.toJSONString(pitBean);
        DynamicServerConfig.Companion.saveConfig(scene, dspId, json);
    }


    // 存储跟踪标记位
    private static void applyTrackingPits(HashMap<String, String> pidStrategyInfo, String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa5428b2", new Object[]{pidStrategyInfo, scene});
            return;
        }
        // A missing or empty map clears every tracking entry for the scene. When the map has
        // entries, stored entries are only ever added or overwritten.
        if (pidStrategyInfo == null || pidStrategyInfo.isEmpty()) {
            MilavanLog.w(DYNAMIC_CONFIG_TAG, "返回跟踪标记位数据为空，需要删除所有跟踪标记位，current scene ：" + DynamicServerConfig.Companion.getSceneName(scene));
            DynamicServerConfigRequestStrategyManager.Companion.clearScene(scene);
            return;
        }

        // Only keys "6", "21" and "22" are stored, and only when their values are non-blank.
        // Example: {"21":"a","99":"b","22":""} stores just 21, and the old entry for 22 is kept.
        if (pidStrategyInfo.containsKey("6") && !TextUtils.isEmpty(pidStrategyInfo.get("6"))) {
            DynamicServerConfigRequestStrategyManager.Companion.saveStrategyInfo(scene, "6", pidStrategyInfo.get("6"));
        }
        if (pidStrategyInfo.containsKey("21") && !TextUtils.isEmpty(pidStrategyInfo.get("21"))) {
            DynamicServerConfigRequestStrategyManager.Companion.saveStrategyInfo(scene, "21", pidStrategyInfo.get("21"));
        }
        if (pidStrategyInfo.containsKey("22") && !TextUtils.isEmpty(pidStrategyInfo.get("22"))) {
            DynamicServerConfigRequestStrategyManager.Companion.saveStrategyInfo(scene, "22", pidStrategyInfo.get("22"));
        }
    }

    /**
     * This is the full reset for a scene, including tracking pits. It is used when the scene's
     * JSON is empty or cannot be parsed.
     */
    private static void clearSceneConfig(String scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c5fcf219", new Object[]{scene});
            return;
        }
        DynamicServerConfig2.Companion.clearSwitch(scene);
        DynamicRequestTimeConfig.Companion.clearTiming(scene);
        DynamicAdCodeConfig.Companion.clearExtIds(scene);
        DynamicServerConfigRequestDiffPagePosManager.Companion.clearScene(scene);
        DynamicServerConfigRequestStrategyManager.Companion.clearScene(scene);
        DynamicServerConfig.Companion.clearScene(scene);
    }

    /**
     * Reads the first bean from pit 1802 and persists its isForbid value as a boolean; missing
     * data leaves the stored flag untouched.
     */
    public static void requestForbidShakeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87c5d5a8", new Object[0]);
            return;
        }
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(SPLASH_FORBID_PIT_ID, new GetAdInfoListener<SplashForbidShakeAdsBean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<SplashForbidShakeAdsBean> adsDataList) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, adsDataList});
                    return;
                }
                SplashForbidShakeAdsBean splashForbidShakeResponseData = null;
                if (adsDataList != null && !adsDataList.isEmpty()) {
                    splashForbidShakeResponseData = adsDataList.get(0);
                }
                // An empty isForbid, or the literal text "null", counts as no config, so the
                // stored flag is not changed.
                if (splashForbidShakeResponseData == null || TextUtils.isEmpty(splashForbidShakeResponseData.isForbid) || TextUtils.equals("null", splashForbidShakeResponseData.isForbid)) {
                    MilavanLog.i(TAG, "no config for forbid shake");
                    return;
                }
                // The comparison is case-sensitive: only exactly "true" stores true. Values such
                // as "True" or "false" store false.
                if (TextUtils.equals(splashForbidShakeResponseData.isForbid, "true")) {
                    MilavanLog.i(TAG, "hit forbid splash shake gray scale");
                    setSplashForbidShake(true);
                } else {
                    MilavanLog.i(TAG, "not forbid splash shake bidding gray scale");
                    setSplashForbidShake(false);
                }
            }

            @Override
            public void onFail(int errorCode, int reasonCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, errorCode, reasonCode, errorMsg});
                    return;
                }
                // A failed request writes nothing, so getSplashForbidShake keeps returning the
                // last saved value, or false if none was ever saved.
                MilavanLog.i(TAG, "request forbid splash shake error，not to set config");
            }
        });
    }


    /**
     * Replaces the contents of the shared template map with the items from pit 618, keyed by their
     * type.
     */
    public static void requestRecommendTempInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87d3ed29", new Object[0]);
            return;
        }
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(RECOMMEND_TEMP_PIT_ID, new GetAdInfoListener<CNRecommendTempInfo>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<CNRecommendTempInfo> adsDataList) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, adsDataList});
                    return;
                }
                // A null or empty result keeps the current map. Otherwise the map is cleared first
                // and then refilled, so types missing from the new response disappear.
                if (adsDataList != null && !adsDataList.isEmpty()) {
                    getTempInfoMap().clear();
                    Map<String, CNRecommendTempInfo> tempInfoMap = ListUtils.toMap(adsDataList, new ListUtils.ToMapSupplier<String, CNRecommendTempInfo>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public String getKey(CNRecommendTempInfo item) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                return (String) ipChange.ipc$dispatch("20c6bf69", new Object[]{this, item});
                            }
                            // The map key is the item's type field.
                            return item.type;
                        }
                    });
                    getTempInfoMap().putAll(tempInfoMap);
                    // Any "tile_banner" entry from the response is dropped after merging, so that
                    // type is never present in the map.
                    getTempInfoMap().remove("tile_banner");
                }
            }

            @Override
            public void onFail(int errorCode, int reasonCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, errorCode, reasonCode, errorMsg});
                    return;
                }
                MilavanLog.i(TAG, "request feeds template map error，not to set config");
            }
        });
    }

    /**
     * Returns the same instance as getTempInfoMap, not a copy.
     */
    public static HashMap<String, CNRecommendTempInfo> getRecommendTempInfos() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("9da9238d", new Object[0]);
        }
        return recommendTempInfoMap;
    }

    /**
     * Defaults to false until setSplashForbidShake has stored a value, for example before the
     * first successful forbid-shake response.
     */
    public static Boolean getSplashForbidShake() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("84d898e8", new Object[0]);
        }
        return ServiceLocator.Companion.getStorage3().getBoolean(SPLASH_FORBID_SHAKE_KEY, false);
    }

    public static void setSplashForbidShake(boolean forbidShake) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c46ebd43", new Object[]{forbidShake});
            return;
        }
        ServiceLocator.Companion.getStorage3().saveBoolean(SPLASH_FORBID_SHAKE_KEY, forbidShake);
    }

    /**
     * These are compile-time constants, so applyRequestTiming can use them as case labels even
     * though they are declared after it.
     */
    private static final String REQUEST_TIMING_ALWAYS = "ALWAYS";
    private static final String REQUEST_TIMING_ONLY_COLD = "ONLY_COLD";
    private static final String REQUEST_TIMING_ONLY_HOT = "ONLY_HOT";
    private static final String REQUEST_TIMING_NEVER = "NEVER";

    public static void requestSplashPits() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("87fe33ac", new Object[0]);
            return;
        }
        // The remote switch in group "advertise" defaults to true, so the request is sent unless
        // config explicitly turns it off.
        if (!ServiceLocator.Companion.getConfig3().isTrue("advertise", "request_ads_splash_pits_switch", true)) {
            MilavanLog.i(TAG, "requestAdsSplashPits false");
            return;
        }
        MilavanLog.i(TAG, "requestAdsSplashPits true sceneId=" + ADS_SCENE_ID);
        AdRequest adRequest = new AdRequest();
        adRequest.scene = ADS_SCENE_ID;
        // Only the request is sent from here; nothing in this class reads the result of
        // getAdsInfo.
        AdEngine.getInstance().getAdsInfo(adRequest);
    }
}
