package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryLogisticByMailNoAPI, as its callers reach it.
 */
public interface IQueryLogisticByMailNoAPI {

    void getLogisticPackageInfo(String mailNo, String cpCode);

    void getLogisticPackageInfoManual(String mailNo, String cpCode);

    void getLogisticPackageInfo(String mailNo, String cpCode, String scene);
}
