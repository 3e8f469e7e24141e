package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryDoorSenderOrderListByAppAPI, as its callers reach it.
 */
public interface IQueryDoorSenderOrderListByAppAPI {

    void queryRecords(int pageSize, int currentPage);
}
