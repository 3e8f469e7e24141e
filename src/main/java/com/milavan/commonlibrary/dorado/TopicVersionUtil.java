/*
 * Checks whether a topic version string parses as a number of at least 2.9.
 */
package com.milavan.commonlibrary.dorado;

import android.text.TextUtils;

public class TopicVersionUtil {
    /**
     * 版本号可解析为数字且不小于2.9时返回true
     */
    public static boolean isValidVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        try {
            // The float result is widened to double, so "2.9" passes, while "2.8" and "abc" return
            // false.
            if (Float.parseFloat(version) >= 2.9) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
