package com.milavan.wireless.mvp.model;

/**
 * The calls of CancelProxyOrderAPI, as its callers reach it.
 */
public interface ICancelProxyOrderAPI {

    void cancelProxyOrder(String proxyOrderCode, String cancelReason, long stationId, int status, boolean isPicked);
}
