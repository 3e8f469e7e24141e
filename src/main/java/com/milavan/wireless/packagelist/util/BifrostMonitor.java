/*
 * Times the stages of JS bridge startup and reports them as one AppMonitor performance stat. Each
 * stage method stores a SystemClock.elapsedRealtime() timestamp under its own key in the shared
 * monitorMap. bifrostInitSuccessCallback then turns pairs of these timestamps into durations and
 * commits them with device-score, JS-engine and first-open dimensions. After that it clears
 * enable, so later stage calls are dropped. The first accepted key registers the measure and
 * dimension sets once, and every call first hands off to $ipChange when that field is set.
 */
package com.milavan.wireless.packagelist.util;

import android.os.SystemClock;

import com.ali.alihadeviceevaluator.AliHardware;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.Dp2BaseMonitor;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BifrostMonitor extends Dp2BaseMonitor {

    public static transient volatile IpChange $ipChange;
    public static final String TAG = "BifrostMonitor";
    private static final String MONITOR_MODULE = "Bifrost";
    private static final String MONITOR_POINT = "BifrostPerformance";

    private static final String DEVICE_SCORE = "device_score";
    private static final String JSENGINE_TYPE = "jsengine_type";
    private static final String IS_FIRST_OPEN = "is_first_open";
    private static final String MEASURE_TOTAL_TIME = "totalTime";

    /**
     * Log monitor key
     */
    private static final String JS_BRIDGE_BUILD_TIME = "jsBridgeBuildTime";
    private static final String JS_CONTEXT_START_INIT_TIME = "jsContextStartInitTime";
    private static final String JS_CONTEXT_INIT_COMPLETE_TIME = "jsContextInitCompleteTime";
    private static final String START_EVALUATE_JS_TIME = "startEvaluateJSTime";
    private static final String EVALUATE_JS_LOAD_TIME = "evaluateJSLoadTime";
    private static final String INIT_JS_MANAGER_COMPLETE_TIME = "initJSManagerCompleteTime";
    private static final String INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME = "initOtherHybridManagerCompleteTime";
    private static final String JS_MAIN_CALLBACK_TIME = "jsMainCallbackTime";
    private static final String JS_ACCEPT_LOAD_TIME = "jsAcceptLoadTime";

    private static final String JS_CONTEXT_INIT_PREPARE_TIME = "jsContextInitPrepareTime";
    private static final String JS_CONTEXT_LOAD_TIME = "jsContextLoadTime";
    private static final String JS_EVALUATE_LOAD_TIME = "jsEvaluateLoadTime";
    private static final String JS_MANAGER_LOAD_TIME = "jsManagerLoadTime";
    private static final String OTHER_HYBRID_MANAGER_LOAD_TIME = "otherHybridManagerLoadTime";

    private static final String WATCH_JS_MAIN_CALLBACK_TIME = "watchJSMainCallbackTime";
    private static final String WATCH_JS_ACCEPT_LOAD_TIME = "watchJSAcceptLoadTime";

    /**
     * Single shared instance returned by getInstance; the constructor is private, so every caller
     * records into the same monitorMap.
     */
    private static BifrostMonitor INSTANCE = new BifrostMonitor();

    /**
     * Set by the first accepted key so that initMonitor registers with AppMonitor at most once per
     * instance.
     */
    private boolean isInit = false;

    /**
     * Cleared after the report; while false, monitorKey drops every key, so stage timestamps stop
     * changing.
     */
    private boolean enable = true;

    /**
     * Maps stage key to its latest timestamp in milliseconds; recording a key again overwrites the
     * earlier value. Nothing clears this map, so a later setEnable(true) keeps the old entries.
     */
    private Map<String, Long> monitorMap = new HashMap<>();

    private List<String> measures;

    {
        // Measure names registered in initMonitor; they must match the keys that reportMonitor
        // puts into measureValues for the commit to line up.
        measures = Arrays.asList(MEASURE_TOTAL_TIME, JS_CONTEXT_INIT_PREPARE_TIME, JS_CONTEXT_LOAD_TIME,
            JS_EVALUATE_LOAD_TIME, JS_MANAGER_LOAD_TIME, OTHER_HYBRID_MANAGER_LOAD_TIME,
            WATCH_JS_MAIN_CALLBACK_TIME, WATCH_JS_ACCEPT_LOAD_TIME);
    }

    public static BifrostMonitor getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BifrostMonitor) ipChange.ipc$dispatch("dd09b2f8", new Object[0]);
        }
        return INSTANCE;
    }

    private BifrostMonitor() {
    }

    /**
     * 开始JSBridgeBuild
     */
    public void startJsBridgeBuild() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("36a2a5a1", new Object[]{this});
            return;
        }
        monitorKey(JS_BRIDGE_BUILD_TIME);
    }

    /**
     * 开始jsContext init
     */
    public void jsContextStartInit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8ff3993", new Object[]{this});
            return;
        }
        monitorKey(JS_CONTEXT_START_INIT_TIME);
    }

    /**
     * jsContext init complete
     */
    public void jsContextInitComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bcb36b6", new Object[]{this});
            return;
        }
        monitorKey(JS_CONTEXT_INIT_COMPLETE_TIME);
    }

    /**
     * jsContext开始加载JS
     */
    public void startEvaluateJS() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a4142b", new Object[]{this});
            return;
        }
        monitorKey(START_EVALUATE_JS_TIME);
    }

    /**
     * js加载完毕
     */
    public void evaluateJSLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12a0fc2f", new Object[]{this});
            return;
        }
        monitorKey(EVALUATE_JS_LOAD_TIME);
    }

    /**
     * js manager init complete
     */
    public void initJSManagerComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("854d5e74", new Object[]{this});
            return;
        }
        monitorKey(INIT_JS_MANAGER_COMPLETE_TIME);
    }

    /**
     * 其他hybrid engine 初始化完成
     */
    public void initOtherHybridManagerComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cf2c2df1", new Object[]{this});
            return;
        }
        monitorKey(INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME);
    }

    /**
     * Reports before disabling so the full map is read. This method does not check enable, so
     * calling it twice commits a second stat built from the same timestamps.
     */
    public void bifrostInitSuccessCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("abfb5322", new Object[]{this});
            return;
        }
        reportMonitor();
        setEnable(false);
    }

    /**
     * Central gate for all stage keys: ignored when disabled, registers lazily on first use, then
     * stamps the key.
     */
    private void monitorKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2425b376", new Object[]{this, key});
            return;
        }
        if (!enable) {
            return;
        }
        // isInit is set before initMonitor runs, so a registration that throws is not tried again
        // on later keys.
        if (!isInit) {
            isInit = true;
            initMonitor();
        }
        // elapsedRealtime is monotonic and counts time in sleep, so differences between stamps
        // stay valid even if the wall clock changes.
        monitorMap.put(key, SystemClock.elapsedRealtime());
        MilavanLog.i(TAG, "monitor: " + key);
    }

    private void initMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fa057db1", new Object[]{this});
            return;
        }
        // Any Throwable, including a missing AppMonitor class, is only logged; timestamps are
        // still recorded afterwards.
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DEVICE_SCORE);
            dimensionSet.addDimension(JSENGINE_TYPE);
            dimensionSet.addDimension(IS_FIRST_OPEN);
            MeasureSet measureSet = MeasureSet.create();
            for (String key : measures) {
                measureSet.addMeasure(new Measure(key, 0.0D));
            }
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        } catch (Throwable t) {
            MilavanLog.i(TAG, "AppMonitor not found");
        }
    }

    public void recordAppMonitorTime(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20284fde", new Object[]{this, key});
            return;
        }
        // Only the two watch keys are accepted from outside callers; any other key, including
        // null, returns here, so external code cannot overwrite the startup stage stamps.
        if (!JS_MAIN_CALLBACK_TIME.equals(key) && !JS_ACCEPT_LOAD_TIME.equals(key)) {
            return;
        }

        MilavanLog.i(TAG, "AppMonitor-" + key);
        monitorKey(key);
    }

    public void setEnable(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("183c4dc8", new Object[]{this, new Boolean(enable)});
            return;
        }
        this.enable = enable;
    }

    private void reportMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9dafcf0d", new Object[]{this});
            return;
        }
        // Called before the dimensions are read; its return value is not used.
        AliHardware.cl();
        JSBridge.JSEngineType jsEngineType = JSBridgeBifrostUtils.getJSEngineType();
        // Any engine type other than JSC, including null, is reported as "JSI".
        String jsEngineTypeStr = jsEngineType == JSBridge.JSEngineType.JSC ? "JSC" : "JSI";

        DimensionValueSet dimensionValues = DimensionValueSet.create();
        dimensionValues.setValue(DEVICE_SCORE, obtainDeviceScorePolymerization());
        dimensionValues.setValue(JSENGINE_TYPE, jsEngineTypeStr);
        dimensionValues.setValue(IS_FIRST_OPEN, String.valueOf(RuntimeUtils.isFirstOpenApp));
        // This log prints the enum value itself, not jsEngineTypeStr.
        MilavanLog.i(TAG, "reportMonitor-dimensionValues  (DEVICE_SCORE:" + dimensionValues.getValue(DEVICE_SCORE) + "),("
            + "JSENGINE_TYPE:" + jsEngineType + ")");
        Map<String, Double> measureValues = new HashMap<>();
        // Each measure is the gap between two stamps, for example bridge build at 1000 ms and
        // other hybrid manager complete at 1850 ms gives totalTime 850.
        measureValues.put(MEASURE_TOTAL_TIME, getMeasureValue(JS_BRIDGE_BUILD_TIME, INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME));
        measureValues.put(JS_CONTEXT_INIT_PREPARE_TIME, getMeasureValue(JS_BRIDGE_BUILD_TIME, JS_CONTEXT_START_INIT_TIME));
        measureValues.put(JS_CONTEXT_LOAD_TIME, getMeasureValue(JS_CONTEXT_START_INIT_TIME, JS_CONTEXT_INIT_COMPLETE_TIME));
        measureValues.put(JS_EVALUATE_LOAD_TIME, getMeasureValue(START_EVALUATE_JS_TIME, EVALUATE_JS_LOAD_TIME));
        measureValues.put(JS_MANAGER_LOAD_TIME, getMeasureValue(EVALUATE_JS_LOAD_TIME, INIT_JS_MANAGER_COMPLETE_TIME));
        measureValues.put(OTHER_HYBRID_MANAGER_LOAD_TIME, getMeasureValue(INIT_JS_MANAGER_COMPLETE_TIME, INIT_OTHER_HYBRID_MANAGER_COMPLETE_TIME));

        // The two watch measures are both counted from the bridge build start rather than from the
        // preceding stage.
        measureValues.put(WATCH_JS_MAIN_CALLBACK_TIME, getMeasureValue(JS_BRIDGE_BUILD_TIME, JS_MAIN_CALLBACK_TIME));
        measureValues.put(WATCH_JS_ACCEPT_LOAD_TIME, getMeasureValue(JS_BRIDGE_BUILD_TIME, JS_ACCEPT_LOAD_TIME));
        // Commits one record under module "Bifrost" and point "BifrostPerformance", the same names
        // used in register.
        AppMonitor.Stat.commit(
            MONITOR_MODULE,
            MONITOR_POINT,
            dimensionValues,
            MeasureValueSet.create(measureValues));

        MilavanLog.i(TAG, "reportMonitor" + measureValues);
    }

    /**
     * Returns last minus first in milliseconds; it returns 0 when either stamp is missing or when
     * last is not strictly later, e.g. 1200 and 1200 gives 0.
     */
    private double getMeasureValue(String first, String last) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("90d65e32", new Object[]{this, first, last})).doubleValue();
        }
        Long startTimeStamp = monitorMap.get(first);
        Long endTimeStamp = monitorMap.get(last);

        if (endTimeStamp != null && startTimeStamp != null && endTimeStamp > startTimeStamp) {
            return endTimeStamp - startTimeStamp;
        }

        return 0;
    }

    /**
     * Always throws InstantReloadException, naming the requested string, its hashCode and this
     * class path.
     */
    public static Object ipc$super(BifrostMonitor instance, String str, Object... objArr) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, str.hashCode(), "com/milavan/wireless/packagelist/util/BifrostMonitor"));
    }
}
