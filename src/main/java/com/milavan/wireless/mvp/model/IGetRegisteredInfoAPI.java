package com.milavan.wireless.mvp.model;

/**
 * The calls of GetRegisteredInfoAPI, as its callers reach it.
 */
public interface IGetRegisteredInfoAPI {

    void getRegisteredInfo();
}
