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
}
