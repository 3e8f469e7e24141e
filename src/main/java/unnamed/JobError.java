package unnamed;

/**
 * Why a mini-app launch step failed: the code and message, and what the error page shows (text,
 * sub text, logo).
 */
public class JobError {
    public String errorCode;
    public String errorMsg;
    public String errorInfo;
    public String errorSubInfo;
    public String errorLogo;
}
