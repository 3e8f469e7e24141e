/*
 * Thin wrapper over the shared trace logger that prefixes every tag with "ccdn:", so module
 * "TimeUtil" logs under "ccdn:TimeUtil". The logger is fetched from LoggerFactory on every call
 * instead of being kept in a field.
 */
package com.alipay.mobile.network.ccdn.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public final class CcdnLog {

    public final static void info2(String module, String msg) {
        getTraceLogger().info("ccdn:" + module, msg);
    }

    public final static void verbose2(String module, String msg) {
        getTraceLogger().verbose("ccdn:" + module, msg);
    }

    public final static void debug2(String module, String msg) {
        getTraceLogger().debug("ccdn:" + module, msg);
    }

    public final static void warn2(String module, String msg) {
        getTraceLogger().warn("ccdn:" + module, msg);
    }

    public final static void warn3(String module, String msg, Throwable e) {
        getTraceLogger().warn("ccdn:" + module, msg, e);
    }

    public final static void error2(String module, String msg) {
        getTraceLogger().error("ccdn:" + module, msg);
    }

    /**
     * Logs only the throwable, with no message text.
     */
    public final static void error4(String module, Throwable e) {
        getTraceLogger().error("ccdn:" + module, e);
    }

    public final static void error3(String module, String msg, Throwable e) {
        getTraceLogger().error("ccdn:" + module, msg, e);
    }

    private static TraceLogger getTraceLogger() {
        return LoggerFactory.getTraceLogger();
    }

    /**
     * Same process check as AppEnv.isMainProcess2, also read from the logging framework's process
     * info.
     */
    public static boolean isMainProcess3() {
        return LoggerFactory.getProcessInfo().isMainProcess();
    }

}
