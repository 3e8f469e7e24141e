/*
 * Parses a scene's page-configuration JSON into a ProData object and stores it in
 * CubeXCacheHelper.proDataCache under the scene id. Static getters then answer per-scene questions
 * from that cache, falling back to empty or false values when the scene has no entry.
 * processProData must succeed for a scene before the getters return its settings; a failed parse
 * does not write to the cache and is usually reported through CubeXAppMonitor. The
 * version-strategy methods pick the first configured entry whose inclusive min/max range contains
 * the app's version name, using parseVersion to turn dotted strings into four ints and
 * compareVersion to order them. The remaining methods locate a bundled JavaScript file among the
 * app assets and check whether the checksum in its file name matches the one carried in a remote
 * URL.
 */
package com.milavan.wireless.cubex.utils;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.entity.CubexNavStyleVersionStrategy;
import com.milavan.wireless.cubex.entity.DataBinding;
import com.milavan.wireless.cubex.entity.ProData;
import com.milavan.wireless.cubex.js.bean.CubeXJSVersionStrategy;
import com.milavan.wireless.cubex.monitor.CubeXAppMonitor;
import com.milavan.wireless.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only processProData uses instance state, keeping its latest result in mProData; every other
 * member is static and reads the shared cache.
 */
public class CubeXDataManager2 {
    private static final String TAG = "h";

    /**
     * Replaced by each processProData call; on success the same object is put into the cache, and
     * the static getters read it from there, not from this field.
     */
    private ProData mProData;

    /**
     * Key of the array of version-range entries, read both from a nav style JSON and from a
     * scene's jsMapping.
     */
    public static final String VERSION_STRATEGY_KEY = "versionStrategy";
    public static final String DEFAULT_MAX_VERSION = "99.99.99.99";
    /**
     * Used when minVersion is empty; it parses to four zeros, which any version with non-negative
     * parts is at or above.
     */
    public static final String DEFAULT_MIN_VERSION = "0.0.0.0";
    /**
     * Name of the URL query parameter that carries the remote script's checksum, read by
     * getRemoteJsMd5.
     */
    public static final String MD5_PARAM_KEY        = "ctmd";

    public static final String NEED_NATIVE_REMOVE_BIZ_DATA = "needNativeRemoveBizData";
    public static final String NEED_NATIVE_BIND_DX = "needNativeBindDx";
    public static final String RENDER = "render";
    public static final String PROTOCOL = "protocol";
    public static final String BIZ_DATA = "bizData";
    public static final String REFRESH_TYPE = "refreshType";
    public static final String NATIVE_SCROLL_TO_BOTTOM = "nativeScrollToBottom";

    /**
     * Returns true only when the JSON has a non-empty components array whose first element holds a
     * children array that passes checkChildrenValid; only then is the ProData cached under
     * sceneId, replacing any earlier entry. Null input, or a missing or empty components array,
     * returns false without a report; the other failures, including any exception while mapping,
     * are reported with code 2004 and also return false.
     */
    public boolean processProData(String sceneId, JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        try {
            // A new object each call, so fields from an earlier parse never carry over into this
            // one.
            mProData = new ProData();
            mProData.title = jsonObject.getString("title");
            mProData.spm = jsonObject.getString("spmb");
            // Only the first component is read; any later elements of the array are ignored.
            JSONArray components = jsonObject.getJSONArray("components");
            if (components != null && !components.isEmpty()) {
                JSONObject components0 = components.getJSONObject(0);
                JSONArray childrenArray = components0.getJSONArray("children");
                if (childrenArray != null) {
                    // The children are validated before dataBinding or extraInfo are read, so an
                    // invalid child aborts the parse early.
                    mProData.mChildrenList = childrenArray.toJavaList(Children.class);
                    if (!checkChildrenValid(mProData.mChildrenList)) {
                        CubeXAppMonitor.reportSingle(sceneId, null, "CubeX_DataManager_Model", 2004,
                                "DXTemplate Info is invalid");
                        return false;
                    }
                    // The raw dataBinding JSON is kept alongside the typed DataBinding copy and is
                    // what getDataBindingJSON hands out.
                    mProData.mDataBindingJSON = components0.getJSONObject("dataBinding");
                    if (mProData.mDataBindingJSON != null) {
                        mProData.mDataBinding = mProData.mDataBindingJSON.toJavaObject(DataBinding.class);
                    }
                    // Without extraInfo every mapping field stays null, so for this scene the
                    // JSONObject getters below return null rather than their empty-object default.
                    JSONObject extraInfo = components0.getJSONObject("extraInfo");
                    if (extraInfo != null) {
                        JSONObject mBizMapping = extraInfo.getJSONObject("bizMapping");
                        JSONObject mDataMapping = extraInfo.getJSONObject("dataMapping");
                        JSONObject mRefreshMapping = extraInfo.getJSONObject("refreshMapping");
                        JSONObject utMapping = extraInfo.getJSONObject("utMapping");
                        mProData.mCellMapping = extraInfo.getJSONObject("cellMapping");
                        mProData.mTopBottomMapping = extraInfo.getJSONObject("topBottomMapping");
                        mProData.mLayoutMapping = extraInfo.getJSONObject("layoutMapping");
                        mProData.mNavStyleMapping = extraInfo.getJSONObject("navStyleMapping");
                        mProData.mGetMoreMapping = extraInfo.getJSONObject("getMoreMapping");
                        mProData.mOrderMapping = extraInfo.getJSONObject("orderMapping");
                        mProData.mJSMapping = extraInfo.getJSONObject("jsMapping");
                        mProData.mPagingMapping = extraInfo.getJSONObject("pagingMapping");
                        if (mBizMapping != null) {
                            mProData.mBizKey = mBizMapping.getString("bizKey");
                        }
                        if (mDataMapping != null) {
                            mProData.mDataMappingKey = mDataMapping.getString("list");
                            if (!TextUtils.isEmpty(mProData.mDataMappingKey)) {
                                // replaceFirst takes a regular expression and removes only the
                                // first match, so a list path such as "data.items" becomes
                                // "items".
                                mProData.mDataMappingKey = mProData.mDataMappingKey.replaceFirst("data.", "");
                            }
                        }
                        if (mRefreshMapping != null) {
                            mProData.mRefreshMapping = mRefreshMapping;
                            // Only the exact string "true" turns either flag on; other values or a
                            // missing key leave it false.
                            mProData.isNeedRefresh = "true".equals(mRefreshMapping.getString("viewdidappear"));
                            mProData.disablePullRefresh = "true".equals(mRefreshMapping.getString("disablePullRefresh"));
                        }
                        if (utMapping != null) {
                            mProData.utPageName = utMapping.getString("pageName");
                            mProData.supportUTExpo = utMapping.getString("supportUTExpo");
                        }
                        // When utMapping is missing or has no supportUTExpo, the value is read
                        // from extraInfo itself as a fallback.
                        if (mProData.supportUTExpo == null) {
                            mProData.supportUTExpo = extraInfo.getString("supportUTExpo");
                        }
                    }
                    // The cache is written only on this success path, and every static getter
                    // depends on the entry being there.
                    CubeXCacheHelper.proDataCache.put(sceneId, mProData);
                    return true;
                }
                // Reached when the first component has no children array; the method then falls
                // through and returns false.
                CubeXAppMonitor.reportSingle(sceneId, null, "CubeX_DataManager_Model", 2004,
                        "children is empty");
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "processProData error:" + e.getMessage());
            CubeXAppMonitor.reportSingle(sceneId, null, "CubeX_DataManager_Model", 2004,
                    "processProData error");
        }
        return false;
    }

    /**
     * Every child needs a component type, a CDN url and a template version.
     */
    private boolean checkChildrenValid(List<Children> children) {
        // An empty list passes because the loop never runs; otherwise the first child that fails
        // returns false at once. count is reset for each child, so it is 1 exactly when that child
        // has a component type, extraInfo, an Android CDN url and either of the two
        // template-version values.
        for (Children child: children) {

            long count =0;
            if(!TextUtils.isEmpty(child.getComponentType()) && child.getExtraInfo() != null
                    && !TextUtils.isEmpty(child.getExtraInfo().getAndroidDinamicCdnUrl())
                    && (!TextUtils.isEmpty(child.getExtraInfo().getDinamicTemplateVersion())
                    || !TextUtils.isEmpty(child.getExtraInfo().getDinamicTemplateVerion()))
                    ){
                count ++;
            }

            if(count < 1){
                return false;
            }
        }
        return true;
    }

    /**
     * dataBinding中是不是写了local字段
     */
    public static boolean isLocalData(String sceneId) {
        // True when the scene's DataBinding names "local" as either apiName or apiType; a scene
        // never processed, or one without dataBinding, gives false.
        return CubeXCacheHelper.proDataCache.get(sceneId) != null &&
                CubeXCacheHelper.proDataCache.get(sceneId).mDataBinding != null
                && ("local".equals(CubeXCacheHelper.proDataCache.get(sceneId).mDataBinding.getApiName())
                || "local".equals(CubeXCacheHelper.proDataCache.get(sceneId).mDataBinding.getApiType()));
    }

    /**
     * dataBinding中是不是写了js字段
     */
    public static boolean isJsData(String sceneId) {
        // Unlike isLocalData, only apiName is checked here, against "js".
        return CubeXCacheHelper.proDataCache.get(sceneId) != null &&
                CubeXCacheHelper.proDataCache.get(sceneId).mDataBinding != null
                && "js".equals(CubeXCacheHelper.proDataCache.get(sceneId).mDataBinding.getApiName());
    }

    /**
     * The getters from here on share one pattern: with a cache entry they return its field as
     * stored, which may itself be null, and only a missing entry yields the default on the last
     * line.
     */
    public static List<Children> getChildrenList(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mChildrenList;
        }
        // A new list on each call, so a caller adding to it changes nothing shared.
        return new ArrayList<Children>();
    }

    public static String getDataMappingKey(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mDataMappingKey;
        }
        return "";
    }

    public static DataBinding getDataBinding(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mDataBinding;
        }
        return new DataBinding();
    }

    //获取未序列化的dataBinding
    public static JSONObject getDataBindingJSON(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mDataBindingJSON;
        }
        return new JSONObject();
    }

    public static JSONObject getNavStyleMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mNavStyleMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getLayoutMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mLayoutMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getGetMoreMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mGetMoreMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getOrderMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mOrderMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getCellMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mCellMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getTopBottomMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mTopBottomMapping;
        }
        return new JSONObject();
    }

    /**
     * Holds the refreshMapping.viewdidappear flag set during parsing.
     */
    public static boolean isNeedRefresh(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).isNeedRefresh;
        }
        return false;
    }

    /**
     * Returns false both for an explicit "false" and for an absent key;
     * hasDisablePullRefreshMapping tells these two cases apart.
     */
    public static boolean isDisablePullRefresh(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).disablePullRefresh;
        }
        return false;
    }

    /**
     * True whenever refreshMapping contains the key, whatever its value.
     */
    public static boolean hasDisablePullRefreshMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            ProData proData = CubeXCacheHelper.proDataCache.get(sceneId);
            return proData.mRefreshMapping != null && proData.mRefreshMapping.containsKey("disablePullRefresh");
        }
        return false;
    }

    public static String getTitle(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).title;
        }
        return "";
    }

    public static String getSpm(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).spm;
        }
        return "";
    }

    public static String getBizKey(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mBizKey;
        }
        return "";
    }

    public static String getUtPageName(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).utPageName;
        }
        return "";
    }

    /**
     * Defaults to the string "false", not an empty string, for a missing scene and for a null or
     * empty stored value alike.
     */
    public static String getSupportUTExpo(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null && !TextUtils.isEmpty(CubeXCacheHelper.proDataCache.get(sceneId).supportUTExpo)) {
            return CubeXCacheHelper.proDataCache.get(sceneId).supportUTExpo;
        }
        return "false";
    }

    public static JSONObject getJSMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mJSMapping;
        }
        return new JSONObject();
    }

    /**
     * Null when the scene was parsed but its extraInfo had no refreshMapping.
     */
    public static JSONObject getRefreshMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mRefreshMapping;
        }
        return new JSONObject();
    }

    public static JSONObject getPagingMapping(String sceneId) {
        if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
            return CubeXCacheHelper.proDataCache.get(sceneId).mPagingMapping;
        }
        return new JSONObject();
    }

    /**
     * Null input yields an empty object; input without a strategy array, with no usable entry, or
     * with no entry in range comes back unchanged. Otherwise the first entry in array order whose
     * range contains the app version is serialized and reparsed, so the result is a new object
     * built from that entry rather than styleJson.
     */
    public static JSONObject matchNavStyleStrategy(JSONObject styleJson) {
        if (styleJson == null) {
            return new JSONObject();
        }

        JSONArray versionStrategyArray = styleJson.getJSONArray(VERSION_STRATEGY_KEY);

        if (versionStrategyArray == null || versionStrategyArray.size() <= 0) {
            return styleJson;
        }
        ArrayList<CubexNavStyleVersionStrategy> versionStrategyItemList = new ArrayList<CubexNavStyleVersionStrategy>();
        for (int i = 0; i < versionStrategyArray.size(); ++i) {
            CubexNavStyleVersionStrategy item = versionStrategyArray.getObject(i, CubexNavStyleVersionStrategy.class);
            if (item == null) {
                //empty item
                continue;
            }
            // An entry counts only if it sets at least one of its four background fields; entries
            // with none are dropped before version matching.
            boolean hasData = !(TextUtils.isEmpty(item.listBgColor)
                && TextUtils.isEmpty(item.listBgUrl)
                && TextUtils.isEmpty(item.darkModeListBgUrl)
                && TextUtils.isEmpty(item.listBgNativeName));

            if (hasData) {
                // Empty bounds are filled with the defaults before parsing, so an entry with no
                // bounds matches any version up to 99.99.99.99.
                if (TextUtils.isEmpty(item.maxVersion)) {
                    item.maxVersion = DEFAULT_MAX_VERSION;
                }
                if (TextUtils.isEmpty(item.minVersion)) {
                    item.minVersion = DEFAULT_MIN_VERSION;
                }
                item.maxIntVersion = parseVersion(item.maxVersion);
                item.minIntVersion = parseVersion(item.minVersion);
                versionStrategyItemList.add(item);
            }
        }
        if (versionStrategyItemList.size() > 0) {
            String currentVersion = AppUtils.getAppVerName(ServiceLocator.instance.getEnv2().getApplication());
            int[] currentVerisonInt = parseVersion(currentVersion);
            ArrayList<CubexNavStyleVersionStrategy> matchStrategy = new ArrayList<CubexNavStyleVersionStrategy>();
            for (CubexNavStyleVersionStrategy e: versionStrategyItemList) {
                // compareVersion returns -1 when its first argument is newer, so <= 0 against min
                // means current >= min and >= 0 against max means current <= max; both ends are
                // inclusive. Example: current {10,2,0,0} against min {10,0,0,0} gives -1, against
                // max {10,5,0,0} gives 1, so the entry matches.
                if (compareVersion(currentVerisonInt, e.minIntVersion) <= 0
                        && compareVersion(currentVerisonInt, e.maxIntVersion) >= 0) {
                    MilavanLog.i(TAG, "get strategy is: "+JSON.toJSONString(e));
                    matchStrategy.add(e);
                }
            }
            if (matchStrategy.size() > 0) {
                // Only the first match is returned; any later matches are only logged in the loop
                // above.
                JSONObject t = JSON.parseObject(JSON.toJSONString(matchStrategy.get(0)));
                MilavanLog.i(TAG, "version strategy match :"+JSON.toJSONString(matchStrategy.get(0)));
                return t;
            }
        }
        return styleJson;
    }

    /**
     * Returns true at once when debugging is allowed and jsMapping has a debugUrl. Otherwise it
     * returns the loadAtOnce flag of the first versionStrategy entry with a url whose range
     * contains the app version. A missing scene, jsMapping or strategy array, no match, or any
     * exception gives false. Unlike getJsUrl, it does not look at versionMatch or the plain url.
     */
    public static boolean isJsLoadAtOnce(String sceneId) {
        try {
            if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
                JSONObject jsMapping = CubeXCacheHelper.proDataCache.get(sceneId).mJSMapping;
                if (jsMapping != null) {
                    String debugUrl = jsMapping.getString("debugUrl");
                    // Debug paths apply when the debug flag is set or the stage is anything other
                    // than ONLINE.
                    boolean shouldDebug = AppUtils.isDebugMode
                            || (MilavanApplication.getInstance().getStage() != Stage.ONLINE);
                    if (!shouldDebug || TextUtils.isEmpty(debugUrl)) {
                        String verName = AppUtils.getAppVerName(ServiceLocator.instance.getEnv2()
                                .getApplication());
                        JSONArray versionStrategyArray = jsMapping.getJSONArray(VERSION_STRATEGY_KEY);
                        if (versionStrategyArray != null && versionStrategyArray.size() > 0) {
                            ArrayList<CubeXJSVersionStrategy> versionStrategyItemList = new ArrayList<>();
                            for (int i = 0; i < versionStrategyArray.size(); ++i) {
                                CubeXJSVersionStrategy item = versionStrategyArray.getObject(i, CubeXJSVersionStrategy.class);
                                if (item == null) {
                                    //empty item
                                    continue;
                                }
                                // Entries without a url are skipped, the same rule getJsUrl
                                // applies, so both methods match against the same filtered list.
                                boolean hasData = !TextUtils.isEmpty(item.url);
                                if (hasData) {
                                    if (TextUtils.isEmpty(item.maxVersion)) {
                                        item.maxVersion = DEFAULT_MAX_VERSION;
                                    }
                                    if (TextUtils.isEmpty(item.minVersion)) {
                                        item.minVersion = DEFAULT_MIN_VERSION;
                                    }
                                    item.maxIntVersion = parseVersion(item.maxVersion);
                                    item.minIntVersion = parseVersion(item.minVersion);
                                    versionStrategyItemList.add(item);
                                }
                            }
                            if (versionStrategyItemList.size() > 0) {
                                int[] currentVersionInt = parseVersion(verName);
                                ArrayList<CubeXJSVersionStrategy> matchStrategy = new ArrayList<>();
                                for (CubeXJSVersionStrategy e : versionStrategyItemList) {
                                    if (compareVersion(currentVersionInt, e.minIntVersion) <= 0
                                            && compareVersion(currentVersionInt, e.maxIntVersion) >= 0) {
                                        MilavanLog.i(TAG, "get strategy load at once : " + JSON.toJSONString(e));
                                        matchStrategy.add(e);
                                    }
                                }
                                if (matchStrategy.size() > 0) {
                                    return matchStrategy.get(0).loadAtOnce;
                                }
                            }
                        }
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "isCubexJsLoadAtOnce error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Picks the script URL in priority order: debugUrl when debugging is allowed, then
     * versionMatch's value for the exact app version name, then the url of the first
     * versionStrategy entry whose range contains the version, then the plain url. Null comes back
     * when the scene has no entry or no jsMapping, and when an exception is thrown, which is
     * recorded as js_version_parse_error.
     */
    public static String getJsUrl(String sceneId) {
        try {
            if (CubeXCacheHelper.proDataCache.get(sceneId) != null) {
                JSONObject jsMapping = CubeXCacheHelper.proDataCache.get(sceneId).mJSMapping;
                if (jsMapping != null) {
                    String debugUrl = jsMapping.getString("debugUrl");
                    String url = jsMapping.getString("url");
                    JSONObject versionMatch = jsMapping.getJSONObject("versionMatch");
                    boolean shouldDebug = AppUtils.isDebugMode
                            || (MilavanApplication.getInstance().getStage() != Stage.ONLINE);
                    if (shouldDebug && !TextUtils.isEmpty(debugUrl)) {
                        return debugUrl;
                    } else {
                        String verName = AppUtils.getAppVerName(ServiceLocator.instance.getEnv2()
                                .getApplication());
                        if (versionMatch != null && versionMatch.keySet().size() > 0
                                && !TextUtils.isEmpty(verName)
                                && !TextUtils.isEmpty(versionMatch.getString(verName))) {
                            return versionMatch.getString(verName);
                        } else {
                            //进入版本策略
                            JSONArray versionStrategyArray = jsMapping.getJSONArray(VERSION_STRATEGY_KEY);
                            if (versionStrategyArray != null && versionStrategyArray.size() > 0) {
                                ArrayList<CubeXJSVersionStrategy> versionStrategyItemList = new ArrayList<>();
                                for (int i = 0; i < versionStrategyArray.size(); ++i) {
                                    CubeXJSVersionStrategy item = versionStrategyArray.getObject(i, CubeXJSVersionStrategy.class);
                                    if (item == null) {
                                        //empty item
                                        continue;
                                    }
                                    boolean hasData = !TextUtils.isEmpty(item.url);
                                    if (hasData) {
                                        if (TextUtils.isEmpty(item.maxVersion)) {
                                            item.maxVersion = DEFAULT_MAX_VERSION;
                                        }
                                        if (TextUtils.isEmpty(item.minVersion)) {
                                            item.minVersion = DEFAULT_MIN_VERSION;
                                        }
                                        item.maxIntVersion = parseVersion(item.maxVersion);
                                        item.minIntVersion = parseVersion(item.minVersion);
                                        versionStrategyItemList.add(item);
                                    }
                                }
                                if (versionStrategyItemList.size() > 0) {
                                    int[] currentVersionInt = parseVersion(verName);
                                    ArrayList<CubeXJSVersionStrategy> matchStrategy = new ArrayList<>();
                                    for (CubeXJSVersionStrategy e : versionStrategyItemList) {
                                        if (compareVersion(currentVersionInt, e.minIntVersion) <= 0
                                                && compareVersion(currentVersionInt, e.maxIntVersion) >= 0) {
                                            MilavanLog.i(TAG, "get strategy js url: " + JSON.toJSONString(e));
                                            matchStrategy.add(e);
                                        }
                                    }
                                    if (matchStrategy.size() > 0) {
                                        Map<String, String> params = new HashMap<>();
                                        // When several entries match, the first still wins, but
                                        // the chosen entry and the whole match list are recorded
                                        // so overlapping ranges are visible in monitoring.
                                        if (matchStrategy.size() > 1) {
                                            params.put("use_strategy", JSON.toJSONString(matchStrategy.get(0)));
                                            params.put("match_strategy", JSON.toJSONString(matchStrategy));
                                            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "js_version_strategy", params, sceneId, "", "");
                                            MilavanLog.i(TAG, "version strategy match :" + JSON.toJSONString(matchStrategy.get(0)));
                                        }
                                        return matchStrategy.get(0).url;
                                    }
                                }
                            }
                        }
                        //没有匹配时的兜底策略
                        return url;
                    }
                }
            }
        } catch (Exception e) {
            Map<String, String> params = new HashMap<>();
            params.put("error", e.getMessage());
            MonitorManager.getInstance().recordNormalWithArgs("CN_CubeXJS", "js_version_parse_error", params, sceneId, "", "");
        }
        return null;
    }

    /**
     * The sign is the reverse of Comparable: -1 when currentVer is newer at the first differing
     * part, 1 when it is older, 0 when all four parts are equal. For example, {10,2,0,0} against
     * {10,3,0,0} returns 1. Arrays that are not both of length four also give 0, which the range
     * checks count as inside that bound. parseVersion always returns four ints, so callers passing
     * its results never take that branch.
     */
    public static int compareVersion(int[] currentVer, int[] compareVer) {
        if (currentVer.length == compareVer.length && currentVer.length == 4) {
            for (int i = 0; i < 4; i++) {
                if (currentVer[i] > compareVer[i]) {
                    return -1;
                }
                if (currentVer[i] < compareVer[i]) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Splits on dots and parses each part into a four-slot array, leaving unset slots at zero, so
     * "10.2" gives {10,2,0,0}. Null, empty or dotless input gives all zeros. A non-numeric part
     * stops parsing with earlier parts kept, and a fifth part throws on the array bound and is
     * likewise caught, so "1.2.3.4.5" gives {1,2,3,4}.
     */
    public static int[] parseVersion(String cv) {
        String[] temp = new String[0];
        int[] ret = new int[] {0, 0, 0, 0};
        try {
            if (!TextUtils.isEmpty(cv) && cv.contains(".")) {
                temp = cv.split("\\.");
                for (int i = 0; i < temp.length; i++) {
                    ret[i] = Integer.parseInt(temp[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Bundled script names start with this prefix followed by jsName; getLocalJsMd5 and
     * findLocalPrecompiledJs both depend on it.
     */
    private static String getLocalJsPrefix(String jsName) {
        return "cubex_local_js_file_" + jsName;
    }

    /**
     * True only when a checksum can be taken from the local path, the remote URL has a non-empty
     * ctmd parameter, and the two strings are equal; an empty URL or path gives false.
     */
    public static boolean isLocalJsMatchRemote(String jsName, String remoteUrl, String localJsPath) {
        if (TextUtils.isEmpty(remoteUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(localJsPath)) {
            return false;
        }
        String localJsMd5 = getLocalJsMd5(localJsPath, jsName);
        String remoteJsMd5 = getRemoteJsMd5(remoteUrl);
        if (TextUtils.isEmpty(localJsMd5) || TextUtils.isEmpty(remoteJsMd5)){
            return false;
        }
        return localJsMd5.equals(remoteJsMd5);
    }

    private static String getRemoteJsMd5(String url) {
        try {
            // getQueryParameter returns null when ctmd is absent, which isLocalJsMatchRemote
            // treats like empty; any exception while parsing or reading the query gives an empty
            // string.
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(MD5_PARAM_KEY);
        } catch (Exception e) {
            MilavanLog.e(TAG, "getRemoteJsMd5 error:" + e.getMessage());
            return "";
        }
    }

    private static String getLocalJsMd5(String localJsPath, String jsName) {
        if (TextUtils.isEmpty(localJsPath)) {
            return "";
        }
        String localJsName = getLocalJsPrefix(jsName);
        try {
            // The checksum is read from what follows the prefix: for jsName "home" and path
            // "cubex_local_js_file_home_ab12cd.js", the rest is "_ab12cd.js" and the result is
            // "ab12", the four characters after the underscore. A rest without a leading
            // underscore yields empty, and one shorter than five characters makes substring throw,
            // which is caught and also yields empty.
            int indexOfJsName = localJsPath.indexOf(localJsName);
            String tempJsMd5 = localJsPath.substring(indexOfJsName + localJsName.length());
            if (tempJsMd5.startsWith("_")) {
                return tempJsMd5.substring(1, 5);
            } else {
                return "";
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "getLocalJsMd5 error:" + e.getMessage());
            return "";
        }
    }

    /**
     * 查找匹配jsName前缀的本地预制js文件路径
     */
    public static String findLocalPrecompiledJs(String jsName) {
        // Searches the asset root first and then resource/<jsName>, returning the first .js file
        // whose name starts with the prefix. A root match is returned as the bare file name, a
        // folder match with the folder path in front, so either is a path relative to the assets.
        // No match gives an empty string.
        final String prefix = getLocalJsPrefix(jsName);
        AssetManager am = ServiceLocator.instance.getEnv2().getApplication().getAssets();
        try {
            String[] sameFolderFiles = am.list("");
            // A null listing is handled by the conditional loop bound, which treats it as zero
            // entries.
            for (int i = 0; i < (sameFolderFiles != null ? sameFolderFiles.length : 0); i++) {
                if (!TextUtils.isEmpty(sameFolderFiles[i])) {
                    if (sameFolderFiles[i].endsWith(".js") && sameFolderFiles[i].startsWith(prefix)) {
                        MilavanLog.i(TAG, "本地预制js存在" + sameFolderFiles[i]);
                        return sameFolderFiles[i];
                    }
                }
            }

            // Reached only when the asset root holds no matching file.
            String modelFolder = "resource/" + jsName;
            sameFolderFiles = am.list(modelFolder);
            for (int i = 0; i < (sameFolderFiles != null ? sameFolderFiles.length : 0); i++) {
                if (!TextUtils.isEmpty(sameFolderFiles[i])) {
                    if (sameFolderFiles[i].endsWith(".js") && sameFolderFiles[i].startsWith(prefix)) {
                        String jsFullName = modelFolder + File.separator + sameFolderFiles[i];
                        MilavanLog.i(TAG, "本地预制js存在" + jsFullName);
                        return jsFullName;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            MilavanLog.e(TAG, prefix + "不存在");
        }


        return "";
    }
}
