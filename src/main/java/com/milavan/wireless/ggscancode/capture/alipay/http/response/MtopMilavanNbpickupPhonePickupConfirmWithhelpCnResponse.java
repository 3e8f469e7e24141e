package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupPhonePickupConfirmWithhelpCnResponse extends BaseOutDo {
    private MtopMilavanNbpickupPhonePickupConfirmCnResponseData data;

    @Override
    public MtopMilavanNbpickupPhonePickupConfirmCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbpickupPhonePickupConfirmCnResponseData data) {
        this.data = data;
    }
}
