package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryCompanyInfoAPI, as its callers reach it.
 */
public interface IQueryCompanyInfoAPI {

    void getCompanyInfo(String source, String userId);
}
