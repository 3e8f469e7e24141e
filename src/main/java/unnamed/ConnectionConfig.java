package unnamed;

/**
 * Process-wide switches of the sync channel's short connections, set from the headers the server
 * sends with each answer.
 */
public class ConnectionConfig {

    public static volatile boolean allowShortConnection = true;

    /** In milliseconds. */
    public static volatile int shortConnectionTimeout;
}
