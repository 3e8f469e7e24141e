package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to filing a complaint.
 */
public class MtopCnwirelessCNComplainServiceCreateComplainOrderResponse extends BaseOutDo {

    private MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData data;

    public void setData(MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData data) {
        this.data = data;
    }

    @Override
    public MtopCnwirelessCNComplainServiceCreateComplainOrderResponseData getData() {
        return data;
    }
}
