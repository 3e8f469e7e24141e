package unnamed;

import android.content.Context;

import com.milavan.wireless.components.crash.ExceptionReporter;

/**
 * ExceptionReporter under the name the JS bridge and sync code use: reports a caught error under
 * its business type.
 */
public class CrashReporter extends ExceptionReporter {

    public static void reportError(Context context, String businessType, Throwable throwable) {
        report(context, businessType, throwable);
    }

    /**
     * A failure of the mini-app runtime's JS engine (its kind, app, function and message, and the
     * engine's crash dump file), reported under its kind as the exception code.
     */
    public void report(int type, String appId, String func, String exception, String crashFilePath) {
        report(null, "WindmillJS", new RuntimeException(appId + " " + func + ": " + exception
                + (crashFilePath == null || crashFilePath.isEmpty() ? "" : " (" + crashFilePath + ")")), String.valueOf(type));
    }
}
