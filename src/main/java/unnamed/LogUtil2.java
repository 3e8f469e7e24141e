package unnamed;

import com.taobao.milavan.logistic.track.LogisticLog;

/**
 * The logistic detail's log: LogisticLog under the name its screens use, with the longer names
 * some of them call.
 */
public class LogUtil2 extends LogisticLog {

    public static void error(String tag, String log) {
        e(tag, log);
    }

    public static void logError(String tag, String log) {
        e(tag, log);
    }

    public static void logInfo(String tag, String log) {
        i(tag, log);
    }
}
