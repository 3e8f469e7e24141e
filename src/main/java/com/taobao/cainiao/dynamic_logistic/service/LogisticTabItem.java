package com.taobao.cainiao.dynamic_logistic.service;

/**
 * The package of a tab of the detail page's package tab bar, as its ids.
 */
public class LogisticTabItem {

    private final String packageId;
    private final String mailNo;
    private final String cpCode;
    private final String orderCode;

    public LogisticTabItem(String packageId, String mailNo, String cpCode, String orderCode) {
        this.packageId = packageId;
        this.mailNo = mailNo;
        this.cpCode = cpCode;
        this.orderCode = orderCode;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getMailNo() {
        return mailNo;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
