/*
 * Contract for the wap variant of the logistics lookup by mail number and carrier code.
 */
package com.milavan.wireless.mvp.model;

public interface IWapQueryLogisticPackageByMailNoAPI {
    public void getLogisticPackageInfo(String mailNo, String cpCode);
}
