/*
 * Times a page's startup by stamping a clock reading at each of six stages in a map, then reports
 * the gaps between stages to AppMonitor once the UI has drawn. pageOnCreateTime turns recording
 * on. Each stage method calls monitorKey, which registers the measure and dimension schema on its
 * first use and then stores the stamp. The request-callback, JS-invoke and draw-finish calls also
 * set fields that become report dimensions. pageUIDrawFinishTime stamps the last stage, commits
 * the report, clears the map and turns recording off until the next pageOnCreateTime.
 */
package com.taobao.milavan.service.impl;

import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.Dp2BaseMonitor;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.milavan.logistic.track.LogisticLog;
import com.taobao.milavan.service.StarUpMonitorService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动耗时监控
 **/
public class StarUpMonitorServiceImpl extends Dp2BaseMonitor implements StarUpMonitorService {
    /**
     * Module and point names are used both to register the schema and to commit the report, so the
     * two calls must use the same pair.
     */
    private static final String MONITOR_MODULE = "LogisticDetailMonitor";
    private static final String MONITOR_POINT = "init_all_stage";

    private static final String DEVICE_SCORE = "device_score";
    private static final String REQUEST_STATUS = "request_status";
    private static final String JSENGINE_TYPE = "jsengine_type";
    private static final String IS_EMPTY_PAGE = "is_empty_page";
    private static final String IS_DEBUG = "is_debug";
    /**
     * These defaults are reported when the matching stage method was never called: request success
     * is true, the engine type is "JSI" and the page is not empty.
     */
    private boolean mRequestSuccess = true;
    private String mJSEngineType = "JSI";
    private boolean mIsEmptyPage = false;
    //  监控key
    private static final String MONITOR_PAGE_ONCREATE_TIME = "pageOnCreateTime";
    private static final String MONITOR_PAGE_STAR_REQUEST_TIME = "pageStarRequestTime";
    private static final String MONITOR_PAGE_REQUEST_CALLBACK_TIME = "pageRequestCallbackTime";
    private static final String MONITOR_PAGE_INVOKE_JS_TIME = "pageInvokeJSTime";
    private static final String MONITOR_PAGE_INVOKE_JS_CALLBACK_TIME = "pageInvokeJSCallbackTime";
    private static final String MONITOR_UI_DRAW_FINISH_TIME = "pageUIDrawFinishTime";


    //    监控采集项key
    private static final String MEASURE_TOTAL_TIME = "totalTime";
    private static final String MEASURE_PAGE_REQUEST_PREPARE_TIME = "pageRequestPrepareTime";
    private static final String MEASURE_PAGE_REQUEST_CALLBACK_TIME = "pageRequestCallbackTime";
    private static final String MEASURE_PAGE_INVOKE_JS_PREPARE_TIME = "pageInvokeJSPrepareTime";
    private static final String MEASURE_PAGE_INVOKE_JS_CALLBACK_TIME = "pageInvokeJSCallbackTime";
    private static final String MEASURE_PAGE_UI_DRAW_TIME = "pageUIDrawTime";

    public static final String TAG = "StarUpMonitorServiceImpl";


    /**
     * Never reset, so registration runs at most once for each instance, on the first recorded
     * stage.
     */
    private boolean isInit = false;
    /**
     * Gates every stamp; it is false between a draw-finish report and the next pageOnCreateTime.
     */
    private boolean enable = true;

    /**
     * The measure names registered in initMonitor; reportMonitor commits its values under these
     * same six names.
     */
    private List<String> measures = Arrays.asList(MEASURE_TOTAL_TIME
            , MEASURE_PAGE_REQUEST_PREPARE_TIME
            , MEASURE_PAGE_REQUEST_CALLBACK_TIME
            , MEASURE_PAGE_INVOKE_JS_PREPARE_TIME
            , MEASURE_PAGE_INVOKE_JS_CALLBACK_TIME
            , MEASURE_PAGE_UI_DRAW_TIME);

    /**
     * 当前页面所有关键监控点的监控哈希表
     */
    private Map<String, Long> monitorMap = new HashMap<>();


    /**
     * 页面启动
     */
    @Override
    public void pageOnCreateTime() {
        // Recording is turned back on first, because the previous draw-finish report left it off.
        setEnable(true);
        monitorKey(MONITOR_PAGE_ONCREATE_TIME);
    }


    /**
     * 开始请求
     */
    @Override
    public void pageStarRequestTime() {
        monitorKey(MONITOR_PAGE_STAR_REQUEST_TIME);
    }

    /**
     * 请求返回时间
     */
    @Override
    public void pageRequestCallbackTime(boolean succ) {
        // Kept for the REQUEST_STATUS dimension of the next report.
        mRequestSuccess = succ;
        monitorKey(MONITOR_PAGE_REQUEST_CALLBACK_TIME);
    }


    /**
     * JS处理开始时间
     */
    @Override
    public void pageInvokeJSTime(String type) {
        // Kept for the JSENGINE_TYPE dimension; a null type replaces the "JSI" default.
        mJSEngineType = type;
        monitorKey(MONITOR_PAGE_INVOKE_JS_TIME);
    }


    /**
     * JS处理完成时间
     */
    @Override
    public void pageInvokeJSCallbackTime() {
        monitorKey(MONITOR_PAGE_INVOKE_JS_CALLBACK_TIME);
    }


    /**
     * UI渲染完成时间
     */
    @Override
    public void pageUIDrawFinishTime(boolean drop) {
        // A repeated draw-finish call after a report is ignored, so each cycle commits only once.
        if (!enable) {
            return;
        }
        mIsEmptyPage = drop;
        // The final stamp must be stored before reportMonitor runs, or totalTime and
        // pageUIDrawTime would lack their end point and report 0.
        monitorKey(MONITOR_UI_DRAW_FINISH_TIME);
        reportMonitor();
        setEnable(false);
    }

    private void monitorKey(String key) {

        if (!enable) {
            return;
        }
        if (!isInit) {
            isInit = true;
            initMonitor();
        }
        // elapsedRealtime is monotonic and counts time in sleep, so changes to the wall clock do
        // not distort the durations.
        monitorMap.put(key, SystemClock.elapsedRealtime());
        LogisticLog.i(TAG, "monitor: " + key);
    }


    private void initMonitor() {
        // Catching Throwable also catches linkage errors when the monitoring library is missing;
        // stamping goes on regardless.
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DEVICE_SCORE);
            dimensionSet.addDimension(JSENGINE_TYPE);
            dimensionSet.addDimension(IS_EMPTY_PAGE);
            dimensionSet.addDimension(REQUEST_STATUS);
            dimensionSet.addDimension(IS_DEBUG);
            MeasureSet measureSet = MeasureSet.create();
            for (String m : measures){
                // Each measure is registered with a default value of 0.
                measureSet.addMeasure(new Measure(m, 0d));
            }
            AppMonitor.register(MONITOR_MODULE, MONITOR_POINT, measureSet, dimensionSet);
        } catch (Throwable e) {
            MilavanLog.i(TAG,"AppMonitor not found");
        }
    }

    public void setEnable(boolean e) {
        enable = e;
    }



    private void reportMonitor() {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        // The device score comes from the base monitor class.
        dimensionValues.setValue(DEVICE_SCORE, obtainDeviceScorePolymerization());
        dimensionValues.setValue(JSENGINE_TYPE, mJSEngineType);
        dimensionValues.setValue(REQUEST_STATUS, String.valueOf(mRequestSuccess));
        dimensionValues.setValue(IS_EMPTY_PAGE, String.valueOf(mIsEmptyPage));
        dimensionValues.setValue(IS_DEBUG, String.valueOf(AppUtils.isDebugMode));
        LogisticLog.i(TAG, "reportMonitor-dimensionValues  "
                +"(" + DEVICE_SCORE + ":" + dimensionValues.getValue(DEVICE_SCORE) + ")"
                +",(" + REQUEST_STATUS + ":" + mRequestSuccess + ")"
                +",(" + JSENGINE_TYPE + ":" + mJSEngineType + ")"
                +",(" + IS_EMPTY_PAGE + ":" + mIsEmptyPage + ")"
                +",(" + IS_DEBUG + ":" + AppUtils.isDebugMode);

        // Each measure is the gap between two stages; together the five stage gaps cover the path
        // from page creation to draw finish.
        Map measureMap = new HashMap();
        // For example, with onCreate stamped at 1000 and draw finish at 1850, totalTime is 850 ms.
        measureMap.put(MEASURE_TOTAL_TIME, getMeasureValue(MONITOR_PAGE_ONCREATE_TIME, MONITOR_UI_DRAW_FINISH_TIME));//全页面渲染耗时
        measureMap.put(MEASURE_PAGE_REQUEST_PREPARE_TIME, getMeasureValue(MONITOR_PAGE_ONCREATE_TIME, MONITOR_PAGE_STAR_REQUEST_TIME));//请求之前准备耗时
        measureMap.put(MEASURE_PAGE_REQUEST_CALLBACK_TIME, getMeasureValue(MONITOR_PAGE_STAR_REQUEST_TIME, MONITOR_PAGE_REQUEST_CALLBACK_TIME));//请求耗时
        measureMap.put(MEASURE_PAGE_INVOKE_JS_PREPARE_TIME, getMeasureValue(MONITOR_PAGE_REQUEST_CALLBACK_TIME, MONITOR_PAGE_INVOKE_JS_TIME));//JS准备耗时
        measureMap.put(MEASURE_PAGE_INVOKE_JS_CALLBACK_TIME, getMeasureValue(MONITOR_PAGE_INVOKE_JS_TIME, MONITOR_PAGE_INVOKE_JS_CALLBACK_TIME));//调用JS耗时
        measureMap.put(MEASURE_PAGE_UI_DRAW_TIME, getMeasureValue(MONITOR_PAGE_INVOKE_JS_CALLBACK_TIME, MONITOR_UI_DRAW_FINISH_TIME));//UI渲染耗时

        AppMonitor.Stat.commit(MONITOR_MODULE, MONITOR_POINT
                , dimensionValues
                , MeasureValueSet.create(measureMap));
        MilavanLog.i(TAG, "reportMonitor"+measureMap);

        // Clearing drops this cycle's stamps, so the next cycle cannot pair its stages with old
        // ones.
        monitorMap.clear();
    }


    /**
     * 获取某个两个关键点直接的耗时
     */
    private double getMeasureValue(String start, String end) {
        Long startValue = monitorMap.get(start);
        Long endValue = monitorMap.get(end);
        // Returns 0 when either stamp is missing or the end is not after the start; for example,
        // start 1200 and end 1200 gives 0, and a skipped stage never yields a negative value.
        if (endValue != null && startValue != null && endValue > startValue) {
            return endValue - startValue;
        } else {
            return 0;
        }
    }

}
