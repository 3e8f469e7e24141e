/*
 * Holds the location module name and two monitor point keys as string constants, with no
 * behaviour.
 */
package com.milavan.wireless.appmonitor;

public class MonitorLocation {
    public static final String MONITORPOINT_home_location = "home_location";
    public static final String MONITORPOINT_postman_order = "postman_order";
    /**
     * Monitor module.
     */
    public static final String MODULE = "Page_location";
}
