/*
 * Reads the web pre-initialisation settings from the remote config group "web_pre_init", falling
 * back to built-in defaults, and turns them into decisions and lists for the preload code.
 * openPreInit combines three gates: a master switch, a score comparison, and a per-device ratio
 * draw that is persisted through SharedPreUtils so the device keeps its bucket across launches.
 * The URL model list and the black list are parsed once and then served from configCache for the
 * life of the singleton. The switches and the load limit are re-read from config on every call.
 */
package com.milavan.wireless.components.hybrid.windvane.preload;

import com.ali.alihadeviceevaluator.c;
import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PreInitConfig {
    /**
     * When a patch object is installed here, each method hands its call to ipc$dispatch and
     * returns that result instead of running its own body; the same pattern repeats in every
     * method below.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private static final String TAG = "CNContainer.PreInitConfig";

    private static final String CONFIG_GROUP = "web_pre_init";

    /**
     * 离屏加载总开关
     */
    private static final String CONFIG_ALL_SWITCH = "pre_init_switch";

    /**
     * 离屏加载设备分限制
     */
    private static final String CONFIG_DEVICE_SCORE = "pre_init_device_score";
    /**
     * 离屏加载命中比例值
     */
    private static final String CONFIG_RADIO = "pre_init_radio";
    /**
     * 离屏加载上限值
     */
    private static final String CONFIG_MAX_PRE_LOAD = "pre_init_max_num";
    /**
     * 全量离屏地址配置
     */
    private static final String CONFIG_KEY_PRE_URL = "config_pre_urls";

    /**
     * 黑名单地址配置
     */
    private static final String CONFIG_BLACK_LIST = "pre_init_black_list";
    /**
     * 默认开关
     */
    private static final String DEFAULT_ALL_SWITCH = Boolean.TRUE.toString();
    /**
     * Parsed as a float in preInitDeviceSwitch; the value returned by c.cC() must be at least this
     * for that gate to pass.
     */
    private static final String DEFAULT_DEVICE_SCORE = "100";

    /**
     * Threshold compared with the stored draw of 0..99; with "0" only a device that drew 0 passes,
     * about one device in a hundred.
     */
    private static final String DEFAULT_RADIO = "0";

    private static final String DEFAULT_MAX_PRE_LOAD = "3";

    private static final String DEFAULT_BLACK_LIST = "[]";



    /**
     * Single-entry model list used when the remote key is absent; its JSON fields map onto
     * PreInitWebModel's biz, url, multiPreLoad and background.
     */
    private static final String DEFAULT_PRE_URL = "[{\"biz\":\"guoguo_score\",\"url\":\"https://page-pre.example/mcn/score/web/index.html#/\",\"multiPreLoad\":true,\"background\":\"guoguo_score_wel_bg\"}]";


    public static PreInitConfig getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PreInitConfig) ipChange.ipc$dispatch("9ba86ef7", new Object[]{});
        } else {
            // Inner.INSTANCE is built when Inner is first loaded, so JVM class initialisation
            // yields one shared instance without explicit locking.
            return Inner.INSTANCE;
        }
    }

    /**
     * Parsed lists keyed by their config key name; nothing in this class clears it, so once a list
     * is stored, later remote config changes do not reach it while the process lives.
     */
    private HashMap<String, Object> configCache = new HashMap<>();

    private PreInitConfig() {
    }

    public boolean openPreInit() {
        boolean openPreInit = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("122634b4", new Object[]{this})).booleanValue();
        } else if (!preInitSwitch() || (!preInitDeviceSwitch() && !preInitRatioSwitch())) {
            return false;
        } else {
            return openPreInit;
        }
    }

    /**
     * 离屏开关
     */
    public boolean preInitSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("16ec5472", new Object[]{this})).booleanValue();
        }
        Boolean preInitEnable = false;

        try {
            // The config string is parsed as JSON, so "true" or "false" become a Boolean; a parse
            // failure leaves the value false.
            preInitEnable = JSON.parseObject(OrangeConfigManager.getInstance().getConfig(
                    CONFIG_GROUP,
                    CONFIG_ALL_SWITCH,
                    DEFAULT_ALL_SWITCH
            ), Boolean.class);
        } catch (Exception e) {
            MilavanLog.d(TAG, "preInitSwitch: parse error:" + e.getMessage());
        }
        // Boolean.TRUE.equals turns a null parse result into false instead of failing on unboxing.
        return Boolean.TRUE.equals(preInitEnable);
    }

    /**
     * 离屏设备分开关
     */
    public boolean preInitDeviceSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5705c928", new Object[]{this})).booleanValue();
        }
        float currentScore = c.cC();

        try {
            float floatConfigScore = JSON.parseObject(OrangeConfigManager.getInstance().getConfig(
                    CONFIG_GROUP,
                    CONFIG_DEVICE_SCORE,
                    DEFAULT_DEVICE_SCORE
            ), float.class);
            MilavanLog.i(TAG, String.format("preInitDeviceSwitch: 当前设备评分%f,命中设备评分要求%f", currentScore, floatConfigScore));
            // Inclusive comparison: with the default "100", a returned value of exactly 100
            // passes. Any parse failure closes this gate.
            return currentScore >= floatConfigScore;
        } catch (Exception e) {
            MilavanLog.d(TAG, "preInitDeviceSwitch: parse error:" + e.getMessage());
            return false;
        }

    }

    /**
     * 离屏比例开关
     */
    public boolean preInitRatioSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cb454157", new Object[]{this})).booleanValue();
        }

        // 101 lies outside the accepted 0..100 range, so a device with nothing stored yet falls
        // into the draw below.
        int storageNumber = SharedPreUtils.getInstance().getIntStorage(CONFIG_RADIO, 101);
        if (storageNumber > 100 || storageNumber < 0) {
            // nextInt(100) gives 0..99 and the result is saved, so the device lands in the same
            // bucket on every later call and launch; only a stored value outside 0..100 causes a
            // new draw.
            storageNumber = new Random().nextInt(100);
            SharedPreUtils.getInstance().saveStorage(CONFIG_RADIO, storageNumber);
        }
        try {
            int configRadio = JSON.parseObject(OrangeConfigManager.getInstance().getConfig(
                    CONFIG_GROUP,
                    CONFIG_RADIO,
                    DEFAULT_RADIO
            ), int.class);
            MilavanLog.i(TAG, String.format("preInitDeviceSwitch: 当前设备缓存值%d,命中比例要求%d", storageNumber, configRadio));
            // Inclusive: a config of 30 lets draws 0..30 pass, which is 31 of the 100 possible
            // values.
            return storageNumber <= configRadio;
        } catch (Exception e) {
            MilavanLog.d(TAG, "preInitDeviceSwitch: parse error:" + e.getMessage());
            return false;
        }
    }

    /**
     * 允许预加载的模型集合
     */
    public List<PreInitManager.PreInitWebModel> obtainPreModels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("ea723e18", new Object[]{this});
        }
        // A cached List is returned as is, so every caller after the first shares the same list
        // object.
        if (configCache != null && configCache.containsKey(CONFIG_KEY_PRE_URL)) {
            Object cacheValue = configCache.get(CONFIG_KEY_PRE_URL);
            if (cacheValue instanceof List) {
                return (List) cacheValue;
            }
        }

        if (configCache == null) {
            configCache = new HashMap<>();
        }

        List<PreInitManager.PreInitWebModel> configModels;

        try {
            configModels = JSON.parseArray(
                    OrangeConfigManager.getInstance().getConfig(
                            CONFIG_GROUP,
                            CONFIG_KEY_PRE_URL,
                            DEFAULT_PRE_URL
                    ),
                    PreInitManager.PreInitWebModel.class
            );
        } catch (Exception e) {
            // On a parse failure an empty list is returned and cached, so later calls do not retry
            // parsing.
            MilavanLog.i(TAG, "preinit:obtainPreModels:parse config: exception:" + e.getMessage());
            configModels = new ArrayList<>();
        }
        MilavanLog.i(TAG, "preinit:obtainPreModels:getConfig: " + JSON.toJSONString(configModels));
        // If parsing yields null, the null is stored but fails the instanceof List check above, so
        // the next call parses again, and this call returns null.
        configCache.put(CONFIG_KEY_PRE_URL, configModels);
        return configModels;
    }

    /**
     * Same cache-then-parse pattern as obtainPreModels, except that a null parse result is swapped
     * for an empty list, so the cached and returned value is always a List.
     */
    public List<String> obtainBlackListPreUrls() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("5eb7e591", new Object[]{this});
        }
        if (configCache != null && configCache.containsKey(CONFIG_BLACK_LIST)) {
            Object cacheValue = configCache.get(CONFIG_BLACK_LIST);
            if (cacheValue instanceof List) {
                return (List) cacheValue;
            }
        }
        if (configCache == null) {
            configCache = new HashMap<>();
        }
        List<String> configModels;
        try {
            configModels = JSON.parseArray(
                    OrangeConfigManager.getInstance().getConfig(
                            CONFIG_GROUP,
                            CONFIG_BLACK_LIST,
                            DEFAULT_BLACK_LIST
                    ),
                    String.class
            );
        } catch (Exception e) {
            configModels = new ArrayList<>();
        }
        if (configModels == null) {
            configModels = new ArrayList<>();
        }
        configCache.put(CONFIG_BLACK_LIST, configModels);
        return configModels;

    }

    /**
     * 限制预加载数量
     */
    public int obtainLimitPreLoadNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f835ea4d", new Object[]{this})).intValue();
        }
        // 3 is kept when parsing fails and matches DEFAULT_MAX_PRE_LOAD used when the key is
        // missing. The parsed value is not range-checked, so zero or negative config values come
        // back unchanged.
        int limitNum = 3;
        try {
            limitNum = JSON.parseObject(OrangeConfigManager.getInstance().getConfig(
                    CONFIG_GROUP,
                    CONFIG_MAX_PRE_LOAD,
                    DEFAULT_MAX_PRE_LOAD
            ), int.class);
        } catch (Exception e) {
            MilavanLog.d(TAG, "obtainLimitPreLoadNum: parse error:" + e.getMessage());
        }
        return limitNum;
    }


    /**
     * Holder class whose only job is to delay creating the singleton until getInstance first
     * touches it.
     */
    public static class Inner {
        public static transient volatile /* synthetic */ IpChange $ipChange;

        private static PreInitConfig INSTANCE = new PreInitConfig();

        private Inner() {
        }
    }

}
