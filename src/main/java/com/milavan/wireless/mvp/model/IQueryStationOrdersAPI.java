package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryStationOrdersAPI, as its callers reach it.
 */
public interface IQueryStationOrdersAPI {

    void getStationOrders(long pageSize, long currentPage, long orderType);
}
