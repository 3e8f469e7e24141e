/*
 * Measures how long the package list takes to appear on its first load and reports the result once
 * to AppMonitor. Callers use the mark methods or markTime at checkpoints, and recordTime stamps
 * each key with SystemClock.elapsedRealtime in monitorMap; on its first use it also registers the
 * measure and dimension sets. markPackageListLoaded stamps the final checkpoint, computes eight
 * durations from pairs of stamps, commits them with four dimension values and then disables
 * further recording. The single instance is created eagerly and shared.
 */
package com.milavan.wireless.packagelist.util;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.monitor.BaseMonitor;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TryCatchMonitor(moduleName = "QueryPackage")
public class PackageListMonitor extends BaseMonitor {
    public static transient volatile IpChange $ipChange;
    private static final String MILAVAN_VERSION_KEY = "milavan_version";
    private static final String DEVICE_SCORE_KEY = "device_score";
    /**
     * Created when the class loads; getInstance hands out this one object.
     */
    private static PackageListMonitor INSTANCE = new PackageListMonitor();
    private static final String IS_FIRST_OPEN_KEY = "is_first_open";
    private static final String IS_TASK_PERFOMANCE = "is_task_performance";
    private static final String JS_ACCEPT_LOAD_TIME = "jsAcceptLoadTime";
    private static final String JS_DB_DATA_CALLBACK_TIME = "jsDbDataCallbackTime";
    private static final String JS_ENGINE_COMPLETED_TIME = "jsEngineCompletedTime";
    private static final String JS_ENGINE_PREPARE_TIME = "jsEnginePrepareTime";
    private static final String JS_FILE_LOADED_TIME = "jsFileLoadedTime";
    private static final String JS_MAIN_CALLBACK_TIME = "jsMainCallbackTime";
    private static final String JS_MAIN_CALL_TIME = "jsMainCallTime";
    private static final String JS_START_QUERY_DB_TIME = "jsStartQueryDbTime";
    private static final String JS_VIEW_MODEL_RETURN_TIME = "jsViewModelReturnTime";
    private static final String METRIC_ACCEPT_REQUEST_TO_TIME = "acceptRequestToTime";
    private static final String METRIC_DB_QUERY_TIME = "dbQueryTime";
    private static final String METRIC_START_PACKAGE_TO_JS_ACCEPT_TIME = "startPackageToJSAcceptTime";
    private static final String METRIC_TO_VIEW_MODEL_TIME = "toViewModelTime";
    private static final String METRIC_TOTAL_TIME = "totalTime";
    private static final String MONITOR_MODULE = "PackageList";
    private static final String MONITOR_POINT = "PackageListPerformance";
    private static final String PACKAGE_LIST_LOADED_TIME = "packageListLoadedTime";
    private static final String PACKAGE_LOAD_FROM_JS_TIME = "packageLoadFromJsTime";
    private static final String START_INIT_JS_TIME = "startInitJsTime";
    private static final String START_PACKAGE_LIST_LOAD_TIME = "startPackageListLoadTime";
    private static final String START_PACKAGE_REQUEST_TIME = "startPackageRequestTime";
    private static final String TAG = "PackageListMonitor";
    /**
     * Cleared after the report so later marks are ignored; setEnable can turn it back on.
     */
    private boolean enable = true;
    /**
     * Set before initMonitor runs, so a failed registration is not retried.
     */
    private boolean isInit = false;
    /**
     * Measure names registered in initMonitor; reportMonitor fills values for exactly these eight
     * keys, so adding a metric means changing both places.
     */
    private List<String> measures = Arrays.asList("totalTime", "jsEnginePrepareTime", "jsMainCallTime", "packageLoadFromJsTime", "acceptRequestToTime", METRIC_START_PACKAGE_TO_JS_ACCEPT_TIME, "dbQueryTime", "toViewModelTime");
    /**
     * Maps each checkpoint key to its elapsedRealtime stamp in milliseconds; a repeated mark
     * overwrites the earlier stamp, and the map is never cleared.
     */
    private Map<String, Long> monitorMap = new HashMap();

    private PackageListMonitor() {
    }

    /**
     * Returns the eager singleton unless $ipChange answers.
     */
    public static PackageListMonitor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return INSTANCE;
        }
        return (PackageListMonitor) ipChange.ipc$dispatch("3a28849", new Object[0]);
    }

    /**
     * Does nothing while disabled; otherwise it registers the monitor on the first call and stamps
     * str with the current time.
     */
    private void recordTime(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.enable) {
                if (!this.isInit) {
                    this.isInit = true;
                    initMonitor();
                }
                // elapsedRealtime is monotonic and keeps counting during deep sleep, so
                // differences are unaffected by changes to the wall clock.
                this.monitorMap.put(str, Long.valueOf(SystemClock.elapsedRealtime()));
                MilavanLog.i(TAG, "monitor: " + str);
            }
        } else {
            ipChange.ipc$dispatch("15a4a7b0", new Object[]{this, str});
        }
    }

    /**
     * Registers the PackageList / PackageListPerformance point with four dimensions and the
     * measures list. Any Throwable, such as the monitor library being absent, is passed to
     * TryCatchExceptionHandler and logged, and time stamps keep being recorded.
     */
    private void initMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(DEVICE_SCORE_KEY);
                dimensionSet.addDimension(MILAVAN_VERSION_KEY);
                dimensionSet.addDimension(IS_FIRST_OPEN_KEY);
                dimensionSet.addDimension(IS_TASK_PERFOMANCE);
                MeasureSet measureSet = MeasureSet.create();
                for (String str : this.measures) {
                    measureSet.addMeasure(new Measure(str, Double.valueOf(0.0d)));
                }
                AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
            } catch (Throwable throwable) {
                TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/packagelist/util/PackageListMonitor", "", "initMonitor", 0);
                MilavanLog.i(TAG, "AppMonitor not found");
            }
        } else {
            ipChange.ipc$dispatch("b90bba7c", new Object[]{this});
        }
    }

    /**
     * Start point of totalTime, jsEnginePrepareTime and jsMainCallTime.
     */
    public void markStartInitJs() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            recordTime(START_INIT_JS_TIME);
        } else {
            ipChange.ipc$dispatch("c6dcc5f7", new Object[]{this});
        }
    }

    public void markJsFileLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            recordTime(JS_FILE_LOADED_TIME);
        } else {
            ipChange.ipc$dispatch("c6eadd78", new Object[]{this});
        }
    }

    /**
     * End point of jsEnginePrepareTime and start point of packageLoadFromJsTime and
     * acceptRequestToTime.
     */
    public void markJsEngineCompleted() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            recordTime(JS_ENGINE_COMPLETED_TIME);
        } else {
            ipChange.ipc$dispatch("c3c7a1bf", new Object[]{this});
        }
    }

    public void markStartPackageListLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            recordTime(START_PACKAGE_LIST_LOAD_TIME);
        } else {
            ipChange.ipc$dispatch("c3d5b940", new Object[]{this});
        }
    }

    /**
     * Start point of startPackageToJSAcceptTime.
     */
    public void markStartPackageRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            recordTime(START_PACKAGE_REQUEST_TIME);
        } else {
            ipChange.ipc$dispatch("c3e3d0c1", new Object[]{this});
        }
    }

    public void markPackageListLoaded() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the first call made while recording is enabled reports. The stamp itself blocks
            // repeats, so even after setEnable(true) the report is not sent again, because the key
            // stays in monitorMap.
            if (this.enable && !this.monitorMap.containsKey(PACKAGE_LIST_LOADED_TIME)) {
                // The stamp is taken first so totalTime and packageLoadFromJsTime have their end
                // point when reportMonitor reads the map.
                recordTime(PACKAGE_LIST_LOADED_TIME);
                reportMonitor();
                setEnable(false);
            }
        } else {
            ipChange.ipc$dispatch("c3f1e842", new Object[]{this});
        }
    }

    /**
     * Only controls whether recording and reporting happen; it does not clear stamps already
     * taken.
     */
    public void setEnable(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.enable = enable;
        } else {
            ipChange.ipc$dispatch("183c4dc8", new Object[]{this, new Boolean(enable)});
        }
    }

    /**
     * The dimension values are the device score range and edition version from BaseMonitor plus
     * two booleans as strings; each metric is the difference between two stamps in milliseconds.
     */
    private void reportMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(DEVICE_SCORE_KEY, getDeviceScoreRange());
            dimensionValueSet.setValue(MILAVAN_VERSION_KEY, getEditionVersion());
            dimensionValueSet.setValue(IS_FIRST_OPEN_KEY, String.valueOf(RuntimeUtils.isFirstOpenApp));
            // PackageListJsManager's performance-page flag is read at report time, not when the
            // marks were made.
            dimensionValueSet.setValue(IS_TASK_PERFOMANCE, String.valueOf(PackageListJsManager.getOpenPerformancePageLoad()));
            MilavanLog.i(TAG, "reportDimensionValues:IS_TASK_PERFORMANCE" + PackageListJsManager.getOpenPerformancePageLoad() + ",IS_FIRST_OPEN:" + RuntimeUtils.isFirstOpenApp);
            HashMap hashMap = new HashMap();
            // For example, startInitJsTime 1000 and packageListLoadedTime 1850 give a totalTime of
            // 850.0.
            hashMap.put("totalTime", Double.valueOf(computeDuration(START_INIT_JS_TIME, PACKAGE_LIST_LOADED_TIME)));
            hashMap.put("jsEnginePrepareTime", Double.valueOf(computeDuration(START_INIT_JS_TIME, JS_ENGINE_COMPLETED_TIME)));
            // End keys such as jsMainCallbackTime, jsAcceptLoadTime and the db query stamps have
            // no mark method in this class and are set only through markTime with the exact key
            // string; keys that were never set report 0.
            hashMap.put("jsMainCallTime", Double.valueOf(computeDuration(START_INIT_JS_TIME, JS_MAIN_CALLBACK_TIME)));
            hashMap.put("packageLoadFromJsTime", Double.valueOf(computeDuration(JS_ENGINE_COMPLETED_TIME, PACKAGE_LIST_LOADED_TIME)));
            hashMap.put("acceptRequestToTime", Double.valueOf(computeDuration(JS_ENGINE_COMPLETED_TIME, JS_ACCEPT_LOAD_TIME)));
            hashMap.put(METRIC_START_PACKAGE_TO_JS_ACCEPT_TIME, Double.valueOf(computeDuration(START_PACKAGE_REQUEST_TIME, JS_ACCEPT_LOAD_TIME)));
            hashMap.put("dbQueryTime", Double.valueOf(computeDuration(JS_START_QUERY_DB_TIME, JS_DB_DATA_CALLBACK_TIME)));
            hashMap.put("toViewModelTime", Double.valueOf(computeDuration(JS_DB_DATA_CALLBACK_TIME, JS_VIEW_MODEL_RETURN_TIME)));
            // One commit per report carries all eight measures together with the dimension values.
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, dimensionValueSet, MeasureValueSet.create(hashMap));
            MilavanLog.i(TAG, "reportMonitor" + hashMap);
        } else {
            ipChange.ipc$dispatch("b919d1fd", new Object[]{this});
        }
    }

    /**
     * Returns end minus start in milliseconds, or 0.0 when either stamp is missing or the end is
     * not later than the start; for example, start 2000 and end 1500 give 0.0.
     */
    private double computeDuration(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("adf5e348", new Object[]{this, str, str2})).doubleValue();
        }
        Long l = this.monitorMap.get(str);
        Long l2 = this.monitorMap.get(str2);
        if (l2 == null || l == null || l2.longValue() <= l.longValue()) {
            return 0.0d;
        }
        return (double) (l2.longValue() - l.longValue());
    }

    /**
     * Stamps any key the caller supplies; the stamp only affects the report if it equals one of
     * the key strings that reportMonitor pairs up.
     */
    public void markTime(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            recordTime(str);
        } else {
            ipChange.ipc$dispatch("5fd640f1", new Object[]{this, str});
        }
    }

    // Super-call hook for the hot-patch runtime; no super method is dispatched here.
    public static Object ipc$super(PackageListMonitor monitor, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        // Always throws, and the message names the requested string and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/packagelist/util/f"));
    }
}
