// Stand-in for the maker's log SDK (TLog): keeps the log level, the per-module levels and the
// on/off state the app sets.
package com.taobao.tao.log;

import java.util.HashMap;
import java.util.Map;

public class TLogController {
    private static final TLogController INSTANCE = new TLogController();
    private volatile LogLevel logLevel = LogLevel.I;
    private volatile boolean enabled = true;
    private final Map<String, LogLevel> moduleFilter = new HashMap<String, LogLevel>();

    public static TLogController getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLevel(LogLevel level) {
        setLogLevel(level);
    }

    public void disable() {
        enabled = false;
    }

    public synchronized void setModuleFilter(Map<String, LogLevel> filter) {
        moduleFilter.clear();
        moduleFilter.putAll(filter);
    }

    public synchronized void cleanModuleFilter() {
        moduleFilter.clear();
    }
}
