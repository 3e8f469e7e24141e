/*
 * Routes exceptions raised inside the CDSS library to the app's error reporter under the fixed tag
 * DORADO_ERROR, through one lazily created shared instance.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;

public class DoradoExceptionReporter implements ExceptionReporterAdapter {

    private static DoradoExceptionReporter instance;

    private DoradoExceptionReporter() {
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DoradoExceptionReporter getInstance() {
        if (instance == null) {
            instance = new DoradoExceptionReporter();
        }
        return instance;
    }

    /**
     * 将异常上报
     */
    @Override
    public void report(Throwable throwable) {
        ErrorReporter.report(MilavanApplication.getInstance(), "DORADO_ERROR", throwable);
    }
}
