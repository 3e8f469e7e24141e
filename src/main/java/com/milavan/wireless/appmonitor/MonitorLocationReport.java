/*
 * Holds the location-report module name and two point keys, one for locating and one for an
 * invalid session.
 */
package com.milavan.wireless.appmonitor;

//定位上报

public class MonitorLocationReport {
    public static final String MONITORPOINT_location = "Locaton";
    public static final String MONITORPOINT_sesstion_invalid = "SessionInvalid";
    /**
     * Monitor module.
     */
    public static final String MODULE = "LocationReport";
}
