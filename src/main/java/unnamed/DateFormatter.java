/*
 * Formats a Date with a caller-supplied SimpleDateFormat pattern and returns an empty string when
 * either argument is null.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    private static String TIME_ZAOSHANG = "早上";
    private static String TIME_SHANGWU = "上午";
    private static String TIME_ZHONGWU = "中午";
    private static String TIME_XIAWWU = "下午";
    private static String TIME_WANSHANG = "晚上";

    private static String TIME_ZUOTIAN = "昨天";

    // Calendar field codes per display level
    private static final int[][] fields = {{14}, {13}, {12}, {11, 10}, {5, 5, 9}, {2, 1001}, {1}, {0}};

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * callers or threads.
     */
    public static String format(Date datetime, String pattern) {
        // For example, format(null, "yyyy-MM-dd") returns "".
        if (datetime == null || pattern == null) { return ""; }

        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(pattern);
        return formatter.format(datetime);
    }

}
