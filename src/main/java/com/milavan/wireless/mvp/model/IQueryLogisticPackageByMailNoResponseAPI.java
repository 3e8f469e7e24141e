package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryLogisticPackageByMailNoImpl, as its callers reach it.
 */
public interface IQueryLogisticPackageByMailNoResponseAPI {

    void queryLogisticPackageByMailNo(String recordsJsonStr);
}
