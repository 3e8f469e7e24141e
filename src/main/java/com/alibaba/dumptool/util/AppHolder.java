/*
 * Holds the application context that DumpToolService stores on creation.
 */
package com.alibaba.dumptool.util;

import android.content.Context;

public class AppHolder {
    /**
     * 初始化这个工程中最基本且最重要的app对象
     */
    public static Context context;

    private static Boolean cachedFlag = null;
}
