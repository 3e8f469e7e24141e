package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryStationUnPickedPackageAPI, as its callers reach it.
 */
public interface IQueryStationUnPickedPackageAPI {

    void queryStationUnPickedPackageCount();
}
