// Stand-in for the maker's device-id SDK's text helper (com.ta.utdid2).
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
