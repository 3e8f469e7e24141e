package unnamed;

/**
 * Asks the screen showing the order to query it again (after a payment changed it).
 */
public class RefreshOrderDetailEvent {
    public String orderId;

    public RefreshOrderDetailEvent(String orderId) {
        this.orderId = orderId;
    }
}
