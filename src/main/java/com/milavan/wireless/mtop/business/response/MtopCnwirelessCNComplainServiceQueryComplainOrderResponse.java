package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNAppealFlowDetail;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The flow of a complaint.
 */
public class MtopCnwirelessCNComplainServiceQueryComplainOrderResponse extends BaseOutDo {

    private CNAppealFlowDetail data;

    public void setData(CNAppealFlowDetail data) {
        this.data = data;
    }

    @Override
    public CNAppealFlowDetail getData() {
        return data;
    }
}
