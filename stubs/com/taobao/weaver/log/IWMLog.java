/* Stand-in for the mini-app log SDK's types: log levels. */
package com.taobao.weaver.log;

public interface IWMLog {

    enum WMLogLevel {
        WMLogLevelVerbose, WMLogLevelDebug, WMLogLevelInfo, WMLogLevelWarn, WMLogLevelError
    }
}
