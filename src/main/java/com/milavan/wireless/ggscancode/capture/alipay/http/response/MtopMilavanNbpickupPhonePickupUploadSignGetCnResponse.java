package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupPhonePickupUploadSignGetCnResponse extends BaseOutDo {
    private MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData data;

    @Override
    public MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbpickupPhonePickupUploadSignGetCnResponseData data) {
        this.data = data;
    }
}
