package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryActiveIconAPI, as its callers reach it.
 */
public interface IQueryActiveIconAPI {

    void queryActiveIcon(String feature);
}
