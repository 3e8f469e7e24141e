package com.milavan.wireless.eventbus.event.pay;

/**
 * The outcome of paying an order through Alipay: 0 paid, 1 still being confirmed, 2 failed.
 */
public class PayResultEvent {

    private final int result;

    public PayResultEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
