package unnamed;

/**
 * Asks the detail page to open an order's detail link.
 */
public class OrderUrlEvent {

    private final String orderUrl;

    public OrderUrlEvent(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }
}
