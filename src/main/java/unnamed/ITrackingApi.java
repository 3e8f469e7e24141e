package unnamed;

/**
 * Reports what a user did with an order (an order id, its business, the action).
 */
public interface ITrackingApi {
    void reportAction(String orderId, String biz, String action);
}
