package com.milavan.wireless.mvp.model;

/**
 * The calls of WaitForTakeOrdersAPI, as its callers reach it.
 */
public interface IGetWaitForTakeOrdersAPI {

    void getWaitForTakeOrders(long id, double fee, Integer pageNum);
}
