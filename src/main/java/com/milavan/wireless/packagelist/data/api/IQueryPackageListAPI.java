/*
 * Declares paged package-list queries by page, size, type and status; the second overload also
 * carries cookies.
 */
package com.milavan.wireless.packagelist.data.api;

/**
 * 查询包裹列表
 */
public interface IQueryPackageListAPI {

    void queryPackageList(int currentPage, int pageSize, String type, String status);

    void queryPackageList(int currentPage, int pageSize, String type, String status, String cookies);

}
