package com.milavan.wireless.cdss.monitor.alarm;

/**
 * AlarmMonitor under the name the sync files use: report records an error for a topic, alarm one
 * with no topic.
 */
public class AlarmReporter extends AlarmMonitor {

    public static void report(String eventType, String topic, String errorFormat, Object... messages) {
        recordError(eventType, topic, errorFormat, messages);
    }

    public static void alarm(String eventType, String error) {
        recordErrorNoTopic(eventType, error);
    }
}
