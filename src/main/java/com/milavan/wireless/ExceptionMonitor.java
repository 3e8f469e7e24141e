package com.milavan.wireless;

/**
 * MonitorManager under the name the pickup actions use for their exception points.
 */
public class ExceptionMonitor {

    public static MonitorManager getInstance() {
        return MonitorManager.getInstance();
    }
}
