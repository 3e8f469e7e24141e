package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupPhonePickupCodeGetCnResponse extends BaseOutDo {
    private MtopMilavanNbpickupPhonePickupCodeGetCnResponseData data;

    @Override
    public MtopMilavanNbpickupPhonePickupCodeGetCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbpickupPhonePickupCodeGetCnResponseData data) {
        this.data = data;
    }
}
