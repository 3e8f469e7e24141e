/*
 * Extends BaseOutDo with one TBLogisticPackagesResponseData payload; unlike the single-package
 * lookups, its data is a packages response type rather than a TBLogisticPackageItem.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.TBLogisticPackagesResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse extends BaseOutDo {
    private TBLogisticPackagesResponseData data;

    public TBLogisticPackagesResponseData getData() {
        return this.data;
    }

    public void setData(TBLogisticPackagesResponseData data) {
        this.data = data;
    }


}
