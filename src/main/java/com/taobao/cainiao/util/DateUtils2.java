package com.taobao.cainiao.util;

import com.taobao.milavan.util.DateUtils;

import java.util.Date;

/**
 * The logistic detail's date helpers: the day text that the per-day visit counters store, and
 * DateUtils' formatting.
 */
public class DateUtils2 extends DateUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getTodayDate() {
        return getDate2ymdStr(new Date());
    }

    public static String getCurrentDay() {
        return getTodayDate();
    }
}
