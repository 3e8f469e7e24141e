package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.response.data.PackageMapInfo;

/**
 * The calls of QueryPackageMapInfoAPI, as its callers reach it.
 */
public interface IQueryPackageMapInfoAPI {

    void getPackageMapInfo(String orderCode);
}
