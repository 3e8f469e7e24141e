package unnamed;

/**
 * The result statuses the Alipay SDK's PayTask answers with.
 */
public class PayConstants {
    /** Paid. */
    public static final String PAY_SUCCESS = "9000";
    /** Being processed: the real status is to be asked for. */
    public static final String PAY_WAITING = "8000";
    /** The user left the payment. */
    public static final String PAY_CANCELED = "6001";
}
