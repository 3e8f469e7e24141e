/*
 * Measures JS startup and package-list loading time once per run and reports it through
 * AppMonitor. Callers mark named moments, and each mark stores the current elapsedRealtime in a
 * map; the first mark also registers the module's dimensions and measures. When the package list
 * first finishes loading, durations between pairs of marks are computed and committed in one
 * report, after which recording stops. The single shared instance holds all of this state.
 */
package com.milavan.wireless.cubex.js;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.BaseMonitor;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CubeXPerformanceMonitor extends BaseMonitor {

    private static final String TAG = "CubeXMonitor";
    private static final String MONITOR_MODULE = "CubeX";
    private static final String MONITOR_POINT = "CubeXPerformance";

    /**
     * Set by the first recorded mark so AppMonitor registration happens at most once.
     */
    private boolean isInit = false;
    /**
     * Turned off after the report; while false, no marks are stored.
     */
    private boolean enable = true;
    /**
     * Maps a mark name to its elapsedRealtime in milliseconds; a repeated mark overwrites the
     * earlier time.
     */
    private Map<String, Long> monitorMap = new HashMap<>();
    /**
     * Measure names registered with AppMonitor; they match the keys that reportMonitor puts in its
     * measure map.
     */
    private List<String> measures = Arrays.asList("totalTime", "jsEnginePrepareTime", "jsMainCallTime", "packageLoadFromJsTime", "acceptRequestToTime", "startPackageToJSAcceptTime", "dbQueryTime", "toViewModelTime");

    private static final String START_INIT_JS_TIME = "startInitJsTime";
    private static final String JS_FILE_LOADED_TIME = "jsFileLoadedTime";
    private static final String JS_ENGINE_COMPLETED_TIME = "jsEngineCompletedTime";
    private static final String START_PACKAGE_REQUEST_TIME = "startPackageRequestTime";
    private static final String START_PACKAGE_LIST_LOAD_TIME = "startPackageListLoadTime";
    private static final String JS_START_QUERY_DB_TIME = "jsStartQueryDbTime";
    private static final String JS_DB_DATA_CALLBACK_TIME = "jsDbDataCallbackTime";
    private static final String JS_VIEW_MODEL_RETURN_TIME = "jsViewModelReturnTime";
    private static final String PACKAGE_LIST_LOADED_TIME = "packageListLoadedTime";


    private static final String JS_ENGINE_PREPARE_TIME = "jsEnginePrepareTime";
    private static final String JS_MAIN_CALL_TIME = "jsMainCallTime";
    private static final String PACKAGE_LOAD_FROM_JS_TIME = "packageLoadFromJsTime";
    private static final String ACCEPT_REQUEST_TO_TIME = "acceptRequestToTime";
    private static final String START_PACKAGE_TO_JS_ACCEPT_TIME = "startPackageToJSAcceptTime";
    private static final String DB_QUERY_TIME = "dbQueryTime";
    private static final String TO_VIEW_MODEL_TIME = "toViewModelTime";
    private static CubeXPerformanceMonitor INSTANCE = new CubeXPerformanceMonitor();

    //dimensions
    private static final String DEVICE_SCORE = "device_score";
    private static final String MILAVAN_VERSION = "milavan_version";
    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String IS_TASK_PERFORMANCE = "is_task_performance";
    /**
     * Only recordPoint can store marks under names that have no dedicated method, such as this one
     * and the database and view-model marks above. The string passed must equal these names
     * exactly, or the durations that use them come out as 0.
     */
    private static final String JS_MAIN_CALLBACK_TIME = "jsMainCallbackTime";
    private static final String JS_ACCEPT_LOAD_TIME = "jsAcceptLoadTime";
    private static final String TOTAL_TIME = "totalTime";


    /**
     * Shared by all callers, so marks from any part of the app land in the same map.
     */
    public static CubeXPerformanceMonitor getInstance() {
        return INSTANCE;
    }
    private CubeXPerformanceMonitor() {
    }

    private void recordTimestamp(String name) {
        if (!enable) {
            return;
        }
        // Registration is lazy, so AppMonitor is touched only once a mark is recorded while
        // enabled.
        if (!isInit) {
            isInit = true;
            registerMonitor();
        }
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, so
        // differences between marks stay valid.
        monitorMap.put(name, SystemClock.elapsedRealtime());
        MilavanLog.i(TAG, "monitor: " + name);
    }

    private void registerMonitor(){
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DEVICE_SCORE);
            dimensionSet.addDimension(MILAVAN_VERSION);
            dimensionSet.addDimension(IS_FIRST_OPEN);
            dimensionSet.addDimension(IS_TASK_PERFORMANCE);

            MeasureSet measureSet = MeasureSet.create();
            for (String item : measures) {
                measureSet.addMeasure(new Measure(item, 0.0));
            }
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        }catch (Throwable t) {
            MilavanLog.i(TAG, "AppMonitor not found");
        }
    }

    public void recordStartInitJs() {
        recordTimestamp(START_INIT_JS_TIME);
    }

    public void recordJsFileLoaded() {
        recordTimestamp(JS_FILE_LOADED_TIME);
    }

    public void recordJsEngineCompleted() {
        recordTimestamp(JS_ENGINE_COMPLETED_TIME);
    }

    public void recordStartPackageListLoad() {
        recordTimestamp(START_PACKAGE_LIST_LOAD_TIME);
    }

    public void recordStartPackageRequest() {
        recordTimestamp(START_PACKAGE_REQUEST_TIME);
    }


    public void recordPackageListLoaded() {
        // 一次runtime 取第一次就可以了
        if (!monitorMap.containsKey(PACKAGE_LIST_LOADED_TIME)) {
            // Order matters here. The mark must be stored before reportMonitor reads it for the
            // total and package-load durations, and disabling afterwards blocks any further marks.
            recordTimestamp(PACKAGE_LIST_LOADED_TIME);
            reportMonitor();
            setEnable(false);
        }
    }

    /**
     * Accepts any mark name; names that reportMonitor never reads are stored but not reported.
     */
    public void recordPoint(String point) {
        recordTimestamp(point);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    private void reportMonitor() {
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(DEVICE_SCORE, getDeviceScoreRange());
        dimensionValueSet.setValue(MILAVAN_VERSION, getEditionVersion());
        dimensionValueSet.setValue(IS_FIRST_OPEN, String.valueOf(RuntimeUtils.isFirstOpenApp));
        Map<String, Double> measures = new HashMap<>();
        // Each measure is the gap between two marks; for example, total time runs from the start
        // of JS init to the first package-list load.
        measures.put(TOTAL_TIME, getDuration(START_INIT_JS_TIME, PACKAGE_LIST_LOADED_TIME));
        measures.put(JS_ENGINE_PREPARE_TIME, getDuration(START_INIT_JS_TIME, JS_ENGINE_COMPLETED_TIME));
        measures.put(JS_MAIN_CALL_TIME, getDuration(START_INIT_JS_TIME, JS_MAIN_CALLBACK_TIME));
        measures.put(PACKAGE_LOAD_FROM_JS_TIME, getDuration(JS_ENGINE_COMPLETED_TIME, PACKAGE_LIST_LOADED_TIME));
        measures.put(ACCEPT_REQUEST_TO_TIME, getDuration(JS_ENGINE_COMPLETED_TIME, JS_ACCEPT_LOAD_TIME));
        measures.put(START_PACKAGE_TO_JS_ACCEPT_TIME, getDuration(START_PACKAGE_REQUEST_TIME, JS_ACCEPT_LOAD_TIME));
        measures.put(DB_QUERY_TIME, getDuration(JS_START_QUERY_DB_TIME, JS_DB_DATA_CALLBACK_TIME));
        measures.put(TO_VIEW_MODEL_TIME, getDuration(JS_DB_DATA_CALLBACK_TIME, JS_VIEW_MODEL_RETURN_TIME));
        AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, dimensionValueSet, MeasureValueSet.create(measures));
        MilavanLog.i(TAG, "reportMonitor" + measures);
    }

    /**
     * Yields milliseconds as a double. A missing mark or a non-increasing pair gives 0.0 rather
     * than a negative value or an exception.
     */
    private double getDuration(String startTime, String endTime) {
        Long start = monitorMap.get(startTime);
        Long end = monitorMap.get(endTime);
        // For example, start 1000 and end 1350 give 350.0, while start 1350 with end 1000, or an
        // unrecorded start, gives 0.0.
        return end != null && start != null && end > start ?  end - start : 0.0;
    }
}
