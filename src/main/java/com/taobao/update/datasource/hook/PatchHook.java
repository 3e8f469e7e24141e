/*
 * Decides, from remote Orange configuration and the locally stored patch version, whether the app
 * should fetch hot patches and whether update checks should run on foreground switches, and it
 * builds an update payload from per-version configuration. The instant_patch_map value for the
 * current app version name has the form "patchVersion@isTurnOn@isForegroundRequestOpen".
 * enableHotPatch and enableForegroundRequestByPatch each parse that value on their own through
 * getInstantPatchConfig, while enableForegroundRequestByForce reads a separate switch. Each method
 * that reads configuration catches Throwable, reports it and returns its starting default, so no
 * exception reaches callers.
 */
package com.taobao.update.datasource.hook;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.utils.PreferencesUtils;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.update.datasource.AppContextHolder;

@Keep
@SuppressLint("LongLogTag")
public class PatchHook {

    private static final String TAG = "InstantPatcher#PatchHook";
    /**
     * 热补丁orange开关
     * -1@false@false
     * patchVersion@isTurnOn@isForegroundRequestOpen
     */
    private static final String DEFAULT_VALUE_PATCH_MAP = "-1@false@false";
    /**
     * Keys read from the data object of the update_info_list JSON; hasUpdate is also written into
     * the object that getPatchInfo returns.
     */
    private static final String KEY_HAS_UPDATE = "hasUpdate";
    private static final String KEY_UPDATE_INFO = "updateInfo";

    /**
     * Keys of the outer wrapper object and of each element of the updateInfo array.
     */
    private static final String KEY_DATA = "data";
    private static final String KEY_BIZ = "biz";
    private static final String KEY_PAYLOAD = "payload";

    /**
     * Reads the int stored under instant_patch_version in the instant_patch preferences and widens
     * it to long. The result is 0 when AppContextHolder.sContext is not set yet or nothing is
     * stored, and enableHotPatch treats 0 as no patch installed.
     */
    public static long getHotPatchVersion() {
        long patchVersion = 0;
        Application app = AppContextHolder.sContext;
        if (app != null) {
            patchVersion = PreferencesUtils.getInt(app, "instant_patch", "instant_patch_version", 0);
        }
        Log.w(TAG, "PatchHook, getHotPatchVersion: patchVersion=" + patchVersion);
        return patchVersion;
    }

    /**
     * @return 当前版本的热补丁orange配置
     */
    private static String getInstantPatchConfig() {
        // The app version name is the config dimension, so each app version has its own
        // instant_patch_map entry; DEFAULT_VALUE_PATCH_MAP is returned when there is none.
        String dimensionValue = AppUtils.getAppVerName(MilavanApplication.getInstance());
        Log.i(TAG, "PatchHook, getInstantPatchConfig, AppVerName=" + dimensionValue);
        String configUPM = OrangeConfigManager.getInstance().getConfig("instant_patch_map", dimensionValue, DEFAULT_VALUE_PATCH_MAP);
        Log.i(TAG, "PatchHook, getInstantPatchConfig, InstantPatchConfig=" + configUPM);
        return configUPM;
    }

    /**
     * 是否需要获取热补丁
     * 当orange配置开启热补丁开关、本地patch版本号>0且与配置patch版本号相同时，
     * 说明本地已安装最新patch，返回false
     */
    public static boolean enableHotPatch() {
        // Starts as true, so a missing, malformed or failing config still allows fetching; only
        // the exact-match case below turns it off.
        boolean isEnableHotPatch = true;
        try {
            String configUPM = getInstantPatchConfig();
            long patchVersion = getHotPatchVersion();
            Log.i(TAG, "PatchHook, enableHotPatch, patchVersion=" + patchVersion);
            if (!TextUtils.isEmpty(configUPM)) {
                if (configUPM.contains("@")) {
                    // split drops trailing empty strings. "12@true@false" gives three fields, but
                    // "12@true@" gives only two, so that config is ignored and the result stays
                    // true. Fields after the third are ignored.
                    String[] configArray = configUPM.trim().split("@");
                    //至少3个维度值
                    if (configArray.length >= 3) {
                        String configPatchVersion = configArray[0];
                        String configPatchOpen = configArray[1];
                        long configPatchVC = -1;
                        boolean configPatchVF = false;
                        // "-1" fails isDigitsOnly because of the minus sign, so the default keeps
                        // configPatchVC at -1. A digit string too long for a long makes parseLong
                        // throw; the catch below then leaves the result true.
                        if (!TextUtils.isEmpty(configPatchVersion) && TextUtils.isDigitsOnly(configPatchVersion.trim())) {
                            configPatchVC = Long.parseLong(configPatchVersion.trim());
                        }
                        // Only "true" in any letter case turns the switch on; any other text means
                        // off.
                        if (!TextUtils.isEmpty(configPatchOpen) && TextUtils.equals(configPatchOpen.trim().toLowerCase(), "true")) {
                            configPatchVF = true;
                        }
                        Log.i(TAG, "PatchHook, enableHotPatch, configPatchVersion=" + configPatchVC);
                        Log.i(TAG, "PatchHook, enableHotPatch, configPatchOpen=" + configPatchVF);
                        // Fetching is skipped only when all three conditions hold. With local
                        // version 12: "12@true@false" gives false, "13@true@false" gives true, and
                        // "12@false@false" gives true. A local version of 0, meaning nothing
                        // installed, always fetches.
                        if (configPatchVF
                                && patchVersion > 0
                                && configPatchVC == patchVersion) {
                            Log.w(TAG, "PatchHook, enableHotPatch, " + "本地已安装最新patch=" + configPatchVC + "，无须再获取该版本patch！");
                            isEnableHotPatch = false;
                        }
                    }
                }
            }

        } catch (Throwable tr) {
            TryCatchExceptionHandler.process(tr, "com/taobao/update/datasource/hook/PatchHook", "", "enableHotPatch", 0);
            Log.e(TAG, tr.getMessage());
        }
        Log.w(TAG, "PatchHook, enableHotPatch: " + isEnableHotPatch);
        return isEnableHotPatch;
    }

    /**
     * Always returns true and consults no configuration.
     */
    public static boolean enableUpdate() {
        boolean isEnable = true;
        Log.w(TAG, "PatchHook, enableUpdate: " + isEnable);
        return isEnable;
    }

    /**
     * 通过热补丁orange配置判断是否开启前后台切换获取更新
     */
    public static boolean enableForegroundRequestByPatch() {
        // Only the third field of the map matters here; the version and the patch switch are not
        // checked.
        boolean isEnableForegroundRequestByPatch = false;
        try {
            String configUPM = getInstantPatchConfig();
            if (!TextUtils.isEmpty(configUPM)) {
                if (configUPM.contains("@")) {
                    // For example, "12@false@TRUE" enables foreground requests even though the
                    // patch switch is off, while "12@true" (two fields) leaves this false.
                    String[] configArray = configUPM.trim().split("@");
                    //至少3个维度值
                    if (configArray.length >= 3) {
                        String configForegroundRequestOpen = configArray[2];
                        boolean configForegroundRequestF = false;
                        if (!TextUtils.isEmpty(configForegroundRequestOpen) && TextUtils.equals(configForegroundRequestOpen.trim().toLowerCase(), "true")) {
                            configForegroundRequestF = true;
                        }
                        Log.i(TAG, "PatchHook, enableForegroundRequestByPatch, configForegroundRequestOpen=" + configForegroundRequestF);
                        if (configForegroundRequestF) {
                            isEnableForegroundRequestByPatch = true;
                            Log.w(TAG, "PatchHook, enableForegroundRequestByPatch, " + "有新patch，开启热启动更新获取！");
                        }
                    }
                }
            }

        } catch (Throwable tr) {
            TryCatchExceptionHandler.process(tr, "com/taobao/update/datasource/hook/PatchHook", "",
                    "enableForegroundRequestByPatch", 0);
            Log.e(TAG, tr.getMessage());
        }
        Log.w("InstantPatch", "enableForegroundRequestByPatch=" + isEnableForegroundRequestByPatch);
        return isEnableForegroundRequestByPatch;
    }

    /**
     * 通过orange配置强制切换前后台获取补丁
     */
    public static boolean enableForegroundRequestByForce() {
        boolean isEnableForegroundRequestByForce = false;
        try {
            //从orange配置中拿配置
            String configUPR = OrangeConfigManager.getInstance().getConfig("home", "update_foreground_request", "false");
            Log.i(TAG, "PatchHook, enableForegroundRequestByForce, configUPR=" + configUPR);
            boolean useUPR = false;
            if (!TextUtils.isEmpty(configUPR) && TextUtils.equals("true", configUPR.trim().toLowerCase())) {
                useUPR = true;
            }

            if (useUPR) {
                isEnableForegroundRequestByForce = true;
                Log.w(TAG, "enableForegroundRequestByForce，强制开启前后台切换获取更新！");
            }
        } catch (Throwable tr) {
            TryCatchExceptionHandler.process(tr, "com/taobao/update/datasource/hook/PatchHook", "",
                    "enableForegroundRequestByForce", 0);
            Log.e(TAG, tr.getMessage());
        }
        Log.w(TAG, "enableForegroundRequestByForce=" + isEnableForegroundRequestByForce);
        return isEnableForegroundRequestByForce;
    }

    /**
     * 从orange配置update_info_list中读取当前版本的更新信息，
     * 转换为{"hasUpdate":true, biz:payload, ...}，没有可用的业务数据时返回null
     */
    public static JSONObject getPatchInfo() {
        // Stays null unless at least one usable business entry is found, including when any
        // exception is caught.
        JSONObject jsonObject = null;
        try {
            String dimensionValue = AppUtils.getAppVerName(MilavanApplication.getInstance());
            Log.i(TAG, "PatchHook, getInstantPatchConfig, AppVerName=" + dimensionValue);
            // The default has hasUpdate false, so an app version with no entry yields null.
            String config = OrangeConfigManager.getInstance().getConfig("update_info_list", dimensionValue, "{\"data\":{\"hasUpdate\":false}}");
            Log.i(TAG, "PatchHook, getPatchInfo, config=" + config);
            if (!TextUtils.isEmpty(config) && isJSON(config.trim())) {
                JSONObject downloadPushConfigObj = JSON.parseObject(config.trim());
                if (downloadPushConfigObj != null && downloadPushConfigObj.containsKey(KEY_DATA)) {
                    // data must contain hasUpdate set to true and an updateInfo key before the
                    // array is read.
                    JSONObject data = downloadPushConfigObj.getJSONObject(KEY_DATA);
                    //必传参数
                    if (data != null && data.containsKey(KEY_HAS_UPDATE) && data.getBoolean(KEY_HAS_UPDATE)
                            && data.containsKey(KEY_UPDATE_INFO)) {
                        JSONArray updateInfoArray = data.getJSONArray(KEY_UPDATE_INFO);
                        if (updateInfoArray != null && !updateInfoArray.isEmpty()) {
                            JSONObject destObj = new JSONObject();
                            destObj.put(KEY_HAS_UPDATE, true);
                            // Elements that are not objects, or that lack a non-empty biz string
                            // or a non-empty payload object, are skipped. A repeated biz
                            // overwrites the earlier payload because put replaces it. For example,
                            // [{biz:"a",payload:{x:1}},{biz:"b",payload:{}}] yields
                            // {"hasUpdate":true,"a":{"x":1}}.
                            for (Object oUpdateInfo : updateInfoArray) {
                                if (oUpdateInfo instanceof JSONObject) {
                                    JSONObject srcObj = (JSONObject) oUpdateInfo;
                                    if (!srcObj.isEmpty() && srcObj.containsKey(KEY_BIZ) && srcObj.containsKey(KEY_PAYLOAD)) {
                                        String keyBiz = srcObj.getString(KEY_BIZ);
                                        JSONObject payloadObj = srcObj.getJSONObject(KEY_PAYLOAD);
                                        if (!TextUtils.isEmpty(keyBiz) && payloadObj != null && !payloadObj.isEmpty()) {
                                            destObj.put(keyBiz, payloadObj);
                                        }
                                    }
                                }
                            }
                            //除hasUpdate外至少有一个业务数据
                            if (destObj.containsKey(KEY_HAS_UPDATE) && destObj.size() >= 2) {
                                // Size 2 or more means hasUpdate plus at least one business key.
                                // If every element was skipped, destObj holds only hasUpdate, so
                                // null is returned.
                                jsonObject = destObj;
                            }
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            TryCatchExceptionHandler.process(tr, "com/taobao/update/datasource/hook/PatchHook", "", "getPatchInfo", 0);
            Log.e(TAG, tr.getMessage());
        }
        Log.i(TAG, "PatchHook, getPatchInfo, jsonObject:" + jsonObject);
        return jsonObject;
    }

    /**
     * Treats any string that fastjson parses without throwing as JSON. Each failure is also passed
     * to TryCatchExceptionHandler, so an invalid config is reported on every getPatchInfo call.
     */
    private static boolean isJSON(String jsonString) {
        boolean isJSON = false;
        try {
            JSON.parse(jsonString);
            isJSON = true;
        } catch (Throwable tr) {
            TryCatchExceptionHandler.process(tr, "com/taobao/update/datasource/hook/PatchHook", "", "isJSON", 0);
            Log.e(TAG, tr.getMessage());
        }
        return isJSON;
    }

}
