package com.milavan.wireless;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Map;

/**
 * Success and failure points for the app monitor (AppMonitor.Alarm); the extra values go along as
 * the point's JSON argument.
 */
public class MonitorHelper {

    private static final MonitorHelper INSTANCE = new MonitorHelper();

    public static MonitorHelper getInstance() {
        return INSTANCE;
    }

    public void commitSuccess(String module, String point, Map<String, String> args) {
        AppMonitor.Alarm.commitSuccess(module, point, JSON.toJSONString(args));
    }

    public void commitFail(String module, String point, String errorCode, String errorMsg, Map<String, String> args) {
        AppMonitor.Alarm.commitFail(module, point, JSON.toJSONString(args), errorCode, errorMsg);
    }
}
