package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse;

/**
 * The calls of LogisticTimeExpressServiceImpl, as its callers reach it.
 */
public interface ILogisticTimeExpressServiceAPI {

    void queryUnSignedTimeExpressPackages();

    void queryUnSignedPackagesDetail();

    void querySignedPackagesDetail(int pageSize, int currentPage);

    void queryUnEvaluatePackages(int currentPage, int pageSize);

    MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse syncQuerySignedPackagesDetail(int pageSize, int currentPage);
}
