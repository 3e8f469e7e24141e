package com.milavan.wireless.mvp.model;

/**
 * The call of AlipayInfoAPI, as its callers reach it: fetch the app's Alipay settings of a service
 * type (BAIMING, SENDER).
 */
public interface IAlipayInfoAPI {

    void getAppAlipayInfo(String serviceType);
}
