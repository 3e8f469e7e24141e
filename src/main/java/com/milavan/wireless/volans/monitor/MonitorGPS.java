/*
 * String constants naming a monitoring module and three monitor points for location reporting.
 */
package com.milavan.wireless.volans.monitor;

public class MonitorGPS {
    public static final String MODULE = "volans_gps";
    public static final String MONITORPOINT_location_success = "location_success";
    public static final String MONITORPOINT_location_count = "location_count";
    public static final String MONITORPOINT_report_gps = "report_gps";
}
