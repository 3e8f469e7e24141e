/*
 * Turns each trace call into one WMLog entry. Each method passes the mapped level, category and
 * arg, phase, every kvs pair and the event text under "message", then ends with Ax. The event
 * methods pass category and arg through a(), and the point methods pass them through b(). The
 * WithError variants also pass errorCode and errorMsg before the message.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.triver.trace.IRemoteLogProxy;
import com.taobao.weaver.log.IWMLog;
import com.taobao.weaver.log.WMLog;

import java.util.Map;

public class RemoteLogProxyImpl implements IRemoteLogProxy {
    @Override
    public void eventLog(String appId, LogLevel level, String category, String phase, String event, String arg, Map<String, Object> kvs) {
        WMLog log = WMLog.a(appId, toWMLogLevel(level)).a(category, arg).a(phase);
        if (kvs != null) {
            for (Map.Entry<String, Object> entry : kvs.entrySet()) {
                log.a(entry.getKey(), entry.getValue());
            }
        }
        // The event is added after all kvs pairs; a null event adds no "message" pair at all.
        if (event != null) {
            // The cast makes the call resolve to the overload taking an Object value, the same one
            // used for the kvs entries.
            log.a("message", (Object) event);
        }
        log.Ax();
    }

    @Override
    public void eventLogWithError(String appId, LogLevel level, String category, String phase, String event, String arg, int errorCode, String errorMsg, Map<String, Object> kvs) {
        WMLog log = WMLog.a(appId, toWMLogLevel(level)).a(category, arg).a(phase);
        if (kvs != null) {
            for (Map.Entry<String, Object> entry : kvs.entrySet()) {
                log.a(entry.getKey(), entry.getValue());
            }
        }
        // errorCode and errorMsg are passed as given, even when errorMsg is null.
        log.a(errorCode);
        log.b(errorMsg);
        if (event != null) {
            log.a("message", (Object) event);
        }
        log.Ax();
    }

    @Override
    public void pointLog(String appId, LogLevel level, String category, String phase, String event, String arg, Map<String, Object> kvs) {
        WMLog log = WMLog.a(appId, toWMLogLevel(level)).b(category, arg).a(phase);
        if (kvs != null) {
            for (Map.Entry<String, Object> entry : kvs.entrySet()) {
                log.a(entry.getKey(), entry.getValue());
            }
        }
        if (event != null) {
            log.a("message", (Object) event);
        }
        log.Ax();
    }

    @Override
    public void pointLogWithError(String appId, LogLevel level, String category, String phase, String event, String arg, int errorCode, String errorMsg, Map<String, Object> kvs) {
        WMLog log = WMLog.a(appId, toWMLogLevel(level)).b(category, arg).a(phase);
        if (kvs != null) {
            for (Map.Entry<String, Object> entry : kvs.entrySet()) {
                log.a(entry.getKey(), entry.getValue());
            }
        }
        // Same order as in eventLogWithError: error code, then message text, then the event.
        log.a(errorCode);
        log.b(errorMsg);
        if (event != null) {
            log.a("message", (Object) event);
        }
        log.Ax();
    }

    /**
     * Null, and any level other than the four listed, map to the debug level.
     */
    private IWMLog.WMLogLevel toWMLogLevel(LogLevel level) {
        if (level == null) {
            return IWMLog.WMLogLevel.WMLogLevelDebug;
        }
        switch (level) {
            case Info:
                return IWMLog.WMLogLevel.WMLogLevelInfo;
            case Warn:
                return IWMLog.WMLogLevel.WMLogLevelWarn;
            case Error:
                return IWMLog.WMLogLevel.WMLogLevelError;
            case Verbose:
                return IWMLog.WMLogLevel.WMLogLevelVerbose;
            default:
                return IWMLog.WMLogLevel.WMLogLevelDebug;
        }
    }
}
