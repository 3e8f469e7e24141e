/* Stand-in for the WeApp engine's string helper. */
package com.taobao.weapp.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
