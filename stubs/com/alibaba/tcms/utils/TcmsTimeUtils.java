// Stand-in for the push channel's server clock (com.alibaba.tcms): no push server here, so the
// server time is this machine's time.
package com.alibaba.tcms.utils;

public class TcmsTimeUtils {
    public static long getServerTimeInMillis() {
        return System.currentTimeMillis();
    }

    public static long getServerTimeInSec() {
        return getServerTimeInMillis() / 1000;
    }
}
