/*
 * Holds a module name and one request point key as string constants.
 */
package com.milavan.wireless.appmonitor;

public class MonitorMtop {
    public static final String MONITORPOINT_REQUEST = "request";
    /**
     * Monitor module.
     */
    public static final String MODULE = "Page_mtop";
}
