// Stand-in for the IM SDK (com.alibaba.mobileim): channel switches the app sets.
package com.alibaba.mobileim;

public class YWChannel {
    private static volatile boolean enableAutoLogin = true;

    public static void setEnableAutoLogin2(boolean enable) {
        enableAutoLogin = enable;
    }
}
