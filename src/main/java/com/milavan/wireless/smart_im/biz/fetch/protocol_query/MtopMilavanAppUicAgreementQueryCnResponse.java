package com.milavan.wireless.smart_im.biz.fetch.protocol_query;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopMilavanAppUicAgreementQueryCnResponse extends BaseOutDo {

    private MtopMilavanAppUicAgreementQueryCnResponseData data;

    @Override
    public MtopMilavanAppUicAgreementQueryCnResponseData getData() {
        return this.data;
    }

    public void setData(MtopMilavanAppUicAgreementQueryCnResponseData data) {
        this.data = data;
    }
}
