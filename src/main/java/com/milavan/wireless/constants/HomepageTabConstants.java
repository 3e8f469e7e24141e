/*
 * Six tab identifier strings; in an interface the public static final modifiers are implicit, and
 * any implementing class inherits these names.
 */
package com.milavan.wireless.constants;

public interface HomepageTabConstants {
    public static final String TAB_STATION_HOME = "stationHome";
    public static final String TAB_PERSONAL = "personal";
    public static final String TAB_CAMPUS_LIFE = "xiaoyuan_shenghuo";
    public static final String TAB_YIZAN_LIFE = "yizan_shenghuo";
    public static final String TAB_TAKE_EXPRESS_RN = "take_express_rn";
    public static final String TAB_SEND_PACKAGE = "sendpackage";
}
