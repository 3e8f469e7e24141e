/*
 * Holds the stage labels committed to StageMonitor during ANR handling. DelayAnrChecker commits
 * the three detection outcomes (main block, ActivityManager hit and other ANR), each with TCrash
 * and anr.
 */
package com.taobao.android.tcrash.config;

public class AnrStageNames {

    public static final String STAGE_ANR_MAIN_BLOCKED = "STAGE_ANR_HAPPENED_MAIN_BLOCKED";

    public static final String STAGE_ANR_AMS = "STAGE_ANR_HAPPENED_AMS";

    /**
     * The word order differs from the other labels: OTHER comes before ANR_HAPPENED.
     */
    public static final String STAGE_OTHER_ANR = "STAGE_OTHER_ANR_HAPPENED";

    public static final String STAGE_ANR_LAUNCH_SEND = "STAGE_ANR_HAPPENED_LAUNCH_SEND";

    public static final String STAGE_ANR_SEND = "STAGE_ANR_HAPPENED_SEND";

    public static final String STAGE_ANR_FILE_DELETED ="STAGE_ANR_FILE_DELETED";

    public static final String STAGE_ANR_FILE_LAUNCH_DELETED ="STAGE_ANR_FILE_LAUNCH_DELETED";
    
    public static final String STAGE_ANR_SEND_INTERRUPT ="STAGE_ANR_SEND_INTERRUPT";

    public static final String STAGE_ANR_SEND_SUCC ="STAGE_ANR_HAPPENED_SEND_SUCC";

    public static final String STAGE_ANR_SEND_FAIL ="STAGE_ANR_HAPPENED_SEND_FAIL";

    public static final String STAGE_ANR ="STAGE_ANR_HAPPENED";
}
