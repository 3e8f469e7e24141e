package com.milavan.wireless;

/**
 * The business area a caught exception is recorded under; MonitorManager uses name() as the
 * measure point of the "Exception" monitor point.
 */
public enum CNBMonitorExceptionPoint {
    Launch,
    PickUp,
    QueryPackage,
    LogisticsDetails,
    Operation,
    Dynamic,
    AdsBusiness,
    Other
}
