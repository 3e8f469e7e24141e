/*
 * Registers and commits one AppMonitor stat whose measures come from InitScheduler's per-task cost
 * map. init declares three dimensions, a total-time measure, and one measure per task name with a
 * _time suffix. commitInitStats later fills those measures from the same map. Only task names
 * present in the map at the moment init runs are declared as measures. Dimension values come from
 * the Dp2BaseMonitor helpers and the first-open flag in RuntimeUtils.
 */
package com.milavan.wireless.monitor;

import com.alibaba.android.initscheduler.InitScheduler;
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
import java.util.Map;

/**
 * Reports per-task init costs from InitScheduler under milavan_init/init_sdk.
 */
public class BoosterStageMonitor extends Dp2BaseMonitor {
    public static transient volatile IpChange $ipChange;
    private static final String MILAVAN_VERSION_DIMENSION = "milavan_version";
    private static final String DEVICE_SCORE = "device_score";
    private static final String INIT_TOTAL_TIME_MEASURE = "init_total_time";
    private static final String IS_FIRST_OPEN_DIMENSION = "is_first_open";
    private static final String MONITOR_MODULE = "milavan_init";
    private static final String MONITOR_POINT = "init_sdk";
    private static final String TAG = "BoosterAppMonitor";
    private static final String TIME_SUFFIX = "_time";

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
            MeasureSet create2 = MeasureSet.create();
            HashMap<String, Long> costTimeMap = InitScheduler.getCostTimeMap();
            create2.addMeasure(new Measure(INIT_TOTAL_TIME_MEASURE, Double.valueOf(0.0d)));
            // A null or empty cost map still registers the stat, with init_total_time as its only
            // measure.
            if (costTimeMap != null && costTimeMap.size() > 0) {
                for (String str : costTimeMap.keySet()) {
                    // Each measure starts at 0.0. For example, a task key Net becomes the measure
                    // Net_time.
                    create2.addMeasure(new Measure(str + TIME_SUFFIX, Double.valueOf(0.0d)));
                }
            }
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, create2, create);
        } catch (Throwable unused) {
            MilavanLog.i("BoosterAppMonitor", "AppMonitor not found");
        }
    }

    public static void commitInitStats() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cfa9bdc2", new Object[0]);
            return;
        }
        try {
            DimensionValueSet create = DimensionValueSet.create();
            create.setValue("milavan_version", obtainAppBusinessVersion());
            create.setValue("device_score", obtainDeviceScorePolymerization());
            create.setValue("is_first_open", String.valueOf(RuntimeUtils.isFirstOpenApp));
            MeasureValueSet create2 = MeasureValueSet.create();
            // The total is the cost stored under the Main Flow key, and a missing key gives -1
            // through getTime(Long). If getCostTimeMap returns null here, the NullPointerException
            // is caught below and nothing is committed.
            create2.setValue(INIT_TOTAL_TIME_MEASURE, getTime(InitScheduler.getCostTimeMap().get("Main Flow")).doubleValue());
            HashMap<String, Long> costTimeMap = InitScheduler.getCostTimeMap();
            if (costTimeMap != null && costTimeMap.size() > 0) {
                // Every entry, Main Flow included, is also sent under its own key plus _time. A
                // null cost value is sent as -1.
                for (Map.Entry<String, Long> entry : costTimeMap.entrySet()) {
                    create2.setValue(entry.getKey() + TIME_SUFFIX, getTime(entry.getValue()).doubleValue());
                }
            }
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, create, create2);
        } catch (Exception e) {
            MilavanLog.e("INIT_SCHEDULER", e.getMessage());
        }
    }

    /**
     * No name is matched, so every call throws InstantReloadException carrying the requested name,
     * its hash code and this class path.
     */
    public static Object ipc$super(BoosterStageMonitor monitor, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/monitor/BoosterStageMonitor"));
    }
}
