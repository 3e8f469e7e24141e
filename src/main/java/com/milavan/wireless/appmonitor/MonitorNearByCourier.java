/*
 * Holds a module name and one locating point key as constants.
 */
package com.milavan.wireless.appmonitor;

public class MonitorNearByCourier {
    public static final String MONITORPOINT_location = "Locating";
    /**
     * Monitor module.
     */
    public static final String MODULE = "NearByCourier";

}
