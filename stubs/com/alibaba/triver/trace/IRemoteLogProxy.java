/* Stand-in for the mini-app kit's remote log type: event and point logs of an app, with levels. */
package com.alibaba.triver.trace;

import java.util.Map;

public interface IRemoteLogProxy {

    enum LogLevel {
        Verbose, Debug, Info, Warn, Error
    }

    void eventLog(String appId, LogLevel level, String category, String phase, String event, String arg, Map<String, Object> kvs);

    void eventLogWithError(String appId, LogLevel level, String category, String phase, String event, String arg, int errorCode, String errorMsg, Map<String, Object> kvs);

    void pointLog(String appId, LogLevel level, String category, String phase, String event, String arg, Map<String, Object> kvs);

    void pointLogWithError(String appId, LogLevel level, String category, String phase, String event, String arg, int errorCode, String errorMsg, Map<String, Object> kvs);
}
