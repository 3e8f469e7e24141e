/*
 * Sends each throwable given to onError to CrashReporter as type "DORADO_ERROR", with the
 * application context; one lazily created instance is shared.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;

public class DoradoErrorReporter  implements ThrowableCallback {
    private static DoradoErrorReporter instance;

    private DoradoErrorReporter() {
    }

    public static DoradoErrorReporter getInstance() {
        if (instance == null) {
            instance = new DoradoErrorReporter();
        }
        return instance;
    }

    @Override
    public void onError(Throwable throwable) {
        CrashReporter.reportError(MilavanApplication.applicationContext, "DORADO_ERROR", throwable);
    }
}
