package com.milavan.wireless.mvp.model;

import com.milavan.wireless.components.hybrid.utils.HybridGGMailCompanySelectUtils;

/**
 * The company list query of LogisticsCompanyMtopModel and QueryLogisticsCompanyInfoImpl.
 */
public interface IQueryLogisticsCompanyInfo {

    void query(String cpVersion, String cpType);

    /** The form the presenters and the company init job call: the list of every company type. */
    default void query(String cpVersion) {
        query(cpVersion, HybridGGMailCompanySelectUtils.CP_TYPE_ALL);
    }
}
