/*
 * Reports the outcome of cancelling an order. The order code and retry-login flag are set after
 * construction through setters, so they read null and false until then.
 */
package com.milavan.wireless.eventbus.event;

public class SenderOrderCancelEvent extends BaseEvent {

    private String mOrderCode;
    private boolean needRetryLogin;

    public SenderOrderCancelEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public boolean isNeedRetryLogin() {
        return needRetryLogin;
    }

    public void setNeedRetryLogin(boolean needRetryLogin) {
        this.needRetryLogin = needRetryLogin;
    }

    public void setOrderCode(String orderCode) {
        this.mOrderCode = orderCode;
    }

    public String getOrderCode() {
        return mOrderCode;
    }
}
