package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryIntegralStatisticAPI, as its callers reach it.
 */
public interface IQueryIntegralStatisticAPI {

    void queryIntegalStatistic();
}
