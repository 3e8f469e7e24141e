package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryComplainDetailAPI, as its callers reach it.
 */
public interface IQueryComplainDetailAPI {

    void complainDetailInfo(String orderCode);
}
