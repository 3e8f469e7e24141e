package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.TBLogisticPackagesResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A page of the user's shop packages.
 */
public class MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesResponse extends BaseOutDo {

    private TBLogisticPackagesResponseData data;

    public void setData(TBLogisticPackagesResponseData data) {
        this.data = data;
    }

    @Override
    public TBLogisticPackagesResponseData getData() {
        return data;
    }
}
