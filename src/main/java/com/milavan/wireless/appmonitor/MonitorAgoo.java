/*
 * Holds two string constants, a monitoring module name and one monitor point key, with no
 * behaviour or state.
 */
package com.milavan.wireless.appmonitor;

public class MonitorAgoo {
    public static final String MONITORPOINT_agoo_ld = "agoo_ld"; //agoo落地页
    /**
     * Monitor module.
     */
    public static final String MODULE = "Page_guoguo_agoo";

}
