package com.milavan.wireless.mvp.model;

/**
 * The calls of GetUserQueueUpAuthorityAPI, as its callers reach it.
 */
public interface IGetUserQueueUpAuthorityAPI {

    void GetUserQueueUpAuthority();
}
