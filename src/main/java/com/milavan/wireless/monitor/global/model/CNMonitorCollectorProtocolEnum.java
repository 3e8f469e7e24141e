/*
 * Lists the four collector channels a monitoring rule can route data to.
 */
package com.milavan.wireless.monitor.global.model;

public enum CNMonitorCollectorProtocolEnum {
    UT, DP2, Tlog, SLS
}
