package unnamed;

/**
 * Text checks of the statistics code.
 */
public class StringUtils {
    /** Null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Null, empty, or only whitespace. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
