/*
 * Collector protocols; CNMonitorStrategyNode has one use flag for each constant.
 */
package com.milavan.wireless.model;

public enum CNMonitorCollectorProtocolEnum {

    UT,
    DP2,
    Tlog,
    SLS,
    SLSLite
}
