/*
 * Response for the un-evaluated package detail call, carrying the same TimeExpressCountData
 * payload as the count and detail responses, so code handling that type can read all three.
 */
package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessLogisticTimeExpressUnEvaluatedPackageDetailResponse extends BaseOutDo {
    private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;

    @Override
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        this.data = data;
    }
}
