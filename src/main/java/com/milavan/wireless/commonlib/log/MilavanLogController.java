package com.milavan.wireless.commonlib.log;

import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogController;

/**
 * The log's remote settings: its level ("verbose", "debug", "info", "warn", "error"), whether it
 * is open, the tag and app key it is kept under and when the settings expire. The level goes to
 * TLog while the log is open; a closed log keeps errors only.
 */
public class MilavanLogController {
    private static final MilavanLogController INSTANCE = new MilavanLogController();

    private String level = "info";
    private boolean open = true;
    private String tag;
    private String appKey;
    private String expireTime;

    public static MilavanLogController getInstance() {
        return INSTANCE;
    }

    public synchronized void setLevel(String level) {
        this.level = level;
        apply();
    }

    public synchronized void setOpen(boolean open) {
        this.open = open;
        apply();
    }

    public synchronized void setTag(String tag) {
        this.tag = tag;
    }

    public synchronized void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public synchronized void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    private void apply() {
        TLogController.getInstance().setLogLevel(open ? toLogLevel(level) : LogLevel.E);
    }

    private static LogLevel toLogLevel(String level) {
        if ("verbose".equalsIgnoreCase(level)) {
            return LogLevel.V;
        } else if ("debug".equalsIgnoreCase(level)) {
            return LogLevel.D;
        } else if ("warn".equalsIgnoreCase(level)) {
            return LogLevel.W;
        } else if ("error".equalsIgnoreCase(level)) {
            return LogLevel.E;
        }
        return LogLevel.I;
    }
}
