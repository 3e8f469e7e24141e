package com.milavan.android.cnweexsdk.base;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

/**
 * The Weex page load-time statistic: its dimensions and measure, registered once with the
 * monitor before pages commit it.
 */
public class WeexAppMonitorStatHelper {

    public static final String MODULE = "Page_guoguo_weex";
    public static final String MONITOR_POINT_LOAD_TIME = "weex_load_time";
    public static final String DIMENSION_WEEX_PAGEURL = "pageUrl";
    public static final String DIMENSION_WEEX_NETENV = "netEnv";
    public static final String DIMENSION_WEEX_LOADTYPE = "loadType";
    public static final String MEASURE_WEEX_LOADTIME = "loadTime";

    private static final WeexAppMonitorStatHelper INSTANCE = new WeexAppMonitorStatHelper();

    private boolean loadTimeRegistered;

    public static WeexAppMonitorStatHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void registerAppMonitorForWeexLoadTime() {
        if (loadTimeRegistered) {
            return;
        }
        DimensionSet dimensions = DimensionSet.create();
        dimensions.addDimension(DIMENSION_WEEX_PAGEURL);
        dimensions.addDimension(DIMENSION_WEEX_NETENV);
        dimensions.addDimension(DIMENSION_WEEX_LOADTYPE);
        MeasureSet measures = MeasureSet.create();
        measures.addMeasure(MEASURE_WEEX_LOADTIME);
        AppMonitor.register(MODULE, MONITOR_POINT_LOAD_TIME, measures, dimensions);
        loadTimeRegistered = true;
    }
}
