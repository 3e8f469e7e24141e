package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.response.data.SendSmsCheckCodeResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to sending an SMS check code to a mobile number to bind.
 */
public class MtopCnwirelessCNUserBindingServiceSendSmsCheckCodeResponse extends BaseOutDo {

    private SendSmsCheckCodeResponseData data;

    public void setData(SendSmsCheckCodeResponseData data) {
        this.data = data;
    }

    @Override
    public SendSmsCheckCodeResponseData getData() {
        return data;
    }
}
