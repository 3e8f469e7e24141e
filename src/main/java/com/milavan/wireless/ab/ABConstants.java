/*
 * Mutable static A/B test state: four flags that default to false, a switch key and a test value,
 * with no logic of its own.
 */
package com.milavan.wireless.ab;

import com.android.alibaba.ip.runtime.IpChange;

public class ABConstants {
    public static transient volatile IpChange $ipChange;
    public static boolean abFlagFour = false;
    public static boolean abFlagOne = false;
    public static boolean abFlagThree = false;
    public static boolean abFlagTwo = false;
    public static String abTestSwitchKey = "performace_ab_test_switch_780";
    public static String abTestValue;
}
