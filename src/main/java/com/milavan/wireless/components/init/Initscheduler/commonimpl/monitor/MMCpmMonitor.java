/*
 * Records success or failure for a named CPM point, skipping empty points and stopping when the
 * switch cpm_update_switch is "false". Both static methods build a fresh attribute map on each
 * call and pass that same map to MilavanUT and CNMonitor.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.monitor.global.CNMonitor;
import com.milavan.wireless.utils.StringUtil;

import java.util.HashMap;

/**
 * Reports each CPM point to three sinks in turn: an AppMonitor alarm, a MilavanUT click event on
 * the splash page, and CNMonitor.
 */
public class MMCpmMonitor {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MMCpmMonitor";
    public static final String MM_CPM_EXP = "MMCpmExp";
    public static final String MM_CPM_CLI = "MMCpmCli";
    private static final String MONITOR_MODULE = "Page_MM_Cpm";
    private static final String SPLASH_MODULE = "Page_CNSplash";

    public static void reportSuccess(final String point) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("6b9d4c15", new Object[]{point}); return;}

        if (StringUtil.isEmpty(point)) {
            return;
        }
        // Only the exact string "false" disables reporting; a missing key defaults to "true", and
        // any other value, such as "FALSE" or "0", keeps it on.
        String onLineValue = OrangeConfigCacheHelper.getInstance().getConfig("common", "cpm_update_switch", "true");
        if ("false".equals(onLineValue)) {
            return;
        }
        // Committed before the map is built, so the alarm is already recorded even if a later sink
        // throws.
        AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, point);
        HashMap<String, String> attributeMap = new HashMap<>();
        attributeMap.put("point", point);
        // MM_CPM_EXP maps to "2201"; every other point, MM_CPM_CLI or any other string, maps to
        // "2101".
        attributeMap.put("_field_event_id", MM_CPM_EXP.equals(point) ? "2201" : "2101");
        MilavanUT.ctrlClick(SPLASH_MODULE, "splash_ads_data_report_url_success", attributeMap);
        CNMonitor.getInstance().recordSuccess(MONITOR_MODULE, point, attributeMap);
    }

    /**
     * arg and arg1 are the error code and message; both go to the AppMonitor alarm and into the
     * map as errorCode and errorMsg.
     */
    public static void reportFailure(final String point, String arg, String arg1) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("5b206952", new Object[]{point, arg, arg1}); return;}

        if (StringUtil.isEmpty(point)) {
            return;
        }
        String onLineValue = OrangeConfigCacheHelper.getInstance().getConfig("common", "cpm_update_switch", "true");
        if ("false".equals(onLineValue)) {
            return;
        }
        AppMonitor.Alarm.commitFail(MONITOR_MODULE, point, arg, arg1);
        HashMap<String, String> attributeMap = new HashMap<>();
        attributeMap.put("point", point);
        attributeMap.put("errorCode", arg);
        attributeMap.put("errorMsg", arg1);
        attributeMap.put("_field_event_id", MM_CPM_EXP.equals(point) ? "2201" : "2101");
        MilavanUT.ctrlClick(SPLASH_MODULE, "splash_ads_data_report_url_error", attributeMap);
        CNMonitor.getInstance().recordFailure(MONITOR_MODULE, point, arg, arg1, attributeMap);
    }
}
