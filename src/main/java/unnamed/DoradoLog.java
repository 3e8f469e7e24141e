/*
 * Static logging front end that prefixes each tag with "dorado.", fills {} placeholders in the
 * message, splits long text into 1000-character chunks and writes each chunk to the delegate sink
 * when one is set, otherwise to android.util.Log. error passes its text and throwable straight
 * through without formatting or splitting, and the report methods reach only the delegate.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Random;

public class DoradoLog {

    /**
     * When null, output falls back to android.util.Log and the report methods do nothing.
     */
    public static LogSink delegate;

    public static void debug(String tag, String msg, Object... params) {
        tag = "dorado." + tag;
        String[] multiMsg = splitIntoChunks(formatMessage(msg, params));

        for (String s : multiMsg) {
            if (delegate != null) {
                delegate.d(tag, s);
            } else {
                Log.d(tag, s);
            }
        }
    }

    /**
     * Example: 2500 characters give partCount 2 + 1 = 3 and chunks [0,1000), [1000,2000),
     * [2000,2500); exactly 2000 characters give two full chunks.
     */
    private static String[] splitIntoChunks(String message) {
        String[] multiMsg;
        int CHUNK_SIZE = 1000;
        if (message.length() <= CHUNK_SIZE) {
            multiMsg = new String[]{message};
        } else {
            int reminder = message.length() % CHUNK_SIZE != 0 ? 1 : 0;
            int partCount = message.length() / CHUNK_SIZE + reminder;
            multiMsg = new String[partCount];
            for (int partIndex = 0; partIndex < partCount; partIndex++) {
                multiMsg[partIndex] = message.substring(partIndex * CHUNK_SIZE, ((partIndex + 1) * CHUNK_SIZE) > message.length() ? message.length() : (partIndex + 1) * CHUNK_SIZE);
            }
        }
        return multiMsg;
    }


    public static void info(String tag, String msg, Object... params) {
        tag = "dorado." + tag;

        String[] multiMsg = splitIntoChunks(formatMessage(msg, params));

        for (String s : multiMsg) {
            if (delegate != null) {
                delegate.i(tag, s);
            } else {
                Log.i(tag, s);
            }
        }
    }

    /**
     * Each parameter replaces the first remaining {}; parameters left over are appended after a |
     * separator, e.g. "a {} b" with (1, "x") gives "a 1 b|x". With no parameters the message is
     * returned unchanged.
     */
    public static String formatMessage(String msg, Object[] params) {
        if (params == null || params.length == 0) {
            return msg;
        }
        for (Object param : params) {
            String paramStr = toLogString(param);
            if (msg.contains("{}")) {
                // quoteReplacement keeps $ and backslash in the parameter text literal instead of
                // being read as group references.
                msg = msg.replaceFirst("\\{\\}", java.util.regex.Matcher.quoteReplacement(paramStr));
            } else {
                msg += "|" + paramStr;
            }
        }
        return msg;
    }

    /**
     * Byte arrays are decoded with the platform default charset, strings pass as is, and anything
     * else goes through fastjson, falling back to an empty string if serialization throws.
     */
    private static String toLogString(Object param) {
        String paramStr;
        if (param instanceof byte[]) {
            paramStr = new String((byte[]) param);
        } else if (param instanceof String) {
            paramStr = (String) param;
        } else {
            paramStr = "";
            try {
                paramStr = JSON.toJSONString(param);
            } catch (Throwable ignore) {
                ;
            }

        }
        return paramStr;
    }

    public static void warn(String tag, String msg, Object... params) {
        tag = "dorado." + tag;

        String[] multiMsg = splitIntoChunks(formatMessage(msg, params));

        for (String s : multiMsg) {
            if (delegate != null) {
                delegate.w(tag, s);
            } else {
                Log.w(tag, s);
            }
        }
    }

    public static void error(String tag, String errorMessage, Throwable exception) {
        tag = "dorado." + tag;
        if (delegate != null) {
            delegate.e(tag, errorMessage, exception);
        } else {
            Log.e(tag, errorMessage, exception);
        }
    }

    public static void i(String tag, String msg, Object... params) {
        info(tag, msg, params);
    }

    public static void w(String tag, String msg, Object... params) {
        warn(tag, msg, params);
    }

    public static void e(String tag, String errorMessage, Throwable exception) {
        error(tag, errorMessage, exception);
    }

    public static void report(String errorMessage) {
        if (delegate != null) {
            delegate.triggerLogUpload(errorMessage);
        }
    }

    /**
     * Uploads roughly one call in rate at random; rate must be positive or Random.nextInt throws,
     * and a rate of 1 always uploads when a delegate exists.
     */
    public static void reportSampled(String errorMessage, int rate) {
        if (new Random().nextInt(rate) == 0) {
            if (delegate != null) {
                delegate.triggerLogUpload(errorMessage);
            }
        }
    }
}
