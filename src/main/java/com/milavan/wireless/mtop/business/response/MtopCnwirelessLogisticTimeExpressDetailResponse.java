/*
 * Response wrapper for the per-row package detail call; it reuses TimeExpressCountData from the
 * count response, so the same getters and merging helpers apply to its payload.
 */
package com.milavan.wireless.mtop.business.response;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 时效服务界面 包裹详情（每行具体的包裹信息）
 *
 */

public class MtopCnwirelessLogisticTimeExpressDetailResponse extends BaseOutDo {

    private MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data;

    @Override
    public MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData getData() {
        return data;
    }

    public void setData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData data) {
        this.data = data;
    }
}
