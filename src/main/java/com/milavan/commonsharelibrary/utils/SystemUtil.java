package com.milavan.commonsharelibrary.utils;

import android.app.Application;

import java.math.BigDecimal;

import unnamed.AppConfigUtil;

/**
 * Device and number helpers of the station pages.
 */
public class SystemUtil {

    /**
     * The TTID that the station pages send with their requests (kept in "stationdata").
     */
    public static String getTTID(Application application) {
        return AppConfigUtil.getTTID(application);
    }

    /**
     * dividend / divisor, both given as decimal text, rounded half up to one decimal place
     * (1500 / 1000 gives 1.5).
     */
    public static double divideDouble(String dividend, String divisor) {
        return new BigDecimal(dividend).divide(new BigDecimal(divisor), 1, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
