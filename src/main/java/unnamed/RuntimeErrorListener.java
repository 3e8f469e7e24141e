package unnamed;

/**
 * Hears the errors of a mini app's runtime.
 */
public interface RuntimeErrorListener {

    /** A script exception (code, function, exception text) or a runtime error (code, message). */
    interface Callback {
        void onException(String errorCode, String errorMsg, String exception);

        void onError(String errorCode, String errorMsg);
    }
}
