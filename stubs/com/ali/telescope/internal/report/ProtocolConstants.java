/*
 * Stand-in for the maker's performance monitor (telescope) report protocol: the record type codes
 * that the app's report beans give as getType(). Each type has its own code.
 */
package com.ali.telescope.internal.report;

public class ProtocolConstants {
    public static final short TYPE_APP_FOREGROUND = 1;
    public static final short TYPE_APP_BACKGROUND = 2;
    public static final short TYPE_ACTIVITY_CREATE = 3;
    public static final short TYPE_ACTIVITY_START = 4;
    public static final short TYPE_ACTIVITY_RESUME = 5;
    public static final short TYPE_ACTIVITY_WINDOW_FOCUS = 6;
    public static final short TYPE_ACTIVITY_STOP = 7;
    public static final short TYPE_ACTIVITY_DESTROY = 8;
    public static final short TYPE_PAGE_LOAD = 9;
    public static final short TYPE_PAGE_LOAD_FINISH = 10;
    public static final short TYPE_CPU_OVER_OCCUPY = 11;
    public static final short STARTUP_END_TYPE = 12;
}
