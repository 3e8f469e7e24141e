/* Stand-in for Dinamic's expression helper under its short name: text to number as templates read
 * it (a version "3" is 3; text that is no number is 0). */
package com.taobao.android.dinamic.expressionv2;

public class i {

    public static long toLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }
}
