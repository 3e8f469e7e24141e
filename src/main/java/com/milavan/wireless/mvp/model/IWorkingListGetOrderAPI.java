package com.milavan.wireless.mvp.model;

/**
 * The calls of WorkingListGetOrderAPI, as its callers reach it.
 */
public interface IWorkingListGetOrderAPI {

    void WorkingListGetOrder(Long stationId, String compensationCode);
}
