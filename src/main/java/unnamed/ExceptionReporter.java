package unnamed;

import android.content.Context;

/**
 * Reports an exception a page hands over (its business type and error code) through the app's
 * error reporter.
 */
public class ExceptionReporter extends ErrorReporter {
    public static void report(Context context, String bizType, Throwable throwable, String errorCode) {
        report(context, bizType + "|" + errorCode, throwable);
    }
}
