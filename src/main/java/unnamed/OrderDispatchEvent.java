package unnamed;

/**
 * Posted sticky when a courier has been dispatched to a sender's order and a coupon comes with
 * it: the coupon's value (its number) and its name, for the waiting-pickup screen to show.
 */
public class OrderDispatchEvent extends BaseEvent {
    public String couponValue;
    public String couponName;

    public OrderDispatchEvent(boolean success) {
        super(success);
    }
}
