/*
 * Logging contract for the delta code: messages at debug, warn and error level, each with or
 * without a throwable, plus checks for whether each level is enabled.
 */
package com.taobao.wireless.trade.udp.log;

/*
 * 交易日志记录器
 */
public interface DeltaLogger {
    void log(String msg, Throwable t);

    void debug(String message);

    void debug(String message, Throwable e);

    void warn(String message);

    void warn(String message, Throwable e);

    void error(String message);

    void error(String message, Throwable e);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isWarnEnabled();
}
