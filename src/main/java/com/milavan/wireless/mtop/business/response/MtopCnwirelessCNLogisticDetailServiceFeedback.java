package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNHurryupServiceItem;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to a hurry-up feedback.
 */
public class MtopCnwirelessCNLogisticDetailServiceFeedback extends BaseOutDo {

    private CNHurryupServiceItem data;

    public void setData(CNHurryupServiceItem data) {
        this.data = data;
    }

    @Override
    public CNHurryupServiceItem getData() {
        return data;
    }
}
