package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.IntegralInfo;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The user's points.
 */
public class MtopCnwirelessCNIntegalServiceQueryIntegalStatisticResponse extends BaseOutDo {

    private IntegralInfo data;

    public void setData(IntegralInfo data) {
        this.data = data;
    }

    @Override
    public IntegralInfo getData() {
        return data;
    }
}
