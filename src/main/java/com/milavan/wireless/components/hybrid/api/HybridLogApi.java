/*
 * Forwards log lines from hybrid pages to MilavanLog at a level named by a string. One form takes
 * a tag and a message, and a second form also passes a key.
 */
package com.milavan.wireless.components.hybrid.api;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

public class HybridLogApi {
    public static transient volatile IpChange $ipChange;

    // 级别
    private final String LEVEL_DEBUG = "debug";
    private final String LEVEL_INFO = "info";
    private final String LEVEL_WARNING = "warning";
    private final String LEVEL_ERROR = "error";
    private final String LEVEL_FATAL = "fatal";

    /**
     * A null or empty level writes nothing. Matching is exact and case-sensitive: "debug", "info",
     * "warning" and "error" each call their own method, while "fatal", "Error" or any other string
     * falls to the default and logs at debug.
     */
    public void print(String level, String logId, String log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7290cb92", new Object[]{this, level, logId, log});
            return;
        }

        if (TextUtils.isEmpty(level)) {
            return;
        }

        switch (level) {
            case LEVEL_DEBUG:
                MilavanLog.d(logId, log);
                break;
            case LEVEL_INFO:
                MilavanLog.i(logId, log);
                break;
            case LEVEL_WARNING:
                MilavanLog.w(logId, log);
                break;
            case LEVEL_ERROR:
                MilavanLog.e(logId, log);
                break;
            case LEVEL_FATAL:
                //TODO 级别？
            default:
                MilavanLog.d(logId, log);
                break;
        }
    }

    /**
     * The argument order differs from the other print, with logId first and level second. Level
     * handling is the same, and key is passed through to MilavanLog.
     */
    public void print(String logId, String level, String key, String log) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d804f4dc", new Object[]{this, logId, level, key, log});
            return;
        }

        if (TextUtils.isEmpty(level)) {
            return;
        }

        switch (level) {
            case LEVEL_DEBUG:
                MilavanLog.d(logId,key, log);
                break;
            case LEVEL_INFO:
                MilavanLog.i(logId,key, log);
                break;
            case LEVEL_WARNING:
                MilavanLog.w(logId,key, log);
                break;
            case LEVEL_ERROR:
                MilavanLog.e(logId,key, log);
                break;
            case LEVEL_FATAL:
                //TODO 级别？
            default:
                MilavanLog.d(logId,key, log);
                break;
        }
    }

}
