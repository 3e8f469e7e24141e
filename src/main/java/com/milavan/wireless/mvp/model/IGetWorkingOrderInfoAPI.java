package com.milavan.wireless.mvp.model;

/**
 * The calls of GetWorkingOrderInfoAPI, as its callers reach it.
 */
public interface IGetWorkingOrderInfoAPI {

    void getWorkingOrderInfo(String ordersReceived, int pageIndex, int pageSize);
}
