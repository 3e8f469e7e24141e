/*
 * Parses text into long, int and float values without throwing. Empty or unparsable text gives 0
 * for longs and the caller's default for ints and floats, and each failure is logged with the
 * offending text. toLong unboxes parseLong's result.
 */
package com.taobao.milavan.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import unnamed.LogUtil2;

public class NumberUtils {
    public static transient volatile IpChange $ipChange;

    public static Long parseLong(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Long) ipChange.ipc$dispatch("28d9a198",
                    new Object[]{value}));
        } else {
            if (TextUtils.isEmpty(value)) {
                return 0l;
            }
            try {
                // Accepts an optional sign but no spaces or decimals; " 12", "1.5" and values
                // beyond the long range throw and give 0.
                return Long.parseLong(value);
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", "parseLong catch (value):" + value);
                return 0l;
            }
        }
    }

    public static int parseInt(String value, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The dispatch result is read through Number, so any numeric box works.
            return ((Number) ipChange.ipc$dispatch("20b562c9",
                    new Object[]{value, defaultValue})).intValue();
        } else {
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            try {
                // Values beyond the int range, such as "3000000000", throw NumberFormatException
                // and fall back to defaultValue.
                return Integer.parseInt(value);
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", "parseInt catch (value):" + value);
                return defaultValue;
            }
        }
    }

    public static float parseFloat(String value, float defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b28e69b6",
                    new Object[]{value, defaultValue})).floatValue();
        } else {
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            try {
                // Unlike the integer parsers, Float.parseFloat trims surrounding whitespace and
                // accepts forms such as "1e3" or "NaN", so " 1.5" returns 1.5.
                return Float.parseFloat(value);
            } catch (Exception e) {
                LogUtil2.e("logistic_detail_tag", "parseInt catch (value):" + value);
                return defaultValue;
            }
        }
    }


    /** The number in the text, 0 for empty or bad text (parseLong as a primitive). */
    public static long toLong(String value) {
        Long result = parseLong(value);
        // parseLong's own body never returns null; the check covers a null result from the
        // dispatch path.
        return result == null ? 0L : result;
    }
}
