package com.milavan.wireless.mvp.model;

/**
 * The calls of ConfirmArrivedProxyOrderAPI, as its callers reach it.
 */
public interface IConfirmArrivedProxyOrderAPI {

    void confirmArrivedProxyOrder(String proxyOrderCode, Long stationId);
}
