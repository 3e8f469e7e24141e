/*
 * Bootstraps the prefetch scheduling module and keeps its Orange-driven configuration current.
 * init stores the context and data provider in static fields and requests the Orange configs,
 * registering a listener only in the main process. It then stops unless the feature switch is on;
 * otherwise it sets up the multi-process bridges and loads the stored configuration. Later Orange
 * updates go from the listener through handleConfigUpdate to applyOrangeConfig, which saves the
 * values on a background thread and picks a config key by app version before rebuilding
 * TScheduleConfig. The static getters delegate to the provider and return null or false until init
 * has set it.
 */
package com.milavan.wireless.cnprefetch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.debug.PrefetchLogger;
import com.milavan.wireless.cnprefetch.parser.ExprParserDataProvider;
import com.milavan.wireless.cnprefetch.protocol.ProtocolBridge;
import com.milavan.wireless.cnprefetch.trigger.idle.IdleTrigger;
import com.milavan.wireless.cnprefetch.utils.ConfigUtils;
import com.milavan.wireless.cnprefetch.utils.ProcessUtils2;
import com.milavan.wireless.cnprefetch.utils.SwitchManager;
import com.milavan.wireless.cnprefetch.utils.TaskExecutor;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.candidate.VersionCompare;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.TaskManager;
import unnamed.VersionConfig;
import com.milavan.wireless.components.bifrost.core.BackgroundExecutor;

public class ScheduleInitializer {
    private static final String TAG = "CNTS.Initialize";
    /**
     * Set by init once both arguments are non-null; every getter below reads it and yields null or
     * false while it is unset.
     */
    private static TSDataProvider dataProvider;
    private static Context context;
    private static TaskManager taskManager;
    private static IdleTrigger idleTrigger;

    /**
     * Called from the Orange listener. It forwards to applyOrangeConfig, which does nothing
     * outside the main process.
     */
    public static void handleConfigUpdate(Map<String, String> orangeConfig){
        applyOrangeConfig(orangeConfig);
    }

    /**
     * Chooses which Orange entry holds the JSON schedule config; applyOrangeConfig calls this with
     * the full incoming map.
     */
    public static String selectConfigKey(Map<String, String> orangeConfig){
        return pickConfigKey(orangeConfig);
    }

    // 初始化调度模块，上下文或数据源为空时返回 false
    public static boolean init(Context cxt, TSDataProvider provider) {
        if (cxt == null || provider == null) {
            return false;
        }

        // Both fields must be set before initOrange, because registerOrangeListener reads context
        // and getOrangeNamespace reads dataProvider.
        context = cxt;
        dataProvider = provider;

        // Runs before the switch check, so configs are requested and the listener can be
        // registered even when init later returns false.
        initOrange();

        // 开关关闭时不继续初始化
        if (!SwitchManager.getInstance().isEnabled()) {
            return false;
        }

        // 初始化多进程模式
        if (provider.supportMultiProcess()) {
            // ProtocolBridge is set up in every process. MultiProcessBridge is set up here only in
            // non-main processes; the main process does it in isPrefetchReady.
            ProtocolBridge.init(context);
            if (!ProcessUtils2.isMainProcess(context)) {
                MultiProcessBridge.init(context);
            }
        }

        // True is returned only on this path; earlier false returns still leave context and
        // dataProvider set.
        initConfig();
        return true;
    }

    /**
     * Expects init to have run, since dataProvider is read without a null check. Each call with
     * prefetch enabled in the main process calls MultiProcessBridge.init again.
     */
    public static boolean isPrefetchReady() {
        if (!ConfigUtils.isPrefetchEnabled(context)) {
            return false;
        }

        if (dataProvider.supportMultiProcess() && ProcessUtils2.isMainProcess(context)) {
            MultiProcessBridge.init(context);
        }

        return true;
    }

    /**
     * Returns the application context when one exists, otherwise the stored context, or null
     * before init.
     */
    public static Context getContext() {
        if (context != null && context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        return context;
    }

    public static String getTtid() {
        return dataProvider == null ? null : dataProvider.getTtid();
    }

    public static String getAppVersion() {
        return dataProvider == null ? null : dataProvider.getAppVersion();
    }

    public static String getAppKey() {
        return dataProvider == null ? null : dataProvider.getAppKey();
    }

    public static String getUtdid() {
        return dataProvider == null ? null : dataProvider.getUtdid();
    }

    public static String getDeviceId() {
        return dataProvider == null ? null : dataProvider.getDeviceId();
    }

    public static String getMainProcessKey() {
        return dataProvider == null ? null : dataProvider.getMainProcessKey();
    }

    public static String getOrangeNamespace() {
        return dataProvider == null ? null : dataProvider.getOrangeNamespace();
    }

    public static ExprParserDataProvider getParserDataProvider() {
        return dataProvider == null ? null : dataProvider.getParserDataProvider();
    }

    public static boolean isDebug() {
        return dataProvider != null && dataProvider.isDebug();
    }

    public static String getUserId() {
        return dataProvider == null ? null : dataProvider.getUserId();
    }

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public synchronized static TaskManager getTaskManager() {
        if (taskManager == null) {
            taskManager = new TaskManager();
        }
        return taskManager;
    }

    public synchronized static IdleTrigger getIdleTrigger() {
        if (idleTrigger == null) {
            idleTrigger = new IdleTrigger();
        }
        return idleTrigger;
    }

    /**
     * Reads previously saved values through ConfigUtils, defaulting to empty strings. The saved
     * config key selects which JSON entry feeds TScheduleConfig, and the begin and end markers use
     * the same label.
     */
    private static void initConfig() {
        String configKey = ConfigUtils.getConfigKey();
        String jsonConfig = ConfigUtils.getStringConfig(configKey, "");
        String renderH5 = ConfigUtils.getStringConfig("render_h5", "");
        String renderMini = ConfigUtils.getStringConfig("render_mini", "");
        String renderPha = ConfigUtils.getStringConfig("render_pha", "");
        String multiProcessH5 = ConfigUtils.getStringConfig("multi_process_h5", "");
        String multiProcessMini = ConfigUtils.getStringConfig("multi_process_mini", "");
        PrefetchLogger.logi(TAG, "initConfig: start init");
        TaskExecutor.begin("TScheduleConfig init");
        TScheduleConfig.updateConfig(jsonConfig);
        TaskExecutor.end("TScheduleConfig init");
        ProcessUtils2.updateProcessConfigs(renderH5, renderMini, renderPha, multiProcessH5, multiProcessMini);
    }

    private static void initOrange() {
        registerOrangeListener();
        OrangeConfig.getInstance().getConfigs(getOrangeNamespace());
    }

    private static void registerOrangeListener() {
        if (context == null) {
            return;
        }
        // 只在主进程监听配置更新
        if (!ProcessUtils2.isMainProcess(context)) {
            return;
        }
        // Any Throwable from Orange is logged and swallowed, so a registration failure does not
        // abort init.
        try {
            String namespace = getOrangeNamespace();
            if (TextUtils.isEmpty(namespace)) {
                return;
            }
            OConfigListener configListener = new OConfigListener() {
                @Override
                public void onConfigUpdate(String nameSpace, Map<String, String> map) {
                    Map<String, String> config = OrangeConfig.getInstance().getConfigs(nameSpace);
                    // Hands a ConcurrentHashMap copy on to the background task in
                    // applyOrangeConfig. A null result is passed through as null.
                    Map<String, String> configMap = config == null ? config : new ConcurrentHashMap<>(config);
                    handleConfigUpdate(configMap);
                }
            };
            OrangeConfig.getInstance().registerListener(new String[]{namespace}, configListener, true);
        } catch (Throwable e) {
            PrefetchLogger.loge(TAG, "register orange listener failed", e);
        }
    }

    private static void applyOrangeConfig(final Map<String, String> orangeConfig) {
        // 只在主进程处理配置更新
        if (!ProcessUtils2.isMainProcess(getContext())) {
            return;
        }
        // 检测render_version变化并触发事件
        if (orangeConfig != null) {
            // This runs synchronously, before the async saveConfigs overwrites stored values, so
            // oldVersion is still the prior one. For example, stored "2" and incoming "3" fire
            // renderVersionChanged("2", "3"). A missing incoming value fires it with null. If
            // nothing was stored before, no event fires.
            String oldVersion = ConfigUtils.getStringConfig("render_version", "");
            String newVersion = orangeConfig.get("render_version");
            if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(newVersion)) {
                TScheduleEvents.renderVersionChanged(oldVersion, newVersion);
            }
        }

        BackgroundExecutor.getAsyncExecutor().postAsync(new Runnable() {
            @Override
            public void run() {
                // A null or empty map is ignored entirely, and nothing is saved.
                if (orangeConfig != null && !orangeConfig.isEmpty()) {
                    PrefetchLogger.loge(TAG, "Orange config update: " + orangeConfig.toString());
                    ConfigUtils.saveConfigs(orangeConfig);
                    // 判断是否降级关闭所有能力
                    boolean enablePrefetch = ConfigUtils.isPrefetchEnabled(ScheduleInitializer.getContext());
                    if (!enablePrefetch) {
                        TScheduleConfig.updateConfig(null);
                        return;
                    }

                    // Unlike initConfig, these come straight from the incoming map, so absent keys
                    // reach updateProcessConfigs as null rather than "".
                    String renderH5 = orangeConfig.get("render_h5");
                    String renderMini = orangeConfig.get("render_mini");
                    String renderPha = orangeConfig.get("render_pha");
                    String multiProcessH5 = orangeConfig.get("multi_process_h5");
                    String multiProcessMini = orangeConfig.get("multi_process_mini");
                    ProcessUtils2.updateProcessConfigs(renderH5, renderMini, renderPha, multiProcessH5, multiProcessMini);

                    // 获取需要使用的 Json 配置（支持按版本动态选择）
                    String configKey = selectConfigKey(orangeConfig);
                    // Paired with the getConfigKey call in initConfig.
                    ConfigUtils.setConfigKey(configKey);
                    // If the chosen key is absent from the map, jsonConfig is null and
                    // TScheduleConfig gets the same input as the disabled case.
                    String jsonConfig = orangeConfig.get(configKey);
                    TScheduleConfig.updateConfig(jsonConfig);
                }
            }
        });
    }

    /**
     * Falls back to "tschedule_config" when the version list is missing, fails to parse, or has no
     * matching entry.
     */
    private static String pickConfigKey(Map<String, String> orangeConfig) {
        VersionConfig versionConfig = matchVersionConfig(orangeConfig);
        if (versionConfig != null) {
            return versionConfig.configKey;
        }
        return "tschedule_config";
    }

    /**
     * Items are tested in list order and the first match wins. An item with no version fields
     * matches any app version. A non-empty exact version is tested before any range, and both
     * range bounds are inclusive.
     */
    private static VersionConfig matchVersionConfig(Map<String, String> orangeConfig) {
        Log.i("hehe","key配置："+orangeConfig.get("tschedule_version_config_key"));
        List<VersionConfig> versionConfigs = parseVersionConfigs(orangeConfig.get("tschedule_version_config_key"));
        if (versionConfigs == null || versionConfigs.size() == 0) {
            return null;
        }
        VersionCompare compare = new VersionCompare();
        for (VersionConfig item : versionConfigs) {
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.version) && TextUtils.isEmpty(item.maxVersion)
                    && TextUtils.isEmpty(item.minVersion)) {
                return item;
            }
            // Fetched for each item; it is null when the provider is unset.
            String currentVersion = getAppVersion();
            // An exact version is a plain string comparison. With app version "2.5", {version
            // "2.5.0"} does not match, while {minVersion "2.0", maxVersion "3.0"} matches through
            // VersionCompare.
            if (!TextUtils.isEmpty(item.version)) {
                if (item.version.equals(currentVersion)) {
                    return item;
                }
            } else if (!TextUtils.isEmpty(item.maxVersion) && !TextUtils.isEmpty(item.minVersion)) {
                if (compare.greaterEquals(currentVersion, item.minVersion)
                        && compare.lessEquals(currentVersion, item.maxVersion)) {
                    return item;
                }
            } else if (!TextUtils.isEmpty(item.maxVersion)) {
                if (compare.lessEquals(currentVersion, item.maxVersion)) {
                    return item;
                }
            } else if (!TextUtils.isEmpty(item.minVersion)) {
                if (compare.greaterEquals(currentVersion, item.minVersion)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static List<VersionConfig> parseVersionConfigs(String jsonConfig) {
        // Stays null for empty input or a parse error. fastjson maps each array element onto the
        // version, minVersion, maxVersion and configKey fields of VersionConfig.
        List<VersionConfig> list = null;
        try {
            if (!TextUtils.isEmpty(jsonConfig)) {
                PrefetchLogger.loge(TAG, "get update DefaultConfig err, jsonConfig is empty");
                list = JSONObject.parseArray(jsonConfig, VersionConfig.class);
            }
        } catch (Throwable e) {
            PrefetchLogger.loge(TAG,
                    "getDefaultTabItemEntityList e="
                            + e.getMessage());
        }
        return list;
    }
}
