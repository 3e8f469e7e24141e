// Stand-in for the maker's analytics helper: SystemProperties under the short name some callers use.
package com.alibaba.analytics.utils;

public class x {

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
