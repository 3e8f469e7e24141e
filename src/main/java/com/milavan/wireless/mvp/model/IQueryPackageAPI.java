package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryPackageServiceImpl, as its callers reach it.
 */
public interface IQueryPackageAPI {

    void queryPackagesDetail(int pageSize, int currentPage, String queryType);
}
