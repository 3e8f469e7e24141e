package unnamed;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Reports an exception a page hands over (its business type and error code) through the app's
 * error reporter.
 */
public class ExceptionReporter extends ErrorReporter {
    /** A page's success and failure points (module, point[, code, message]) for the app monitor. */
    public static class Alarm extends AppMonitor.Alarm {
    }

    /** The same points, under the name the postman pay page uses. */
    public static class Commit extends AppMonitor.Alarm {
    }

    public static void report(Context context, String bizType, Throwable throwable, String errorCode) {
        report(context, bizType + "|" + errorCode, throwable);
    }
}
