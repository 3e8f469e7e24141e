/*
 * Compares string arrays by the values they hold, ignoring order.
 */
package com.milavan.commonlibrary.utils;

public class StringArrayUtil {

    /**
     * Returns true when both arrays have the same length and each element of either array appears
     * in the other. Duplicates count only once, so {"a","a","b"} and {"a","b","b"} match. Two
     * nulls match, and so do two empty arrays. A null element in either array throws
     * NullPointerException once the loops reach it.
     */
    public static boolean containsSameElements(String [] a, String [] b) {
        if ((a == null) && (b == null)) {
            return true;
        }

        if ((a == null) || (b == null)) {
            return false;
        }

        if ((a.length == 0) && (b.length == 0)) {
            return true;
        }

        if (a.length != b.length) {
            return false;
        }

        // ret &= keeps looping without an early exit; both directions are needed, because equal
        // length alone does not stop {"a","a"} from passing against {"a","b"}.
        boolean ret = true;
        for (int i = 0; i < a.length; i++) {
            boolean contains = false;
            for (int j = 0; j < b.length; j++) {
                if (a[i].equals(b[j])) {
                    contains = true;
                    break;
                }
            }
            ret &= contains;
        }

        for (int i = 0; i < b.length; i++) {
            boolean contains = false;
            for (int j = 0; j < a.length; j++) {
                if (b[i].equals(a[j])) {
                    contains = true;
                    break;
                }
            }
            ret &= contains;
        }

        return ret;
    }

    /**
     * True when every element of required appears in have (in any order); a null array never
     * contains anything, and nothing is required of an empty one.
     */
    public static boolean containsAll(String[] have, String[] required) {
        if (have == null || required == null) {
            return false;
        }
        for (String r : required) {
            boolean found = false;
            for (String h : have) {
                // The comparison is null-safe, so a null in required matches a null in have. Each
                // required entry is checked on its own, so {"a","a"} is satisfied by {"a"}.
                if (r == null ? h == null : r.equals(h)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }
}
