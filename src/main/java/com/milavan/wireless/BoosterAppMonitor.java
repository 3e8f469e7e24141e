/*
 * Declares and reports one AppMonitor stat point, module milavan_init and point init_sdk, that
 * records how long each startup stage took. init must run before co. It registers two dimensions,
 * the app version and a device score band, plus 25 timing measures. co later fills those keys from
 * InitScheduler's cost map and commits them. Every method first reads the static $ipChange, and
 * when it holds an IpChange, hands the call to ipc$dispatch with a method signature string and
 * returns, skipping the body below. init catches any Throwable and co any Exception, logging
 * rather than rethrowing.
 */
package com.milavan.wireless;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.android.initscheduler.InitScheduler;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * 注册并提交启动阶段各SDK初始化耗时的appmonitor监控
 */
public class BoosterAppMonitor {
    /**
     * Null by default, so instanceof is false and each method runs its own body. Once set, every
     * method forwards its arguments to it instead, boxing the float in b, and returns the
     * dispatcher's result cast to the method's return type.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BoosterAppMonitor";

    /**
     * 注册监控点
     */
    private static final String MONITOR_MODULE = "milavan_init";
    /**
     * co commits to the same module and point pair that init registers.
     */
    private static final String MONITOR_POINT = "init_sdk";

    /**
     * The string values, not the constant names, are the measure keys. init declares each key and
     * co sets values under the same constant, so changing a value changes the reported metric name
     * on both sides.
     */
    private static final String JSENGINE_CONFIG_TIME = "jsengine_onfig_time";
    private static final String LOGIN_TIME = "login_time";
    private static final String UT_TIME = "ut_time";
    private static final String DYNAMIC_TIME = "dynamic_time";
    private static final String MM_AD_SDK_TIME = "mm_ad_sdk_time";
    private static final String AD_SDK_TIME = "ad_sdk_time";
    private static final String ORANGE_TIME = "orange_time";
    private static final String ROUTER_TIME = "router_time";
    private static final String DORADO_TIME = "dorado_time";
    private static final String ACCS_TIME = "accs_time";
    private static final String CRASHREPORTER_TIME = "crashreporter_time";
    private static final String TLOG_TIME = "tlog_time";
    private static final String IMAGELOADER_TIME = "imageloader_time";
    private static final String AGOO_TIME = "agoo_time";
    private static final String FLUTTER_TIME = "flutter_time";
    private static final String AUTO_LOGIN_TIME = "autoLogin_time";
    private static final String MINAPP_TIME = "minapp_time";
    private static final String SOLOAD_TIME = "soload_time";
    private static final String MILAVAN_VERSION = "milavan_version";
    private static final String DEVICE_SCORE = "device_score";
    private static final String INIT_TOTAL_TIME = "init_total_time";
    private static final String SECURITY_TIME = "security_time";
    private static final String MTOP_TIME = "mtop_time";
    private static final String NETWORK_TIME = "network_time";
    private static final String NETWORK_STRATEGY_TIME = "networkStrategy_time";
    private static final String NETWORK_COOKIE_TIME = "networkCookie_time";
    private static final String WINDVANE_TIME = "windvane_time";
    /**
     * 数据cache
     */
    private static ArrayMap<String, String> cache = new ArrayMap<>();

    /**
     * Builds the schema for the stat point: a DimensionSet naming the version and score
     * dimensions, and a MeasureSet with one Measure per timing constant, each created with 0.0 as
     * its second argument. It then registers them together. Any Throwable, including an error from
     * a missing AppMonitor class, is logged at info level with a fixed message and not rethrown.
     */
    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[0]);
            return;
        }
        try {
            // 定义dimensionset,声明该监控有2个维度
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(MILAVAN_VERSION);
            // These two names are the only dimension keys co sets, through getVersion and b.
            dimensionSet.addDimension(DEVICE_SCORE);

            // 定义measureset,声明该监控有25个指标
            MeasureSet measureSet = MeasureSet.create();
            Measure initTotalTime = new Measure(INIT_TOTAL_TIME, 0.0);
            Measure securityTime = new Measure(SECURITY_TIME, 0.0);
            Measure mtopTime = new Measure(MTOP_TIME, 0.0);
            Measure networkTime = new Measure(NETWORK_TIME, 0.0);
            Measure networkStrategyTime = new Measure(NETWORK_STRATEGY_TIME, 0.0);
            Measure networkCookieTime = new Measure(NETWORK_COOKIE_TIME, 0.0);
            Measure windvaneTime = new Measure(WINDVANE_TIME, 0.0);
            Measure jsengineConfigTime = new Measure(JSENGINE_CONFIG_TIME, 0.0);
            Measure loginTime = new Measure(LOGIN_TIME, 0.0);
            Measure utTime = new Measure(UT_TIME, 0.0);
            Measure dynamicTime = new Measure(DYNAMIC_TIME, 0.0);
            Measure mmAdSdkTime = new Measure(MM_AD_SDK_TIME, 0.0);
            Measure adSdkTime = new Measure(AD_SDK_TIME, 0.0);
            Measure orangeTime = new Measure(ORANGE_TIME, 0.0);
            Measure routerTime = new Measure(ROUTER_TIME, 0.0);
            Measure doradoTime = new Measure(DORADO_TIME, 0.0);
            Measure accsTime = new Measure(ACCS_TIME, 0.0);
            Measure crashreporterTime = new Measure(CRASHREPORTER_TIME, 0.0);
            Measure tlogTime = new Measure(TLOG_TIME, 0.0);
            Measure imageloaderTime = new Measure(IMAGELOADER_TIME, 0.0);
            Measure agooTime = new Measure(AGOO_TIME, 0.0);
            Measure flutterTime = new Measure(FLUTTER_TIME, 0.0);
            Measure autoLoginTime = new Measure(AUTO_LOGIN_TIME, 0.0);
            Measure minappTime = new Measure(MINAPP_TIME, 0.0);
            Measure soloadTime = new Measure(SOLOAD_TIME, 0.0);
            measureSet.addMeasure(initTotalTime);
            measureSet.addMeasure(securityTime);
            measureSet.addMeasure(mtopTime);
            measureSet.addMeasure(networkTime);
            measureSet.addMeasure(networkStrategyTime);
            measureSet.addMeasure(networkCookieTime);
            measureSet.addMeasure(windvaneTime);
            measureSet.addMeasure(jsengineConfigTime);
            measureSet.addMeasure(loginTime);
            measureSet.addMeasure(utTime);
            measureSet.addMeasure(dynamicTime);
            measureSet.addMeasure(mmAdSdkTime);
            measureSet.addMeasure(adSdkTime);
            measureSet.addMeasure(orangeTime);
            measureSet.addMeasure(routerTime);
            measureSet.addMeasure(doradoTime);
            measureSet.addMeasure(accsTime);
            measureSet.addMeasure(crashreporterTime);
            measureSet.addMeasure(tlogTime);
            measureSet.addMeasure(imageloaderTime);
            measureSet.addMeasure(agooTime);
            measureSet.addMeasure(flutterTime);
            measureSet.addMeasure(autoLoginTime);
            measureSet.addMeasure(minappTime);
            measureSet.addMeasure(soloadTime);

            // Registration ties both sets to the module and point. Nothing is registered if any
            // earlier step threw.
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        } catch (Throwable t) {
            // The log line carries no detail of the caught Throwable, so the cause of a failed
            // registration is not recorded.
            MilavanLog.i(TAG, "AppMonitor not found");
        }
    }

    /**
     * Collects one sample and commits it. The version and score band become dimension values, and
     * each measure gets its stage's cost from InitScheduler.getCostTimeMap(), converted by a.
     * Nothing is kept between calls, so each call reads the map afresh and commits a new sample.
     */
    public static void co() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("co.()V", new Object[0]);
            return;
        }
        // The stored score is an int, defaulting to 60 when none is saved, and is widened to float
        // for b. With the default, the band becomes "60~70".
        float deviceScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        try {
            /**
             * 提交统计数据
             * 维度dimensions,指标measures
             */
            DimensionValueSet dimensions = DimensionValueSet.create();
            // Falls back to "ORIGINAL" when no edition version is stored.
            dimensions.setValue(MILAVAN_VERSION, getVersion());
            dimensions.setValue(DEVICE_SCORE, b(deviceScore));
            MeasureValueSet measures = MeasureValueSet.create();
            // Each value is looked up by its scheduler stage name, which need not match the
            // measure name. For example, "milavanLog" feeds TLOG_TIME and "Main Flow" feeds
            // INIT_TOTAL_TIME. A stage absent from the map is sent as -1. A value that is not a
            // Long throws ClassCastException, and the catch below then drops the whole commit.
            measures.setValue(INIT_TOTAL_TIME, a(InitScheduler.getCostTimeMap().get("Main Flow")).doubleValue());
            measures.setValue(SECURITY_TIME, a(InitScheduler.getCostTimeMap().get("security")).doubleValue());
            measures.setValue(MTOP_TIME, a(InitScheduler.getCostTimeMap().get("mtop")).doubleValue());
            measures.setValue(NETWORK_TIME, a(InitScheduler.getCostTimeMap().get("network")).doubleValue());
            measures.setValue(NETWORK_STRATEGY_TIME, a(InitScheduler.getCostTimeMap().get("networkStrategy")).doubleValue());
            measures.setValue(NETWORK_COOKIE_TIME, a(InitScheduler.getCostTimeMap().get("networkCookie")).doubleValue());
            measures.setValue(WINDVANE_TIME, a(InitScheduler.getCostTimeMap().get("windvane")).doubleValue());
            measures.setValue(LOGIN_TIME, a(InitScheduler.getCostTimeMap().get("login")).doubleValue());
            measures.setValue(UT_TIME, a(InitScheduler.getCostTimeMap().get("ut")).doubleValue());
            measures.setValue(DYNAMIC_TIME, a(InitScheduler.getCostTimeMap().get("dynamic")).doubleValue());
            measures.setValue(MM_AD_SDK_TIME, a(InitScheduler.getCostTimeMap().get("mm_ad_sdk")).doubleValue());
            measures.setValue(AD_SDK_TIME, a(InitScheduler.getCostTimeMap().get("ad_sdk")).doubleValue());
            measures.setValue(ORANGE_TIME, a(InitScheduler.getCostTimeMap().get("orange")).doubleValue());
            measures.setValue(ROUTER_TIME, a(InitScheduler.getCostTimeMap().get("router")).doubleValue());
            measures.setValue(DORADO_TIME, a(InitScheduler.getCostTimeMap().get("dorado")).doubleValue());
            measures.setValue(ACCS_TIME, a(InitScheduler.getCostTimeMap().get("accs")).doubleValue());
            measures.setValue(CRASHREPORTER_TIME, a(InitScheduler.getCostTimeMap().get("crashReporter")).doubleValue());
            measures.setValue(TLOG_TIME, a(InitScheduler.getCostTimeMap().get("milavanLog")).doubleValue());
            measures.setValue(IMAGELOADER_TIME, a(InitScheduler.getCostTimeMap().get("imageloader")).doubleValue());
            measures.setValue(AGOO_TIME, a(InitScheduler.getCostTimeMap().get("agoo")).doubleValue());
            measures.setValue(FLUTTER_TIME, a(InitScheduler.getCostTimeMap().get("flutter")).doubleValue());
            measures.setValue(AUTO_LOGIN_TIME, a(InitScheduler.getCostTimeMap().get("autoLogin")).doubleValue());
            measures.setValue(MINAPP_TIME, a(InitScheduler.getCostTimeMap().get("miniApp")).doubleValue());
            measures.setValue(SOLOAD_TIME, a(InitScheduler.getCostTimeMap().get("soloader")).doubleValue());
            // The commit runs only when every setValue above succeeded. An exception in any lookup
            // skips it.
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, dimensions, measures);
        } catch (Exception e) {
            MilavanLog.e("INIT_SCHEDULER", e.getMessage());
        }
    }

    /**
     * Reads the current edition version from SharedPreUtils and reports "ORIGINAL" when it is null
     * or empty, since TextUtils.isEmpty treats both alike.
     */
    private static String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[0]);
        }
        //获取当前版本
        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        return TextUtils.isEmpty(currentEditionVersion) ? "ORIGINAL" : currentEditionVersion;
    }


    // 耗时缺失时返回-1
    private static Double a(Long l) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Double) ipChange.ipc$dispatch("a.(Ljava/lang/Long;)Ljava/lang/Double;", new Object[]{l});
        }
        // A present cost is widened unchanged, for example 1200L becomes 1200.0. null becomes
        // -1.0, which marks a stage that was absent from the map.
        if (l != null) {
            return l.doubleValue();
        }
        return -1.0;
    }

    // 设备评分分段
    private static String b(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(F)Ljava/lang/String;", new Object[]{new Float(f)});
        } else if (f < 40.0f) {
            return "40以下";
        } else {
            if (f < 50.0f) {
                return "40~50";
            }
            if (f < 60.0f) {
                return "50~60";
            }
            if (f < 70.0f) {
                return "60~70";
            }
            if (f < 80.0f) {
                return "70~80";
            }
            if (f < 90.0f) {
                return "80~90";
            }
            return "90以上";
        }
    }
}
