/* Stand-in for the mini-app log SDK's log record (no log server here): built under the SDK's short
 * call names (a: app and level, category and argument of an event, phase, key/value, error code;
 * b: category and argument of a point, error message) and written to Android's log by Ax(). */
package com.taobao.weaver.log;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class WMLog {

    private final String appId;
    private final IWMLog.WMLogLevel level;
    private String kind = "event";
    private String category;
    private String arg;
    private String phase;
    private Integer errorCode;
    private String errorMsg;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private WMLog(String appId, IWMLog.WMLogLevel level) {
        this.appId = appId;
        this.level = level;
    }

    /** A record for the app at the level. */
    public static WMLog a(String appId, IWMLog.WMLogLevel level) {
        return new WMLog(appId, level);
    }

    /** An event of the category, with its argument. */
    public WMLog a(String category, String arg) {
        this.kind = "event";
        this.category = category;
        this.arg = arg;
        return this;
    }

    /** A point of the category, with its argument. */
    public WMLog b(String category, String arg) {
        this.kind = "point";
        this.category = category;
        this.arg = arg;
        return this;
    }

    /** The phase of the flow. */
    public WMLog a(String phase) {
        this.phase = phase;
        return this;
    }

    public WMLog a(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The error code. */
    public WMLog a(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /** The error message. */
    public WMLog b(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /** Writes the record. */
    public void Ax() {
        String line = appId + " " + kind + " " + category + "/" + phase + " " + arg
                + (errorCode != null ? " error " + errorCode + ": " + errorMsg : "") + " " + values;
        int priority;
        switch (level == null ? IWMLog.WMLogLevel.WMLogLevelDebug : level) {
            case WMLogLevelVerbose: priority = Log.VERBOSE; break;
            case WMLogLevelInfo: priority = Log.INFO; break;
            case WMLogLevelWarn: priority = Log.WARN; break;
            case WMLogLevelError: priority = Log.ERROR; break;
            default: priority = Log.DEBUG;
        }
        Log.println(priority, "WMLog", line);
    }
}
