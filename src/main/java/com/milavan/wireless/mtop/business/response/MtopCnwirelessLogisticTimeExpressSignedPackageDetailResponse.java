/*
 * Response wrapper for the signed-package detail call, whose payload is the shared
 * TimeExpressCountData, the type that declares signedPackageList.
 */
package com.milavan.wireless.mtop.business.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse extends BaseOutDo {
    private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;

    @Override
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData getData() {
        return data;
    }

    public void setData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        this.data = data;
    }
}
