package unnamed;

import android.content.Context;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Reports an exception a page hands over (its business type and error code) through the app's
 * error reporter.
 */
public class ExceptionReporter extends ErrorReporter {
    /** The reporter that pages call its static reports through. */
    public static final ExceptionReporter instance = new ExceptionReporter();

    /** A page's success and failure points (module, point[, code, message]) for the app monitor. */
    public static class Alarm extends AppMonitor.Alarm {
    }

    /** The same points, under the name the postman pay page uses. */
    public static class Commit extends AppMonitor.Alarm {
    }

    /** A page's counted points (module, point, value) for the app monitor. */
    public static class Counter extends AppMonitor.Counter {
        public static void count(String module, String point, double value) {
            commit(module, point, value);
        }
    }

    public static void report(Context context, String bizType, Throwable throwable, String errorCode) {
        report(context, bizType + "|" + errorCode, throwable);
    }
}
