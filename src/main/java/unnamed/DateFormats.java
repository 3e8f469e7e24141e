package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date formats the server's times come in. SimpleDateFormat is not thread-safe: use these on
 * the main thread only.
 */
public class DateFormats {

    /** A date with its time, e.g. "2017-06-01 23:59:59" (a coupon's end time). */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
