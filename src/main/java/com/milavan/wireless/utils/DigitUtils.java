/*
 * Number parsing helpers that return a fallback instead of throwing: false, or 0.0, when
 * Double.parseDouble rejects the input.
 */
package com.milavan.wireless.utils;

public final class DigitUtils {

    private DigitUtils() {

    }

    public static boolean isDouble(String value) {
        boolean b = false;
        try {
            // Catching Throwable means a null input gives false rather than a
            // NullPointerException.
            Double.parseDouble(value);
            b = true;
        } catch (Throwable e) {
        }
        return b;
    }

    public static double parseDouble(String strDouble) {
        // Any failure yields 0.0, so "abc" and "0" cannot be told apart.
        double d = 0.0;
        try {
            d = Double.parseDouble(strDouble);
        } catch (Exception e) {
        }

        return d;
    }
}
