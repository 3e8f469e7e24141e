package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.BindingUserMobileResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to binding a mobile number.
 */
public class MtopCnwirelessCNUserBindingServiceBindingUserMobileResponse extends BaseOutDo {

    private BindingUserMobileResponseData data;

    public void setData(BindingUserMobileResponseData data) {
        this.data = data;
    }

    @Override
    public BindingUserMobileResponseData getData() {
        return data;
    }
}
