package com.milavan.wireless.mvp.model;

/**
 * The calls of SendableOrderAPI, as its callers reach it.
 */
public interface ISendableOrderAPI {

    void query(String orderType, int pageSize, int currentPage);
}
