package com.milavan.wireless.mvp.model;

/**
 * The calls of GetMarketActivityAPI, as its callers reach it.
 */
public interface IGetMarketActivityAPI {

    void getMarketActivity();
}
