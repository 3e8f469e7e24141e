package com.milavan.wireless.mvp.model;

/**
 * The package list query of QueryTBLogisticPackagesAPI and QueryTBLogisticPackagesTempAPI.
 */
public interface IQueryTBLogisticPackagesAPI {

    void getTBLogisticPackages(int logisticStatus, int pageSize, int currentPage);
}
