/*
 * Accepts status codes 1 through 4 inclusive; 0, 5 and negative codes are rejected.
 */
package unnamed;

public class StatusValidator {
    public static boolean isValid(int statusCode) {
        return statusCode >= 1 && statusCode <= 4;
    }
}
