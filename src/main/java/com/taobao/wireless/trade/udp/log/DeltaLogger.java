package com.taobao.wireless.trade.udp.log;

/*
 * 交易日志记录器
 */
public interface DeltaLogger {
    /**
     * Single sink for errors; the throwable travels with the message.
     */
    void log(String msg, Throwable t);
}
