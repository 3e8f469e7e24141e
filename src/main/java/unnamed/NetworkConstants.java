/*
 * Holds the request timeout in milliseconds that FeedbackSubmitter uses.
 */
package unnamed;

public class NetworkConstants {

    public static final int REQUEST_TIMEOUT_MS = 2000;
}
