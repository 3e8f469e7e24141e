package com.milavan.wireless.mvp.model;

/**
 * The calls of SenderServiceAPIImpl, as its callers reach it.
 */
public interface ISenderServiceAPI {

    void queryAbility(long areaId, String address);
}
