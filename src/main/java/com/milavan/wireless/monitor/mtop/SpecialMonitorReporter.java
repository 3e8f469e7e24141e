package com.milavan.wireless.monitor.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.HashMap;

/**
 * Reports the calls that ApiNameMatcher picks out, in the special scene, to their own alarm point.
 */
public class SpecialMonitorReporter implements MonitorReporter {
    private static final String POINT = "mtop_special_scene";
    private static final SpecialMonitorReporter INSTANCE = new SpecialMonitorReporter();

    public static SpecialMonitorReporter getInstance() {
        return INSTANCE;
    }

    @Override
    public void report(HashMap<String, Object> params, boolean success, String retCode, String retMsg) {
        String arg = JSON.toJSONString(params);
        if (success) {
            AppMonitor.Alarm.commitSuccess(DefaultMonitorReporterProvider.MODULE, POINT, arg);
        } else {
            AppMonitor.Alarm.commitFail(DefaultMonitorReporterProvider.MODULE, POINT, arg, retCode, retMsg);
        }
    }
}
