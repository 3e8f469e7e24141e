/* Stand-in for the mini-app kernel (a host program): its version compare: dotted numbers part by part; 1 when the first is newer, -1 older, 0
 * equal; a missing version is the oldest. */
package com.alibaba.ariver.resource.api;

public class RVResourceUtils {

    public static int compareVersion(String first, String second) {
        if (first == null || first.isEmpty()) {
            return second == null || second.isEmpty() ? 0 : -1;
        }
        if (second == null || second.isEmpty()) {
            return 1;
        }
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
