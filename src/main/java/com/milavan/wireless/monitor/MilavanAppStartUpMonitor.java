/*
 * Declares and commits one AppMonitor stat that describes a single app launch. init registers
 * seven dimensions and six time measures, and each measure defaults to 0.0. commitStartUpStats
 * fills them from a map of string values supplied by the caller, plus the Dp2BaseMonitor helpers
 * and the login and first-open state in RuntimeUtils. The map keys differ from the names they are
 * reported under: launchTime is sent as total_time and havePackage as have_package. Whoever fills
 * the map must therefore use the map-side keys, or the values arrive as null or -1.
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
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.HashMap;

/**
 * Reports launch-stage timings under milavan_init/init_all_stage.
 */
public class MilavanAppStartUpMonitor extends Dp2BaseMonitor {
    public static transient volatile IpChange $ipChange;
    private static final String MILAVAN_VERSION_DIMENSION = "milavan_version";
    private static final String DEVICE_SCORE = "device_score";
    private static final String END_PAGE_COST_TIME_MEASURE = "end_page_cost_time";
    private static final String END_PAGE_DIMENSION = "end_page";
    private static final String END_PAGE_START_TIME_MEASURE = "end_page_start_time";
    private static final String HAVE_PACKAGE_DIMENSION = "have_package";
    private static final String HOME_LOAD_COMPLETE_END_FRAGMENT_DIMENSION = "home_load_complate_end_fragment";
    private static final String INIT_JOB_COST_TIME_MEASURE = "init_job_cost_time";
    private static final String IS_FIRST_OPEN_DIMENSION = "is_first_open";
    private static final String IS_LOGIN = "is_login";
    private static final String MONITOR_MODULE = "milavan_init";
    private static final String MONITOR_POINT = "init_all_stage";
    private static final String TAG = "MilavanAppStartUpMonitor";
    private static final String TOTAL_TIME = "total_time";
    private static final String WELCOME_ACTIVITY_COST_TIME_MEASURE = "welcome_activity_cost_time";
    private static final String WELCOME_ACTIVITY_START_TIME_MEASURE = "welcome_activity_start_time";

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[0]);
            return;
        }
        try {
            DimensionSet create = DimensionSet.create();
            create.addDimension("milavan_version");
            create.addDimension("device_score");
            create.addDimension("is_first_open");
            create.addDimension("end_page");
            create.addDimension("have_package");
            create.addDimension("is_login");
            // Registered under the literal spelling home_load_complate_end_fragment. Commits use
            // the same constant, so both sides match.
            create.addDimension(HOME_LOAD_COMPLETE_END_FRAGMENT_DIMENSION);
            MeasureSet create2 = MeasureSet.create();
            Measure measure = new Measure(TOTAL_TIME, Double.valueOf(0.0d));
            Measure measure2 = new Measure(INIT_JOB_COST_TIME_MEASURE, Double.valueOf(0.0d));
            Measure measure3 = new Measure(WELCOME_ACTIVITY_COST_TIME_MEASURE, Double.valueOf(0.0d));
            Measure measure4 = new Measure(END_PAGE_COST_TIME_MEASURE, Double.valueOf(0.0d));
            Measure measure5 = new Measure(WELCOME_ACTIVITY_START_TIME_MEASURE, Double.valueOf(0.0d));
            Measure measure6 = new Measure(END_PAGE_START_TIME_MEASURE, Double.valueOf(0.0d));
            create2.addMeasure(measure);
            create2.addMeasure(measure2);
            create2.addMeasure(measure3);
            create2.addMeasure(measure4);
            create2.addMeasure(measure5);
            create2.addMeasure(measure6);
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, create2, create);
        } catch (Throwable unused) {
            MilavanLog.i(TAG, "AppMonitor not found");
        }
    }

    /**
     * A null hashMap makes the first get throw NullPointerException. That exception is caught
     * below, so no commit happens.
     */
    public static void commitStartUpStats(HashMap<String, String> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("317ffd9e", new Object[]{hashMap});
            return;
        }
        try {
            DimensionValueSet create = DimensionValueSet.create();
            create.setValue("milavan_version", obtainAppBusinessVersion());
            create.setValue("device_score", obtainDeviceScorePolymerization());
            // is_first_open and is_login are read when this method runs, not taken from the map.
            create.setValue("is_first_open", String.valueOf(RuntimeUtils.isFirstOpenApp));
            // An absent key puts null into that dimension value.
            create.setValue("end_page", hashMap.get("end_page"));
            create.setValue("have_package", hashMap.get("havePackage"));
            create.setValue("is_login", String.valueOf(RuntimeUtils.isLogin()));
            create.setValue(HOME_LOAD_COMPLETE_END_FRAGMENT_DIMENSION, hashMap.get("stayPageWhenComplate"));
            // Each time is parsed from text with getTime(String). A missing or empty value becomes
            // -1, and a launchTime of "1830" is sent as total_time 1830.0. A non-numeric value
            // throws, is caught below, and drops the whole commit.
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, create, MeasureValueSet.create().setValue(TOTAL_TIME, getTime(hashMap.get("launchTime")).doubleValue()).setValue(INIT_JOB_COST_TIME_MEASURE, getTime(hashMap.get("initFlowTime")).doubleValue()).setValue(WELCOME_ACTIVITY_COST_TIME_MEASURE, getTime(hashMap.get("welcomeCostTime")).doubleValue()).setValue(END_PAGE_COST_TIME_MEASURE, getTime(hashMap.get("endPageCostTime")).doubleValue()).setValue(WELCOME_ACTIVITY_START_TIME_MEASURE, getTime(hashMap.get("welcomeActivityStartTime")).doubleValue()).setValue(END_PAGE_START_TIME_MEASURE, getTime(hashMap.get("endPageStartTime")).doubleValue()));
        } catch (Exception e) {
            // Failures are logged under the INIT_SCHEDULER tag, the same tag BoosterStageMonitor
            // uses.
            MilavanLog.e("INIT_SCHEDULER", e.getMessage());
        }
    }

    /**
     * No name is matched, so every call throws InstantReloadException carrying the requested name,
     * its hash code and this class path.
     */
    public static Object ipc$super(MilavanAppStartUpMonitor monitor, String str, Object... objArr)
            throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/monitor/MilavanAppStartUpMonitor"));
    }
}
