package unnamed;

/**
 * Runs the download module's network requests; its buffer size is the one the connections read with.
 */
public class RequestExecutor {
    public static final int DEFAULT_BUFFER_SIZE = 8 * 1024;
}
