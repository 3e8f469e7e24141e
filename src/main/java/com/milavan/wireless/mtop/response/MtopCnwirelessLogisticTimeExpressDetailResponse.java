/*
 * Response for the time-express detail call; it reuses the TimeExpressCountData type nested in the
 * count response instead of declaring a payload type of its own.
 */
package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessLogisticTimeExpressDetailResponse extends BaseOutDo {
    private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;

    @Override
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        this.data = data;
    }
}
