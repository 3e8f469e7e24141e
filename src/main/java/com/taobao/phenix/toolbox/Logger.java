/*
 * Filters log messages by level and writes them out. isLoggable ranks a level by its position in
 * LEVEL_CHARS and compares it to overrideLevel if set, else to the TLog adapter's level, else lets
 * everything pass. Each of debug, info, warn and error checks its own level, formats the message,
 * then sends it to the TLog adapter or android.util.Log depending on useTlog, which is read once
 * at class load.
 */
package com.taobao.phenix.toolbox;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * 日志工具包，统一格式
 */
public class Logger {

    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E', 'L'};
    private static Integer overrideLevel;
    private static boolean useTlog = AdapterForTLog.a();

    /**
     * Returns -1 for a character not in LEVEL_CHARS, so an unknown adapter level lets every level
     * pass.
     */
    private static int levelIndex(char c) {
        for (int i = 0; i < LEVEL_CHARS.length; i++) {
            if (LEVEL_CHARS[i] == c) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isLoggable(char level) {
        if (overrideLevel != null) {
            return levelIndex(level) >= overrideLevel;
        }

        if (useTlog) {
            String leve = AdapterForTLog.b();
            // An empty adapter level falls back to 'E'; with 'W' (index 3), 'D' at index 1 is
            // dropped and 'E' at index 4 is kept.
            char tlogLevel = TextUtils.isEmpty(leve) ? 'E' : leve.charAt(0);
            return levelIndex(level) >= levelIndex(tlogLevel);
        }
        return true;
    }

    public static void debug(String module, String format, Object... params) {
        if (!isLoggable('D')) {
            return;
        }

        if (useTlog) {
            AdapterForTLog.a(module, format(format, params));
        } else {
            Log.d(module, format(format, params));
        }
    }

    public static void info(String module, String format, Object... params) {
        if (!isLoggable('I')) {
            return;
        }

        if (useTlog) {
            AdapterForTLog.b(module, format(format, params));
        } else {
            Log.i(module, format(format, params));
        }
    }

    public static void warn(String module, String format, Object... params) {
        if (!isLoggable('W')) {
            return;
        }

        if (useTlog) {
            AdapterForTLog.c(module, format(format, params));
        } else {
            Log.w(module, format(format, params));
        }
    }

    public static void error(String module, String format, Object... params) {
        if (!isLoggable('E')) {
            return;
        }

        if (useTlog) {
            AdapterForTLog.d(module, format(format, params));
        } else {
            Log.e(module, format(format, params));
        }
    }

    /**
     * A null Locale means String.format applies no localization.
     */
    private static String format(String format, Object... params) {
        return String.format(null, format, params);
    }
}
