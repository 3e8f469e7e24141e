/*
 * Holds a submission's outcome in public fields. The constructor takes requestId before
 * statusCode, which is the reverse of the field order.
 */
package unnamed;

public class SubmitResultSecond {

    public boolean isSuccess;
    public int statusCode;
    public String requestId;
    public String errorMsg;
    public String mailNo;

    public SubmitResultSecond(boolean isSuccess, String requestId, int statusCode, String errorMsg, String mailNo){
        this.isSuccess = isSuccess;
        this.statusCode = statusCode;
        this.requestId = requestId;
        this.errorMsg = errorMsg;
        this.mailNo = mailNo;
    }

}
