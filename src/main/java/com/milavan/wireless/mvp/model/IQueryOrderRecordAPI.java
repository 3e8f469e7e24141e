/*
 * Contract for requesting the order record list, with no parameters.
 */
package com.milavan.wireless.mvp.model;

/**
 * 获取订单列表
 */
public interface IQueryOrderRecordAPI {
    void queryOrderRecord();
}
