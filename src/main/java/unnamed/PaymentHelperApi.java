package unnamed;

/**
 * The payment helpers of the send pages, one shared instance.
 */
public class PaymentHelperApi implements IPaymentHelperApi {
    private static PaymentHelperApi instance;

    public static synchronized PaymentHelperApi getInstance() {
        if (instance == null) {
            instance = new PaymentHelperApi();
        }
        return instance;
    }
}
