package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import com.milavan.wireless.ggscancode.capture.alipay.http.result.MtopMilavanNbpickupPhonePickupPackageGetCnResponseData;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupPhonePickupPackageGetCnResponse extends BaseOutDo {
    private MtopMilavanNbpickupPhonePickupPackageGetCnResponseData data;

    @Override
    public MtopMilavanNbpickupPhonePickupPackageGetCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbpickupPhonePickupPackageGetCnResponseData data) {
        this.data = data;
    }
}
