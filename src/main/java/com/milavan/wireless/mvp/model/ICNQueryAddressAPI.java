package com.milavan.wireless.mvp.model;

/**
 * The calls of CNQueryAddressAPI, as its callers reach it.
 */
public interface ICNQueryAddressAPI {

    void queryAddressData(int version);
}
