/*
 * Holds three consecutive integer bury codes for the mini program, counting up from a base value.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.bury.constant;

/**
 * 小程序的埋点常量
 */
public class BuryConstant {

    public static final int BURY_CODE_BASE = 0x11011100;
    public static final int BURY_CODE_SECOND = 0x11011101;
    public static final int BURY_CODE_THIRD = 0x11011102;
}
