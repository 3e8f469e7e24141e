package com.milavan.wireless.smart_im.biz.fetch.protocol_sign;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanAppUicAgreementSignCnResponse extends BaseOutDo {

    private MtopMilavanAppUicAgreementSignCnResponseData data;

    @Override
    public MtopMilavanAppUicAgreementSignCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanAppUicAgreementSignCnResponseData data) {
        this.data = data;
    }
}
