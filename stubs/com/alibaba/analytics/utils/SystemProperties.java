// Stand-in for the maker's analytics helper (com.alibaba.analytics.utils): reads an Android system
// property; "" when it is not set.
package com.alibaba.analytics.utils;

public class SystemProperties {

    public static String get(String key) {
        return android.os.SystemProperties.get(key);
    }
}
