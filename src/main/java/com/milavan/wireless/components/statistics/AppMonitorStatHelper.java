/*
 * Registers one load-time measure with three dimensions through AppMonitor.register. Callers get
 * the helper from getInstance, which creates it when none exists and returns that same object on
 * later calls, and then call registerMonitor. The registered flag on the instance makes each later
 * call return at once. While $ipChange is non-null, both methods instead pass their work to its
 * ipc$dispatch, with a fixed string key and their arguments.
 */
package com.milavan.wireless.components.statistics;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Page_guoguo_rn.rn_load_time
 * <p>
 * 测量值：
 * rn_load_time_measure
 * 维度：
 * pageURL: rn_bundle的url
 * netEnv: 网络类型
 * loadType: 加载方式
 * <p>
 */
public class AppMonitorStatHelper {
    public static transient volatile IpChange $ipChange;
    public static AppMonitorStatHelper instance;
    public static String PAGE_URL_DIMENSION = "pageURL";
    public static String NET_ENV_DIMENSION = "netEnv";
    public static String LOAD_TYPE_DIMENSION = "loadType";
    public static String LOAD_TIME_MEASURE = "rn_load_time_measure";
    // The RN container reads the same names under these.
    public static String pageUrlDimension = PAGE_URL_DIMENSION;
    /**
     * These aliases are not final, so each one copied its upper-case source once, when the class
     * was initialised. Reassigning NET_ENV_DIMENSION later leaves netEnvDimension unchanged, and
     * registerMonitor reads only the upper-case fields.
     */
    public static String netEnvDimension = NET_ENV_DIMENSION;
    public static String loadTypeDimension = LOAD_TYPE_DIMENSION;
    public static String rnLoadTimeMeasure = LOAD_TIME_MEASURE;

    private boolean registered = false;

    public static AppMonitorStatHelper getInstance() {
        IpChange ipChange = $ipChange;
        // For any non-null value of the declared type the instanceof test is true, so the null
        // check alone picks the branch.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (instance == null) {
                instance = new AppMonitorStatHelper();
            }
            return instance;
        } else {
            return (AppMonitorStatHelper) ipChange.ipc$dispatch("64979d01", new Object[0]);
        }
    }

    public void registerMonitor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (registered) return;
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(PAGE_URL_DIMENSION);
            dimensionSet.addDimension(NET_ENV_DIMENSION);
            dimensionSet.addDimension(LOAD_TYPE_DIMENSION);

            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(new Measure(LOAD_TIME_MEASURE, 0.0D));

            AppMonitor.register("Page_guoguo_rn", "rn_load_time", measureSet, dimensionSet);

            registered = true;
        } else {
            ipChange.ipc$dispatch("c55e9287", new Object[]{this});
        }
    }
}
