// Stand-in for the maker's short-link number codec (com.taobao.wireless.tbShortUrl.util.Convert64Util):
// a non-negative number written in the digits 0-9a-zA-Z that the short paths allow, and back.
package com.taobao.wireless.tbShortUrl.util;

public class Convert64Util {
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int BASE = DIGITS.length();

    public static String encode(long value) {
        if (value <= 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        while (value > 0) {
            sb.append(DIGITS.charAt((int) (value % BASE)));
            value /= BASE;
        }
        return sb.reverse().toString();
    }

    /** Throws NumberFormatException for a character outside the digits. */
    public static long decode(String text) {
        long value = 0;
        for (int i = 0; i < text.length(); i++) {
            int digit = DIGITS.indexOf(text.charAt(i));
            if (digit < 0) {
                throw new NumberFormatException(text);
            }
            value = value * BASE + digit;
        }
        return value;
    }
}
