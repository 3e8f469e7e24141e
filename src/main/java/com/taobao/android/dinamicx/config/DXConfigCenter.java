/*
 * Caches remote switch values for the rendering library in static fields, reading them from the
 * interface supplied by DXConfigManager. registerConfigListeners attaches one listener to each of
 * four groups (common, textview, font, elder), and each listener re-reads its group's keys when
 * that group is updated. initConfig does a one-off read of the font-related keys. The getters only
 * return the cached statics, so they report the initial values until a listener or initConfig has
 * run. Text-view font enablement comes from one switch plus JSON allow-lists keyed by
 * manufacturer, ROM and brand/model.
 */
package com.taobao.android.dinamicx.config;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXConfigManager;
import com.taobao.android.dinamicx.DXEnvironment;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.log.DXLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DeviceUtils;

public class DXConfigCenter {
    private static final String TAG = "DXConfigCenter";
    private static final String ELDER_GROUP = "group_dinamicx_elder";

    private static final String IMAGE_IMPL_KEY = "dinamic_image_impl";
    /**
     * Matched exactly against DXRuntimeContext.getBizType, and null until the common group has
     * been read.
     */
    private static List<String> imageImplBizTypes;

    private static final String SKIP_VERSION_KEY = "dinamic_skip_version_impl";
    private static boolean skipVersion;

    private static final String TEXTVIEW_FONT_SWITCH_KEY = "dx_textview_font_switch";
    private static final String TEXTVIEW_FONT_CONFIG_KEY = "dx_textview_font_config";
    private static final String TEXTVIEW_FONT_PHONE_CONFIG_KEY = "dx_textview_font_phone_config";
    private static final String TEXTVIEW_FONT_ROM_CONFIG_KEY = "dx_textview_font_rom_config";
    private static final String TEXTVIEW_FONT_UT_SWITCH_KEY = "dx_textview_font_ut_switch";

    private static boolean textviewUtSwitch;

    private static boolean textviewFontEnabled;

    private static final String DO_DIFF_KEY = "dinamic_enable_doDiff_new";
    private static List<String> doDiffBizTypes;

    private static final String ELDER_WHITE_LIST_KEY = "dinamic_elder_white_list";
    private static List<String> elderWhiteList;

    public static final String RECYCLER_HEADER = "recyclerheader";

    private static final String REMOTE_DOWNLOAD_DISTINCT_KEY = "dinamic_enable_remote_download_distinct";
    /**
     * Starts true and is overwritten whenever the common group updates.
     */
    private static boolean remoteDownloadDistinct = true;

    private static final String RECYCLER_CHILD_LOOPER_KEY = "dinamic_recycler_expose_with_child_looper";
    private static boolean recyclerExposeWithChildLooper;

    public static final String TEXTVIEW = "textview";

    public static final String RICHTEXT = "richtext";

    private static final String USER_CUSTOM_FONT_CONFIG_KEY = "dx_user_custom_font_config";
    private static final String USER_CUSTOM_FONT_ASYNC_KEY = "dx_user_custom_font_async_switch";

    private final static String COMMON_GROUP = "group_dinamicX_common_android";
    private final static String TEXTVIEW_GROUP = "group_dinamicx_textview";
    private final static String FONT_GROUP = "group_dinamicx_font";
    private final static String DEFAULT_CUSTOM_FONT_SCENARIO = "recyclerheader";
    /**
     * Starts as a mutable list holding the header scenario. It is replaced by the fixed-size list
     * built from config once the font group is read.
     */
    private static List<String> userCustomFontScenarios = new ArrayList<String>() {
        {add("recyclerheader");}
    };

    private static boolean userCustomFontAsync = false;
    private static final String EVENT_CHAIN_TRACE_KEY = "dinamic_enable_event_chain_full_trace";
    private static boolean eventChainFullTrace = true;

    public static void registerConfigListeners() {
        IDXConfigInterface configInterface = DXConfigManager.getConfigInterface();
        if (configInterface == null) {
            return;
        }
        configInterface.registerListener(new String[]{COMMON_GROUP}, new IConfigChangeListener() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> config) {
                if (COMMON_GROUP.equals(group)) {
                    try {
                        // The whole string is trimmed before splitting, but each element is not.
                        // So "a, b" yields the entries "a" and " b", and only exact matches count.
                        // With the empty fallback, the list holds a single empty string.
                        imageImplBizTypes = Arrays.asList(configInterface.getConfig(group, IMAGE_IMPL_KEY, "").trim().split(","));
                        // Boolean.parseBoolean is true only for "true" in any letter case, so a
                        // misspelled value turns the switch off.
                        skipVersion = Boolean.parseBoolean(configInterface.getConfig(group, SKIP_VERSION_KEY, "true").trim());
                        // The font switch and the allow-list keys live in COMMON_GROUP, so the
                        // font decision is recomputed whenever that group changes.
                        updateTextviewFontConfig();

                        doDiffBizTypes = Arrays.asList(configInterface.getConfig(group, DO_DIFF_KEY, "").trim().split(","));
                        remoteDownloadDistinct = Boolean.parseBoolean(configInterface.getConfig(group, REMOTE_DOWNLOAD_DISTINCT_KEY, "true").trim());
                        recyclerExposeWithChildLooper = Boolean.parseBoolean(configInterface.getConfig(group, RECYCLER_CHILD_LOOPER_KEY, "false").trim());
                        eventChainFullTrace = Boolean.parseBoolean(configInterface.getConfig(group, EVENT_CHAIN_TRACE_KEY, "true").trim());

                    } catch (Throwable e) {
                        DXLog.e(TAG + ":registerConfigListener", e);
                    }
                }
            }
        }, true);

        configInterface.registerListener(new String[]{TEXTVIEW_GROUP}, new IConfigChangeListener() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> config) {
                if (TEXTVIEW_GROUP.equals(group)) {
                    // This value is not trimmed, unlike the common-group values, so " true" parses
                    // as false.
                    textviewUtSwitch = Boolean.parseBoolean(configInterface.getConfig(TEXTVIEW_GROUP, TEXTVIEW_FONT_UT_SWITCH_KEY, "false"));
                }
            }
        }, true);

        configInterface.registerListener(new String[]{FONT_GROUP}, new IConfigChangeListener() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> config) {
                if (FONT_GROUP.equals(group)) {
                    String scenario = configInterface.getConfig(FONT_GROUP, USER_CUSTOM_FONT_CONFIG_KEY, DEFAULT_CUSTOM_FONT_SCENARIO);
                    // An empty value keeps the previous scenario list instead of clearing it.
                    if (!TextUtils.isEmpty(scenario)) {
                        userCustomFontScenarios = Arrays.asList(scenario.split(","));
                    }
                    userCustomFontAsync = Boolean.parseBoolean(configInterface.getConfig(FONT_GROUP, USER_CUSTOM_FONT_ASYNC_KEY, "false"));
                }
            }
        }, true);

        configInterface.registerListener(new String[]{ELDER_GROUP}, new IConfigChangeListener() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> config) {
                if (ELDER_GROUP.equals(group)) {
                    try {
                        // Falls back to a one-entry list containing "purchase" when the key is
                        // absent.
                        elderWhiteList = Arrays.asList(configInterface.getConfig(group, ELDER_WHITE_LIST_KEY, "purchase").trim().split(","));
                    } catch (Throwable e) {
                        DXLog.e(TAG + ":registerConfigListener", e);
                    }
                }
            }
        }, true);
    }

    /**
     * Reads only the font-related keys. The common-group lists and switches keep their initial
     * values until its listener runs.
     */
    public static void initConfig() {
        try {
            if (DXConfigManager.getConfigInterface() == null) {
                return;
            }
            Boolean.parseBoolean(DXConfigManager.getConfigInterface().getConfig(TEXTVIEW_GROUP, TEXTVIEW_FONT_UT_SWITCH_KEY, "false"));
            updateTextviewFontConfig();

            String scenario = DXConfigManager.getConfigInterface().getConfig(FONT_GROUP, USER_CUSTOM_FONT_CONFIG_KEY, DEFAULT_CUSTOM_FONT_SCENARIO);
            if (!TextUtils.isEmpty(scenario)) {
                userCustomFontScenarios = Arrays.asList(scenario.split(","));
            }

            userCustomFontAsync = Boolean.parseBoolean(DXConfigManager.getConfigInterface().getConfig(FONT_GROUP, USER_CUSTOM_FONT_ASYNC_KEY, "false"));
        } catch (Throwable e) {
            if (DXEnvironment.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isTextviewFontEnabled() {
        return textviewFontEnabled;
    }

    public static boolean isTextviewUtSwitchOn() {
        return textviewUtSwitch;
    }

    public static void unregisterConfigListeners() {
        IDXConfigInterface configInterface = DXConfigManager.getConfigInterface();
        // Only the common-group listener is detached. The resets below clear values that this
        // group supplies.
        if (configInterface != null) {
            configInterface.unregisterListener(new String[]{COMMON_GROUP});
        }
        // Arrays.asList 返回的列表不支持 clear，直接置空
        if (imageImplBizTypes != null) {
            imageImplBizTypes = null;
        }
        if (doDiffBizTypes != null) {
            doDiffBizTypes = null;
        }
        skipVersion = false;
    }

    public static boolean isSkipVersion() {
        return skipVersion;
    }

    /**
     * Returns false for a null context or when the list has not been loaded yet.
     */
    public static boolean isImageImplBizType(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext != null && imageImplBizTypes != null) {
            String bizType = dxRuntimeContext.getBizType();
            return imageImplBizTypes.contains(bizType);
        }
        return false;
    }

    private static void updateTextviewFontConfig() {
        IDXConfigInterface configInterface = DXConfigManager.getConfigInterface();
        if (configInterface == null) {
            return;
        }

        // All four values are read before the decision. The order of precedence is: global switch,
        // then manufacturer list with ROM map, then the brand/model map.
        boolean configSwitchOn = Boolean.parseBoolean(configInterface.getConfig(COMMON_GROUP, TEXTVIEW_FONT_SWITCH_KEY, "false"));
        Map<String, Set<Object>> textviewFontConfigMapSet = parseConfigMapSet(configInterface.getConfig(COMMON_GROUP, TEXTVIEW_FONT_CONFIG_KEY, ""));
        Map<String, Set<Object>> romMapSet = parseConfigMapSet(configInterface.getConfig(COMMON_GROUP, TEXTVIEW_FONT_ROM_CONFIG_KEY, ""));
        Set<String> manufacturerSet = parseConfigStringSet(configInterface.getConfig(COMMON_GROUP, TEXTVIEW_FONT_PHONE_CONFIG_KEY, ""));

        if (configSwitchOn) {
            textviewFontEnabled = true;
            return;
        }
        // For example, with the switch off, a manufacturer list of ["ALL"] and no ROM map, the
        // font is enabled. If the manufacturer matches but the ROM map exists and lacks this ROM
        // version, evaluation falls through to the brand check.
        if (manufacturerSet != null && (manufacturerSet.contains(DeviceUtils.getManufacturer()) || manufacturerSet.contains("ALL"))) {
            if (romMapSet == null || romMapSet.size() <= 0) {
                textviewFontEnabled = true;
                return;
            }
            // The set entries come from JSON arrays, so they match the ROM version only when they
            // were written as JSON strings.
            if (romMapSet.containsKey(DeviceUtils.getRomName()) && romMapSet.get(DeviceUtils.getRomName()).contains(DeviceUtils.getRomVersion())) {
                textviewFontEnabled = true;
                return;
            }
        }
        // 厂商未命中时按品牌和机型判断
        if (textviewFontConfigMapSet != null && textviewFontConfigMapSet.containsKey(DeviceUtils.getBrand()) && (textviewFontConfigMapSet.get(DeviceUtils.getBrand()) != null)) {
            Set<Object> modelSet = textviewFontConfigMapSet.get(DeviceUtils.getBrand());
            // "ALL" in a brand's list enables every model of that brand. Otherwise the exact model
            // string must appear in the list.
            textviewFontEnabled = modelSet.contains("ALL") || modelSet.contains(DeviceUtils.getModel());
        } else {
            textviewFontEnabled = false;
        }
    }

    /**
     * Expects a JSON object of arrays, e.g. {"b1":["m1","m2"]} becomes b1 mapped to {m1, m2}. Keys
     * with empty or null arrays are dropped. Empty input returns null. If an exception is thrown
     * inside the loop, the entries gathered so far are returned.
     */
    private static Map<String, Set<Object>> parseConfigMapSet(String configString) {
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        Map<String, Set<Object>> resultMap = null;
        try {
            JSONObject arrayMap = JSONObject.parseObject(configString);
            if (arrayMap == null && arrayMap.size() <= 0) {
                return null;
            }
            resultMap = new ConcurrentHashMap<>();
            for (String key : arrayMap.keySet()) {
                JSONArray value = arrayMap.getJSONArray(key);
                if (value != null && value.size() > 0) {
                    resultMap.put(key, new HashSet<>(value));
                }
            }
        } catch (Throwable e) {
            DXLog.w(TAG, "convertToMapSet error" + e.getMessage());
        }
        return resultMap;
    }

    /**
     * Expects a JSON array of strings, e.g. ["x","y"] becomes {x, y}. Empty input, an empty array
     * or a parse error returns null.
     */
    private static Set<String> parseConfigStringSet(String configString) {
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        Set<String> resultSet = null;
        try {
            List<String> arrayValue = JSONObject.parseArray(configString, String.class);
            if (arrayValue != null && arrayValue.size() > 0) {
                resultSet = new HashSet<>(arrayValue);
            }
        } catch (Throwable e) {
            DXLog.w(TAG, "convertToStringSet error" + e.getMessage());
        }
        return resultSet;
    }

    /**
     * Returns false for a null context or when the list has not been loaded yet.
     */
    public static boolean isDoDiffBizType(DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext != null && doDiffBizTypes != null) {
            String bizType = dxRuntimeContext.getBizType();
            return doDiffBizTypes.contains(bizType);
        }
        return false;
    }

    public static boolean isElderWhiteListed(String bizType) {
        // When no listener has filled the list yet, it is read from ELDER_GROUP and cached here
        // for later calls.
        if (elderWhiteList == null) {
            IDXConfigInterface configInterface = DXConfigManager.getConfigInterface();
            if (configInterface == null) {
                return false;
            }
            elderWhiteList = Arrays.asList(configInterface.getConfig(ELDER_GROUP, ELDER_WHITE_LIST_KEY, "purchase").trim().split(","));
            return false;
        }
        return elderWhiteList.contains(bizType);
    }

    /**
     * 默认为true，远端模板下载去重
     */
    public static boolean isRemoteDownloadDistinct() {
        return remoteDownloadDistinct;
    }

    /**
     * 默认为false
     */
    public static boolean isRecyclerExposeWithChildLooper() {
        return recyclerExposeWithChildLooper;
    }

    /**
     * API 28 及以上始终使用自定义字体，否则看场景是否在配置列表中
     */
    public static boolean isUseCustomFontTypeface(String scenario) {
        boolean ret = false;
        // Build.VERSION_CODES.P is API 28, so every device at or above it uses the custom typeface
        // whatever the scenario.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ret = true;
        } else if (userCustomFontScenarios != null && userCustomFontScenarios.contains(scenario)) {
            ret = true;
        }

        // In debug builds, logs the decision together with the current scenario list, printing "
        // null " when there is none.
        if (DXEnvironment.isDebug()) {
            DXLog.d(TAG, "scenario :" + scenario + " isUseCustomFontTypeface " + ret);
            DXLog.d(TAG, "userCustomFontConfig :" + (userCustomFontScenarios == null ? " null " : Arrays.toString(userCustomFontScenarios.toArray())));
        }
        return ret;
    }

    public static boolean isEventChainFullTrace() {
        return eventChainFullTrace;
    }

    /**
     * 开关打开且版本低于28时才异步加载
     */
    public static boolean isUserCustomFontAsync() {
        // For example, with the switch on, API 27 yields true and API 28 yields false, which
        // matches the API 28 rule in isUseCustomFontTypeface.
        return userCustomFontAsync && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }
}
