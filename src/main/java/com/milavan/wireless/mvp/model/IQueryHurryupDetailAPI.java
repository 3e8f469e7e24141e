package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryHurryupDetailAPI, as its callers reach it.
 */
public interface IQueryHurryupDetailAPI {

    void hurryupDetailInfo(long workOrderId);
}
