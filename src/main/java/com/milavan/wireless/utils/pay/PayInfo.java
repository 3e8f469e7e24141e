package com.milavan.wireless.utils.pay;

import java.math.BigDecimal;

/**
 * What a send order's payment asks the payment app for: its subject and body, the account paid,
 * the amount, and the send order it pays (the trade number).
 */
public class PayInfo {
    private String subject;
    private String body;
    private String sellerAccount;
    private BigDecimal totalFee;
    private String sendOrderCode;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public String getSendOrderCode() {
        return sendOrderCode;
    }

    public void setSendOrderCode(String sendOrderCode) {
        this.sendOrderCode = sendOrderCode;
    }
}
