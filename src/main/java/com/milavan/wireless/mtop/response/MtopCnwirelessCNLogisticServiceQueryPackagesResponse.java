/*
 * Response for the package query, carrying one
 * MtopCnwirelessCNLogisticServiceQueryPackagesResponseData payload on top of BaseOutDo in a
 * private field; getData returns null until setData has stored a value.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.MtopCnwirelessCNLogisticServiceQueryPackagesResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessCNLogisticServiceQueryPackagesResponse extends BaseOutDo {
    private MtopCnwirelessCNLogisticServiceQueryPackagesResponseData data;

    public MtopCnwirelessCNLogisticServiceQueryPackagesResponseData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessCNLogisticServiceQueryPackagesResponseData data) {
        this.data = data;
    }


}
