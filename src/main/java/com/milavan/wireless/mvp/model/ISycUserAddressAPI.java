package com.milavan.wireless.mvp.model;

/**
 * The calls of SyncUserAddressAPI, as its callers reach it.
 */
public interface ISycUserAddressAPI {

    void sycUserAddressList();
}
