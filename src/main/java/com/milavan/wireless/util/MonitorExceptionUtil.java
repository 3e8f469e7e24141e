package com.milavan.wireless.util;

import android.util.Log;

import com.milavan.wireless.model.CNMonitorDataItem;

import java.util.HashMap;

/**
 * Puts an exception into a monitor record: its class as the error code, its message, and the
 * stack trace among the record's arguments.
 */
public class MonitorExceptionUtil {

    public static CNMonitorDataItem attachThrowable(CNMonitorDataItem item, Throwable throwable) {
        if (item == null || throwable == null) {
            return item;
        }
        item.success = false;
        item.errorCode = throwable.getClass().getName();
        item.errorMsg = throwable.getMessage();
        if (item.args == null) {
            item.args = new HashMap<String, Object>();
        }
        item.args.put("stackTrace", Log.getStackTraceString(throwable));
        return item;
    }
}
