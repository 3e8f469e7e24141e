// Stand-in for the maker's Lottie build (not in the served Lottie 2.7.0): s(version, minimum) tells
// whether a dotted format version ("5.7.1") is at least the minimum.
package com.airbnb.lottie.utils;

public class i {

    public static boolean s(String version, String minimum) {
        if (version == null || minimum == null) {
            return false;
        }
        String[] a = version.trim().split("\\.");
        String[] b = minimum.trim().split("\\.");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            int x = part(a, k);
            int y = part(b, k);
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
