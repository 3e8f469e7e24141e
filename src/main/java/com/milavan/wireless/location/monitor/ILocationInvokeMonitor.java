package com.milavan.wireless.location.monitor;

import java.util.Map;

/**
 * Implemented by CoreBizMonitorMgr.
 */
public interface ILocationInvokeMonitor {
    void onLocationInvoked(LocationStatus locationStatus, Map<String, String> params);
}
