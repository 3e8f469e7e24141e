package com.milavan.wireless.utils.performance.ab;

/**
 * The start-up performance experiments of 8.7.50: the tab bar and the package anchor views built
 * the faster way. Both are off unless an experiment turns them on.
 */
public class PerformaceABUtil {
    public static volatile boolean IS_TABBAR_OPT_OPEN_8750 = false;
    public static volatile boolean IS_ANCHOR_OPT_OPEN_8750 = false;
}
