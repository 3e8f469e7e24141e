/*
 * Holds a module name and a single monitor point key as string constants.
 */
package com.milavan.wireless.appmonitor;

public class MonitorIO {
    /**
     * Monitor module.
     */
    public static final String MODULE = "InitIO";

    /**
     * Weapp IO初始化
     */
    public static final String MONITORPOINT_weapp_init_io = "WeappInitIO";

}
