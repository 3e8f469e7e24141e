package com.taobao.milavan.util;

import java.util.Collection;

/**
 * Small checks shared by the logistic pages.
 */
public class CommonUtil {

    /** True for a null or empty list (a JSON array is one). */
    public static boolean isArrayEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
