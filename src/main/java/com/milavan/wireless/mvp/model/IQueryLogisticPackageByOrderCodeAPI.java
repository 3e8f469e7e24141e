/*
 * Contract for a logistics lookup by order code and for requesting an order's auth code.
 */
package com.milavan.wireless.mvp.model;

public interface IQueryLogisticPackageByOrderCodeAPI {
    public void getLogisticPackageInfo(String orderCode);

    public void obtainAuthCodeByOrderCode(String orderCode, String mailNo);
}
