package unnamed;

import com.milavan.wireless.components.pay.entity.AlipaySignEntity;

/**
 * The answer of the pay tool's Alipay sign request: on success the signed order string that the
 * Alipay SDK pays with; on failure the gateway's code and message.
 */
public class AlipaySignEvent extends BaseEvent {
    private AlipaySignEntity result;

    public AlipaySignEvent(boolean success) {
        super(success);
    }

    public AlipaySignEvent(boolean success, AlipaySignEntity result) {
        super(success);
        this.result = result;
    }

    public AlipaySignEntity getResult() {
        return result;
    }

    public AlipaySignEntity getSignInfo() {
        return result;
    }
}
