/*
 * String constants naming the config monitoring module and its monitor points.
 */
package com.milavan.wireless.volans.monitor;

public class MonitorConfig {
    public static final String MODULE = "volans_config";
    public static final String MONITORPOINT_invalid_remove = "invalid_remove";
    public static final String MONITORPOINT_config_valid = "config_valid";
}
