package com.taobao.update.utils;

import com.taobao.update.apk.processor.RemindProcessor;

/**
 * How many times today the user was told of an update, per update key: the count the reminder
 * step keeps (RemindProcessor.NotificationRecord).
 */
public class NotificationRecordStorage {

    public static int getCount(String updateKey) {
        return RemindProcessor.NotificationRecord.getRemindCount(updateKey);
    }

    public static void saveCount(String updateKey, int limit) {
        RemindProcessor.NotificationRecord.saveRemindCount(updateKey, limit);
    }
}
