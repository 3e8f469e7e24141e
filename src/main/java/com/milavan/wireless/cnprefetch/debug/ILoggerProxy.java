package com.milavan.wireless.cnprefetch.debug;

/**
 * Where the schedule's log lines go (the app hands in its logger).
 */
public interface ILoggerProxy {
    void error(String tag, String content, Throwable throwable);

    void info(String tag, String content);

    void debug(String tag, String content);

    void warning(String tag, String content);
}
