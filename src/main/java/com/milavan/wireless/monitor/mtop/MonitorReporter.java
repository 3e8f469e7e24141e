package com.milavan.wireless.monitor.mtop;

import java.util.HashMap;

/**
 * Reports one gateway call that MtopMonitor collected: its parameters and whether it succeeded.
 */
public interface MonitorReporter {
    void report(HashMap<String, Object> params, boolean success, String retCode, String retMsg);
}
