/*
 * Reports app start-up stage timings to AppMonitor under module "milavan_init", point
 * "init_all_stage_8710". init registers seven dimensions and fourteen measures, each measure with
 * a 0.0 default. reportStartUpStages fills the dimensions from the BaseMonitor helpers,
 * RuntimeUtils and a caller-supplied string map. It then copies fourteen fields of the shared
 * BootTimeStats.bootResultInfo into the matching measures and commits everything as one record.
 * Each constant ties a name used in both methods, so adding a stage means adding a constant,
 * registering it in init and setting it in the report. Both methods catch their own failures and
 * only log them.
 */
package com.milavan.wireless.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;

/**
 * Registers and commits point "init_all_stage_8710" of module "milavan_init", with seven
 * dimensions and fourteen timing measures taken from BootTimeStats.bootResultInfo.
 */
public class StartUpMonitor extends BaseMonitor {
    /**
     * When non-null, each method hands its call to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String AD_ACTIVITY_COST_MEASURE = "adActivityCostTime";
    private static final String AD_ACTIVITY_PREPARE_COST_MEASURE = "adActivityPrepareCostTime";
    private static final String APPLICATION_PREPARE_MEASURE = "applicationPrepareTime";
    private static final String APPLICATION_TOTAL_COST_MEASURE = "applicationTotalCostTime";
    /**
     * This name is both the dimension and the key read from the caller's map. The other map-fed
     * dimensions read different keys: "havePackage" and "stayPageWhenComplate".
     */
    private static final String END_PAGE_DIMENSION = "end_page";
    private static final String FIRST_OPEN_DIMENSION = "is_first_open";
    private static final String HAVE_PACKAGE_DIMENSION = "have_package";
    private static final String HOME_ACTIVITY_PREPARE_COST_MEASURE = "homeActivityPrepareCostTime";
    private static final String HOME_COST_MEASURE = "homeCostTime";
    private static final String HOME_FRAGMENT_PREPARED_COST_MEASURE = "homeFragmentPreparedCostTime";
    private static final String HOME_LOAD_COMPLETE_DIMENSION = "home_load_complate_end_fragment";
    private static final String INIT_FLOW_TIME_MEASURE = "initFlowTime";
    private static final String IS_LOGIN = "is_login";
    private static final String LAUNCH_TOTAL_TIME_MEASURE = "launchTotalTime";
    private static final String MM_COST_MEASURE = "mmCostTime";
    private static final String MONITOR_MODULE = "milavan_init";
    /**
     * Used by both register and commit, so the two calls always name the same point.
     */
    private static final String MONITOR_POINT = "init_all_stage_8710";
    private static final String PACKAGE_DATA_GET_COST_MEASURE = "packageDataGetCostTime";
    private static final String RTB_COST_MEASURE = "rtbCostTime";
    private static final String SCORE_DIMENSION = "device_score";
    private static final String TAG = "MilavanAppStartUpMonitor";
    private static final String VERSION_DIMENSION = "milavan_version";
    private static final String WELCOME_COST_WITH_SYS_MEASURE = "welcomeCostTimeWithSys";
    private static final String WELCOME_PREPARE_COST_MEASURE = "welcomePrepareCostTime";

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                DimensionSet create = DimensionSet.create();
                create.addDimension(VERSION_DIMENSION);
                create.addDimension(SCORE_DIMENSION);
                create.addDimension(FIRST_OPEN_DIMENSION);
                create.addDimension(END_PAGE_DIMENSION);
                create.addDimension(HAVE_PACKAGE_DIMENSION);
                create.addDimension("is_login");
                create.addDimension(HOME_LOAD_COMPLETE_DIMENSION);
                // Measures are registered in the same order the report sets them, each starting at
                // 0.0.
                MeasureSet create2 = MeasureSet.create();
                create2.addMeasure(new Measure(LAUNCH_TOTAL_TIME_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(APPLICATION_TOTAL_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(APPLICATION_PREPARE_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(INIT_FLOW_TIME_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(WELCOME_COST_WITH_SYS_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(WELCOME_PREPARE_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(RTB_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(MM_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(AD_ACTIVITY_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(AD_ACTIVITY_PREPARE_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(HOME_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(HOME_ACTIVITY_PREPARE_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(HOME_FRAGMENT_PREPARED_COST_MEASURE, Double.valueOf(0.0d)));
                create2.addMeasure(new Measure(PACKAGE_DATA_GET_COST_MEASURE, Double.valueOf(0.0d)));
                // Failures here, including a missing AppMonitor class, are caught as Throwable and
                // logged at info level, leaving the point unregistered.
                AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, create2, create);
            } catch (Throwable unused) {
                MilavanLog.i(TAG, "AppMonitor not found");
            }
        } else {
            ipChange.ipc$dispatch("fede197", new Object[0]);
        }
    }

    public static void reportStartUpStages(HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                DimensionValueSet create = DimensionValueSet.create();
                create.setValue(VERSION_DIMENSION, getEditionVersion());
                create.setValue(SCORE_DIMENSION, getDeviceScoreRange());
                create.setValue(FIRST_OPEN_DIMENSION, String.valueOf(RuntimeUtils.isFirstOpenApp));
                // str serves as the empty default for end_page, and also for the home-load
                // dimension when the map is null.
                String str = "";
                // With a null map, end_page is "" and have_package is "false". With a non-null
                // map, missing keys come back null from get. For example, {"end_page":"home"}
                // gives have_package null and a null home-load dimension.
                create.setValue(END_PAGE_DIMENSION, hashMap == null ? str : hashMap.get(END_PAGE_DIMENSION));
                create.setValue(HAVE_PACKAGE_DIMENSION, hashMap == null ? "false" : hashMap.get("havePackage"));
                // Login state and first-open are read at report time, not at init.
                create.setValue("is_login", String.valueOf(RuntimeUtils.isLogin()));
                if (hashMap != null) {
                    str = hashMap.get("stayPageWhenComplate");
                }
                create.setValue(HOME_LOAD_COMPLETE_DIMENSION, str);
                MeasureValueSet create2 = MeasureValueSet.create();
                // Each measure copies a field of the static BootTimeStats.bootResultInfo as it
                // stands when this runs. A stage field not yet filled is sent with whatever value
                // it currently holds.
                create2.setValue(LAUNCH_TOTAL_TIME_MEASURE, BootTimeStats.bootResultInfo.launchTotalTime);
                create2.setValue(APPLICATION_TOTAL_COST_MEASURE, BootTimeStats.bootResultInfo.applicationTotalCostTime);
                create2.setValue(APPLICATION_PREPARE_MEASURE, BootTimeStats.bootResultInfo.applicationPrepareTime);
                create2.setValue(INIT_FLOW_TIME_MEASURE, BootTimeStats.bootResultInfo.initFlowTime);
                create2.setValue(WELCOME_COST_WITH_SYS_MEASURE, BootTimeStats.bootResultInfo.welcomeCostTimeWithSys);
                create2.setValue(WELCOME_PREPARE_COST_MEASURE, BootTimeStats.bootResultInfo.welcomePrepareCostTime);
                create2.setValue(RTB_COST_MEASURE, BootTimeStats.bootResultInfo.rtbCostTime);
                create2.setValue(MM_COST_MEASURE, BootTimeStats.bootResultInfo.mmCostTime);
                create2.setValue(AD_ACTIVITY_COST_MEASURE, BootTimeStats.bootResultInfo.adActivityCostTime);
                create2.setValue(AD_ACTIVITY_PREPARE_COST_MEASURE, BootTimeStats.bootResultInfo.adActivityPrepareCostTime);
                create2.setValue(HOME_COST_MEASURE, BootTimeStats.bootResultInfo.homeCostTime);
                create2.setValue(HOME_ACTIVITY_PREPARE_COST_MEASURE, BootTimeStats.bootResultInfo.homeActivityPrepareCostTime);
                create2.setValue(HOME_FRAGMENT_PREPARED_COST_MEASURE, BootTimeStats.bootResultInfo.homeFragmentPreparedCostTime);
                create2.setValue(PACKAGE_DATA_GET_COST_MEASURE, BootTimeStats.bootResultInfo.packageDataGetCostTime);
                // Dimension and measure values go out in one commit for MONITOR_POINT, matching
                // the sets registered in init.
                AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, create, create2);
            } catch (Exception e) {
                // Only Exception is caught. The exception object is passed to the logger together
                // with the message.
                MilavanLog.e("INIT_SCHEDULER", "上传启动数据handle data error", e);
            }
        } else {
            // The forwarded call carries the caller's map as its only argument.
            ipChange.ipc$dispatch("d5401be7", new Object[]{hashMap});
        }
    }

    public static Object ipc$super(StartUpMonitor startUpMonitor, String str, Object... objArr) throws InstantReloadException {
        // Always throws, naming the requested method string and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/monitor/c"));
    }
}
