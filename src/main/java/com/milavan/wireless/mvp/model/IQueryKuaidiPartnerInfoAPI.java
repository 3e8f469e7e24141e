package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryKuaidiPartnerInfoAPI, as its callers reach it.
 */
public interface IQueryKuaidiPartnerInfoAPI {

    void queryKuaidiPartnerInfo(long startAreaId, long endAreaId, String companyCode);
}
