/* Stand-in for the mPaaS trace log interface; LoggerFactory's logger writes to Android's log. */
package com.alipay.mobile.common.logging.api.trace;

public interface TraceLogger {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void warn(String tag, Throwable t);

    void warn(String tag, String msg, Throwable t);

    void error(String tag, String msg);

    void error(String tag, Throwable t);

    void error(String tag, String msg, Throwable t);

    default void print(String tag, String msg) {
        info(tag, msg);
    }

    default void print(String tag, Throwable t) {
        warn(tag, t);
    }
}
