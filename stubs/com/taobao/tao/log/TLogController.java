// Stand-in for the maker's log SDK (TLog): keeps the log level the app sets.
package com.taobao.tao.log;

public class TLogController {
    private static final TLogController INSTANCE = new TLogController();
    private volatile LogLevel logLevel = LogLevel.I;

    public static TLogController getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
