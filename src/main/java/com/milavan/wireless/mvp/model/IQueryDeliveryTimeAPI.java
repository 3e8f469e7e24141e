package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryDeliveryTimeAPI, as its callers reach it.
 */
public interface IQueryDeliveryTimeAPI {

    void obtainCPAgingList(long sendAreaId, long receiveAreaId);
}
