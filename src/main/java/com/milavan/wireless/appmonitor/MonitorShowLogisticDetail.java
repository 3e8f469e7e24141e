/*
 * Holds the logistics-detail module name and two point keys, one for lookup by mail number and one
 * for lookup by order code.
 */
package com.milavan.wireless.appmonitor;

public class MonitorShowLogisticDetail {

    public static final String MONITORPOINT_get_detail_by_mailno = "DetailGettingByMailNo";
    public static final String MONITORPOINT_get_detail_by_order_code = "DetailGettingByOrderCode";
    /**
     * Monitor module.
     */
    public static final String MODULE = "LogisticsDetail";
}
