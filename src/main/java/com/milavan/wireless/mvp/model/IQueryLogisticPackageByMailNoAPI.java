/*
 * Contract for starting a package logistics lookup by mail number and carrier code.
 */
package com.milavan.wireless.mvp.model;

public interface IQueryLogisticPackageByMailNoAPI {
    public void getLogisticPackageInfo(String mailNo, String cpCode);
}
