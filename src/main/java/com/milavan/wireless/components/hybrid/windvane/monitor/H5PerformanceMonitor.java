/*
 * Reports the page-load performance of hybrid web pages to AppMonitor, and sends a JSON copy of
 * the same figures to StatisticsTracker. init registers one monitor point with its dimensions and
 * measures, and sets hasInit. After that, handleStatisticData reads a CNHybridPerformanceModule.
 * It fills the dimensions through handleDimensions, builds the measure values (some of them
 * derived), commits them, and then sends the flattened JSON event. Calls made before init finishes
 * are dropped. Each method first hands off to an installed IpChange if one is present.
 */
package com.milavan.wireless.components.hybrid.windvane.monitor;

import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.utils.NetWorkSpeedHelper;
import com.milavan.wireless.utils.SharedPreUtils;

import java.math.BigDecimal;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StatisticsTracker;

/**
 * Holds only static state, so there is one registration and one hasInit flag per process.
 */
public class H5PerformanceMonitor {

    /**
     * When this holds an IpChange, every method sends its arguments to it under a fixed string key
     * and returns without running its own body. When it is null, the instanceof test fails and the
     * local code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Becomes true only as the last step of init, after AppMonitor.register. Until then
     * handleStatisticData returns at once and the data is lost. It is volatile so that a flag set
     * on one thread is seen by callers on other threads.
     */
    private static volatile boolean hasInit = false;

    /**
     * The module and point names must be the same in register and in Stat.commit, or the committed
     * values do not match the registered point.
     */
    private static final String MONITOR_MODULE = "web_performance";
    private static final String MONITOR_POINT = "launch_statistics";

    /**
     * These dimension keys are registered in init and filled in handleDimensions, so a key added
     * to one place must be added to the other.
     */
    private static final String DIMENSION_URL = "url";
    private static final String DEVICE_LEVEL = "device_level";
    private static final String BIZ_VERSION = "biz_version";
    private static final String IS_UC_CORE = "is_uc_core";
    private static final String FULL_URL = "full_url";
    private static final String URL_HOST = "url_host";
    private static final String URL_PATH = "url_path";
    private static final String URL_HASH = "url_hash";
    private static final String URL_PARAM = "url_param";

    /**
     * Each measure key is registered in init with a default of 0 and set under the same name in
     * handleStatisticData. A key set there but not registered here does not belong to the
     * registered MeasureSet.
     */
    private static final String NATIVE_START = "native_start";
    private static final String NATIVE_INIT_START = "native_init_start";
    private static final String NATIVE_INIT_END = "native_init_end";
    private static final String NATIVE_LOAD_REQUEST = "native_load_request";
    private static final String NAVIGATION_START = "navigation_start";
    private static final String FETCH_START = "fetch_start";
    private static final String DOMAIN_LOOKUP_START = "domain_lookup_start";
    private static final String DOMAIN_LOOKUP_END = "domain_lookup_end";
    private static final String CONNECT_START = "connect_start";
    private static final String CONNECT_END = "connect_end";
    private static final String REQUEST_START = "request_start";
    private static final String NATIVE_START_LOAD = "native_start_load";
    private static final String RESPONSE_END = "response_end";
    private static final String DOM_LOADING = "dom_loading";
    private static final String DOM_CONTENT_LOAD_EVENT_START = "dom_content_load_event_start";
    private static final String DOM_CONTENT_LOAD_EVENT_END = "dom_content_load_event_end";
    private static final String NATIVE_T1 = "native_T1";
    private static final String DOM_COMPLETE = "dom_complete";
    private static final String LOAD_EVENT_START = "load_event_start";
    private static final String LOAD_EVENT_END = "load_event_end";
    private static final String NATIVE_FINISH_LOAD = "native_finish_load";
    private static final String IS_FINISH = "is_finished";
    private static final String NATIVE_T2 = "native_T2";
    private static final String RESOURCE_TOTAL_COUNT = "resource_total_count";
    private static final String RESOURCE_SUCCESS_COUNT = "resource_successful_count";
    private static final String RESOURCE_FAILED_COUNT = "resource_failed_count";
    private static final String RESOURCE_AVERAGE_TIME = "resource_average_time";
    private static final String HTML_ZCACHE_STATE = "html_zcache_state";
    private static final String NATIVE_PREFETCH_START = "native_prefetch_start";
    private static final String NATIVE_PREFETCH_END = "native_prefetch_end";

    /**
     * These two are not raw stage values; handleStatisticData computes them as differences of
     * stage timestamps.
     */
    private static final String WEB_INIT_DURATION = "web_init_duration";
    private static final String LOAD_DURATION = "load_duration";

    private static final String ZCACHE_USAGE_COUNT = "zcache_usage_count";
    private static final String ZCACHE_HIT_COUNT = "zcache_hit_count";

    /**
     * Filled from NetWorkSpeedHelper at commit time, so it reflects the network when the page is
     * reported, not when it loaded.
     */
    private static final String NET_SPEED = "net_speed";


    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[0]);
            return;
        }
        // The order of the dimensions does not matter, but the set must include every key that
        // handleDimensions writes.
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_URL);
        dimensionSet.addDimension(DEVICE_LEVEL);
        dimensionSet.addDimension(BIZ_VERSION);
        dimensionSet.addDimension(IS_UC_CORE);
        dimensionSet.addDimension(FULL_URL);
        dimensionSet.addDimension(URL_HOST);
        dimensionSet.addDimension(URL_PATH);
        dimensionSet.addDimension(URL_HASH);
        dimensionSet.addDimension(URL_PARAM);

        MeasureSet measureSet = MeasureSet.create();
        // Every measure gets 0d as its default value.
        Measure nativeStart = new Measure(NATIVE_START, 0d);
        Measure nativeInitStart = new Measure(NATIVE_INIT_START, 0d);
        Measure nativeInitEnd = new Measure(NATIVE_INIT_END, 0d);
        Measure nativeLoadRequest = new Measure(NATIVE_LOAD_REQUEST, 0d);
        Measure nativeStartLoad = new Measure(NATIVE_START_LOAD, 0d);
        Measure nativeT1 = new Measure(NATIVE_T1, 0d);
        Measure nativeT2 = new Measure(NATIVE_T2, 0d);
        Measure nativeFinishLoad = new Measure(NATIVE_FINISH_LOAD, 0d);
        Measure nativePrefetchStart = new Measure(NATIVE_PREFETCH_START, 0d);
        Measure nativePrefetchEnd = new Measure(NATIVE_PREFETCH_END, 0d);
        Measure resourceTotalCount = new Measure(RESOURCE_TOTAL_COUNT, 0d);
        Measure resourceSuccessCount = new Measure(RESOURCE_SUCCESS_COUNT, 0d);
        Measure resourceFailedCount = new Measure(RESOURCE_FAILED_COUNT, 0d);
        Measure resourceAverageTime = new Measure(RESOURCE_AVERAGE_TIME, 0d);
        Measure zCacheUsageCount = new Measure(ZCACHE_USAGE_COUNT, 0d);
        Measure zCacheHitCount = new Measure(ZCACHE_HIT_COUNT, 0d);
        Measure isFinished = new Measure(IS_FINISH, 0d);
        Measure htmlZCacheState = new Measure(HTML_ZCACHE_STATE, 0d);
        Measure webInitDuration = new Measure(WEB_INIT_DURATION, 0d);
        Measure loadDuration = new Measure(LOAD_DURATION, 0d);

        Measure netSpeed = new Measure(NET_SPEED, 0d);

        Measure jsNavigationStart = new Measure(NAVIGATION_START, 0d);
        Measure jsFetchStart = new Measure(FETCH_START, 0d);
        Measure jsResponseEnd = new Measure(RESPONSE_END, 0d);
        Measure jsRequestStart = new Measure(REQUEST_START, 0d);
        Measure jsContentLoadedEventStart = new Measure(DOM_CONTENT_LOAD_EVENT_START, 0d);
        Measure jsContentLoadedEventEnd = new Measure(DOM_CONTENT_LOAD_EVENT_END, 0d);
        Measure jsLoadEventStart = new Measure(LOAD_EVENT_START, 0d);
        Measure jsLoadEventEnd = new Measure(LOAD_EVENT_END, 0d);
        Measure jsDomainLookUpStart = new Measure(DOMAIN_LOOKUP_START, 0d);
        Measure jsDomainLookUpEnd = new Measure(DOMAIN_LOOKUP_END, 0d);
        Measure jsConnectStart = new Measure(CONNECT_START, 0d);
        Measure jsConnectEnd = new Measure(CONNECT_END, 0d);
        Measure jsDomLoading = new Measure(DOM_LOADING, 0d);
        Measure jsDomComplete = new Measure(DOM_COMPLETE, 0d);

        measureSet.addMeasure(nativeStart);
        measureSet.addMeasure(nativeInitStart);
        measureSet.addMeasure(nativeInitEnd);
        measureSet.addMeasure(nativeLoadRequest);
        measureSet.addMeasure(nativeStartLoad);
        measureSet.addMeasure(nativeT1);
        measureSet.addMeasure(nativeT2);
        measureSet.addMeasure(nativeFinishLoad);
        measureSet.addMeasure(nativePrefetchStart);
        measureSet.addMeasure(nativePrefetchEnd);
        measureSet.addMeasure(resourceTotalCount);
        measureSet.addMeasure(resourceSuccessCount);
        measureSet.addMeasure(resourceFailedCount);
        measureSet.addMeasure(resourceAverageTime);
        measureSet.addMeasure(zCacheUsageCount);
        measureSet.addMeasure(zCacheHitCount);
        measureSet.addMeasure(isFinished);
        measureSet.addMeasure(htmlZCacheState);
        measureSet.addMeasure(webInitDuration);
        measureSet.addMeasure(loadDuration);

        measureSet.addMeasure(netSpeed);

        measureSet.addMeasure(jsNavigationStart);
        measureSet.addMeasure(jsFetchStart);
        measureSet.addMeasure(jsRequestStart);
        measureSet.addMeasure(jsResponseEnd);
        measureSet.addMeasure(jsContentLoadedEventStart);
        measureSet.addMeasure(jsContentLoadedEventEnd);
        measureSet.addMeasure(jsLoadEventStart);
        measureSet.addMeasure(jsLoadEventEnd);
        measureSet.addMeasure(jsDomainLookUpStart);
        measureSet.addMeasure(jsDomainLookUpEnd);
        measureSet.addMeasure(jsConnectStart);
        measureSet.addMeasure(jsConnectEnd);
        measureSet.addMeasure(jsDomLoading);
        measureSet.addMeasure(jsDomComplete);

        // Registration must come before hasInit is set, so that no commit can reach an
        // unregistered point. Calling init again registers the point again, and nothing here
        // prevents that.
        AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        hasInit = true;
    }

    public static void handleStatisticData(CNHybridPerformanceModule performanceModule) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e79224b3", new Object[]{performanceModule});
            return;
        }
        double tmpD;
        // A report that arrives before init is dropped silently, not queued.
        if (!hasInit) {
            return;
        }
        // A null module, null properties, or an empty URL skips the report with no event.
        // handleDimensions makes the same checks again on its own.
        if (performanceModule != null && performanceModule.properties != null && !TextUtils.isEmpty(performanceModule.properties.URL)) {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            handleDimensions(dimensionValueSet, performanceModule);
            // A zero nativeStart means the native stages were never recorded. The dimensions
            // filled just above are thrown away, and neither AppMonitor nor StatisticsTracker gets
            // anything.
            if (0L == performanceModule.stages.nativeStart) {
                return;
            }
            // NATIVE_T1 is reported relative to navigationStart, not as the raw timestamp. For
            // example, navigationStart 1000 and T1 1350 give 350, while T1 800 gives -200, which
            // the check below clamps to 0.
            BigDecimal t1 = new BigDecimal(performanceModule.stages.navigationStart);
            tmpD = (new BigDecimal(performanceModule.stages.T1)).subtract(t1).doubleValue();
            if (tmpD < 0) {
                tmpD = 0;
            }
            // Except for NATIVE_T1 and the two durations, every timestamp is sent as recorded, T2
            // included. WEB_INIT_DURATION is nativeInitEnd minus nativeInitStart (for example 120
            // - 100 = 20), and LOAD_DURATION is loadEventEnd minus navigationStart. Neither is
            // clamped, so the result is negative when the end stage was never set.
            MeasureValueSet measureValueSet = MeasureValueSet.create()
                    .setValue(NATIVE_START, performanceModule.stages.nativeStart)
                    .setValue(NATIVE_INIT_START, performanceModule.stages.nativeInitStart)
                    .setValue(NATIVE_INIT_END, performanceModule.stages.nativeInitEnd)
                    .setValue(NATIVE_LOAD_REQUEST, performanceModule.stages.nativeLoadRequest)
                    .setValue(NAVIGATION_START, performanceModule.stages.navigationStart)
                    .setValue(FETCH_START, performanceModule.stages.fetchStart)
                    .setValue(DOMAIN_LOOKUP_START, performanceModule.stages.domainLookUpStart)
                    .setValue(DOMAIN_LOOKUP_END, performanceModule.stages.domainLookUpEnd)
                    .setValue(CONNECT_START, performanceModule.stages.connectStart)
                    .setValue(CONNECT_END, performanceModule.stages.connectEnd)
                    .setValue(REQUEST_START, performanceModule.stages.requestStart)
                    .setValue(NATIVE_START_LOAD, performanceModule.stages.nativeStartLoad)
                    .setValue(RESPONSE_END, performanceModule.stages.responseEnd)
                    .setValue(DOM_LOADING, performanceModule.stages.domLoading)
                    .setValue(DOM_CONTENT_LOAD_EVENT_START, performanceModule.stages.domContentLoadedEventStart)
                    .setValue(DOM_CONTENT_LOAD_EVENT_END, performanceModule.stages.domContentLoadedEventEnd)
                    .setValue(NATIVE_T1, tmpD)
                    .setValue(DOM_COMPLETE, performanceModule.stages.domComplete)
                    .setValue(LOAD_EVENT_START, performanceModule.stages.loadEventStart)
                    .setValue(LOAD_EVENT_END, performanceModule.stages.loadEventEnd)
                    .setValue(NATIVE_FINISH_LOAD, performanceModule.stages.finishLoad)
                    .setValue(IS_FINISH, performanceModule.properties.isFinished)
                    .setValue(NATIVE_T2, performanceModule.stages.T2)
                    .setValue(NET_SPEED, NetWorkSpeedHelper.getNetWorkSpeed())
                    .setValue(RESOURCE_TOTAL_COUNT, performanceModule.stats.resourceTotalCount)
                    .setValue(RESOURCE_SUCCESS_COUNT, performanceModule.stats.resourceSuccessfulCount)
                    .setValue(RESOURCE_FAILED_COUNT, performanceModule.stats.resourceFailedCount)
                    .setValue(RESOURCE_AVERAGE_TIME, performanceModule.stats.resourceAverageTime)
                    .setValue(HTML_ZCACHE_STATE, performanceModule.properties.htmlZCacheState)
                    .setValue(NATIVE_PREFETCH_START, performanceModule.stages.nativePrefetchStart)
                    .setValue(NATIVE_PREFETCH_END, performanceModule.stages.nativePrefetchEnd)
                    .setValue(WEB_INIT_DURATION, performanceModule.stages.nativeInitEnd - performanceModule.stages.nativeInitStart)
                    .setValue(LOAD_DURATION, performanceModule.stages.loadEventEnd - performanceModule.stages.navigationStart);
            // The AppMonitor commit happens before the try block, so a failure while building the
            // tracker event below does not undo it.
            AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
            try {
                // The maps are copied first, and then only the copies are read. ConcurrentHashMap
                // does not accept null keys or values, so a null in either source map makes putAll
                // throw NullPointerException, and this catch does not handle that.
                ConcurrentHashMap<String, String> concurrentHashMap = new ConcurrentHashMap();
                concurrentHashMap.putAll(dimensionValueSet.getMap());


                ConcurrentHashMap<String, MeasureValue> measureConcurrent = new ConcurrentHashMap();
                measureConcurrent.putAll(measureValueSet.getMap());
                // Reduces each MeasureValue to its plain double value, so the JSON holds numbers
                // and not serialized MeasureValue objects.
                Map<String, Double> concurrentHashMapMeasureValue = new HashMap();
                Iterator<String> measureValueIterator = measureConcurrent.keySet().iterator();
                String value = "";
                while (measureValueIterator.hasNext()) {
                    value = measureValueIterator.next();
                    concurrentHashMapMeasureValue.put(value, measureConcurrent.get(value).getValue());
                }

                String dimensionJSON = JSON.toJSONString(concurrentHashMap);
                String measureJSON = JSON.toJSONString(concurrentHashMapMeasureValue);
                HashMap<String, String> map = new HashMap<>();
                // Every comma is replaced, including commas inside string values such as a URL
                // query. For example, {"a":1,"b":2} becomes {"a":1;"b":2}, so a reader of the
                // event must split on ';'.
                dimensionJSON = dimensionJSON.replace(',', ';');
                measureJSON = measureJSON.replace(',', ';');
                map.put("dimensions", dimensionJSON);
                map.put("measures", measureJSON);
                // The map always has two entries, "dimensions" and "measures", each a JSON string
                // with its commas replaced.
                StatisticsTracker.ctrlClickEventWithMap("Page_CNH5", "h5_performance", map);
            } catch (ConcurrentModificationException e) {
                // A ConcurrentModificationException during the copy or the iteration produces a
                // plain exception event with no data. The AppMonitor commit above has already been
                // sent.
                StatisticsTracker.ctrlClickEventPlain("Page_CNH5", "h5_performance_exception");
            }
        }
    }

    private static void handleDimensions(DimensionValueSet dimensionValueSet, CNHybridPerformanceModule model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("860c579f", new Object[]{dimensionValueSet, model});
            return;
        }
        // If any input is null or the URL is empty, the set is left untouched. The caller then
        // finds the URL dimension unset but still goes on to check nativeStart.
        if (dimensionValueSet != null && model != null) {
            if (model.properties == null) {
                return;
            }
            if (TextUtils.isEmpty(model.properties.URL)) {
                return;
            }
            dimensionValueSet.setValue(DIMENSION_URL, model.properties.URL);
            // The device level comes from a stored score, which defaults to 60 when none is saved,
            // so that default maps to LOW. A score up to 75 (negatives included) gives LOW, 76–90
            // gives MIDDLE, 91–100 gives HIGH, and anything above 100 gives "default".
            int score = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
            dimensionValueSet.setValue(DEVICE_LEVEL, score <= 75 ? "LOW" : (score <= 90 ? "MIDDLE" : (score <= 100 ? "HIGH" : "default")));
            dimensionValueSet.setValue(BIZ_VERSION, SharedPreUtils.getInstance().getCurrentEditionVersion());
            // Stored as the text "true" or "false", because dimension values are strings.
            dimensionValueSet.setValue(IS_UC_CORE, String.valueOf(WVCore.getInstance().isUCSupport()));
            // The URL parts are copied as given. Only URL is checked for emptiness, so these may
            // be null or empty.
            dimensionValueSet.setValue(FULL_URL, model.properties.fullUrl);
            dimensionValueSet.setValue(URL_HOST, model.properties.host);
            dimensionValueSet.setValue(URL_PATH, model.properties.path);
            dimensionValueSet.setValue(URL_HASH, model.properties.hash);
            dimensionValueSet.setValue(URL_PARAM, model.properties.param);
        }
    }
}
