package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.DesBindingUserMobileResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to unbinding a mobile number.
 */
public class MtopCnwirelessCNUserBindingServiceDesBindingUserMobileResponse extends BaseOutDo {

    private DesBindingUserMobileResponseData data;

    public void setData(DesBindingUserMobileResponseData data) {
        this.data = data;
    }

    @Override
    public DesBindingUserMobileResponseData getData() {
        return data;
    }
}
