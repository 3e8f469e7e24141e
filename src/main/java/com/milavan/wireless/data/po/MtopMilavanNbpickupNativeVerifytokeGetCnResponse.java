package com.milavan.wireless.data.po;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The verification token answer; its data holds the token.
 */
public class MtopMilavanNbpickupNativeVerifytokeGetCnResponse extends BaseOutDo {
    private MtopMilavanNbpickupNativeVerifytokeGetCnResponseData data;

    @Override
    public MtopMilavanNbpickupNativeVerifytokeGetCnResponseData getData() {
        return data;
    }

    public void setData(MtopMilavanNbpickupNativeVerifytokeGetCnResponseData data) {
        this.data = data;
    }
}
