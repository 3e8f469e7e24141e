package com.milavan.wireless.location.monitor;

import java.util.Map;

/**
 * Told of each stage of a locate request. Implemented by CoreBizMonitorMgr.
 */
public interface ILocationInvokeMonitor {
    /** The stages of one locate request. */
    enum LocationStatus { START, SUCCESS, FAIL, FINISH }

    void onLocationInvoked(LocationStatus locationStatus, Map<String, String> params);
}
