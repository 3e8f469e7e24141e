package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNHurryupDetailInfo;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The details of a hurry-up request.
 */
public class MtopCnwirelessCNHurryupDetailFeedback extends BaseOutDo {

    private CNHurryupDetailInfo data;

    public void setData(CNHurryupDetailInfo data) {
        this.data = data;
    }

    @Override
    public CNHurryupDetailInfo getData() {
        return data;
    }
}
