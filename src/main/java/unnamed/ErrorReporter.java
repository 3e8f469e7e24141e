package unnamed;

import android.content.Context;

import com.milavan.log.MilavanLog;

/**
 * Sends the app's caught errors to its log, under the error type the caller names.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static volatile ErrorReporter instance;

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    public static void report(Context context, String errorType, Throwable throwable) {
        MilavanLog.e(TAG, errorType, String.valueOf(throwable), throwable);
    }

    public static void reportException(Context context, String errorType, Throwable throwable) {
        report(context, errorType, throwable);
    }

    public static void reportError(Context context, String errorType, Throwable throwable) {
        report(context, errorType, throwable);
    }

    /** An error code with its details; "{}" in a detail is filled by the next value. */
    public static void report(String errorCode, Object... details) {
        StringBuilder message = new StringBuilder();
        int next = 0;
        while (details != null && next < details.length) {
            String part = String.valueOf(details[next++]);
            while (part.contains("{}") && next < details.length) {
                part = part.replaceFirst("\\{\\}", java.util.regex.Matcher.quoteReplacement(String.valueOf(details[next++])));
            }
            if (message.length() > 0) {
                message.append('|');
            }
            message.append(part);
        }
        MilavanLog.e(TAG, errorCode, message.toString());
    }

    public void reportError(String message) {
        MilavanLog.e(TAG, "CN_EXCEPTION_ERROR", message);
    }
}
