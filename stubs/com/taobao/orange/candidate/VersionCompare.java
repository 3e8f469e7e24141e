// Stand-in for the maker's remote-config SDK (orange): compares dotted app versions
// ("8.7.50" < "8.10.0") part by part as numbers; a missing part counts as 0.
package com.taobao.orange.candidate;

public class VersionCompare {

    public boolean equals(String version, String other) {
        return compare(version, other) == 0;
    }

    public boolean greaterEquals(String version, String other) {
        return compare(version, other) >= 0;
    }

    public boolean lessEquals(String version, String other) {
        return compare(version, other) <= 0;
    }

    private static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = part(x, i);
            long q = part(y, i);
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        String digits = parts[index].replaceAll("[^0-9].*$", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
