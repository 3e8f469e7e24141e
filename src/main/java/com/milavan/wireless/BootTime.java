/*
 * Holds process-wide static startup timestamps, stage durations and a shared boot log, with no
 * methods. Each long stays 0 until other code assigns it, and StringBuffer synchronizes appends
 * across threads.
 */
package com.milavan.wireless;

public class BootTime {
    public static long applicationAttachTime;
    public static long appCreateTime;
    public static long mainActivityCreateTime;
    public static long splashEndTime;
    public static long initJobsStartTime;
    public static long initJobsEndTime;
    public static long firstFrameTime;
    public static long homePageShowTime;

    public static long coldStartElapsed;
    public static long warmStartElapsed;
    public static long bootStepOneTime;
    public static long bootStageTwoMillis;
    public static long bootStageThreeMillis;
    public static long bootStageFourMillis;

    public static StringBuffer bootLog = new StringBuffer();
}
