package unnamed;

import com.milavan.wireless.cdss.utils.CDSSLogger;

/**
 * The data sync's log: CDSSLogger under the name the sync classes use, with the two calls they
 * make under other names.
 */
public class CdssLogger extends CDSSLogger {

    public static void info(String tag, String content, Object... args) {
        i(tag, content, args);
    }

    /**
     * Reports a sync event, such as a topic without schema, to the log service.
     */
    public static void track(String event) {
        reportLog(event);
    }
}
