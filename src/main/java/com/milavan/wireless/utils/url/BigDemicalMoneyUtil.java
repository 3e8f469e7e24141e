/*
 * Formats an amount as a two-decimal string and treats null as zero, so null gives "0.00".
 */
package com.milavan.wireless.utils.url;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BigDemicalMoneyUtil {
    public static String format(BigDecimal bigDecimal) {
        if (bigDecimal == null) {
            bigDecimal = new BigDecimal(0);
        }
        // Exactly two fraction digits and no grouping, with DecimalFormat's default half-even
        // rounding: 1234.5 gives "1234.50", 1.005 gives "1.00", 1.015 gives "1.02"; the separator
        // comes from the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(bigDecimal);
    }
}
