package unnamed;

/**
 * Argument checks that fail fast with the caller's message.
 */
public class Checks {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
