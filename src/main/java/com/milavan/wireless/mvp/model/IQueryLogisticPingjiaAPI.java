package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryLogisticPingjiaAPI, as its callers reach it.
 */
public interface IQueryLogisticPingjiaAPI {

    void queryLogisticPingjia(String mailNo, String cpCode);
}
