/*
 * Contract for paged package-list queries, with a second form that also passes cookies.
 */
package com.milavan.wireless.mvp.model;

/**
 * 快递列表API
 */
public interface IQueryPackageListAPI {
    void queryPackageList(int currentPage, int pageSize, String pkgSource, String status);
    
    void queryPackageList(int currentPage, int pageSize, String pkgSource, String status, String cookies);
}
