package com.milavan.wireless.logisticsdetail.data.api;

/**
 * Implemented by QueryLogisticAPI.
 */
public interface IQueryLogisticAPI {
    void getLogisticPackageInfo(String orderCode, String mailNo, String cpCode);
    void getLogisticPackageInfoManual(String orderCode, String mailNo, String cpCode, boolean isAddToPackage);
    void getLogisticPackageInfo(String orderCode, String mailNo, String cpCode, boolean isAddToPackage, String scene);
    int getRequestType();
}
