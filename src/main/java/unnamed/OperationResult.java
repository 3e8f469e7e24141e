/*
 * Outcome of an operation with a success flag. The one-argument constructor leaves the error code
 * at 0 and the message null.
 */
package unnamed;

public class OperationResult {
    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;

    public OperationResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public OperationResult(boolean isSuccess, int errorCode, String errorMsg) {
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
