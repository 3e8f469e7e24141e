/*
 * Plain holder for an error code and message, both public strings.
 */
package unnamed;

public class ErrorInfo {
    public String errorCode;
    public String errorMessage;
}
