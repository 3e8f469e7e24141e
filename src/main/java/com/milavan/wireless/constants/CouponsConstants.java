/*
 * Holds coupon constants: a log tag, a help page address, the length of one day in milliseconds
 * and a date-time formatter.
 */
package com.milavan.wireless.constants;

import java.text.SimpleDateFormat;

public class CouponsConstants {
    public static final String LOG_TAG = "guoguo_coupons";

    public static final String COUPON_DESC_URL = "https://www.taobao.com/go/rgn/milavan/guoguo-coupon-faq.php";

    /**
     * Worked out in int arithmetic as 86,400,000, which fits in an int before it is widened to
     * long.
     */
    public static final long ONE_DAY_MILLIS = 3600 * 24 * 1000;

    public static final SimpleDateFormat COUPON_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
