/*
 * Wraps the reply of the package-list query by extending the MTOP base output type with one typed
 * data field, which is filled through setData and read through getData.
 */
package com.milavan.wireless.packagelist.data.api.response;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryPackageListResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessPackageServiceQueryPackageListResponse extends BaseOutDo {

    private MtopCnwirelessPackageServiceQueryPackageListResponseData data;

    @Override public MtopCnwirelessPackageServiceQueryPackageListResponseData getData() {
        return data;
    }

    public void setData(MtopCnwirelessPackageServiceQueryPackageListResponseData data) {
        this.data = data;
    }
}
