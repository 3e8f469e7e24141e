/*
 * Remind switch key strings, two of them built from the shared prefix.
 */
package com.milavan.wireless.constants;

/**
 * <p>
 * 提醒开关相关常量定义入口
 * </p>
 */
public class RemindSwitchConstants {
    public static final String SWITCH_REMIND_PREFIX = "switch_remind_";

    public static final String WIDGET_SOURCE_KEY = "widget_source";
    public static final String SWITCH_ALL_PKG_KEY = "switch_all_pkg";

    /**
     * Concatenating two constant strings is itself a compile-time constant, here
     * "switch_remind_guoyuan".
     */
    public static final String SWITCH_REMIND_GUOYUAN_KEY = SWITCH_REMIND_PREFIX + "guoyuan";

    public static final String SWITCH_REMIND_GUOJIANG_KEY = SWITCH_REMIND_PREFIX + "guojiang";
}
