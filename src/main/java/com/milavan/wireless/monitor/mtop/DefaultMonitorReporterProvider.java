package com.milavan.wireless.monitor.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.HashMap;

/**
 * Reports the ordinary gateway calls to the app monitor as an alarm point: a success, or a failure
 * with its ret code and message.
 */
public class DefaultMonitorReporterProvider implements MonitorReporter {
    static final String MODULE = "CNMtopMonitor";
    private static final String POINT = "mtop";
    private static final DefaultMonitorReporterProvider INSTANCE = new DefaultMonitorReporterProvider();

    public static DefaultMonitorReporterProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void report(HashMap<String, Object> params, boolean success, String retCode, String retMsg) {
        String arg = JSON.toJSONString(params);
        if (success) {
            AppMonitor.Alarm.commitSuccess(MODULE, POINT, arg);
        } else {
            AppMonitor.Alarm.commitFail(MODULE, POINT, arg, retCode, retMsg);
        }
    }
}
