// Stand-in for the maker's risk-data SDK (rdssecuritysdk) helpers: blank and empty checks.
package com.alipay.rdssecuritysdk.util;

import java.util.List;
import java.util.Map;

public class CommonUtils {

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(List<?> list) {
        return !isListEmpty(list);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
