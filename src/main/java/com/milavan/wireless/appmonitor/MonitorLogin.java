/*
 * Holds the login module name and one point key as string constants.
 */
package com.milavan.wireless.appmonitor;

public class MonitorLogin {
    public static final String MONITORPOINT_session_invalid = "session_invalid"; //session过期
    /**
     * Monitor module.
     */
    public static final String MODULE = "Page_Login";
}
