/*
 * Decides whether grayscale display is in effect now by combining an on/off switch with a start
 * and end time window. The remote config flag from OrangeConfigManager wins. Only when it is not
 * on is the boolean in local storage consulted. The window is loaded from whichever source
 * switched it on into two shared static fields, which are then parsed in the same call. Times are
 * handled as yyyyMMddHHmm strings and compared as numbers.
 */
package com.milavan.wireless.graymode;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.DateUtils;

public class GrayModeManager {

    private static final String configGroup = "cn_gray_mode";
    private static final String grayModeKey = "gray_mode";
    private static final String startTimeKey = "gray_mode_start";
    private static final String endTimeKey = "gray_mode_end";

    /**
     * Written by one of the two loaders just before isGrayModeActive parses them, and replaced on
     * each call where a flag is on; they stay null until such a call happens.
     */
    private static String startTime;
    private static String endTime;


    // Remote config takes precedence; the locally stored flag is only consulted when it is off
    public static boolean isGrayModeActive() {
        // Only the exact lowercase string "true" counts; an absent key yields the default "false".
        boolean isOrangeOpen = TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig(configGroup, grayModeKey, "false"));
        boolean isLocalOpen = false;
        if (!isOrangeOpen) {
            isLocalOpen = readLocalGrayFlag();
            if (isLocalOpen) {
                loadTimeRangeFromLocal();
            }
        } else {
            loadTimeRangeFromOrange();
        }

        if (!isOrangeOpen && !isLocalOpen) {
            return false;
        }
        // This format runs from year down to minute with fixed widths, so numeric order matches
        // time order; the start minute is included and the end minute excluded.
        String currentTime = DateUtils.getCurrentDateStr("yyyyMMddHHmm");
        try {
            long begin = Long.parseLong(startTime);
            long end = Long.parseLong(endTime);
            long current = Long.parseLong(currentTime);
            return current >= begin && current < end;
        } catch (Exception e) {
            MilavanLog.e("GrayModeManager", "GrayModeManager parse time error!");
            return false;
        }


    }


    private static void loadTimeRangeFromOrange() {
        startTime = OrangeConfigManager.getInstance().getConfig(configGroup, startTimeKey, "");
        endTime = OrangeConfigManager.getInstance().getConfig(configGroup, endTimeKey, "");

    }

    private static void loadTimeRangeFromLocal() {
        startTime = ServiceLocator.INSTANCE.getStorage3().getString(startTimeKey, "");
        endTime = ServiceLocator.INSTANCE.getStorage3().getString(endTimeKey, "");
    }


    private static boolean readLocalGrayFlag() {
        return ServiceLocator.INSTANCE.getStorage3().getBoolean(grayModeKey, false);
    }

}
