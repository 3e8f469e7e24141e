package com.milavan.wireless.mvp.model;

/**
 * The company list query of LogisticsCompanyMtopModel and QueryLogisticsCompanyInfoImpl.
 */
public interface IQueryLogisticsCompanyInfo {

    void query(String cpVersion, String cpType);
}
