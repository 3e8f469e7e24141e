package unnamed;

import com.milavan.wireless.components.pay.entity.PayStatusEntity;

/**
 * The answer of paying an order that costs nothing after its coupon, without Alipay: the pay
 * status with its own success flag, code and message.
 */
public class PayWithoutAlipayEvent extends BaseEvent {
    private PayStatusEntity result;

    public PayWithoutAlipayEvent(boolean success) {
        super(success);
    }

    public PayWithoutAlipayEvent(boolean success, PayStatusEntity result) {
        super(success);
        this.result = result;
    }

    public PayStatusEntity getResult() {
        return result;
    }
}
