/*
 * Response wrapper that reuses TimeExpressCountData as its payload. Its replies therefore share
 * the same package lists, counts and helper methods as the count response.
 */
package com.milavan.wireless.mtop.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCnwirelessLogisticTimeExpressSignedPackageDetailResponse extends BaseOutDo {
    private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;

    @Override
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData getData() {
        return this.data;
    }

    public void setData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        this.data = data;
    }

}
