package com.milavan.wireless.mvp.model;

/**
 * The calls of RefundAPI, as its callers reach it.
 */
public interface IRefundAPI {

    void queryRefurnOrders(int currentPage, int pageSize);
}
