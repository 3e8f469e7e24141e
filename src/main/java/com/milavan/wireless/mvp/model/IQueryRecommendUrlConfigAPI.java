package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryRecommendUrlConfigAPI, as its callers reach it.
 */
public interface IQueryRecommendUrlConfigAPI {

    void GetRecommendUrlConfig();
}
