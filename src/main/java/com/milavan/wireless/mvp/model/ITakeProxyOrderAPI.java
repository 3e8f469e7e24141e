package com.milavan.wireless.mvp.model;

/**
 * The calls of TakeProxyOrderAPI, as its callers reach it.
 */
public interface ITakeProxyOrderAPI {

    void takeProxyOrder(String proxyOrderCode);
}
