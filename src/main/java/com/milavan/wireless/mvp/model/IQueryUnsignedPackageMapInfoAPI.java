package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryUnsignedPackageMapInfoAPI, as its callers reach it.
 */
public interface IQueryUnsignedPackageMapInfoAPI {

    void getPackageMapInfo();
}
