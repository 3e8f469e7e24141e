package unnamed;

import com.milavan.wireless.components.pay.entity.CalculateOrderPayEntity;

/**
 * The answer of an order's pay amount calculation (the price to pay and the coupon's part of it
 * once a coupon is chosen); on failure the gateway's code and message.
 */
public class CalculateOrderPayEvent extends BaseEvent {
    private CalculateOrderPayEntity result;

    public CalculateOrderPayEvent(boolean success) {
        super(success);
    }

    public CalculateOrderPayEvent(boolean success, CalculateOrderPayEntity result) {
        super(success);
        this.result = result;
    }

    public CalculateOrderPayEntity getResult() {
        return result;
    }
}
