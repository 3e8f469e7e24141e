package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.CNUserBindingModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The mobile numbers bound to the user.
 */
public class MtopCnwirelessCNUserBindingServiceQueryUserBindingInfoByUserIdResponse extends BaseOutDo {

    private CNUserBindingModel data;

    public void setData(CNUserBindingModel data) {
        this.data = data;
    }

    @Override
    public CNUserBindingModel getData() {
        return data;
    }
}
