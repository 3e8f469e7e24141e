package com.milavan.bifrost.jsbridge.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes each start stage of a bridge to the monitor set for its JS thread name; a name with no
 * monitor is ignored.
 */
public class BifrostMonitorHelper {

    private static final BifrostMonitorHelper INSTANCE = new BifrostMonitorHelper();

    private final Map<String, BifrostMonitorInterface> monitors = new ConcurrentHashMap<>();

    public static BifrostMonitorHelper getInstance() {
        return INSTANCE;
    }

    public void setMonitorImplement(String threadName, BifrostMonitorInterface monitor) {
        if (threadName != null && monitor != null) {
            monitors.put(threadName, monitor);
        }
    }

    public void clearMonitorImplement(String threadName) {
        if (threadName != null) {
            monitors.remove(threadName);
        }
    }

    private BifrostMonitorInterface get(String threadName) {
        return threadName == null ? null : monitors.get(threadName);
    }

    public void startJsBridgeBuild(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.startJsBridgeBuild();
    }

    public void jsContextStartInit(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.jsContextStartInit();
    }

    public void jsContextInitComplete(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.jsContextInitComplete();
    }

    public void startEvaluateJS(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.startEvaluateJS();
    }

    public void evaluateJSLoad(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.evaluateJSLoad();
    }

    public void initJSManagerComplete(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.initJSManagerComplete();
    }

    public void initOtherHybridManagerComplete(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.initOtherHybridManagerComplete();
    }

    public void bifrostInitSuccessCallback(String threadName) {
        BifrostMonitorInterface monitor = get(threadName);
        if (monitor != null) monitor.bifrostInitSuccessCallback();
    }
}
