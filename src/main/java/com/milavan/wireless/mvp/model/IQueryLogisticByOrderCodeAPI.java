package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryLogisticByOrderCodeAPI, as its callers reach it.
 */
public interface IQueryLogisticByOrderCodeAPI {

    void getLogisticPackageInfo(String orderCode);

    void obtainAuthCodeByOrderCode(String orderCode, String mailNo);
}
