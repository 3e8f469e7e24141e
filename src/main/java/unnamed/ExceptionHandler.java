package unnamed;

import android.content.Context;
import android.jsc.JSContext;
import android.jsc.JSException;

/**
 * Takes the errors the crawler's script throws in its JS context and reports them as the
 * crawler's errors.
 */
public class ExceptionHandler implements JSContext.IJSExceptionHandler {

    private static final String ERROR_TYPE = "CN_THIRD_PACKAGE_ERROR";

    private final Context context;

    public ExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(JSException exception) {
        ExceptionReporter.report(context, ERROR_TYPE, exception);
    }
}
