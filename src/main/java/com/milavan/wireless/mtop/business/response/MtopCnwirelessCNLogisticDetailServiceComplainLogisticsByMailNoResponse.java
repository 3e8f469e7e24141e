package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to a complaint about a package's logistics.
 */
public class MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponse extends BaseOutDo {

    private MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData data;

    public void setData(MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNLogisticDetailServiceComplainLogisticsByMailNoResponseData getData() {
        return data;
    }
}
