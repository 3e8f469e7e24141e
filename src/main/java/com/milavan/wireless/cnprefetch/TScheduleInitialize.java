/*
 * Sets up the prefetch scheduler once per process and keeps its state in static fields. initialize
 * stores the context and data provider, registers a remote-config listener and then stops if the
 * global switch is off; otherwise it prepares multi-process support and loads the scheduler and
 * render configs. startIfEnabled must follow initialize, since it reads dataProvider without a
 * null check. Listener updates act only in the main process and are applied on a worker thread.
 * The static getters forward to the provider and return null until initialize has stored one.
 */
package com.milavan.wireless.cnprefetch;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.debug.LogCenter;
import com.milavan.wireless.cnprefetch.parser.ExprParserDataProvider;
import com.milavan.wireless.cnprefetch.protocol.MultiProcessor;
import com.milavan.wireless.cnprefetch.trigger.idle.TSIdleTrigger;
import com.milavan.wireless.cnprefetch.trigger.nav.TSNavTrigger;
import com.milavan.wireless.cnprefetch.utils.SwitchConfigCenter;
import com.milavan.wireless.cnprefetch.utils.TSchedulePerformance;
import com.milavan.wireless.cnprefetch.utils.TScheduleSwitchCenter;
import com.milavan.wireless.cnprefetch.utils.TScheduleUtils;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class TScheduleInitialize {

    private static final String TAG = "CNTS.Initialize";

    private static Context context;
    private static TSDataProvider dataProvider;
    private static TSNavTrigger navTrigger;
    private static TSIdleTrigger idleTrigger;

    public static boolean initialize(Context ctx, TSDataProvider provider) {
        // A null argument returns false before any field is set, so the getters keep returning
        // null.
        if (ctx == null || provider == null) {
            return false;
        }

        // Both fields are set before initOrange because the listener registration reads the
        // context and the namespace from the provider.
        TScheduleInitialize.context = ctx;
        TScheduleInitialize.dataProvider = provider;

        // The listener is registered before the switch check, so it stays registered even when
        // initialize returns false.
        initOrange();

        // With the switch off, multi-process setup and config loading are skipped.
        if (!SwitchConfigCenter.getInstance().isSwitchOn()) {
            return false;
        }

        // 多进程架构
        if (dataProvider.supportMultiProcess()) {
            MultiProcessor.init(context);
            // 子进程
            if (!TScheduleUtils.isMainProcess(context)) {
                TScheduleStatus.init(context);
            }
        }

        initConfig();
        return true;
    }

    /**
     * 检查开关, 主进程在多进程模式下初始化状态
     */
    public static boolean startIfEnabled() {
        if (!TScheduleSwitchCenter.isTScheduleEnabled(context)) {
            return false;
        }
        // This is the main-process counterpart to the sub-process status init in initialize.
        if (dataProvider.supportMultiProcess() && TScheduleUtils.isMainProcess(context)) {
            TScheduleStatus.init(context);
        }
        return true;
    }

    public static Context getContext() {
        // Falls back to the stored context when no application context exists, and returns null
        // before initialize.
        if (null != context && null != context.getApplicationContext()) {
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

    public static ExprParserDataProvider getExprParserProvider() {
        return dataProvider == null ? null : dataProvider.getParserDataProvider();
    }

    public static synchronized TSNavTrigger getNavTrigger() {
        // The instance is created lazily under the class lock, so concurrent callers share one
        // trigger.
        if (null == navTrigger) {
            navTrigger = new TSNavTrigger();
        }
        return navTrigger;
    }

    public static synchronized TSIdleTrigger getIdleTrigger() {
        if (null == idleTrigger) {
            idleTrigger = new TSIdleTrigger();
        }
        return idleTrigger;
    }

    // ---- internal ----

    private static void initConfig() {
        // Each key falls back to an empty string when it is not configured.
        final String scheduleConfig = TScheduleSwitchCenter.getStringConfig("tschedule_config", "");
        final String renderH5Config = TScheduleSwitchCenter.getStringConfig("render_h5", "");
        final String renderMiniConfig = TScheduleSwitchCenter.getStringConfig("render_mini", "");
        final String renderPhaConfig = TScheduleSwitchCenter.getStringConfig("render_pha", "");
        final String multiProcessH5Config = TScheduleSwitchCenter.getStringConfig("multi_process_h5", "");
        final String multiProcessMiniConfig = TScheduleSwitchCenter.getStringConfig("multi_process_mini", "");
        LogCenter.logi(TAG, "initConfig: start init");
        // The timing wraps only the scheduler config parse, not the render config update.
        TSchedulePerformance.begin("TScheduleConfig init");
        TScheduleConfig.updateConfig(scheduleConfig);
        TSchedulePerformance.end("TScheduleConfig init");
        TScheduleUtils.updateRenderConfigs(renderH5Config, renderMiniConfig, renderPhaConfig, multiProcessH5Config, multiProcessMiniConfig);
    }

    // Merges override values into tschedule_config; the override source is empty here.
    public static void mergeOverrideConfig() {
        try {
            String overrideConfigStr = "";
            if (!TextUtils.isEmpty(overrideConfigStr)) {
                JSONObject baseConfig = JSON.parseObject(
                        TScheduleSwitchCenter.getStringConfig("tschedule_config", ""));
                JSONObject overrideConfig = JSON.parseObject(overrideConfigStr);

                // The merge is shallow: each top-level override key replaces the base value whole,
                // and base keys missing from the override stay unchanged.
                for (String key : overrideConfig.keySet()) {
                    baseConfig.put(key, overrideConfig.get(key));
                }
                String newConfigStr = baseConfig.toJSONString();
                TScheduleConfig.updateConfig(newConfigStr);
                // The merged string is written back to the local configs so that later reads of
                // tschedule_config see it.
                TScheduleSwitchCenter.localConfigs.put("tschedule_config", TScheduleConfig.getConfigString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initOrange() {
        registerOrangeListener();
        OrangeConfig.getInstance().getConfigs(getOrangeNamespace());
    }

    private static void registerOrangeListener() {
        if (context == null) {
            return;
        }
        // Sub-processes register no listener.
        if (!TScheduleUtils.isMainProcess(context)) {
            // 子进程本功能无操作.
            return;
        }
        try {
            final String namespace = getOrangeNamespace();
            if (TextUtils.isEmpty(namespace)) {
                return;
            }
            OConfigListener listener = new OConfigListener() {
                @Override
                public void onConfigUpdate(String ns, Map<String, String> configs) {
                    // The callback's own map is ignored, and the whole namespace is read again
                    // through getConfigs.
                    Map<String, String> newConfigs = OrangeConfig.getInstance().getConfigs(ns);
                    applyOrangeConfig(newConfigs);
                }
            };
            OrangeConfig.getInstance().registerListener(new String[]{namespace}, listener, true);
        } catch (Throwable t) {
            LogCenter.loge(TAG, "register orange listener failed", t);
        }
    }

    private static void applyOrangeConfig(final Map<String, String> configs) {
        if (!TScheduleUtils.isMainProcess(getContext())) {
            // 子进程本功能无操作.
            return;
        }

        if (null != configs) {
            // An event fires only when an old version exists and differs from the new one. For
            // example, old "" gives no event, while old "2" with the key absent fires with
            // newVersion null.
            final String oldVersion = TScheduleSwitchCenter.getStringConfig("render_version", "");
            String newVersion = configs.get("render_version");
            if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(newVersion)) {
                TScheduleEvents.onRenderVersionChanged(oldVersion, newVersion);
            }
        }

        // The rest runs on the thread manager, so the listener returns before the configs are
        // applied.
        TScheduleThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty map changes nothing and keeps the previous configs.
                if (null != configs && !configs.isEmpty()) {
                    LogCenter.loge(TAG, "Orange config update: " + configs.toString());
                    // The switch center is updated first, so the switch check below and the
                    // merge's read of tschedule_config both see the new values.
                    TScheduleSwitchCenter.updateConfigs(configs);
                    boolean switchOn = TScheduleSwitchCenter.isTScheduleEnabled(getContext());
                    if (!switchOn) {
                        // When the update turns the switch off, the scheduler config is cleared
                        // with null and the render configs keep their last values.
                        TScheduleConfig.updateConfig(null);
                        return;
                    }
                    TScheduleUtils.updateRenderConfigs(
                            configs.get("render_h5"),
                            configs.get("render_mini"),
                            configs.get("render_pha"),
                            configs.get("multi_process_h5"),
                            configs.get("multi_process_mini"));
                    // Only keys present in this update are passed on; an absent key arrives as
                    // null.
                    TScheduleConfig.updateConfig(configs.get("tschedule_config"));
                    mergeOverrideConfig();
                }
            }
        });
    }
}
