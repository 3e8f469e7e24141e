/*
 * Response wrapper for the awaiting-evaluation package detail call. Its payload is the shared
 * TimeExpressCountData, which declares unEvaluatePackageList and unEvaluatePackageTotalNum
 * alongside the other bucket fields.
 */
package com.milavan.wireless.mtop.business.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessLogisticTimeExpressUnEvaluatedPackageDetailResponse extends BaseOutDo {

    private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;

    @Override
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData getData() {
        return data;
    }

    public void setData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        this.data = data;
    }
}
