package unnamed;

/**
 * Where the sync SDK's logs go (DoradoLog.delegate): the four levels, and a request to upload the
 * logs.
 */
public interface LogSink {

    void d(String module, String message);

    void i(String module, String message);

    void w(String module, String message);

    void e(String module, String message, Throwable exception);

    void triggerLogUpload(String type);
}
