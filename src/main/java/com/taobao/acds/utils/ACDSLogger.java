/*
 * Static logger that tags messages as ACDS.<subTag>, fills {} placeholders from arguments, and
 * forwards the result to a LoggerAdapter bean. Debug and warn build the text only when the adapter
 * enables that level for the tag, and while monitoring is open the built text is also copied into
 * an in-memory buffer. Error skips both the formatting and the level check.
 */
package com.taobao.acds.utils;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.LoggerAdapter;

import java.util.regex.Matcher;

public class ACDSLogger {

    public static final String MODULE = "ACDS";

    public static final String TAG_PROCESS = "PROCESS";

    public static final String TAG_ACCS = "ACCS";

    public static final String TAG_INIT = "INIT";

    public static final String TAG_DB = "DB";

    private static LoggerAdapter loggerAdapter = BeanFactory.getInstance(LoggerAdapter.class);

    private static StringBuilder logBuffer = new StringBuilder();

    private static boolean isOpen = false;

    /**
     * Starts a fresh collection: the buffer is emptied here, not in readMonitor.
     */
    public static synchronized boolean openMonitor() {
        isOpen = true;
        logBuffer.delete(0, logBuffer.length());

        return isOpen;
    }

    public static synchronized void collectLog(String logMsg) {
        if (isOpen) {
            logBuffer.append(logMsg).append("\n");
        }
    }

    /**
     * read monitor info, close monitor
     */
    public static synchronized String readMonitor() {
        // Stops collecting but leaves the buffer intact, so repeated reads return the same text
        // until the next openMonitor.
        if (isOpen) {
            isOpen = false;
        }
        return logBuffer.toString();
    }

    public static void debug(String subTag, String msg, Object... objects) {
        String tag = MODULE + "." + subTag;
        if (loggerAdapter != null && loggerAdapter.isDebugEnable(tag)) {
            String logMessage = appendLogMessage(msg, objects);
            loggerAdapter.logd(tag, logMessage);
        }
    }

    /**
     * Each argument replaces the first remaining {}, or is appended after a | once none are left;
     * "load {}" with "x" and 5 gives "load x|5". Messages with no arguments return early and never
     * reach collectLog.
     */
    private static String appendLogMessage(String msg, Object[] objects) {
        if (objects == null || objects.length == 0) {
            return msg;
        }

        for (Object obj : objects) {
            String strObj = getString(obj);

            if (msg.contains("{}")) {
                // quoteReplacement keeps $ and \ in argument text from being read as group
                // references.
                msg = msg.replaceFirst("\\{\\}", Matcher.quoteReplacement(strObj));
            } else {
                msg += "|" + strObj;
            }
        }
        // 限制长度
        if (!ACDSContext.developMode && msg.length() > 200) {
            msg = msg.substring(0, 200);
        }
        collectLog(msg);
        return msg;
    }

    private static String getString(Object obj) {
        String strObj = "";
        if (obj instanceof byte[]) {
            strObj = new String((byte[])obj);
        } else if (obj instanceof String) {
            strObj = (String)obj;
        } else {
            try {
                // 不支持序列化自己就不用序列化
                strObj = JSON.toJSONString(obj);
            } catch (Throwable e) {
            }
        }
        return strObj;
    }

    public static void warn(String subTag, String msg, Object... objects) {
        String tag = MODULE + "." + subTag;
        if (loggerAdapter != null && loggerAdapter.isWarnEnable(tag)) {
            String logMessage = appendLogMessage(msg, objects);

            loggerAdapter.logw(tag, logMessage);
        }
    }

    public static void error(String subTag, String msg, Throwable e) {
        String tag = MODULE + "." + subTag;
        if (loggerAdapter != null) {
            loggerAdapter.loge(tag, msg, e);
        }
    }
}
