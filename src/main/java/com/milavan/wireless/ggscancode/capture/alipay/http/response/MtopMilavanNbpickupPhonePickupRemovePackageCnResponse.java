package com.milavan.wireless.ggscancode.capture.alipay.http.response;

import com.milavan.wireless.ggscancode.capture.alipay.http.result.PhonePickupPackageAddOrRemoveResultDTO;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanNbpickupPhonePickupRemovePackageCnResponse extends BaseOutDo {
    private PhonePickupPackageAddOrRemoveResultDTO data;

    @Override
    public PhonePickupPackageAddOrRemoveResultDTO getData() {
        return data;
    }

    public void setData(PhonePickupPackageAddOrRemoveResultDTO data) {
        this.data = data;
    }
}
