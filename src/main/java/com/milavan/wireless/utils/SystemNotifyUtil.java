package com.milavan.wireless.utils;

/**
 * NotificationUtil under the name the start-up reports use.
 */
public class SystemNotifyUtil {

    public static NotificationUtil getInstance() {
        return NotificationUtil.getInstance();
    }
}
