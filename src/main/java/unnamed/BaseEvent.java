package unnamed;

/**
 * An EventBus event that tells whether the work behind it succeeded, with the message and code
 * of a failure.
 */
public class BaseEvent implements BaseDataModel {
    private boolean success;
    private String message;
    private String msgCode;
    private boolean isBizError;
    /**
     * The mark of the screen that made the request, so that only that screen takes the answer.
     */
    public String requestSource;

    public BaseEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public boolean isBizError() {
        return isBizError;
    }

    public void setIsBizError(boolean isBizError) {
        this.isBizError = isBizError;
    }
}
