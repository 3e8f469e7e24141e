package unnamed;

import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;

/**
 * The data sync's error report as the sqlite operator calls it: an alarm with its code, under no
 * topic.
 */
public class CdssInitializer {

    public static void reportError(String code, String message) {
        AlarmMonitor.recordErrorNoTopic(code, message);
    }
}
