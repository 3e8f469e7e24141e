package com.milavan.wireless.smart_im.biz.fetch.protocol_cancel;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanAppUicAgreementCancelCnResponse extends BaseOutDo {

    private MtopMilavanAppUicAgreementCancelCnResponseData data;

    @Override
    public MtopMilavanAppUicAgreementCancelCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanAppUicAgreementCancelCnResponseData data) {
        this.data = data;
    }
}
