/*
 * Carries a ResultModel of NearbyPostmanData as a BaseOutDo reply; setData stores the reference
 * and getData returns that same reference.
 */
package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.ResultModel;
import com.milavan.wireless.mtop.business.response.data.NearbyPostmanData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * com.milavan.wireless.mtop.business.response
 * MtopCnwirelessCNNearPostManServiceQueryPostManModelListResponse.java
 * <p>
 * 用于mtop请求返回的API类
 */
public class MtopCnwirelessCNNearPostManServiceQueryPostManModelListResponse extends BaseOutDo {

    /**
     * The generic argument fixes the type that ResultModel is parameterised with for this reply.
     */
    private ResultModel<NearbyPostmanData> data;

    public void setData(ResultModel<NearbyPostmanData> data) {
        this.data = data;
    }

    /**
     * Returns null until setData has run.
     */
    @Override
    public ResultModel<NearbyPostmanData> getData() {
        return data;
    }

}
