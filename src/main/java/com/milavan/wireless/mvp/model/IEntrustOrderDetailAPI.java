package com.milavan.wireless.mvp.model;

/**
 * The calls of EntrustOrderDetailAPI, as its callers reach it.
 */
public interface IEntrustOrderDetailAPI {

    void getEntrustOrderDetail(long stationId,String proxyOrderCode);
}
