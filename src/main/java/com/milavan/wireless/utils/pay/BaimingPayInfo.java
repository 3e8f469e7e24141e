package com.milavan.wireless.utils.pay;

/**
 * What a whitelist (baiming) payment is signed for: the pay info and the code of the order paid.
 */
public class BaimingPayInfo extends PayInfo {
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
