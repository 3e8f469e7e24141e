package com.milavan.wireless.location;

import com.milavan.wireless.location.monitor.ILocationInvokeMonitor;

import java.util.Map;

/**
 * Hands each stage of a locate request to the monitor set by the app, if any.
 */
class MonitorFacade {
    private static final MonitorFacade INSTANCE = new MonitorFacade();
    private volatile ILocationInvokeMonitor locationInvokeMonitor;

    static MonitorFacade getInstance() {
        return INSTANCE;
    }

    void setLocationInvokeMonitor(ILocationInvokeMonitor monitor) {
        locationInvokeMonitor = monitor;
    }

    void doMonitor(ILocationInvokeMonitor.LocationStatus status, Map<String, String> params) {
        ILocationInvokeMonitor monitor = locationInvokeMonitor;
        if (monitor != null) {
            monitor.onLocationInvoked(status, params);
        }
    }
}
