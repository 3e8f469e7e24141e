/*
 * Declares a logging service that receives a level, a tag, a message and a callback context, and
 * maps text level names to enum constants.
 */
package com.milavan.wireless.hybrid.service;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import unnamed.BaseService;

public interface HybridLogService extends BaseService {

    boolean logger(LOG_LEVEL level, String tag, String log, WVCallBackContext cal);

    public enum LOG_LEVEL {

        LEVEL_DEBUG("debug"),
        LEVEL_INFO("info"),
        LEVEL_WARNING("warning"),
        LEVEL_ERROR("error"),
        LEVEL_FATAL("fatal");

        public String level;

        LOG_LEVEL(String level) {
            this.level = level;
        }

        /**
         * Matches the exact, case-sensitive name; an unknown or null name falls back to
         * LEVEL_DEBUG, so "warn" yields the debug level.
         */
        public static LOG_LEVEL getEnum(String level) {
            for (LOG_LEVEL logLevel : values()) {
                if (logLevel.level.equals(level)){
                    return logLevel;
                }
            }
            return LEVEL_DEBUG;
        }
    }
}
