package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryUserBindingInfoAPI, as its callers reach it.
 */
public interface IQueryUserBindingInfoAPI {

    void queryByUserId();
}
