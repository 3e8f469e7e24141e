// Stand-in for the maker's network SDK logger (mPaaS netsdkextdependapi): hands out the one logger.
package com.alipay.mobile.common.netsdkextdependapi.logger;

public class LoggerManagerFactory {
    private static final LoggerManagerFactory INSTANCE = new LoggerManagerFactory();
    private final LoggerManager defaultBean = new LoggerManager();

    public static LoggerManagerFactory getInstance() {
        return INSTANCE;
    }

    public LoggerManager getDefaultBean() {
        return defaultBean;
    }
}
