// Stand-in for the maker's crash reporter (com.alibaba.motu.crashreporter.utils): the report
// date of a time.
package com.alibaba.motu.crashreporter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
