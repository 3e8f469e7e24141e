/*
 * Holds shared string keys that label where a push message came from, plus plain integer constants
 * whose meaning is not set in this class.
 */
package com.milavan.wireless.components.agoo;

import com.android.alibaba.ip.runtime.IpChange;

public class AgooConstants {
    public static transient volatile IpChange $ipChange;

    /**
     * SOURCE equals the intent extra key that AgooReportHelper.reportLaunch reads and reports as
     * agoo_source.
     */
    public static final String SOURCE = "agoo_source";
    public static final String TAG = "agoo_tag";

    public static final String SOURCE_ENTRUST = "agoo_source_entrust";
    public static final String SOURCE_ACCS = "agoo_source_accs";

    /**
     * Each VALUE_n constant equals n, and they are not declared in numeric order, so look them up
     * by name.
     */
    public static final int VALUE_3 = 3;
    public static final int VALUE_2 = 2;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_10 = 10;
    public static final int VALUE_100 = 100;
    public static final int VALUE_9 = 9;
    public static final int VALUE_14 = 14;
    public static final int VALUE_13 = 13;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
}
