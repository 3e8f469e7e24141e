package com.milavan.wireless.mvp.model;

/**
 * The calls of SendableOrderAPI, as its callers reach it.
 */
public interface ISendableOrderAPI {

    /** How many sendable second-hand (Xianyu) orders one query asks for. */
    int XIAN_YU_MAX_SIZE = 20;

    void query(String orderType, int pageSize, int currentPage);
}
