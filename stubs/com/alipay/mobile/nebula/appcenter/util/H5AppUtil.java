/* Stand-in for the mini-app container's app helpers: dotted version comparison. */
package com.alipay.mobile.nebula.appcenter.util;

public class H5AppUtil {

    /** 1 when a is the newer version, -1 when b is, 0 when equal (parts compared as numbers, a missing part is 0). */
    public static int compareVersion(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p > q ? 1 : -1;
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
