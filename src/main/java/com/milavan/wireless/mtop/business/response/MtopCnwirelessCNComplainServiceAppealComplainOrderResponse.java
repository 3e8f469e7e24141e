package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.CreateAppealResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to appealing a complaint.
 */
public class MtopCnwirelessCNComplainServiceAppealComplainOrderResponse extends BaseOutDo {

    private CreateAppealResponseData data;

    public void setData(CreateAppealResponseData data) {
        this.data = data;
    }

    @Override
    public CreateAppealResponseData getData() {
        return data;
    }
}
