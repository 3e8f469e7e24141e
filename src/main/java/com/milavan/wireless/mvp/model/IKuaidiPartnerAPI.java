package com.milavan.wireless.mvp.model;

/**
 * The calls of KuaidiPartnerAPI, as its callers reach it.
 */
public interface IKuaidiPartnerAPI {

    void queryKuaidiPartner(long startAreaId, long endAreaId);
}
