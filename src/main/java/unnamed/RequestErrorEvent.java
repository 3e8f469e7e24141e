/*
 * Describes a failed request through its type, an error type code, and a server code and message.
 * Error types 1000 and 2000 get a fixed network message, while 3000 and any other value leave the
 * message null until setRetMsg is called. isNetworkError is true only for 1000.
 */
package unnamed;

public class RequestErrorEvent {

    private int requestType;

    /**
     * Public and set by whoever raises the event; DoradoMtopRequest passes it on to its callback.
     */
    public String dataId;

    private int errorType;

    private String retCode;

    @Deprecated
    private boolean isSystemError = false;

    private boolean isNeedReload = false;

    private String retMsg;

    public RequestErrorEvent(int requestType, int errorType) {
        this.requestType = requestType;
        this.errorType = errorType;

        switch (errorType) {
            case 1000:
                isSystemError = true;
                retMsg = "您的网络不太顺畅";
                break;
            case 2000:
                isSystemError = true;
                retMsg = "您的网络不太顺畅";
                break;
            case 3000:
                isSystemError = false;
                break;
            default:
                break;
        }
    }

    public RequestErrorEvent(int requestType) {
        // The one-argument form uses error type 3000, which leaves retMsg null.
        this(requestType, 3000);
    }

    public int getRequestType() {
        return requestType;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public boolean isNetworkError() {
        return errorType == 1000;
    }
}
