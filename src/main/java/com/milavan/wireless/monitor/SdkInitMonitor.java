/*
 * Reports SDK initialisation timings to AppMonitor under module "milavan_init", point "init_sdk".
 * init registers three dimensions (edition, device-score bucket, first-open flag) and builds the
 * measure set from the keys of the map returned by b.mH() at that moment. reportInitValues reads
 * that map again, fills the dimensions through the BaseMonitor helpers and commits one value per
 * entry plus a total. Calling init before reportInitValues registers the measure names that the
 * commit then fills.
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
import java.util.Map;

/**
 * Registers and commits the "init_sdk" point of module "milavan_init". It has one total-time
 * measure plus one measure per key of the mH map, named key + "_time".
 */
public class SdkInitMonitor extends BaseMonitor {
    /**
     * When non-null, each method hands its call to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String FIRST_OPEN_DIMENSION = "is_first_open";
    private static final String INIT_TOTAL_TIME_MEASURE = "init_total_time";
    private static final String MONITOR_MODULE = "milavan_init";
    private static final String MONITOR_POINT = "init_sdk";
    private static final String SCORE_DIMENSION = "device_score";
    private static final String TAG = "BoosterAppMonitor";
    private static final String TIME_SUFFIX = "_time";
    private static final String VERSION_DIMENSION = "milavan_version";

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                DimensionSet create = DimensionSet.create();
                create.addDimension(VERSION_DIMENSION);
                create.addDimension(SCORE_DIMENSION);
                create.addDimension(FIRST_OPEN_DIMENSION);
                MeasureSet create2 = MeasureSet.create();
                // Only the keys are used here. Each key becomes a measure named key plus "_time"
                // with default 0.0; for example, key "Main Flow" gives "Main Flow_time".
                HashMap<String, Long> mH = com.alibaba.android.initscheduler.b.mH();
                create2.addMeasure(new Measure(INIT_TOTAL_TIME_MEASURE, Double.valueOf(0.0d)));
                if (mH != null && mH.size() > 0) {
                    for (String str : mH.keySet()) {
                        create2.addMeasure(new Measure(str + "_time", Double.valueOf(0.0d)));
                    }
                }
                // Catching Throwable means any failure, including a missing AppMonitor class, is
                // logged at info level, and the point is left unregistered.
                AppMonitor.register(MONITOR_MODULE, "init_sdk", create2, create);
            } catch (Throwable unused) {
                MilavanLog.i(TAG, "AppMonitor not found");
            }
        } else {
            ipChange.ipc$dispatch("fede197", new Object[0]);
        }
    }

    public static void reportInitValues() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                DimensionValueSet create = DimensionValueSet.create();
                create.setValue(VERSION_DIMENSION, getEditionVersion());
                create.setValue(SCORE_DIMENSION, getDeviceScoreRange());
                create.setValue(FIRST_OPEN_DIMENSION, String.valueOf(RuntimeUtils.isFirstOpenApp));
                MeasureValueSet create2 = MeasureValueSet.create();
                HashMap<String, Long> mH = com.alibaba.android.initscheduler.b.mH();
                create2.setValue(INIT_TOTAL_TIME_MEASURE, toDouble(mH != null ? mH.get("Main Flow") : null).doubleValue());
                if (mH != null && mH.size() > 0) {
                    for (Map.Entry<String, Long> entry : mH.entrySet()) {
                        // A null value in an entry is also sent as -1.0. Keys that appeared after
                        // init ran are set here as well, without having been registered.
                        create2.setValue(entry.getKey() + "_time", toDouble(entry.getValue()).doubleValue());
                    }
                }
                // Only Exception is caught here, and just its message is logged under the
                // "INIT_SCHEDULER" tag.
                AppMonitor.Stat.commit(MONITOR_MODULE, "init_sdk", create, create2);
            } catch (Exception e) {
                MilavanLog.e("INIT_SCHEDULER", e.getMessage());
            }
        } else {
            ipChange.ipc$dispatch("7f313be1", new Object[0]);
        }
    }

    public static Object ipc$super(SdkInitMonitor sdkInitMonitor, String str, Object... objArr) throws InstantReloadException {
        // Always throws, naming the requested method string and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/monitor/a"));
    }
}
