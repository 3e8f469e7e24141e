package unnamed;

/**
 * The payment helpers of the send pages.
 */
public interface IPaymentHelperApi {
}
